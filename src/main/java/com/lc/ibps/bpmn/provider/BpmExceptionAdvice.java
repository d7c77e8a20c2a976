/*
 * Maps validation failures, and any other exception from controllers, to a failed APIResult with
 * code 500 instead of an error response.
 */
package com.lc.ibps.bpmn.provider;

import com.lc.ibps.cloud.entity.APIResult;

import java.util.stream.Collectors;

import javax.validation.ConstraintViolationException;

import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

/** 把参数校验失败与服务错误转为失败的 APIResult */
@RestControllerAdvice
public class BpmExceptionAdvice {
	@ExceptionHandler(ConstraintViolationException.class)
	public APIResult<Void> invalid(ConstraintViolationException e) {
		// Messages declared as a "{com." key are shown on their own, other messages get the
		// property path in front, and all are joined with "; ".
		return BaseProvider.fail(e.getConstraintViolations().stream()
				.map(v -> v.getMessageTemplate().startsWith("{com.") ? v.getMessage() : v.getPropertyPath() + " " + v.getMessage())
				.collect(Collectors.joining("; ")));
	}

	@ExceptionHandler(Exception.class)
	public APIResult<Void> error(Exception e) {
		return BaseProvider.fail(e.getMessage());
	}
}

/*
 * Add-sign request body: a non-blank task id and at least one executor, plus an optional opinion
 * and message type.
 */
package com.lc.ibps.bpmn.persistence.model;

import java.util.List;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotEmpty;

import lombok.Data;

/** 加签参数 */
@Data
public class DoAddSignTaskVo {
	/**
	 * The braces make this message a key, and the exception advice shows such messages without the
	 * property path.
	 */
	@NotBlank(message = "{com.lc.ibps.bpmn.provider.public.taskId}")
	private String taskId;
	@NotEmpty
	private List<String> executors;
	private String opinion;
	private String messageType;
}

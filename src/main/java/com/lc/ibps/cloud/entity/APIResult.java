/*
 * Wraps the status code, message and payload returned by provider endpoints.
 */
package com.lc.ibps.cloud.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/** 接口返回结果，state 为 200 时成功 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class APIResult<T> {
	private int state;
	private String message;
	private T data;
}

package com.lc.ibps.cloud.entity;

import java.util.HashMap;
import java.util.Map;

import lombok.Data;

/** 接口请求，参数名到值的映射与分页 */
@Data
public class APIRequest {
	private Map<String, Object> parameters = new HashMap<>();
	private int pageNo = 1;
	private int limit = 20;

	public String getParameter(String name) {
		Object value = parameters.get(name);
		return value == null ? null : value.toString();
	}
}

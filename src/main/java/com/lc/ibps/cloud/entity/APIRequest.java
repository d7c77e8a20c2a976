/*
 * Carries named request parameters plus paging, which defaults to page 1 with 20 rows.
 */
package com.lc.ibps.cloud.entity;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import lombok.Data;

import net.sf.json.JSONSerializer;

/** 接口请求，参数名到值的映射与分页；对象或数组参数按 JSON 文本读出 */
@Data
public class APIRequest {
	private Map<String, Object> parameters = new HashMap<>();
	private int pageNo = 1;
	private int limit = 20;

	/**
	 * Maps and collections come back as JSON text, other values through toString, and absent names
	 * as null.
	 */
	public String getParameter(String name) {
		Object value = parameters.get(name);
		if (value instanceof Map || value instanceof Collection) {
			return JSONSerializer.toJSON(value).toString();
		}
		return value == null ? null : value.toString();
	}
}

/*
 * Process operation types, each with a display label; Jackson writes each constant as an object
 * rather than as a bare name.
 */
package com.lc.ibps.bpmn.api.constant;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.AllArgsConstructor;
import lombok.Getter;

/** 流程操作类型 */
@Getter
@AllArgsConstructor
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public enum BpmOperTypeEnum {
	agree("同意"), oppose("反对"), reject("驳回"), rejectToStart("驳回到发起人"), addSign("加签"), endProcess("终止流程"),
	suspend("挂起"), recover("恢复"), lock("锁定"), unlock("解锁"), assignee("指定执行人");

	private final String label;

	/**
	 * Gives the object form a key equal to the constant name, for example "addSign".
	 */
	public String getKey() {
		return name();
	}
}

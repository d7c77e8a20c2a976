/*
 * Log entity for one operation on a process instance, optionally tied to a task and a node;
 * operType must not be blank.
 */
package com.lc.ibps.bpmn.persistence.entity;

import javax.persistence.Entity;
import javax.validation.constraints.NotBlank;

import lombok.Getter;
import lombok.Setter;

/** 流程操作日志 */
@Getter
@Setter
@Entity
public class BpmOperLogPo extends BasePo {
	@NotBlank
	private String operType;
	private String content;
	private String taskId;
	private String nodeId;
	private String procInstId;
	private String createBy;
}

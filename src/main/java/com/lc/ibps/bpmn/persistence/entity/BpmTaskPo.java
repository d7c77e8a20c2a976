/*
 * Pending task entity; status "suspend" marks a suspended task, parentId links an added child task
 * to its parent, and assignee is parsed for user ids in the personal statistics.
 */
package com.lc.ibps.bpmn.persistence.entity;

import javax.persistence.Entity;
import javax.validation.constraints.NotBlank;

import lombok.Getter;
import lombok.Setter;

/** 待办任务 */
@Getter
@Setter
@Entity
public class BpmTaskPo extends BasePo {
	private String name;
	private String subject;
	@NotBlank
	private String nodeId;
	@NotBlank
	private String procDefId;
	private String procInstId;
	private String assignee;
	private String status;
	private String lockUser;
	private String parentId;
}

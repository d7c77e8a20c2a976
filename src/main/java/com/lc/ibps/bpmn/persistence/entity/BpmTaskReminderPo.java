/*
 * Reminder entity bound to a definition and a node, with a name and message content.
 */
package com.lc.ibps.bpmn.persistence.entity;

import javax.persistence.Entity;
import javax.validation.constraints.NotBlank;

import lombok.Getter;
import lombok.Setter;

/** 任务催办 */
@Getter
@Setter
@Entity
public class BpmTaskReminderPo extends BasePo {
	@NotBlank
	private String procDefId;
	@NotBlank
	private String nodeId;
	private String name;
	private String content;
}

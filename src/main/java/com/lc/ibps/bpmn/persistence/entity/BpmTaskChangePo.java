/*
 * Add-sign record on a task; cancelling the record removes child tasks of taskId that are assigned
 * to its executors.
 */
package com.lc.ibps.bpmn.persistence.entity;

import javax.persistence.Entity;
import javax.validation.constraints.NotBlank;

import lombok.Getter;
import lombok.Setter;

/** 加签记录 */
@Getter
@Setter
@Entity
public class BpmTaskChangePo extends BasePo {
	@NotBlank
	private String taskId;
	private String procInstId;
	private String changeType;
	private String status;
	private String createBy;
}

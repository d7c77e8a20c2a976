/*
 * One executor added to an add-sign record, linked through taskChangeId; both fields are required.
 */
package com.lc.ibps.bpmn.persistence.entity;

import javax.persistence.Entity;
import javax.validation.constraints.NotBlank;

import lombok.Getter;
import lombok.Setter;

/** 加签执行人 */
@Getter
@Setter
@Entity
public class BpmTaskChangeAssignPo extends BasePo {
	@NotBlank
	private String taskChangeId;
	@NotBlank
	private String executor;
}

/*
 * One field mapping of a trigger, pairing srcField with destField and linked through trigerFlowId.
 */
package com.lc.ibps.bpmn.persistence.entity;

import javax.persistence.Entity;
import javax.validation.constraints.NotBlank;

import lombok.Getter;
import lombok.Setter;

/** 触发参数关系 */
@Getter
@Setter
@Entity
public class BpmTrigerParamPo extends BasePo {
	@NotBlank
	private String trigerFlowId;
	private String srcField;
	private String destField;
}

/*
 * Trigger entity that binds a node of definition defId to another definition key, triggerDefKey;
 * all three fields are required.
 */
package com.lc.ibps.bpmn.persistence.entity;

import javax.persistence.Entity;
import javax.validation.constraints.NotBlank;

import lombok.Getter;
import lombok.Setter;

/** 启动流程触发 */
@Getter
@Setter
@Entity
public class BpmTrigerFlowPo extends BasePo {
	@NotBlank
	private String defId;
	@NotBlank
	private String nodeId;
	@NotBlank
	private String triggerDefKey;
	private String name;
}

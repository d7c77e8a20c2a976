/*
 * Entity for a named condition expression, linked to an agent through agentId.
 */
package com.lc.ibps.bpmn.persistence.entity;

import javax.persistence.Entity;

import lombok.Getter;
import lombok.Setter;

/** 流程代理条件 */
@Getter
@Setter
@Entity
public class BpmAgentConditionPo extends BasePo {
	private String agentId;
	private String name;
	private String conditionExpr;
}

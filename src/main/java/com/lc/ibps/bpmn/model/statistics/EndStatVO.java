/*
 * Per-definition count of ended instances, plus their mean duration in milliseconds.
 */
package com.lc.ibps.bpmn.model.statistics;

import lombok.Getter;
import lombok.Setter;

/** 办结流程统计，含平均耗时（毫秒） */
@Getter
@Setter
public class EndStatVO extends RunningStatVO {
	private long avgDuration;
}

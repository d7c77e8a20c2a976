/*
 * Base statistics row: a definition key, that definition's name and a count.
 */
package com.lc.ibps.bpmn.model.statistics;

import lombok.Data;

/** 运行中流程统计 */
@Data
public class RunningStatVO {
	private String procDefKey;
	private String procDefName;
	private long count;
}

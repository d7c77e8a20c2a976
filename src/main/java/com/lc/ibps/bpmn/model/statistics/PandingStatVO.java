package com.lc.ibps.bpmn.model.statistics;

/** 待办统计 */
public class PandingStatVO extends RunningStatVO {
}

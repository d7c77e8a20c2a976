/*
 * Repository for task reminders, looked up by the definition and the node they are attached to.
 */
package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.bpmn.persistence.entity.BpmTaskReminderPo;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

/** 任务催办仓库 */
public interface BpmTaskReminderDao extends JpaRepository<BpmTaskReminderPo, String> {
	List<BpmTaskReminderPo> findByProcDefIdAndNodeId(String procDefId, String nodeId);
}

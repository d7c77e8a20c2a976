/*
 * Repository for add-sign executors; the finder lists the executors recorded for one add-sign
 * record.
 */
package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangeAssignPo;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

/** 加签执行人仓库 */
public interface BpmTaskChangeAssignDao extends JpaRepository<BpmTaskChangeAssignPo, String> {
	List<BpmTaskChangeAssignPo> findByTaskChangeId(String taskChangeId);
}

/*
 * Repository for pending tasks, with lookups and counts by instance, node and parent task; a child
 * task points to its parent through parentId.
 */
package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

/** 待办任务仓库 */
public interface BpmTaskDao extends JpaRepository<BpmTaskPo, String> {
	List<BpmTaskPo> findByProcInstId(String procInstId);
	List<BpmTaskPo> findByParentId(String parentId);
	long countByProcInstId(String procInstId);
	long countByProcInstIdAndNodeId(String procInstId, String nodeId);
}

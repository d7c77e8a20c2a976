/*
 * Repository for start-process triggers, looked up by the definition id and the node id they
 * belong to.
 */
package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.bpmn.persistence.entity.BpmTrigerFlowPo;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

/** 启动流程触发仓库 */
public interface BpmTrigerFlowDao extends JpaRepository<BpmTrigerFlowPo, String> {
	List<BpmTrigerFlowPo> findByDefIdAndNodeId(String defId, String nodeId);
}

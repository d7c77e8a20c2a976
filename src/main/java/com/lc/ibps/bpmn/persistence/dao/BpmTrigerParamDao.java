/*
 * Repository for trigger parameter mappings; the finder lists the field mappings of one trigger.
 */
package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.bpmn.persistence.entity.BpmTrigerParamPo;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

/** 触发参数关系仓库 */
public interface BpmTrigerParamDao extends JpaRepository<BpmTrigerParamPo, String> {
	List<BpmTrigerParamPo> findByTrigerFlowId(String trigerFlowId);
}

package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.bpmn.persistence.entity.BpmAgentConditionPo;

import org.springframework.data.jpa.repository.JpaRepository;

/** 流程代理条件仓库 */
public interface BpmAgentConditionDao extends JpaRepository<BpmAgentConditionPo, String> {
}

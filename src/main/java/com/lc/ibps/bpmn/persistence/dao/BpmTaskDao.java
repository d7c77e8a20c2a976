package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;

import org.springframework.data.jpa.repository.JpaRepository;

/** 待办任务仓库 */
public interface BpmTaskDao extends JpaRepository<BpmTaskPo, String> {
}

package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangePo;

import org.springframework.data.jpa.repository.JpaRepository;

/** 加签记录仓库 */
public interface BpmTaskChangeDao extends JpaRepository<BpmTaskChangePo, String> {
}

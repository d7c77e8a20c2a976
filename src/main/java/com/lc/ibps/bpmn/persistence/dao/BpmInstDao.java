/*
 * Repository for process instances; the statistics read running and ended instances through
 * findByStatus.
 */
package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

/** 流程实例仓库 */
public interface BpmInstDao extends JpaRepository<BpmInstPo, String> {
	List<BpmInstPo> findByStatus(String status);
}

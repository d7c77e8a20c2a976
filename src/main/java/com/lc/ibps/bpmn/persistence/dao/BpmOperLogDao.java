/*
 * Repository for operation logs; the finder returns one instance's entries, newest first by
 * creation time.
 */
package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.bpmn.persistence.entity.BpmOperLogPo;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

/** 流程操作日志仓库 */
public interface BpmOperLogDao extends JpaRepository<BpmOperLogPo, String> {
	List<BpmOperLogPo> findByProcInstIdOrderByCreateTimeDesc(String procInstId);
}

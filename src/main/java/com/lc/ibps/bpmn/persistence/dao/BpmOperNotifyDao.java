package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.bpmn.persistence.entity.BpmOperNotifyPo;

import org.springframework.data.jpa.repository.JpaRepository;

/** 流程人员消息提醒仓库 */
public interface BpmOperNotifyDao extends JpaRepository<BpmOperNotifyPo, String> {
}

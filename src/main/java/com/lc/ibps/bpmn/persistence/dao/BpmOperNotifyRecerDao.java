/*
 * Repository for notification receivers; the finder picks one receiver's rows across several
 * notifications, which is how they are marked read.
 */
package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.bpmn.persistence.entity.BpmOperNotifyRecerPo;

import java.util.Collection;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

/** 消息提醒接收人仓库 */
public interface BpmOperNotifyRecerDao extends JpaRepository<BpmOperNotifyRecerPo, String> {
	List<BpmOperNotifyRecerPo> findByNotifyIdInAndReceiverId(Collection<String> notifyIds, String receiverId);
}

/*
 * Notification entity with a message type and non-blank content; its receivers are stored in
 * separate rows keyed by its id.
 */
package com.lc.ibps.bpmn.persistence.entity;

import javax.persistence.Entity;
import javax.validation.constraints.NotBlank;

import lombok.Getter;
import lombok.Setter;

/** 流程人员消息提醒 */
@Getter
@Setter
@Entity
public class BpmOperNotifyPo extends BasePo {
	private String procInstId;
	private String taskId;
	private String messageType;
	@NotBlank
	private String content;
	private String createBy;
}

/*
 * Links one receiver to one notification; readStatus can stay null until a read call sets it to
 * true.
 */
package com.lc.ibps.bpmn.persistence.entity;

import javax.persistence.Entity;
import javax.validation.constraints.NotBlank;

import lombok.Getter;
import lombok.Setter;

/** 消息提醒接收人 */
@Getter
@Setter
@Entity
public class BpmOperNotifyRecerPo extends BasePo {
	@NotBlank
	private String notifyId;
	@NotBlank
	private String receiverId;
	private Boolean readStatus;
}

/*
 * Process instance entity; the statistics group instances by procDefId, select them by status
 * "running" or "end", and time a run as endTime minus createTime.
 */
package com.lc.ibps.bpmn.persistence.entity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Lob;

import lombok.Getter;
import lombok.Setter;

/** 流程实例 */
@Getter
@Setter
@Entity
public class BpmInstPo extends BasePo {
	private String procDefId;
	private String procDefKey;
	private String subject;
	private String status;
	@Lob
	private String data;
	private String createBy;
	private Date endTime;
}

/*
 * Definition entity holding the designer JSON model and the BPMN as large texts; providers set its
 * status to "draft" on first save and to "deploy" when it is deployed.
 */
package com.lc.ibps.bpmn.persistence.entity;

import javax.persistence.Entity;
import javax.persistence.Lob;
import javax.validation.constraints.NotBlank;

import lombok.Getter;
import lombok.Setter;

/** 流程定义模型 */
@Getter
@Setter
@Entity
public class BpmDefinePo extends BasePo {
	@NotBlank
	private String defKey;
	private String name;
	private String typeId;
	private String status;
	@Lob
	private String modelJson;
	@Lob
	private String bpmn;
}

/*
 * Shared id and creation time for every entity, filled in just before the row is first inserted.
 */
package com.lc.ibps.bpmn.persistence.entity;

import java.util.Date;
import java.util.UUID;

import javax.persistence.Id;
import javax.persistence.MappedSuperclass;
import javax.persistence.PrePersist;

import lombok.Getter;
import lombok.Setter;

/** 实体基类，首次保存时给出编号与创建时间 */
@Getter
@Setter
@MappedSuperclass
public abstract class BasePo {
	@Id
	private String id;
	private Date createTime;

	@PrePersist
	void prePersist() {
		if (id == null || id.isEmpty()) {
			// A random UUID with its hyphens removed gives a 32-character hex id; an id the caller
			// has already set is kept.
			id = UUID.randomUUID().toString().replace("-", "");
		}
		if (createTime == null) {
			createTime = new Date();
		}
	}
}

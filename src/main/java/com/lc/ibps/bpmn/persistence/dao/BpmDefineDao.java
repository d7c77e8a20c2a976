/*
 * Spring Data repository for definitions; the finder yields an empty Optional when no row has the
 * given key and status.
 */
package com.lc.ibps.bpmn.persistence.dao;

import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;

/** 流程定义模型仓库 */
public interface BpmDefineDao extends JpaRepository<BpmDefinePo, String> {
	Optional<BpmDefinePo> findFirstByDefKeyAndStatus(String defKey, String status);
}

package com.lc.ibps.bpmn.service;

import com.lc.ibps.bpmn.persistence.dao.BpmDefineDao;
import com.lc.ibps.bpmn.persistence.dao.BpmInstDao;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.org.UserStandIn;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/** 流程引擎：读取模型，开启实例，流转任务 */
@Service
@Transactional
public class BpmFlowService {
	@Autowired
	private BpmDefineDao defineDao;
	@Autowired
	private BpmInstDao instDao;
	@Autowired
	private UserStandIn users;

	public void open(BpmTaskPo task) {
		String instId = task.getProcInstId();
		if (instId != null && !instId.isBlank() && instDao.existsById(instId)) {
			return;
		}
		BpmInstPo inst = new BpmInstPo();
		inst.setId(instId);
		inst.setProcDefId(task.getProcDefId());
		inst.setProcDefKey(defineDao.findById(task.getProcDefId()).map(BpmDefinePo::getDefKey).orElse(null));
		inst.setSubject(task.getSubject());
		inst.setStatus("running");
		inst.setData("{}");
		inst.setCreateBy(users.currentId());
		task.setProcInstId(instDao.save(inst).getId());
	}
}

/*
 * Add-sign record endpoints: the usual query, lookup, delete and save, plus a status change that,
 * on cancel, removes child tasks assigned to the record's executors, and a check of whether a
 * task's node allows add-sign. Executors and tasks are read through their own repositories, and
 * node settings through the flow service.
 */
package com.lc.ibps.bpmn.provider;

import com.lc.ibps.bpmn.api.IBpmTaskChangeMgrService;
import com.lc.ibps.bpmn.api.IBpmTaskChangeService;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskChangeAssignDao;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangeAssignPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangePo;
import com.lc.ibps.bpmn.service.BpmFlowService;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.sf.json.JSONObject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.validation.BindingResult;

/** 加签记录提供者 */
@Service
public class BpmTaskChangeProvider extends BaseProvider<BpmTaskChangePo> implements IBpmTaskChangeService, IBpmTaskChangeMgrService {
	@Autowired
	private BpmFlowService flow;
	@Autowired
	private BpmTaskChangeAssignDao assignDao;
	@Autowired
	private BpmTaskDao taskDao;

	@Override
	public APIResult<APIPageList<BpmTaskChangePo>> query(APIRequest request) {
		return queryPage(request);
	}

	@Override
	public APIResult<BpmTaskChangePo> get(String id) {
		return getById(id);
	}

	@Override
	public APIResult<Void> remove(String[] ids) {
		return removeByIds(ids);
	}

	@Override
	public APIResult<Void> save(BpmTaskChangePo po, BindingResult result) {
		return saveEntity(po);
	}

	@Override
	public APIResult<Void> setStatus(String id, String status) {
		// The record is loaded inside the transaction, so the new status is written at commit
		// without an explicit save.
		BpmTaskChangePo change = find(id);
		change.setStatus(status);
		if ("cancel".equals(status)) {
			// Cancelling deletes the child tasks of the record's task whose assignee exactly
			// equals one of its executors; the record and its executor rows stay. Any other status
			// only changes the field.
			List<String> executors = assignDao.findByTaskChangeId(id).stream().map(BpmTaskChangeAssignPo::getExecutor).collect(Collectors.toList());
			taskDao.findByParentId(change.getTaskId()).stream().filter(task -> executors.contains(task.getAssignee())).forEach(taskDao::delete);
		}
		return ok(null);
	}

	@Override
	public APIResult<Map<String, Boolean>> allowShfit(String taskId) {
		JSONObject node = flow.node(flow.task(taskId));
		// optBoolean yields false when the node lacks the flag.
		return ok(Map.of("allowAddSign", node.optBoolean("allowAddSign"), "allowAddNode", node.optBoolean("allowAddNode")));
	}
}

/*
 * Serves reminder settings for one node of a process definition: a paged query filtered by
 * definition id and node id, a detail view that adds the node's name, and the inherited save and
 * remove.
 */
package com.lc.ibps.bpmn.provider;

import com.lc.ibps.bpmn.api.IBpmTaskReminderMgrService;
import com.lc.ibps.bpmn.api.IBpmTaskReminderService;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskReminderDao;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskReminderPo;
import com.lc.ibps.bpmn.service.BpmFlowService;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.validation.BindingResult;

/** 任务催办提供者 */
@Service
public class BpmTaskReminderProvider extends BaseProvider<BpmTaskReminderPo> implements IBpmTaskReminderService, IBpmTaskReminderMgrService {
	@Autowired
	private BpmFlowService flow;
	@Autowired
	private BpmTaskReminderDao reminderDao;

	@Override
	public APIResult<APIPageList<BpmTaskReminderPo>> findByDefIdAndNodeId(String procDefId, String nodeId) {
		// Wraps the two ids as parameters of a fresh request, which carries APIRequest's defaults
		// of page 1 and 20 rows, and hands it to queryPage.
		APIRequest request = new APIRequest();
		request.getParameters().putAll(map("procDefId", procDefId, "nodeId", nodeId));
		return queryPage(request);
	}

	@Override
	public APIResult<Map<String, Object>> get(String procDefId, String nodeId) {
		// flow.node throws when the model has no node with this id, so an unknown node fails
		// rather than returning an empty name.
		return ok(map("nodeName", flow.node(flow.model(procDefId), nodeId).optString("name"), "reminders",
				reminderDao.findByProcDefIdAndNodeId(procDefId, nodeId)));
	}

	@Override
	public APIResult<Void> remove(String[] ids) {
		return removeByIds(ids);
	}

	@Override
	public APIResult<Void> save(BpmTaskReminderPo po, BindingResult result) {
		return saveEntity(po);
	}
}

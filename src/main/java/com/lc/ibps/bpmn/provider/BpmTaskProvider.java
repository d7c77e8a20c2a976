package com.lc.ibps.bpmn.provider;

import com.lc.ibps.bpmn.api.IBpmTaskMgrService;
import com.lc.ibps.bpmn.api.IBpmTaskService;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.persistence.model.DoAddSignTaskVo;
import com.lc.ibps.bpmn.service.BpmFlowService;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.validation.BindingResult;

/** 待办任务提供者 */
@Service
public class BpmTaskProvider extends BaseProvider<BpmTaskPo> implements IBpmTaskService, IBpmTaskMgrService {
	@Autowired
	private BpmFlowService flow;

	@Override
	public APIResult<APIPageList<BpmTaskPo>> query(APIRequest request) {
		return queryPage(request);
	}

	@Override
	public APIResult<BpmTaskPo> get(String id) {
		return getById(id);
	}

	@Override
	public APIResult<Void> remove(String[] ids) {
		return removeByIds(ids);
	}

	@Override
	public APIResult<Void> save(BpmTaskPo po, BindingResult result) {
		if (po.getId() == null || !repository.existsById(po.getId())) {
			flow.open(po);
		}
		return saveEntity(po);
	}

	@Override
	public APIResult<Void> doAddSignTask(DoAddSignTaskVo vo, BindingResult result) {
		return fail("尚未实现");
	}

	@Override
	public APIResult<Map<String, Object>> doNext(String taskId) {
		return fail("尚未实现");
	}

	@Override
	public APIResult<Map<String, Object>> toStart(String taskId) {
		return fail("尚未实现");
	}

	@Override
	public APIResult<Map<String, Object>> getFormData(String taskId) {
		return fail("尚未实现");
	}

	@Override
	public APIResult<Void> completeBatch(APIRequest apiRequest) {
		return fail("尚未实现");
	}

	@Override
	public APIResult<Void> complete(APIRequest apiRequest) {
		return fail("尚未实现");
	}

	@Override
	public APIResult<Map<String, Object>> toAgreeDialog(String taskIds, String actionName) {
		return fail("尚未实现");
	}

	@Override
	public APIResult<Map<String, Object>> toAgree(String taskIds, String actionName) {
		return fail("尚未实现");
	}

	@Override
	public APIResult<Map<String, Object>> toReject(String taskId) {
		return fail("尚未实现");
	}

	@Override
	public APIResult<Map<String, Object>> toRejectToPrevious(String taskId) {
		return fail("尚未实现");
	}

	@Override
	public APIResult<Map<String, Object>> toRejectToStart(String taskId) {
		return fail("尚未实现");
	}

	@Override
	public APIResult<Map<String, Object>> toAddSignTask(String taskId) {
		return fail("尚未实现");
	}

	@Override
	public APIResult<Map<String, Object>> toEndProcess(String taskId) {
		return fail("尚未实现");
	}

	@Override
	public APIResult<Void> doEndProcess(String taskId, String messageType, String endReason) {
		return fail("尚未实现");
	}

	@Override
	public APIResult<Map<String, Object>> flowImage(String taskId) {
		return fail("尚未实现");
	}

	@Override
	public APIResult<Map<String, Object>> nodeApproval(String instId, String nodeId) {
		return fail("尚未实现");
	}

	@Override
	public APIResult<Map<String, Object>> nodeExecutor(String instId, String nodeId, String approvalId) {
		return fail("尚未实现");
	}

	@Override
	public APIResult<Void> assignee(String[] taskId, String[] userId) {
		return fail("尚未实现");
	}

	@Override
	public APIResult<Void> lock(String taskId) {
		return fail("尚未实现");
	}

	@Override
	public APIResult<Void> unlock(String taskId) {
		return fail("尚未实现");
	}

	@Override
	public APIResult<Void> suspendProcess(String taskId) {
		return fail("尚未实现");
	}

	@Override
	public APIResult<Void> recoverProcess(String taskId) {
		return fail("尚未实现");
	}

	@Override
	public APIResult<Void> batchSuspendProcess(String taskIds) {
		return fail("尚未实现");
	}

	@Override
	public APIResult<Void> batchRecoverProcess(String taskIds) {
		return fail("尚未实现");
	}
}

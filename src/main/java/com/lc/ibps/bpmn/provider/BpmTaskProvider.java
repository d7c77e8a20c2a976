/*
 * Serves workflow task endpoints: basic create, read, page and remove through the inherited
 * helpers, "to…" endpoints that gather a task plus what a dialog needs, and action endpoints that
 * change tasks or instances. Nearly every method first loads the task with BpmFlowService.task,
 * which throws IllegalStateException for an unknown id, and reads the instance and parsed model
 * through the same service. Actions that change tasks write an operation log through flow.log, and
 * flowImage, nodeApproval, nodeExecutor and the reject preview read that log back. The private
 * helpers nextNodes and starter are shared by the agree and reject previews.
 */
package com.lc.ibps.bpmn.provider;

import static com.lc.ibps.bpmn.service.BpmFlowService.ids;

import com.lc.ibps.api.base.model.User;
import com.lc.ibps.bpmn.api.IBpmTaskMgrService;
import com.lc.ibps.bpmn.api.IBpmTaskService;
import com.lc.ibps.bpmn.api.constant.BpmOperTypeEnum;
import com.lc.ibps.bpmn.persistence.dao.BpmOperLogDao;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskChangeAssignDao;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskChangeDao;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskDao;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskReminderDao;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;
import com.lc.ibps.bpmn.persistence.entity.BpmOperLogPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangeAssignPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangePo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskReminderPo;
import com.lc.ibps.bpmn.persistence.model.DoAddSignTaskVo;
import com.lc.ibps.bpmn.service.BpmFlowService;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.sf.json.JSONObject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.validation.BindingResult;

/** 待办任务提供者 */
@Service
public class BpmTaskProvider extends BaseProvider<BpmTaskPo> implements IBpmTaskService, IBpmTaskMgrService {
	@Autowired
	private BpmFlowService flow;
	@Autowired
	private BpmTaskDao taskDao;
	@Autowired
	private BpmOperLogDao logDao;
	@Autowired
	private BpmTaskReminderDao reminderDao;
	@Autowired
	private BpmTaskChangeDao changeDao;
	@Autowired
	private BpmTaskChangeAssignDao assignDao;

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
		// A task with no id, or an id that is not stored, is treated as new: flow.open first
		// attaches it to its named instance or creates a running one, so the saved task always
		// names an existing instance.
		if (po.getId() == null || !repository.existsById(po.getId())) {
			flow.open(po);
		}
		return saveEntity(po);
	}

	@Override
	public APIResult<Void> doAddSignTask(DoAddSignTaskVo vo, BindingResult result) {
		// Saves one change row of type addSign with status running before the loop, because each
		// assign row needs change.getId(). Each executor then gets a new task on the same node
		// whose parent is the original task, plus an assign row. The original task stays open. For
		// example, executors [u1, u2] give two tasks, two assign rows, one log entry and one
		// notification with both receivers.
		BpmTaskPo task = flow.task(vo.getTaskId());
		BpmInstPo inst = flow.inst(task.getProcInstId());
		JSONObject node = flow.node(task);
		BpmTaskChangePo change = new BpmTaskChangePo();
		change.setTaskId(task.getId());
		change.setProcInstId(inst.getId());
		change.setChangeType(BpmOperTypeEnum.addSign.name());
		change.setStatus("running");
		change.setCreateBy(users.currentId());
		changeDao.save(change);
		for (String executor : vo.getExecutors()) {
			flow.newTask(inst, node, executor).setParentId(task.getId());
			BpmTaskChangeAssignPo assign = new BpmTaskChangeAssignPo();
			assign.setTaskChangeId(change.getId());
			assign.setExecutor(executor);
			assignDao.save(assign);
		}
		flow.log(BpmOperTypeEnum.addSign, vo.getOpinion(), task);
		flow.notify(vo.getMessageType(), vo.getExecutors(), task, BpmOperTypeEnum.addSign, vo.getOpinion());
		return ok(null);
	}

	/**
	 * Builds one map per reachable target node. flow.next evaluates flow conditions against the
	 * instance data and passes through nodes that are not userTask, start or end. Each entry
	 * carries id, name, type and the resolved executor User list, which toAgreeDialog reads back
	 * as a List.
	 */
	private List<Map<String, Object>> nextNodes(BpmTaskPo task) {
		BpmInstPo inst = flow.inst(task.getProcInstId());
		List<Map<String, Object>> nodes = new ArrayList<>();
		for (JSONObject node : flow.next(inst, flow.model(task.getProcDefId()), task.getNodeId())) {
			nodes.add(map("nodeId", node.optString("id"), "name", node.optString("name"), "type", node.optString("type"), "executors", flow.executors(inst, node)));
		}
		return nodes;
	}

	/**
	 * Resolves the creator of the task's instance as a User. The result is null when the creator
	 * is null or no user matches the id.
	 */
	private User starter(BpmTaskPo task) {
		return users.byIds(ids(flow.inst(task.getProcInstId()).getCreateBy())).stream().findFirst().orElse(null);
	}

	@Override
	public APIResult<Map<String, Object>> doNext(String taskId) {
		BpmTaskPo task = flow.task(taskId);
		return ok(map("task", task, "nextNodes", nextNodes(task)));
	}

	@Override
	public APIResult<Map<String, Object>> toStart(String taskId) {
		BpmTaskPo task = flow.task(taskId);
		List<BpmTaskReminderPo> reminders = reminderDao.findByProcDefIdAndNodeId(task.getProcDefId(), task.getNodeId());
		// Allowed only when the task is not suspended and at least one reminder is configured for
		// its definition and node. The reminder list is returned either way.
		return ok(map("task", task, "allowed", !"suspend".equals(task.getStatus()) && !reminders.isEmpty(), "reminders", reminders));
	}

	@Override
	public APIResult<Map<String, Object>> getFormData(String taskId) {
		BpmTaskPo task = flow.task(taskId);
		// vars lists the definition-wide variables first, then the node's own.
		return ok(map("task", task, "data", flow.data(flow.inst(task.getProcInstId())), "vars", flow.vars(task.getProcDefId(), task.getNodeId())));
	}

	@Override
	public APIResult<Void> completeBatch(APIRequest apiRequest) {
		// taskIds is a comma list, and each id is completed in order with the same request, so one
		// action, opinion and data set apply to all of them. An exception on one id stops the
		// remaining ones.
		ids(apiRequest.getParameter("taskIds")).forEach(taskId -> flow.complete(taskId, apiRequest));
		return ok(null);
	}

	@Override
	public APIResult<Void> complete(APIRequest apiRequest) {
		flow.complete(apiRequest.getParameter("taskId"), apiRequest);
		return ok(null);
	}

	@Override
	public APIResult<Map<String, Object>> toAgreeDialog(String taskIds, String actionName) {
		// A LinkedHashSet gathers the executors of every next node of every task, dropping entries
		// equal to ones already added and keeping first-seen order.
		List<BpmTaskPo> tasks = ids(taskIds).stream().map(flow::task).collect(Collectors.toList());
		Set<Object> notifyUsers = new LinkedHashSet<>();
		tasks.forEach(task -> nextNodes(task).forEach(node -> notifyUsers.addAll((List<?>) node.get("executors"))));
		return ok(map("actionName", actionName, "tasks", tasks, "notifyUsers", notifyUsers));
	}

	@Override
	public APIResult<Map<String, Object>> toAgree(String taskIds, String actionName) {
		return ok(map("actionName", actionName, "tasks",
				ids(taskIds).stream().map(flow::task).map(task -> map("task", task, "nextNodes", nextNodes(task))).collect(Collectors.toList())));
	}

	@Override
	public APIResult<Map<String, Object>> toReject(String taskId) {
		BpmTaskPo task = flow.task(taskId);
		return ok(map("task", task, "starter", starter(task)));
	}

	@Override
	public APIResult<Map<String, Object>> toRejectToPrevious(String taskId) {
		BpmTaskPo task = flow.task(taskId);
		// The previous node is taken from the newest log entry of the instance that lies on a
		// different node than this task. Without such an entry the dialog reports not allowed. Its
		// executor is the writer of that entry, the same user complete assigns on reject.
		BpmOperLogPo previous = flow.previous(task).orElse(null);
		return ok(previous == null ? map("allowed", false)
				: map("allowed", true, "node", flow.node(flow.model(task.getProcDefId()), previous.getNodeId()), "executors",
						users.byIds(ids(previous.getCreateBy()))));
	}

	@Override
	public APIResult<Map<String, Object>> toRejectToStart(String taskId) {
		BpmTaskPo task = flow.task(taskId);
		// Allowed only when a first userTask after the start node exists and differs from the
		// task's own node, so a task already on that first node cannot be sent back to it.
		JSONObject node = flow.firstNode(flow.inst(task.getProcInstId()), flow.model(task.getProcDefId())).orElse(null);
		return ok(map("allowed", node != null && !node.optString("id").equals(task.getNodeId()), "node", node, "starter", starter(task)));
	}

	@Override
	public APIResult<Map<String, Object>> toAddSignTask(String taskId) {
		BpmTaskPo task = flow.task(taskId);
		// optBoolean yields false when the node has no allowAddSign key.
		return ok(map("task", task, "allowAddSign", flow.node(task).optBoolean("allowAddSign")));
	}

	@Override
	public APIResult<Map<String, Object>> toEndProcess(String taskId) {
		BpmTaskPo task = flow.task(taskId);
		// Reports allowed only while the instance status is running, so suspended or ended
		// instances answer false.
		return ok(map("task", task, "allowed", "running".equals(flow.inst(task.getProcInstId()).getStatus())));
	}

	@Override
	public APIResult<Void> doEndProcess(String taskId, String messageType, String endReason) {
		flow.endProcess(taskId, messageType, endReason);
		return ok(null);
	}

	@Override
	public APIResult<Map<String, Object>> flowImage(String taskId) {
		// Logs come newest first, and putIfAbsent keeps the first one per node, so each node shows
		// its latest operation; logs without a node are skipped. Open tasks are applied afterwards
		// with put, so a node with a live task shows pending even when it has log entries. For
		// example, logs [agree on a (newer), reject on a (older)] plus an open task on b give {a:
		// agree, b: pending}.
		BpmTaskPo task = flow.task(taskId);
		Map<String, String> nodeStatus = new LinkedHashMap<>();
		logDao.findByProcInstIdOrderByCreateTimeDesc(task.getProcInstId()).stream().filter(log -> log.getNodeId() != null)
				.forEach(log -> nodeStatus.putIfAbsent(log.getNodeId(), log.getOperType()));
		taskDao.findByProcInstId(task.getProcInstId()).forEach(open -> nodeStatus.put(open.getNodeId(), "pending"));
		return ok(map("modelJson", flow.define(task.getProcDefId()).getModelJson(), "nodeStatus", nodeStatus));
	}

	@Override
	public APIResult<Map<String, Object>> nodeApproval(String instId, String nodeId) {
		// Approvals for the node are listed newest first.
		return ok(map("approvals",
				logDao.findByProcInstIdOrderByCreateTimeDesc(instId).stream().filter(log -> nodeId.equals(log.getNodeId())).collect(Collectors.toList())));
	}

	@Override
	public APIResult<Map<String, Object>> nodeExecutor(String instId, String nodeId, String approvalId) {
		// With an empty approvalId the executors are the assignees of every open task on the node,
		// each assignee string split on commas. Otherwise the executor is the writer of that
		// single log entry, or nobody when the entry is missing.
		List<String> executors = approvalId.isEmpty()
				? taskDao.findByProcInstId(instId).stream().filter(open -> nodeId.equals(open.getNodeId())).flatMap(open -> ids(open.getAssignee()).stream())
						.collect(Collectors.toList())
				: ids(logDao.findById(approvalId).map(BpmOperLogPo::getCreateBy).orElse(null));
		return ok(map("executors", users.byIds(executors)));
	}

	@Override
	public APIResult<Void> assignee(String[] taskId, String[] userId) {
		// Every listed task gets the same comma-joined user list, replacing its previous
		// assignees; for example userId [u1, u2] gives "u1,u2". That string is also the log
		// content.
		for (String id : taskId) {
			BpmTaskPo task = flow.task(id);
			task.setAssignee(String.join(",", userId));
			flow.log(BpmOperTypeEnum.assignee, task.getAssignee(), task);
		}
		return ok(null);
	}

	/**
	 * Shared by lock, which stores the current user, and unlock, which stores null. complete
	 * refuses a task locked by another user, so unlock is what reopens it to others.
	 */
	private APIResult<Void> setLock(String taskId, String lockUser, BpmOperTypeEnum type) {
		BpmTaskPo task = flow.task(taskId);
		task.setLockUser(lockUser);
		flow.log(type, null, task);
		return ok(null);
	}

	@Override
	public APIResult<Void> lock(String taskId) {
		return setLock(taskId, users.currentId(), BpmOperTypeEnum.lock);
	}

	@Override
	public APIResult<Void> unlock(String taskId) {
		return setLock(taskId, null, BpmOperTypeEnum.unlock);
	}

	/**
	 * Acts on the whole instance of each given task: the instance becomes suspend or running, and
	 * every open task of the instance becomes suspend or active. complete refuses suspended tasks.
	 * The single-id and batch variants both call this because ids splits a single id and a comma
	 * list alike.
	 */
	private APIResult<Void> setSuspended(String taskIds, boolean suspend) {
		for (String taskId : ids(taskIds)) {
			BpmTaskPo task = flow.task(taskId);
			flow.inst(task.getProcInstId()).setStatus(suspend ? "suspend" : "running");
			taskDao.findByProcInstId(task.getProcInstId()).forEach(open -> open.setStatus(suspend ? "suspend" : "active"));
			flow.log(suspend ? BpmOperTypeEnum.suspend : BpmOperTypeEnum.recover, null, task);
		}
		return ok(null);
	}

	@Override
	public APIResult<Void> suspendProcess(String taskId) {
		return setSuspended(taskId, true);
	}

	@Override
	public APIResult<Void> recoverProcess(String taskId) {
		return setSuspended(taskId, false);
	}

	@Override
	public APIResult<Void> batchSuspendProcess(String taskIds) {
		return setSuspended(taskIds, true);
	}

	@Override
	public APIResult<Void> batchRecoverProcess(String taskIds) {
		return setSuspended(taskIds, false);
	}
}

/*
 * Runs processes whose models are JSON text: a nodes array of objects with id, name, type, users
 * and vars, a flows array with source, target and an optional SpEL condition, and top-level vars.
 * start creates an instance and tasks for the nodes after the start node. complete deletes a task
 * and logs the action, and when no other task is open on that node it routes onward through go,
 * which creates userTask tasks or ends the instance. Log entries written by log form the history
 * that previous and the task provider read back. Public methods run inside a Spring transaction.
 */
package com.lc.ibps.bpmn.service;

import com.lc.ibps.api.base.model.User;
import com.lc.ibps.bpmn.api.constant.BpmOperTypeEnum;
import com.lc.ibps.bpmn.persistence.dao.BpmDefineDao;
import com.lc.ibps.bpmn.persistence.dao.BpmInstDao;
import com.lc.ibps.bpmn.persistence.dao.BpmOperLogDao;
import com.lc.ibps.bpmn.persistence.dao.BpmOperNotifyDao;
import com.lc.ibps.bpmn.persistence.dao.BpmOperNotifyRecerDao;
import com.lc.ibps.bpmn.persistence.dao.BpmTaskDao;
import com.lc.ibps.bpmn.persistence.dao.BpmTrigerFlowDao;
import com.lc.ibps.bpmn.persistence.dao.BpmTrigerParamDao;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;
import com.lc.ibps.bpmn.persistence.entity.BpmOperLogPo;
import com.lc.ibps.bpmn.persistence.entity.BpmOperNotifyPo;
import com.lc.ibps.bpmn.persistence.entity.BpmOperNotifyRecerPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTrigerFlowPo;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.org.UserStandIn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.expression.spel.standard.SpelExpressionParser;
import org.springframework.expression.spel.support.StandardEvaluationContext;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/** 流程引擎：读取模型，开启实例，流转任务 */
@Service
@Transactional
public class BpmFlowService {
	/**
	 * One parser is shared; each condition is parsed again on every test call.
	 */
	private static final SpelExpressionParser PARSER = new SpelExpressionParser();
	@Autowired
	private BpmDefineDao defineDao;
	@Autowired
	private BpmInstDao instDao;
	@Autowired
	private BpmTaskDao taskDao;
	@Autowired
	private BpmOperLogDao logDao;
	@Autowired
	private BpmOperNotifyDao notifyDao;
	@Autowired
	private BpmOperNotifyRecerDao recerDao;
	@Autowired
	private BpmTrigerFlowDao trigerFlowDao;
	@Autowired
	private BpmTrigerParamDao trigerParamDao;
	@Autowired
	private UserStandIn users;

	/**
	 * Gives an empty array when the key is missing or does not hold an array, so callers can
	 * iterate without null checks.
	 */
	public static JSONArray array(JSONObject object, String key) {
		JSONArray array = object.optJSONArray(key);
		return array == null ? new JSONArray() : array;
	}

	/**
	 * Trims each part and drops blanks; for example " a, ,b" gives [a, b], and null gives an empty
	 * list.
	 */
	public static List<String> ids(String commaSeparated) {
		return commaSeparated == null ? List.of()
				: Arrays.stream(commaSeparated.split(",")).map(String::trim).filter(id -> !id.isEmpty()).collect(Collectors.toList());
	}

	public BpmDefinePo define(String defId) {
		return defineDao.findById(defId).orElseThrow(() -> new IllegalStateException("流程定义不存在：" + defId));
	}

	public BpmDefinePo deployed(String defKey) {
		// Takes the first definition with this key whose status is deploy.
		return defineDao.findFirstByDefKeyAndStatus(defKey, "deploy").orElseThrow(() -> new IllegalStateException("没有已部署的流程：" + defKey));
	}

	public JSONObject model(String defId) {
		return JSONObject.fromObject(define(defId).getModelJson());
	}

	/**
	 * A null type returns every node; otherwise only nodes whose type matches exactly.
	 */
	public List<JSONObject> nodes(JSONObject model, String type) {
		List<JSONObject> nodes = new ArrayList<>();
		for (Object node : array(model, "nodes")) {
			if (type == null || type.equals(((JSONObject) node).optString("type"))) {
				nodes.add((JSONObject) node);
			}
		}
		return nodes;
	}

	public JSONObject node(JSONObject model, String nodeId) {
		return nodes(model, null).stream().filter(node -> nodeId.equals(node.optString("id"))).findFirst()
				.orElseThrow(() -> new IllegalStateException("节点不存在：" + nodeId));
	}

	public JSONObject node(BpmTaskPo task) {
		return node(model(task.getProcDefId()), task.getNodeId());
	}

	/**
	 * For example, model vars [days] and node vars [score] give [days, score].
	 */
	public JSONArray vars(String defId, String nodeId) {
		JSONObject model = model(defId), node = node(model, nodeId);
		JSONArray vars = new JSONArray();
		vars.addAll(array(model, "vars"));
		vars.addAll(array(node, "vars"));
		return vars;
	}

	/**
	 * Each rule adds user ids by its type. role adds the members of that role, var splits the
	 * named instance data value as a comma list, and any other type splits the rule value itself.
	 * All ids are resolved together in rule order; for example, user u1, role hr with u3 and u4,
	 * and var boss=u2 give u1, u3, u4, u2.
	 */
	public List<User> users(JSONArray rules, Map<?, ?> data) {
		List<String> found = new ArrayList<>();
		for (Object item : rules) {
			JSONObject rule = (JSONObject) item;
			String type = rule.optString("type"), value = rule.optString("value");
			if ("role".equals(type)) {
				users.byRole(value).forEach(user -> found.add(user.getUserId()));
			} else {
				found.addAll(ids("var".equals(type) ? String.valueOf(data.get(value)) : value));
			}
		}
		return users.byIds(found);
	}

	public BpmTaskPo task(String taskId) {
		return taskDao.findById(taskId).orElseThrow(() -> new IllegalStateException("任务不存在：" + taskId));
	}

	public BpmInstPo inst(String instId) {
		return instDao.findById(instId).orElseThrow(() -> new IllegalStateException("流程实例不存在：" + instId));
	}

	public JSONObject data(BpmInstPo inst) {
		return JSONObject.fromObject(inst.getData());
	}

	public List<User> executors(BpmInstPo inst, JSONObject node) {
		return users(array(node, "users"), data(inst));
	}

	/**
	 * Follows every outgoing flow of nodeId whose condition is empty or evaluates to true. Targets
	 * of type userTask, start or end are returned; other targets are walked through recursively.
	 * For example, with a→g, g→b (userTask) and g→c (end), next for a returns [b, c].
	 */
	public List<JSONObject> next(BpmInstPo inst, JSONObject model, String nodeId) {
		List<JSONObject> targets = new ArrayList<>();
		for (Object item : array(model, "flows")) {
			JSONObject flow = (JSONObject) item;
			String condition = flow.optString("condition");
			if (nodeId.equals(flow.optString("source")) && (condition.isEmpty() || test(inst, condition))) {
				JSONObject target = node(model, flow.optString("target"));
				if (List.of("userTask", "start", "end").contains(target.optString("type"))) {
					targets.add(target);
				} else {
					targets.addAll(next(inst, model, target.optString("id")));
				}
			}
		}
		return targets;
	}

	@SuppressWarnings("unchecked")
	private boolean test(BpmInstPo inst, String condition) {
		StandardEvaluationContext context = new StandardEvaluationContext();
		context.setVariables(data(inst));
		context.setVariable("instId", inst.getId());
		context.setVariable("defKey", inst.getProcDefKey());
		context.setVariable("startUser", inst.getCreateBy());
		return Boolean.TRUE.equals(PARSER.parseExpression(condition).getValue(context, Boolean.class));
	}

	/**
	 * Collects the targets reached from every start node of the model.
	 */
	private List<JSONObject> afterStart(BpmInstPo inst, JSONObject model) {
		return nodes(model, "start").stream().flatMap(start -> next(inst, model, start.optString("id")).stream()).collect(Collectors.toList());
	}

	public Optional<JSONObject> firstNode(BpmInstPo inst, JSONObject model) {
		// Empty when no userTask follows the start nodes, for example when start leads straight to
		// end.
		return afterStart(inst, model).stream().filter(node -> "userTask".equals(node.optString("type"))).findFirst();
	}

	public Optional<BpmOperLogPo> previous(BpmTaskPo task) {
		// Logs come newest first, and entries on the task's own node are skipped. For example,
		// logs [b, a] for a task on b give the a entry.
		return logDao.findByProcInstIdOrderByCreateTimeDesc(task.getProcInstId()).stream()
				.filter(log -> log.getNodeId() != null && !log.getNodeId().equals(task.getNodeId())).findFirst();
	}

	private BpmInstPo newInst(String id, String procDefId, String procDefKey, String subject, String data) {
		BpmInstPo inst = new BpmInstPo();
		inst.setId(id);
		inst.setProcDefId(procDefId);
		inst.setProcDefKey(procDefKey);
		inst.setSubject(subject);
		inst.setStatus("running");
		inst.setData(data);
		inst.setCreateBy(users.currentId());
		return instDao.save(inst);
	}

	public void open(BpmTaskPo task) {
		String instId = task.getProcInstId();
		// Creates an instance only when the task names none or an unknown one; an unknown id given
		// by the task becomes the new instance's id. The definition key stays null when the
		// definition is missing, and the instance data starts as an empty object.
		if (instId == null || instId.isBlank() || !instDao.existsById(instId)) {
			task.setProcInstId(newInst(instId, task.getProcDefId(), defineDao.findById(task.getProcDefId()).map(BpmDefinePo::getDefKey).orElse(null),
					task.getSubject(), "{}").getId());
		}
	}

	public void start(String defKey, JSONObject data) {
		BpmDefinePo define = deployed(defKey);
		// The new instance takes the definition name as its subject.
		BpmInstPo inst = newInst(null, define.getId(), define.getDefKey(), define.getName(), data.toString());
		go(inst, afterStart(inst, JSONObject.fromObject(define.getModelJson())));
	}

	private void trigger(BpmTaskPo task, JSONObject data) {
		// For each rule on the completed task's node, only source fields present in data are
		// copied to their target names, and the target process starts with that object. For
		// example, a days→period mapping with data {days: 3} starts it with {period: 3}.
		for (BpmTrigerFlowPo trigerFlow : trigerFlowDao.findByDefIdAndNodeId(task.getProcDefId(), task.getNodeId())) {
			JSONObject mapped = new JSONObject();
			trigerParamDao.findByTrigerFlowId(trigerFlow.getId()).stream().filter(param -> data.has(param.getSrcField()))
					.forEach(param -> mapped.element(param.getDestField(), data.get(param.getSrcField())));
			start(trigerFlow.getTriggerDefKey(), mapped);
		}
	}

	public BpmTaskPo newTask(BpmInstPo inst, JSONObject node, String assignee) {
		BpmTaskPo task = new BpmTaskPo();
		task.setName(node.optString("name"));
		task.setSubject(inst.getSubject());
		task.setNodeId(node.optString("id"));
		task.setProcDefId(inst.getProcDefId());
		task.setProcInstId(inst.getId());
		task.setAssignee(assignee);
		task.setStatus("active");
		return taskDao.save(task);
	}

	/**
	 * A userTask gets one task assigned to all of its resolved executors as a comma list. An end
	 * target ends the instance only when no task of the instance is still open, so among parallel
	 * branches the last to arrive closes it.
	 */
	private List<BpmTaskPo> go(BpmInstPo inst, List<JSONObject> targets) {
		List<BpmTaskPo> created = new ArrayList<>();
		for (JSONObject target : targets) {
			if ("userTask".equals(target.optString("type"))) {
				created.add(newTask(inst, target, executors(inst, target).stream().map(User::getUserId).collect(Collectors.joining(","))));
			} else if ("end".equals(target.optString("type")) && taskDao.countByProcInstId(inst.getId()) == 0) {
				end(inst);
			}
		}
		return created;
	}

	private void end(BpmInstPo inst) {
		// Deletes any tasks still open before marking the instance ended.
		taskDao.deleteAll(taskDao.findByProcInstId(inst.getId()));
		inst.setStatus("end");
		inst.setEndTime(new Date());
	}

	public void complete(String taskId, APIRequest request) {
		String action = request.getParameter("actionName"), opinion = request.getParameter("opinion"), data = request.getParameter("data"),
				destination = request.getParameter("destination");
		BpmTaskPo task = task(taskId);
		// Only these four actions pass, and each is also the name of a BpmOperTypeEnum constant
		// used by valueOf below.
		if (!List.of("agree", "oppose", "reject", "rejectToStart").contains(action)) {
			throw new IllegalStateException("不支持的动作：" + action);
		}
		if ("suspend".equals(task.getStatus())) {
			throw new IllegalStateException("任务已挂起");
		}
		// A locked task can be completed only by the user who locked it.
		if (task.getLockUser() != null && !task.getLockUser().equals(users.currentId())) {
			throw new IllegalStateException("任务已被他人锁定");
		}
		BpmInstPo inst = inst(task.getProcInstId());
		// Request data is merged over the stored instance data key by key, so conditions, var
		// executors and triggers below see the new values.
		if (data != null && !data.isEmpty()) {
			JSONObject merged = data(inst);
			merged.putAll(JSONObject.fromObject(data));
			inst.setData(merged.toString());
		}
		JSONObject model = model(task.getProcDefId());
		List<BpmTaskPo> created = new ArrayList<>();
		// reject recreates the node of the previous log entry and assigns it to that entry's
		// writer. rejectToStart creates a task on the first userTask and assigns it to the
		// instance creator.
		if ("reject".equals(action)) {
			BpmOperLogPo previous = previous(task).orElseThrow(() -> new IllegalStateException("没有可驳回的节点"));
			created.add(newTask(inst, node(model, previous.getNodeId()), previous.getCreateBy()));
		} else if ("rejectToStart".equals(action)) {
			created.add(newTask(inst, firstNode(inst, model).orElseThrow(() -> new IllegalStateException("没有发起节点")), inst.getCreateBy()));
		}
		BpmOperTypeEnum type = BpmOperTypeEnum.valueOf(action);
		log(type, opinion, task);
		// Deleting first means the count below sees only other open tasks on this node. agree or
		// oppose moves on only when this was the last one; for example, after an add-sign with two
		// extra tasks, the third completion advances. A non-empty destination replaces routing
		// with that single node.
		taskDao.delete(task);
		if (List.of("agree", "oppose").contains(action) && taskDao.countByProcInstIdAndNodeId(inst.getId(), task.getNodeId()) == 0) {
			created = go(inst, destination == null || destination.isEmpty() ? next(inst, model, task.getNodeId()) : List.of(node(model, destination)));
			// Triggers run after routing and receive the merged instance data.
			trigger(task, data(inst));
		}
		// Receivers are the assignees of every task created by this call.
		notify(request.getParameter("messageType"), created.stream().flatMap(t -> ids(t.getAssignee()).stream()).collect(Collectors.toList()), task, type,
				opinion);
	}

	/**
	 * Receivers are every log writer of the instance plus the assignees of open tasks. They are
	 * collected before end deletes those tasks, and the log entry is written before the instance
	 * ends.
	 */
	public void endProcess(String taskId, String messageType, String reason) {
		BpmTaskPo task = task(taskId);
		BpmInstPo inst = inst(task.getProcInstId());
		Set<String> receivers = new LinkedHashSet<>();
		logDao.findByProcInstIdOrderByCreateTimeDesc(inst.getId()).forEach(log -> receivers.add(log.getCreateBy()));
		taskDao.findByProcInstId(inst.getId()).forEach(open -> receivers.addAll(ids(open.getAssignee())));
		log(BpmOperTypeEnum.endProcess, reason, task);
		end(inst);
		notify(messageType, receivers, task, BpmOperTypeEnum.endProcess, reason);
	}

	/**
	 * Records the operation against the task's node and instance under the current user. previous,
	 * flowImage and nodeApproval read these entries.
	 */
	public void log(BpmOperTypeEnum type, String content, BpmTaskPo task) {
		BpmOperLogPo log = new BpmOperLogPo();
		log.setOperType(type.name());
		log.setContent(content);
		log.setTaskId(task.getId());
		log.setNodeId(task.getNodeId());
		log.setProcInstId(task.getProcInstId());
		log.setCreateBy(users.currentId());
		logDao.save(log);
	}

	/**
	 * Nothing is stored without a message type. The content is the operation label, followed by a
	 * full-width colon and the opinion when one is given. Receivers are deduplicated in order and
	 * null or empty ids are skipped, each remaining receiver getting an unread row.
	 */
	public void notify(String messageType, Collection<String> receivers, BpmTaskPo task, BpmOperTypeEnum type, String opinion) {
		if (messageType == null || messageType.isEmpty()) {
			return;
		}
		BpmOperNotifyPo notify = new BpmOperNotifyPo();
		notify.setProcInstId(task.getProcInstId());
		notify.setTaskId(task.getId());
		notify.setMessageType(messageType);
		notify.setContent(opinion == null ? type.getLabel() : type.getLabel() + "：" + opinion);
		notify.setCreateBy(users.currentId());
		notifyDao.save(notify);
		for (String receiver : new LinkedHashSet<>(receivers)) {
			if (receiver != null && !receiver.isEmpty()) {
				BpmOperNotifyRecerPo recer = new BpmOperNotifyRecerPo();
				recer.setNotifyId(notify.getId());
				recer.setReceiverId(receiver);
				recer.setReadStatus(false);
				recerDao.save(recer);
			}
		}
	}
}

package com.lc.ibps.bpmn.service;

import com.lc.ibps.api.base.model.User;
import com.lc.ibps.bpmn.persistence.dao.BpmDefineDao;
import com.lc.ibps.bpmn.persistence.dao.BpmInstDao;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.org.UserStandIn;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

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

	public static JSONArray array(JSONObject object, String key) {
		JSONArray array = object.optJSONArray(key);
		return array == null ? new JSONArray() : array;
	}

	public BpmDefinePo define(String defId) {
		return defineDao.findById(defId).orElseThrow(() -> new IllegalStateException("流程定义不存在：" + defId));
	}

	public JSONObject model(String defId) {
		return JSONObject.fromObject(define(defId).getModelJson());
	}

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

	public JSONArray vars(JSONObject model, JSONObject node) {
		JSONArray vars = new JSONArray();
		vars.addAll(array(model, "vars"));
		vars.addAll(array(node, "vars"));
		return vars;
	}

	public List<User> users(JSONArray rules, Map<?, ?> data) {
		List<String> ids = new ArrayList<>();
		for (Object item : rules) {
			JSONObject rule = (JSONObject) item;
			String type = rule.optString("type"), value = rule.optString("value");
			if ("role".equals(type)) {
				users.byRole(value).forEach(user -> ids.add(user.getUserId()));
			} else {
				ids.addAll(List.of(("var".equals(type) ? String.valueOf(data.get(value)) : value).split("\\s*,\\s*")));
			}
		}
		return users.byIds(ids);
	}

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

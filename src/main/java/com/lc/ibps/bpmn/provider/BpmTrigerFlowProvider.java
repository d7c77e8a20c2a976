/*
 * Manages rules that make completing a node of one definition start another deployed process,
 * together with their field mappings. save stores a rule and replaces all of its parameter rows;
 * remove deletes the parameters before the rules. The read methods feed the mapping editor:
 * srcRead gives the source model's user tasks and variables, destRead the target's deployed
 * definition and variables, and dataRead both field lists plus the existing mappings.
 * BpmFlowService.trigger consumes these rows when a task moves on.
 */
package com.lc.ibps.bpmn.provider;

import static com.lc.ibps.bpmn.service.BpmFlowService.array;

import com.lc.ibps.bpmn.api.IBpmTrigerFlowService;
import com.lc.ibps.bpmn.persistence.dao.BpmTrigerFlowDao;
import com.lc.ibps.bpmn.persistence.dao.BpmTrigerParamDao;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;
import com.lc.ibps.bpmn.persistence.entity.BpmTrigerFlowPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTrigerParamPo;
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

/** 启动流程触发提供者 */
@Service
public class BpmTrigerFlowProvider extends BaseProvider<BpmTrigerFlowPo> implements IBpmTrigerFlowService {
	@Autowired
	private BpmFlowService flow;
	@Autowired
	private BpmTrigerFlowDao trigerFlowDao;
	@Autowired
	private BpmTrigerParamDao paramDao;

	@Override
	public APIResult<APIPageList<BpmTrigerFlowPo>> query(APIRequest apiRequest) {
		return queryPage(apiRequest);
	}

	@Override
	public APIResult<BpmTrigerFlowPo> get(String id) {
		return getById(id);
	}

	@Override
	public APIResult<Void> save(APIRequest apiRequest) {
		// The rule is saved first so that a new rule has an id before parameters are linked to it.
		BpmTrigerFlowPo trigerFlow = repository.save(mapper.convertValue(apiRequest.getParameters().get("trigerFlow"), BpmTrigerFlowPo.class));
		// Existing parameters are deleted and the given ones inserted afresh. Clearing each id
		// stores it as a new row, and a missing params entry leaves the rule with no mappings.
		paramDao.deleteAll(paramDao.findByTrigerFlowId(trigerFlow.getId()));
		for (BpmTrigerParamPo param : mapper.convertValue(apiRequest.getParameters().getOrDefault("params", List.of()), BpmTrigerParamPo[].class)) {
			param.setId(null);
			param.setTrigerFlowId(trigerFlow.getId());
			paramDao.save(param);
		}
		return ok(null);
	}

	@Override
	public APIResult<Void> remove(String[] id) {
		// Parameter rows are removed before their rules.
		for (String trigerFlowId : id) {
			paramDao.deleteAll(paramDao.findByTrigerFlowId(trigerFlowId));
		}
		return removeByIds(id);
	}

	@Override
	public APIResult<Map<String, Object>> srcRead(String defId) {
		JSONObject model = flow.model(defId);
		return ok(map("nodes", flow.nodes(model, "userTask"), "vars", array(model, "vars")));
	}

	@Override
	public APIResult<Map<String, Object>> destRead(String defKey) {
		BpmDefinePo define = flow.deployed(defKey);
		return ok(map("defId", define.getId(), "name", define.getName(), "vars", array(JSONObject.fromObject(define.getModelJson()), "vars")));
	}

	@Override
	public APIResult<Map<String, Object>> dataRead(String defId, String nodeId, String defKey) {
		// Mappings are limited to rules on this node whose target key equals defKey, because one
		// node may trigger several processes. destRead throws when no definition with that key is
		// deployed.
		return ok(map("srcFields", flow.vars(defId, nodeId), "destFields", destRead(defKey).getData().get("vars"), "params",
				trigerFlowDao.findByDefIdAndNodeId(defId, nodeId).stream().filter(trigerFlow -> defKey.equals(trigerFlow.getTriggerDefKey()))
						.flatMap(trigerFlow -> paramDao.findByTrigerFlowId(trigerFlow.getId()).stream()).collect(Collectors.toList())));
	}
}

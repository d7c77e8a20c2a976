/*
 * Serves the process designer: it loads a model's JSON, optionally merged with its BPMN, saves
 * edits to a definition and marks a definition deployed. Definitions are fetched through the flow
 * service; in this class, only saves go through the provider's own repository.
 */
package com.lc.ibps.bpmn.provider;

import com.lc.ibps.bpmn.api.IBpmModelerService;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;
import com.lc.ibps.bpmn.service.BpmFlowService;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;

import java.util.Map;

import net.sf.json.JSONObject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/** 流程设计器提供者 */
@Service
public class BpmModelerProvider extends BaseProvider<BpmDefinePo> implements IBpmModelerService {
	@Autowired
	private BpmFlowService flow;

	@Override
	public APIResult<Map<String, Object>> editorModeler(String defId) {
		// Id "0" stands for a new model and gets an empty skeleton instead of a lookup.
		return ok(map("defId", defId, "modelJson", "0".equals(defId) ? "{\"nodes\":[],\"flows\":[],\"vars\":[]}" : flow.define(defId).getModelJson()));
	}

	@Override
	public APIResult<String> getModeler(String defId, String impBpmn) {
		BpmDefinePo define = flow.define(defId);
		// impBpmn counts as true only for "true", in any letter case; the BPMN text is then added
		// under a "bpmn" key of the parsed model.
		return ok(Boolean.parseBoolean(impBpmn) ? JSONObject.fromObject(define.getModelJson()).element("bpmn", define.getBpmn()).toString()
				: define.getModelJson());
	}

	@Override
	public APIResult<String> saveModeler(APIRequest request) {
		String defId = request.getParameter("defId");
		BpmDefinePo define = defId == null || defId.isEmpty() ? new BpmDefinePo() : flow.define(defId);
		// A status that is already set, such as "deploy", survives the save; only a missing status
		// becomes "draft".
		if (define.getStatus() == null) {
			define.setStatus("draft");
		}
		define.setDefKey(request.getParameter("defKey"));
		define.setName(request.getParameter("name"));
		define.setTypeId(request.getParameter("typeId"));
		define.setModelJson(request.getParameter("modelJson"));
		define.setBpmn(request.getParameter("bpmn"));
		return ok(repository.save(define).getId());
	}

	@Override
	public APIResult<Void> deploy(String defId) {
		BpmDefinePo define = flow.define(defId);
		// Deploying needs at least one node of type "start" in the model; without one, nothing
		// changes.
		if (flow.nodes(JSONObject.fromObject(define.getModelJson()), "start").isEmpty()) {
			return fail("模型缺少开始节点");
		}
		define.setStatus("deploy");
		return ok(null);
	}
}

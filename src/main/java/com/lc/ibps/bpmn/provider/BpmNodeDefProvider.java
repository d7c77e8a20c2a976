/*
 * Backs the node settings screens: it reads a definition's model through the flow service to get
 * user-task nodes, plugins and variables, resolves condition rules to users, and calls outside
 * HTTP endpoints.
 */
package com.lc.ibps.bpmn.provider;

import com.lc.ibps.api.base.model.User;
import com.lc.ibps.bpmn.api.IBpmNodeDefService;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;
import com.lc.ibps.bpmn.service.BpmFlowService;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIResult;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

/** 流程节点定义提供者 */
@Service
public class BpmNodeDefProvider extends BaseProvider<BpmDefinePo> implements IBpmNodeDefService {
	@Autowired
	private BpmFlowService flow;
	private final RestTemplate rest = new RestTemplate();

	@Override
	public APIResult<Map<String, Object>> conditionEdit() {
		return ok(map("types", List.of("user", "role", "var"), "users", users.all()));
	}

	@Override
	public APIResult<Map<String, Object>> sameNodeDialog(String defId, String nodeId) {
		// Lists the definition's user-task nodes except the current one; nodes are compared by
		// their "id" string, so nodeId must not be null.
		return ok(map("nodeTree", flow.nodes(flow.model(defId), "userTask").stream().filter(node -> !nodeId.equals(node.optString("id")))
				.collect(Collectors.toList())));
	}

	@Override
	public APIResult<APIPageList<User>> previewCondition(String conditionArray, String variables) {
		List<User> found = flow.users(JSONArray.fromObject(conditionArray), JSONObject.fromObject(variables));
		// All matches fit on one page: page 1, with the limit and the total both equal to the
		// match count.
		return ok(new APIPageList<>(found, 1, found.size(), found.size()));
	}

	@Override
	public APIResult<Map<String, Object>> autoTaskPluginGet(String defId, String nodeId, String pluginType) {
		JSONObject plugins = flow.node(flow.model(defId), nodeId).optJSONObject("plugins");
		JSONObject plugin = plugins == null ? null : plugins.optJSONObject(pluginType);
		// Fails when the node has no "plugins" object or no entry for pluginType; a successful
		// answer is keyed by pluginType.
		return plugin == null ? fail("节点没有该插件：" + pluginType) : ok(map(pluginType, plugin));
	}

	@Override
	public APIResult<Map<String, Object>> getRestApi(String target) {
		// Reads the "paths" section of the JSON document served at target plus "/v2/api-docs".
		return ok(map("paths", rest.getForObject(target + "/v2/api-docs", Map.class).get("paths")));
	}

	@Override
	public APIResult<JSONArray> flowVarJson(String defId, String nodeId, Boolean includeBpmConstants) {
		JSONArray vars = flow.vars(defId, nodeId);
		// includeBpmConstants must not be null, because it is unboxed; when it is true, three
		// name-only entries are appended after the node variables.
		if (includeBpmConstants) {
			for (String name : new String[] { "instId", "defKey", "startUser" }) {
				vars.add(new JSONObject().element("name", name));
			}
		}
		return ok(vars);
	}

	@Override
	public APIResult<Map<String, Object>> getRestApiResult(String adress, String params) {
		UriComponentsBuilder uri = UriComponentsBuilder.fromHttpUrl(adress);
		// Each top-level entry of the params JSON becomes a query parameter on the address, and
		// the built URI is encoded before the GET; the response body comes back untyped.
		JSONObject.fromObject(params).forEach((name, value) -> uri.queryParam(name.toString(), value));
		return ok(map("result", rest.getForObject(uri.build().encode().toUri(), Object.class)));
	}
}

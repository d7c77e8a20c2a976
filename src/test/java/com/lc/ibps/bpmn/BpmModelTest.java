/*
 * Exercises the modeler, node definition and reminder endpoints over HTTP through the deploy, get,
 * post and mapper helpers of BpmTestSupport. Each test uses its own definition key, so no test
 * depends on a model saved by another.
 */
package com.lc.ibps.bpmn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.fasterxml.jackson.databind.JsonNode;
import com.lc.ibps.bpmn.persistence.dao.BpmDefineDao;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.web.server.LocalServerPort;

/** 设计器、节点定义与催办设置 */
class BpmModelTest extends BpmTestSupport {
	@Autowired
	private BpmDefineDao defineDao;
	@LocalServerPort
	private int port;

	@Test
	void modelerSavesReadsAndDeploys() throws Exception {
		String defId = deploy("m1");
		assertEquals("deploy", defineDao.findById(defId).orElseThrow().getStatus());
		// getModeler returns data as JSON text; with impBpmn=true it holds a bpmn field, which
		// here matches the deployed model.
		assertEquals("<b/>", mapper.readTree(get("/bpm/modeler/getModeler?impBpmn=true&defId=" + defId).get("data").asText()).get("bpmn").asText());
		assertFalse(get("/bpm/modeler/getModeler?impBpmn=false&defId=" + defId).get("data").asText().contains("bpmn"));
		assertEquals(defId, post("/bpm/modeler/saveModeler", "{'parameters':{'defId':'" + defId + "','defKey':'m1','modelJson':'{}'}}").get("data").asText());
		assertEquals("{}", get("/bpm/modeler/editor?defId=" + defId).at("/data/modelJson").asText());
		// Opening the editor without a defId answers defId 0.
		assertEquals("0", get("/bpm/modeler/editor").at("/data/defId").asText());
	}

	@Test
	void deployRefusesAModelWithoutStartNode() throws Exception {
		// The model has a userTask but no start node, so deploy answers with an error message and
		// the definition stays in draft.
		String defId = post("/bpm/modeler/saveModeler", "{'parameters':{'defKey':'m2','modelJson':{'nodes':[{'id':'a','type':'userTask'}]}}}").get("data").asText();
		assertEquals("模型缺少开始节点", get("/bpm/modeler/deploy?defId=" + defId).get("message").asText());
		assertEquals("draft", defineDao.findById(defId).orElseThrow().getStatus());
	}

	@Test
	void nodeDefinitionsAnswerFromTheModel() throws Exception {
		String defId = deploy("m3"), node = "?defId=" + defId + "&nodeId=audit";
		assertEquals(3, get("/bpm/node/def/conditionEdit").at("/data/types").size());
		JsonNode tree = get("/bpm/node/def/nodeDef/sameNodeDialog" + node).at("/data/nodeTree");
		assertEquals(1, tree.size());
		assertEquals("hr", tree.at("/0/id").asText());
		assertEquals("x", get("/bpm/node/def/autoTaskPluginGet" + node + "&pluginType=rest").at("/data/rest/url").asText());
		// On this node the rest plugin returns its configured url, while asking for mail answers
		// state 500.
		assertEquals(500, get("/bpm/node/def/autoTaskPluginGet" + node + "&pluginType=mail").get("state").asInt());
		// Without constants only the definition vars and then the audit node vars come back; with
		// constants, index 4 holds startUser.
		assertEquals("[days, score]", get("/bpm/node/def/flowVarJson" + node + "&includeBpmConstants=false").at("/data").findValuesAsText("name").toString());
		assertEquals("startUser", get("/bpm/node/def/flowVarJson" + node + "&includeBpmConstants=true").at("/data/4/name").asText());
		assertEquals("审批", get("/bpm/task/reminder/get?procDefId=" + defId + "&nodeId=audit").at("/data/nodeName").asText());
	}

	@Test
	void previewConditionResolvesUserRoleAndVarRules() throws Exception {
		// {c} and {v} in the URL are filled from the trailing arguments. The expected order
		// follows the rule order, with role hr resolving to u3 and u4.
		JsonNode users = post("/bpm/node/def/previewCondition?conditionArray={c}&variables={v}", "", "[{'type':'user','value':'u1'},{'type':'role','value':'hr'},{'type':'var','value':'boss'}]", "{'boss':'u2'}")
				.at("/data/dataResult");
		assertEquals("[u1, u3, u4, u2]", users.findValuesAsText("userId").toString());
	}

	@Test
	void restApiIsReadAndCalled() throws Exception {
		String target = "http://localhost:" + port;
		// The REST description fetched from the running server must list the /bpm/task/get path;
		// ~1 escapes the slash in the JSON Pointer.
		assertFalse(get("/bpm/node/def/getRestApi?target=" + target).at("/data/paths/~1bpm~1task~1get").isMissingNode());
		// Calling task get with an empty id through the proxy passes back that endpoint's own
		// validation message.
		assertEquals("编号不能为空", post("/bpm/node/def/getRestApiResult?adress={a}&params={p}", "", target + "/bpm/task/get", "{'id':''}")
				.at("/data/result/message").asText());
	}
}

/*
 * Exercises the record endpoints over HTTP through the inherited post and get helpers. Each call
 * acts as the user held in the inherited user field. A table-driven test runs save, filtered
 * paging, get and remove for each endpoint prefix. The agent-condition endpoint is then checked
 * against a row written straight through its DAO. The remaining tests check that reminders are
 * filtered by node, that readAll marks only the caller's receiver rows, which instance a new task
 * save opens, and the message returned for an empty id.
 */
package com.lc.ibps.bpmn;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;
import com.lc.ibps.bpmn.persistence.dao.BpmAgentConditionDao;
import com.lc.ibps.bpmn.persistence.dao.BpmInstDao;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentConditionPo;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** 记录接口：保存、过滤分页查询、获取、删除 */
class BpmRecordTest extends BpmTestSupport {
	@Autowired
	private BpmAgentConditionDao agentConditionDao;
	@Autowired
	private BpmInstDao instDao;

	@Test
	void recordsAreSavedQueriedGotAndRemoved() throws Exception {
		// Each row holds the endpoint prefix, the body fields without braces (post turns their
		// single quotes into double quotes) and the query parameter name that remove takes: "ids"
		// for /bpm/task, "id" for every other row.
		String[][] records = { { "/bpm/oper/log", "'operType':'agree','procInstId':'r1'", "id" },
				{ "/bpm/oper/notify", "'content':'c','procInstId':'r2'", "id" },
				{ "/bpm/oper/notify/recer", "'notifyId':'n1','receiverId':'u2'", "id" },
				{ "/bpm/task/change", "'taskId':'t1','changeType':'addSign'", "id" },
				{ "/bpm/task/change/assign", "'taskChangeId':'c1','executor':'u3'", "id" },
				{ "/bpm/triger/param", "'trigerFlowId':'f1','srcField':'a'", "id" },
				{ "/bpm/task", "'nodeId':'n1','procDefId':'d1','assignee':'u2'", "ids" } };
		for (String[] record : records) {
			// The fixed id comes from the path, e.g. "/bpm/oper/log" gives "_bpm_oper_log", so no
			// two rows share an id.
			String id = record[0].replace('/', '_');
			// The first save carries no id and the second carries the fixed one, so a query
			// filtered on the same fields expects exactly two rows.
			assertEquals(200, post(record[0] + "/save", "{" + record[1] + "}").get("state").asInt(), record[0]);
			assertEquals(200, post(record[0] + "/save", "{'id':'" + id + "'," + record[1] + "}").get("state").asInt());
			// With limit 1, page 2 holds only the second row in the query's order, and the test
			// expects that row to be the one saved with the fixed id.
			JsonNode page = post(record[0] + "/query", "{'pageNo':2,'limit':1,'parameters':{" + record[1] + "}}").get("data");
			assertEquals(2, page.get("totalCount").asInt(), record[0]);
			assertEquals(id, page.at("/dataResult/0/id").asText());
			assertEquals(id, get(record[0] + "/get?show=false&id=" + id).at("/data/id").asText());
			get(record[0] + "/remove?" + record[2] + "=" + id);
			// Once the row is removed, the same get is expected to answer state 500 instead of
			// 200.
			assertEquals(500, get(record[0] + "/get?show=false&id=" + id).get("state").asInt(), record[0]);
		}
		BpmAgentConditionPo condition = new BpmAgentConditionPo();
		condition.setAgentId("u2");
		// The row is saved through the DAO, not the endpoint, and the test then reads the id it
		// got from the entity.
		agentConditionDao.save(condition);
		assertEquals(condition.getId(), post("/bpm/agent/condition/query", "{'parameters':{'agentId':'u2'}}").at("/data/dataResult/0/id").asText());
		assertEquals("u2", get("/bpm/agent/condition/get?id=" + condition.getId()).at("/data/agentId").asText());
		post("/bpm/agent/condition/remove?id=" + condition.getId(), "");
		// A count of zero requires that no other agent-condition rows exist in the shared
		// database.
		assertEquals(0, agentConditionDao.count());
	}

	@Test
	void reminderPagesTheNodesReminders() throws Exception {
		post("/bpm/task/reminder/save", "{'procDefId':'d9','nodeId':'n9','name':'r'}");
		// Both reminders use definition d9 but different nodes, so the lookup for n9 expects a
		// total of one.
		post("/bpm/task/reminder/save", "{'procDefId':'d9','nodeId':'other','name':'r'}");
		assertEquals(1, get("/bpm/task/reminder/findByDefIdAndNodeId?procDefId=d9&nodeId=n9").at("/data/totalCount").asInt());
	}

	@Test
	void readAllMarksTheCurrentUsersRowsRead() throws Exception {
		post("/bpm/oper/notify/save", "{'id':'n5','content':'c'}");
		post("/bpm/oper/notify/recer/save", "{'id':'mine','notifyId':'n5','receiverId':'u1','readStatus':false}");
		post("/bpm/oper/notify/recer/save", "{'id':'other','notifyId':'n5','receiverId':'u2','readStatus':false}");
		get("/bpm/oper/notify/readAll?ids=n5");
		assertEquals(true, get("/bpm/oper/notify/recer/get?id=mine").at("/data/readStatus").asBoolean());
		assertEquals(false, get("/bpm/oper/notify/recer/get?id=other").at("/data/readStatus").asBoolean());
		user = "u2";
		// As u2, getting the notice with show=true is expected to mark u2's receiver row read as
		// well.
		assertEquals("c", get("/bpm/oper/notify/get?id=n5&show=true").at("/data/content").asText());
		assertEquals(true, get("/bpm/oper/notify/recer/get?id=other").at("/data/readStatus").asBoolean());
		// A null user makes call send no X-User-Id header, so readAll is expected to answer the
		// not-logged-in message.
		user = null;
		assertEquals("未登录", get("/bpm/oper/notify/readAll?ids=n5").get("message").asText());
	}

	@Test
	void savingANewTaskOpensItsInstance() throws Exception {
		// The task is saved with no procInstId; the instance id is read back from the saved task,
		// and the instance is expected to be running and created by u1.
		post("/bpm/task/save", "{'id':'t9','nodeId':'n1','procDefId':'d1','subject':'s'}");
		BpmInstPo inst = instDao.findById(get("/bpm/task/get?id=t9").at("/data/procInstId").asText()).orElseThrow();
		assertEquals("running", inst.getStatus());
		assertEquals("u1", inst.getCreateBy());
	}

	@Test
	void emptyIdAnswersTheConfiguredMessage() throws Exception {
		// An empty id parameter is expected to yield this message rather than a lookup.
		assertEquals("编号不能为空", get("/bpm/task/get?id=").get("message").asText());
	}
}

/*
 * Two tests. The first links an archive flow to the audit node of a deployed model and expects
 * that agreeing an audit task starts archive with days copied into leaveDays. The second reads the
 * statistics endpoints, saves and changes tasks under a fresh "stat" model, and checks the
 * differences from the first reading. Comparing differences keeps rows left in the shared database
 * by other tests from mattering.
 */
package com.lc.ibps.bpmn;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Test;

/** 触发流程与统计 */
class BpmTriggerStatisticsTest extends BpmTestSupport {
	@Test
	void triggerStartsItsFlowWithMappedDataWhenTheSourceTaskIsAgreed() throws Exception {
		String defId = deploy("source");
		// The archive model has a start and one file node for u4, and it declares leaveDays.
		String archive = post("/bpm/modeler/saveModeler", "{'parameters':{'defKey':'archive','modelJson':{'nodes':[{'id':'s','type':'start'},"
				+ "{'id':'file','type':'userTask','users':[{'type':'user','value':'u4'}]}],'flows':[{'source':'s','target':'file'}],'vars':[{'name':'leaveDays'}]}}}")
				.get("data").asText();
		get("/bpm/modeler/deploy?defId=" + archive);
		// Trigger tf1 is saved together with one parameter row that maps days to leaveDays; it is
		// bound to audit of the source definition and to archive by key.
		post("/bpm/triger/flow/save", "{'parameters':{'trigerFlow':{'id':'tf1','defId':'" + defId + "','nodeId':'audit','triggerDefKey':'archive'},"
				+ "'params':[{'srcField':'days','destField':'leaveDays'}]}}");
		assertEquals("audit", get("/bpm/triger/flow/srcRead?defId=" + defId).at("/data/nodes/0/id").asText());
		assertEquals(archive, get("/bpm/triger/flow/destRead?defKey=archive").at("/data/defId").asText());
		assertEquals("leaveDays", get("/bpm/triger/flow/dataRead?nodeId=audit&defKey=archive&defId=" + defId).at("/data/params/0/destField").asText());
		// The task is saved as u1 and then agreed as u2, its assignee.
		post("/bpm/task/save", "{'id':'tg1','nodeId':'audit','procDefId':'" + defId + "','assignee':'u2'}");
		user = "u2";
		post("/bpm/task/complete", "{'parameters':{'taskId':'tg1','actionName':'agree','data':{'days':5}}}");
		// The first task at node file is taken as the one the trigger is expected to have started,
		// with leaveDays 5.
		String filed = post("/bpm/task/query", "{'parameters':{'nodeId':'file'}}").at("/data/dataResult/0/id").asText();
		assertEquals(5, get("/bpm/task/getFormData?taskId=" + filed).at("/data/data/leaveDays").asInt());
		get("/bpm/triger/flow/remove?id=tf1");
		// Removing the trigger flow is expected to remove its parameter rows too.
		assertEquals(0, post("/bpm/triger/param/query", "{'parameters':{'trigerFlowId':'tf1'}}").at("/data/totalCount").asInt());
	}

	/**
	 * Scans up to 100 rows for procDefKey "stat" and gives 0 when that key is absent or lies
	 * beyond those rows.
	 */
	private int statCount(String url) throws Exception {
		for (JsonNode row : post(url, "{'limit':100}").at("/data/dataResult")) {
			if ("stat".equals(row.get("procDefKey").asText())) {
				return row.get("count").asInt();
			}
		}
		return 0;
	}

	@Test
	void statisticsCountTheStoredTasksAndInstances() throws Exception {
		// These baselines are read before deploy, because deploy saves with typeId leave and the
		// type count is expected to rise by one.
		int types = get("/bpm/statistics/type").at("/data/leave").asInt();
		JsonNode pending = get("/bpm/statistics/pending").get("data"), person = get("/bpm/statistics/personPending").get("data");
		String defId = deploy("stat");
		post("/bpm/task/save", "{'id':'st1','nodeId':'audit','procDefId':'" + defId + "','assignee':'u1'}");
		// st2's createTime is five days back (5 × 86400000 ms), so personPending is expected to
		// count it as earlier and st1 as today.
		post("/bpm/task/save", "{'id':'st2','nodeId':'audit','procDefId':'" + defId + "','assignee':'u1','createTime':" + (System.currentTimeMillis() - 5 * 86400000L) + "}");
		get("/bpm/task/suspendProcess?taskId=st2");
		assertEquals(types + 1, get("/bpm/statistics/type").at("/data/leave").asInt());
		JsonNode after = get("/bpm/statistics/pending").get("data");
		assertEquals(pending.get("total").asInt() + 2, after.get("total").asInt());
		assertEquals(pending.get("suspended").asInt() + 1, after.get("suspended").asInt());
		JsonNode personAfter = get("/bpm/statistics/personPending").get("data");
		assertEquals(person.get("today").asInt() + 1, personAfter.get("today").asInt());
		assertEquals(person.get("earlier").asInt() + 1, personAfter.get("earlier").asInt());
		// For the stat key, 2 pending tasks and 1 running instance are expected; after st1 is
		// ended, 1 ended instance is expected.
		assertEquals(2, statCount("/bpm/statistics/pendingStatistics"));
		assertEquals(1, statCount("/bpm/statistics/runningStatistics"));
		post("/bpm/task/doEndProcess?taskId=st1&endReason=x", "");
		assertEquals(1, statCount("/bpm/statistics/endStatistics"));
	}
}

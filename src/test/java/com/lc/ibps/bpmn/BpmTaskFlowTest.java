/*
 * Drives a deployed two-step approval model through task actions over HTTP. In that model, audit
 * leads to hr when days is above 3 and to end otherwise. start deploys the "flow" model on its
 * first call, caches the definition id in defId, and saves an audit task for u2 whose id also
 * serves as the instance id. complete changes the acting user before posting an action, and open
 * lists an instance's current tasks. Each test then checks the resulting tasks, instance status,
 * logs, notices or dialog data.
 */
package com.lc.ibps.bpmn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.lc.ibps.bpmn.persistence.dao.BpmInstDao;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** 任务流转：同意、驳回、加签、终止、锁定、挂起与各对话框 */
class BpmTaskFlowTest extends BpmTestSupport {
	@Autowired
	private BpmInstDao instDao;
	private String defId;

	private String start(String id) throws Exception {
		// Only the first call in a test deploys; later calls reuse the cached id, so f2 and f3
		// share one definition.
		defId = defId == null ? deploy("flow") : defId;
		// The task id doubles as procInstId, so tasks and instances are looked up by the same
		// string.
		post("/bpm/task/save", "{'id':'" + id + "','nodeId':'audit','procDefId':'" + defId + "','procInstId':'" + id + "','assignee':'u2'}");
		return id;
	}

	/**
	 * The shared user field is changed here and stays changed for later calls in the test. The
	 * more argument is raw JSON text appended after actionName, so it must start with a comma
	 * unless it is empty.
	 */
	private JsonNode complete(String as, String taskId, String action, String more) throws Exception {
		user = as;
		return post("/bpm/task/complete", "{'parameters':{'taskId':'" + taskId + "','actionName':'" + action + "'" + more + "}}");
	}

	/**
	 * Returns the dataResult array of the task query filtered by instance; tests treat element 0
	 * as the current task.
	 */
	private JsonNode open(String instId) throws Exception {
		return post("/bpm/task/query", "{'parameters':{'procInstId':'" + instId + "'}}").at("/data/dataResult");
	}

	@Test
	void agreeTakesTheTrueFlowNotifiesAndTheLastAgreeEndsTheInstance() throws Exception {
		start("f1");
		// days 5 meets "#days > 3", so the agree is expected to move to hr, whose role gives
		// assignees u3,u4, and the inner message is expected to notify u3.
		complete("u2", "f1", "agree", ",'data':{'days':5},'messageType':'inner'");
		JsonNode hr = open("f1").get(0);
		assertEquals("hr", hr.get("nodeId").asText());
		assertEquals("u3,u4", hr.get("assignee").asText());
		assertEquals(1, post("/bpm/oper/notify/recer/query", "{'parameters':{'receiverId':'u3'}}").at("/data/totalCount").asInt());
		// hr has a single flow to end, so this agree is expected to end the instance; one log per
		// agree gives a total of two.
		complete("u3", hr.get("id").asText(), "agree", "");
		assertEquals("end", instDao.findById("f1").orElseThrow().getStatus());
		assertEquals(2, post("/bpm/oper/log/query", "{'parameters':{'procInstId':'f1'}}").at("/data/totalCount").asInt());
	}

	@Test
	void completeBatchJumpsToTheDestination() throws Exception {
		start("f2");
		start("f3");
		user = "u2";
		// With destination hr, both tasks are expected to land on hr, although days 1 alone would
		// take the flow to end.
		post("/bpm/task/completeBatch", "{'parameters':{'taskIds':'f2,f3','actionName':'oppose','data':{'days':1},'destination':'hr'}}");
		assertEquals("hr", open("f2").at("/0/nodeId").asText());
		assertEquals("hr", open("f3").at("/0/nodeId").asText());
	}

	@Test
	void rejectReturnsToThePreviousHandlerAndRejectToStartToTheStarter() throws Exception {
		start("f4");
		complete("u2", "f4", "agree", ",'data':{'days':9}");
		String hr = open("f4").at("/0/id").asText();
		// The first agree was done by u2, so u2 is expected as the previous handler.
		assertEquals("u2", get("/bpm/task/toRejectToPrevious?taskId=" + hr).at("/data/executors/0/userId").asText());
		complete("u3", hr, "reject", "");
		JsonNode back = open("f4").get(0);
		// Joining node id and assignee checks both values in one assertion.
		assertEquals("audit:u2", back.get("nodeId").asText() + ":" + back.get("assignee").asText());
		complete("u2", back.get("id").asText(), "rejectToStart", "");
		// u1 saved the starting task, and rejectToStart is expected to hand the task to u1.
		assertEquals("u1", open("f4").at("/0/assignee").asText());
	}

	@Test
	void addSignHoldsTheNodeUntilTheAddedUserAgreesAndCancelRemovesItsTasks() throws Exception {
		start("f5");
		// audit sets allowAddSign true in MODEL, and both endpoints are expected to report it.
		assertTrue(get("/bpm/task/toAddSignTask?taskId=f5").at("/data/allowAddSign").asBoolean());
		assertTrue(get("/bpm/task/change/allowShfit?taskId=f5").at("/data/allowAddSign").asBoolean());
		// u4 is added before u2 agrees, so u2's agree is expected to keep the instance at audit
		// with a new task for u4.
		post("/bpm/task/doAddSignTask", "{'taskId':'f5','executors':['u4']}");
		complete("u2", "f5", "agree", ",'data':{'days':9}");
		JsonNode added = open("f5");
		assertEquals("audit:u4", added.at("/0/nodeId").asText() + ":" + added.at("/0/assignee").asText());
		String dialog = "?actionName=agree&taskIds=" + added.at("/0/id").asText();
		// findValuesAsText collects every userId in array order, so the hr role users print as
		// "[u3, u4]".
		assertEquals("[u3, u4]", get("/bpm/task/toAgreeDialog" + dialog).at("/data/notifyUsers").findValuesAsText("userId").toString());
		assertEquals("hr", get("/bpm/task/toAgree" + dialog).at("/data/tasks/0/nextNodes/0/nodeId").asText());
		complete("u4", added.at("/0/id").asText(), "agree", "");
		String hr = open("f5").at("/0/id").asText();
		assertEquals("hr", open("f5").at("/0/nodeId").asText());
		// An add-sign for u1 is placed on the hr task; setStatus on its change record is then
		// expected to withdraw it, leaving one open task.
		post("/bpm/task/doAddSignTask", "{'taskId':'" + hr + "','executors':['u1']}");
		String change = post("/bpm/task/change/query", "{'parameters':{'taskId':'" + hr + "'}}").at("/data/dataResult/0/id").asText();
		get("/bpm/task/change/setStatus?id=" + change);
		assertEquals(1, open("f5").size());
	}

	@Test
	void lockedOrSuspendedTaskIsRefused() throws Exception {
		start("f6");
		get("/bpm/task/lock?taskId=f6");
		assertEquals("任务已被他人锁定", complete("u2", "f6", "agree", "").get("message").asText());
		get("/bpm/task/unlock?taskId=f6");
		get("/bpm/task/batchSuspendProcess?taskIds=f6");
		assertEquals("任务已挂起", complete("u2", "f6", "agree", "").get("message").asText());
		get("/bpm/task/recoverProcess?taskId=f6");
		// After recoverProcess, the same complete is expected to succeed with state 200.
		assertEquals(200, complete("u2", "f6", "agree", "").get("state").asInt());
	}

	@Test
	void dialogsAnswerFromTheTaskAndItsModel() throws Exception {
		start("f7");
		complete("u2", "f7", "agree", ",'data':{'days':9}");
		String hr = open("f7").at("/0/id").asText();
		assertEquals("end", get("/bpm/task/doNext?taskId=" + hr).at("/data/nextNodes/0/nodeId").asText());
		assertEquals(9, get("/bpm/task/getFormData?taskId=" + hr).at("/data/data/days").asInt());
		assertEquals("u1", get("/bpm/task/toReject?taskId=" + hr).at("/data/starter/userId").asText());
		assertEquals("audit", get("/bpm/task/toRejectToStart?taskId=" + hr).at("/data/node/id").asText());
		// toStart is expected to report false until a reminder exists for this definition and node
		// hr.
		assertEquals(false, get("/bpm/task/toStart?taskId=" + hr).at("/data/allowed").asBoolean());
		post("/bpm/task/reminder/save", "{'procDefId':'" + defId + "','nodeId':'hr'}");
		assertEquals(true, get("/bpm/task/toStart?taskId=" + hr).at("/data/allowed").asBoolean());
	}

	@Test
	void endProcessEndsTheInstanceAndNotifiesItsUsers() throws Exception {
		start("f8");
		assertTrue(get("/bpm/task/toEndProcess?taskId=f8").at("/data/allowed").asBoolean());
		// After the end, the reason "stop" is expected as the log content, and only u2, the task's
		// assignee, is expected among the notice receivers.
		post("/bpm/task/doEndProcess?taskId=f8&messageType=inner&endReason=stop", "");
		assertEquals("end", instDao.findById("f8").orElseThrow().getStatus());
		assertEquals(0, open("f8").size());
		assertEquals("stop", post("/bpm/oper/log/query", "{'parameters':{'procInstId':'f8'}}").at("/data/dataResult/0/content").asText());
		String notify = post("/bpm/oper/notify/query", "{'parameters':{'procInstId':'f8'}}").at("/data/dataResult/0/id").asText();
		assertEquals("[u2]", post("/bpm/oper/notify/recer/query", "{'parameters':{'notifyId':'" + notify + "'}}").at("/data/dataResult").findValuesAsText("receiverId").toString());
	}

	@Test
	void flowImageApprovalsExecutorsAndAssignee() throws Exception {
		start("f9");
		complete("u2", "f9", "agree", ",'data':{'days':9}");
		String hr = open("f9").at("/0/id").asText();
		// The JSON text is compared, so key order matters: audit first, then hr.
		assertEquals("{\"audit\":\"agree\",\"hr\":\"pending\"}", get("/bpm/task/flowImage?taskId=" + hr).at("/data/nodeStatus").toString());
		// The id of audit's first approval is used to ask for that approval's executor.
		String approval = get("/bpm/task/nodeApproval?instId=f9&nodeId=audit").at("/data/approvals/0/id").asText();
		assertEquals("u2", get("/bpm/task/nodeExecutor?instId=f9&nodeId=audit&approvalId=" + approval).at("/data/executors/0/userId").asText());
		get("/bpm/task/assignee?taskId=" + hr + "&userId=u1");
		// After the reassignment, hr's executors are expected to be u1 alone.
		assertEquals("[u1]", get("/bpm/task/nodeExecutor?instId=f9&nodeId=hr").at("/data/executors").findValuesAsText("userId").toString());
	}
}

/*
 * Declares the HTTP contract for working on process tasks under /bpm/task, with method-level
 * validation enabled by @Validated. Paging queries and task completion take an APIRequest body
 * over POST, as does ending a process. Most other calls are GET with a task id that must pass
 * @NotBlank before the implementation runs. The to-prefixed endpoints and the image, approval and
 * executor lookups return a Map<String, Object> for the caller to render. State-changing calls
 * such as assign, lock, suspend and recover return APIResult<Void>. Batch suspend, batch recover
 * and the agree calls carry several task ids in a single String, while remove and assignee bind
 * String arrays.
 */
package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;

import java.util.Map;

import org.hibernate.validator.constraints.NotBlank;
import org.hibernate.validator.constraints.NotEmpty;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 任务处理 相关功能api
 *
 */
@Validated
@RequestMapping("/bpm/task")
@RestController
public interface IBpmTaskService {

	/**
	 * 根据查询参数查询分页数据列表
	 *
	 * @param apiRequest 请求参数
	 * @return
	 */
	@RequestMapping(value = "query", method = RequestMethod.POST)
	APIResult<APIPageList<BpmTaskPo>> query(@RequestBody(required = true) APIRequest apiRequest);

	/**
	 * 获取实体
	 *
	 * @param id 主键
	 * @return
	 */
	@RequestMapping(value = "get", method = RequestMethod.GET)
	APIResult<BpmTaskPo> get(@NotBlank(message = "{com.lc.ibps.bpmn.provider.public.id}") @RequestParam(value = "id", required = true) String id);

	@RequestMapping(value = "remove", method = RequestMethod.GET)
	APIResult<Void> remove(@NotEmpty(message = "{com.lc.ibps.bpmn.provider.public.ids}") @RequestParam(name = "ids", required = true) String[] ids);

	/**
	 * 获取指定任务的下一步
	 *
	 * @param taskId 任务id
	 * @return
	 */
	@RequestMapping(value = "doNext", method = RequestMethod.GET)
	APIResult<Map<String, Object>> doNext(@NotBlank(message = "{com.lc.ibps.bpmn.provider.public.taskId}") @RequestParam(name = "taskId", required = true) String taskId);

	/**
	 * 催办，验证是否能够催办
	 *
	 * @param taskId 任务id
	 * @return
	 */
	@RequestMapping(value = "toStart", method = RequestMethod.GET)
	APIResult<Map<String, Object>> toStart(@NotBlank(message = "{com.lc.ibps.bpmn.provider.public.taskId}") @RequestParam(name = "taskId", required = true) String taskId);

	/**
	 * 获取任务关联的表单数据
	 *
	 * @param taskId 任务id
	 * @return
	 */
	@RequestMapping(value = "getFormData", method = RequestMethod.GET)
	APIResult<Map<String, Object>> getFormData(@NotBlank(message = "{com.lc.ibps.bpmn.provider.public.taskId}") @RequestParam(name = "taskId", required = true) String taskId);

	/**
	 * 完成任务
	 *
	 * @param apiRequest 请求参数
	 * @return
	 */
	@RequestMapping(value = "completeBatch", method = RequestMethod.POST)
	APIResult<Void> completeBatch(@RequestBody(required = true) APIRequest apiRequest);

	/**
	 * 完成任务
	 *
	 * @param apiRequest 请求参数
	 * @return
	 */
	@RequestMapping(value = "complete", method = RequestMethod.POST)
	APIResult<Void> complete(@RequestBody(required = true) APIRequest apiRequest);

	/**
	 * 获取同意对话框<br/>
	 * 1. 获取同意对话框的内容<br/>
	 * 2. 获取并通知人员等默认信息。
	 *
	 * @param taskIds    任务id 多个以，分割
	 * @param actionName 动作名称
	 * @return
	 */
	@RequestMapping(value = "toAgreeDialog", method = RequestMethod.GET)
	APIResult<Map<String, Object>> toAgreeDialog(@NotBlank(message = "{com.lc.ibps.bpmn.provider.public.taskId}") @RequestParam(name = "taskIds", required = true) String taskIds,
												 @NotBlank(message = "{com.lc.ibps.bpmn.provider.BpmTaskProvider,toAgreeDialog.actionName}") @RequestParam(name = "actionName", required = true) String actionName);

	/**
	 * 同意
	 *
	 * @param taskIds    任务id  多个以，分割
	 * @param actionName 动作名
	 * @return
	 */
	@RequestMapping(value = "toAgree", method = RequestMethod.GET)
	APIResult<Map<String, Object>> toAgree(@NotBlank(message = "{com.lc.ibps.bpmn.provider.public.taskId}") @RequestParam(name = "taskIds", required = true) String taskIds,
										   @NotBlank(message = "{com.lc.ibps.bpmn.provider.BpmTaskProvider,toAgreeDialog.actionName}") @RequestParam(name = "actionName", required = true) String actionName);

	/**
	 * 获取不同意对话框<br/>
	 * 1. 获取不同意的内容<br/>
	 * 2. 获取并通知人员等默认信息。
	 *
	 * @param taskId 任务id
	 * @return
	 */
	@RequestMapping(value = "toReject", method = RequestMethod.GET)
	APIResult<Map<String, Object>> toReject(@NotBlank(message = "{com.lc.ibps.bpmn.provider.public.taskId}") @RequestParam(name = "taskId", required = true) String taskId);

	/**
	 * 获取任务驳回到上一步的对话框<br/>
	 * 1.判断是否支持驳回<br/>
	 * 2.获取驳回回退节点<br/>
	 * 3.获取驳回回退节点的负责人
	 *
	 * @param taskId 任务id
	 * @return
	 */
	@RequestMapping(value = "toRejectToPrevious", method = RequestMethod.GET)
	APIResult<Map<String, Object>> toRejectToPrevious(@NotBlank(message = "{com.lc.ibps.bpmn.provider.public.taskId}") @RequestParam(name = "taskId", required = true) String taskId);

	/**
	 * 获取驳回到拟稿人的对话框
	 *
	 * @param taskId 任务id
	 * @return
	 */
	@RequestMapping(value = "toRejectToStart", method = RequestMethod.GET)
	APIResult<Map<String, Object>> toRejectToStart(@NotBlank(message = "{com.lc.ibps.bpmn.provider.public.taskId}") @RequestParam(name = "taskId", required = true) String taskId);

	/**
	 * 进入加签界面
	 *
	 * @param taskId 任务id
	 * @return
	 */
	@RequestMapping(value = "toAddSignTask", method = RequestMethod.GET)
	APIResult<Map<String, Object>> toAddSignTask(@NotBlank(message = "{com.lc.ibps.bpmn.provider.public.taskId}") @RequestParam(name = "taskId", required = true) String taskId);

	/**
	 * 到终止流程页面验证
	 *
	 * @param taskId 任务id
	 * @return
	 */
	@RequestMapping(value = "toEndProcess", method = RequestMethod.GET)
	APIResult<Map<String, Object>> toEndProcess(@NotBlank(message = "{com.lc.ibps.bpmn.provider.public.taskId}") @RequestParam(name = "taskId", required = true) String taskId);

	/**
	 * 执行终止流程
	 *
	 * @param taskId 任务id
	 * @return
	 */
	@RequestMapping(value = "doEndProcess", method = RequestMethod.POST)
	APIResult<Void> doEndProcess(@NotBlank(message = "{com.lc.ibps.bpmn.provider.public.taskId}") @RequestParam(name = "taskId", required = true) String taskId,
								 @RequestParam(name = "messageType", required = false) String messageType,
								 @NotBlank(message = "{com.lc.ibps.bpmn.provider.BpmTaskProvider.doEndProcess.endReason}") @RequestParam(name = "endReason", required = true) String endReason);

	/**
	 * 获取流程图流程
	 *
	 * @param taskId 任务id
	 * @return
	 */
	@RequestMapping(value = "flowImage", method = RequestMethod.GET)
	APIResult<Map<String, Object>> flowImage(@NotBlank(message = "{com.lc.ibps.bpmn.provider.public.taskId}") @RequestParam(name = "taskId", required = true) String taskId);

	/**
	 * 获取节点的审批意见
	 *
	 * @param instId 流程实例id
	 * @param nodeId 节点id
	 * @return
	 */
	@RequestMapping(value = "nodeApproval", method = RequestMethod.GET)
	APIResult<Map<String, Object>> nodeApproval(@NotBlank(message = "{com.lc.ibps.bpmn.provider.BpmTaskProvider.nodeApproval.instId}") @RequestParam(name = "instId", required = true) String instId,
												@NotBlank(message = "{com.lc.ibps.bpmn.provider.public.nodeId}") @RequestParam(name = "nodeId", required = true) String nodeId);

	/**
	 * 获取节点执行人
	 *
	 * @param instId
	 * @param nodeId
	 * @param approvalId
	 * @return
	 */
	@RequestMapping(value = "nodeExecutor", method = RequestMethod.GET)
	APIResult<Map<String, Object>> nodeExecutor(@NotBlank(message = "{com.lc.ibps.bpmn.provider.BpmTaskProvider.nodeApproval.instId}") @RequestParam(name = "instId", required = true) String instId,
												@NotBlank(message = "{com.lc.ibps.bpmn.provider.public.nodeId}") @RequestParam(name = "nodeId", required = true) String nodeId,
												@RequestParam(name = "approvalId", defaultValue = "", required = false) String approvalId);

	/**
	 * 设置执行人
	 *
	 * @param taskId 任务id
	 * @param userId 用户id
	 */
	@RequestMapping(value = "assignee", method = RequestMethod.GET)
	APIResult<Void> assignee(@NotEmpty(message = "{com.lc.ibps.bpmn.provider.BpmTaskProvider.assignee.taskId}") @RequestParam(name = "taskId", required = true) String[] taskId,
							 @NotEmpty(message = "{com.lc.ibps.bpmn.provider.BpmTaskProvider.assignee.userId}") @RequestParam(name = "userId", required = true) String[] userId);

	/**
	 * 锁定任务<br/>
	 * 锁定仅仅是用于并行审核。
	 *
	 * @param taskId 任务id
	 * @return
	 */
	@RequestMapping(value = "lock", method = RequestMethod.GET)
	APIResult<Void> lock(@NotBlank(message = "{com.lc.ibps.bpmn.provider.BpmTaskProvider.lock.taskId}") @RequestParam(name = "taskId", required = true) String taskId);

	/**
	 * 解锁任务
	 *
	 * @param taskId 任务id
	 * @return
	 */
	@RequestMapping(value = "unlock", method = RequestMethod.GET)
	APIResult<Void> unlock(@NotBlank(message = "{com.lc.ibps.bpmn.provider.BpmTaskProvider.unlock.taskId}") @RequestParam(name = "taskId", required = true) String taskId);

	/**
	 * 挂起当前流程
	 *
	 * @param taskId 任务id
	 * @return
	 */
	@RequestMapping(value = "suspendProcess", method = RequestMethod.GET)
	APIResult<Void> suspendProcess(@NotBlank(message = "{com.lc.ibps.bpmn.provider.BpmTaskProvider.suspendProcess.taskId}") @RequestParam(name = "taskId", required = true) String taskId);

	/**
	 * 恢复当前流程
	 *
	 * @param taskId 任务id
	 * @return
	 */
	@RequestMapping(value = "recoverProcess", method = RequestMethod.GET)
	APIResult<Void> recoverProcess(@NotBlank(message = "{com.lc.ibps.bpmn.provider.BpmTaskProvider.recoverProcess.taskId}") @RequestParam(name = "taskId", required = true) String taskId);

	/**
	 * 批量挂起流程
	 *
	 * @param taskIds 任务id
	 * @return
	 */
	@RequestMapping(value = "batchSuspendProcess", method = RequestMethod.GET)
	APIResult<Void> batchSuspendProcess(@NotBlank(message = "{com.lc.ibps.bpmn.provider.BpmTaskProvider.suspendProcess.taskId}") @RequestParam(name = "taskIds", required = true) String taskIds);

	/**
	 * 批量恢复流程
	 *
	 * @param taskIds 任务id
	 * @return
	 */
	@RequestMapping(value = "batchRecoverProcess", method = RequestMethod.GET)
	APIResult<Void> batchRecoverProcess(@NotBlank(message = "{com.lc.ibps.bpmn.provider.BpmTaskProvider.recoverProcess.taskId}") @RequestParam(name = "taskIds", required = true) String taskIds);

}

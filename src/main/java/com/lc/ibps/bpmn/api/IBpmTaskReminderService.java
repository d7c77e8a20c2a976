/*
 * Declares the read and delete half of the reminder HTTP contract under /bpm/task/reminder. The
 * create half lives in IBpmTaskReminderMgrService, which uses the same base path for its POST save
 * endpoint. Both lookups take a process definition id and a node id as required query parameters.
 * Because the interface is @Validated, each @NotBlank is checked before dispatch, and each braced
 * message key is resolved from the message bundle.
 */
package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.persistence.entity.BpmTaskReminderPo;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIResult;

import java.util.Map;

import org.hibernate.validator.constraints.NotBlank;
import org.hibernate.validator.constraints.NotEmpty;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 催办Controller
 * 
 *
 */
@Validated
@RequestMapping("/bpm/task/reminder")
@RestController
public interface IBpmTaskReminderService {

	/**
	 * 通过流程定义和节点ID获取任务催办信息
	 * 
	 * @param procDefId
	 * @param nodeId
	 * @return
	 */
	@RequestMapping(value = "findByDefIdAndNodeId", method = RequestMethod.GET)
	APIResult<APIPageList<BpmTaskReminderPo>> findByDefIdAndNodeId(
			@NotBlank(message = "{com.lc.ibps.bpmn.provider.public.procDefId}") @RequestParam(name = "procDefId", required = true) String procDefId,
			@NotBlank(message = "{com.lc.ibps.bpmn.provider.public.nodeId}") @RequestParam(name = "nodeId", required = true) String nodeId);

	/**
	 * 获取催办设置页面各个字段的值
	 * 
	 * @param procDefId
	 * @param nodeId
	 * @return
	 */
	@RequestMapping(value = "get", method = RequestMethod.GET)
	APIResult<Map<String,Object>> get(@NotBlank(message = "{com.lc.ibps.bpmn.provider.public.procDefId}") @RequestParam(name = "procDefId", required = true) String procDefId,
									@NotBlank(message = "{com.lc.ibps.bpmn.provider.public.nodeId}") @RequestParam(name = "nodeId", required = true) String nodeId);

	@RequestMapping(value = "remove", method = RequestMethod.GET)
	APIResult<Void> remove(@NotEmpty(message = "{com.lc.ibps.bpmn.provider.public.id}") @RequestParam(name = "id", required = true) String[] id);


}

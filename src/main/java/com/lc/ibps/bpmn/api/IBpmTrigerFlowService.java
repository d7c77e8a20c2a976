package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.persistence.entity.BpmTrigerFlowPo;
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
 * 启动流程触发 Controller
 *
 */
@Validated
@RequestMapping("/bpm/triger/flow")
@RestController
public interface IBpmTrigerFlowService {

	/**
	 * <pre>
	 * 获取启动流程触发全局策略 列表分页数据
	 * </pre>
	 *
	 * @param apiRequest 请求参数
	 * @return
	 */
	@RequestMapping(value = "query", method = RequestMethod.POST)
	APIResult<APIPageList<BpmTrigerFlowPo>> query(@RequestBody(required = true) APIRequest apiRequest);

	/**
	 * 获取启动流程触发策略 实体
	 *
	 * @param id 主键
	 * @return
	 */
	@RequestMapping(value = "get", method = RequestMethod.GET)
	APIResult<BpmTrigerFlowPo> get(@NotBlank(message = "{com.lc.ibps.bpmn.provider.public.id}") @RequestParam(name = "id", required = true) String id);

	/**
	 * 保存 启动流程触发策略
	 *
	 * @param apiRequest 请求参数包含实体对象、策略参数、与业务数据(不同级别的节点)的关系信息
	 * @return
	 */
	@RequestMapping(value = "save", method = RequestMethod.POST)
	APIResult<Void> save(@RequestBody(required = true) APIRequest apiRequest);

	/**
	 * 根据主键删除 启动流程触发策略
	 *
	 * @param id (内置主键)
	 * @return
	 */
	@RequestMapping(value = "remove", method = RequestMethod.GET)
	APIResult<Void> remove(@NotEmpty(message = "{com.lc.ibps.bpmn.provider.public.id}") @RequestParam(name = "id", required = true) String[] id);

	/**
	 * 获取数据源
	 *
	 * @param defId
	 * @return
	 */
	@RequestMapping(value = "srcRead", method = RequestMethod.GET)
	APIResult<Map<String, Object>> srcRead(@NotBlank(message = "{com.lc.ibps.bpmn.provider.public.defId}") @RequestParam(name = "defId", required = true) String defId);

	/**
	 * 获取流程定义
	 *
	 * @param defKey
	 * @return
	 */
	@RequestMapping(value = "destRead", method = RequestMethod.GET)
	APIResult<Map<String, Object>> destRead(@NotBlank(message = "{com.lc.ibps.bpmn.provider.public.defKey}") @RequestParam(name = "defKey", required = true) String defKey);

	/**
	 * 读取数据目标字段。
	 *
	 * @param defId  流程定义ID
	 * @param nodeId 节点ID
	 * @param defKey 流程定义key
	 * @return
	 */
	@RequestMapping(value = "dataRead", method = RequestMethod.GET)
	APIResult<Map<String, Object>> dataRead(@NotBlank(message = "{com.lc.ibps.bpmn.provider.public.defId}") @RequestParam(name = "defId", required = true) String defId,
											@NotBlank(message = "{com.lc.ibps.bpmn.provider.public.nodeId}") @RequestParam(name = "nodeId", required = true) String nodeId,
											@NotBlank(message = "{com.lc.ibps.bpmn.provider.public.defKey}") @RequestParam(name = "defKey", required = true) String defKey);
}

package com.lc.ibps.bpmn.api;

import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;

import java.util.Map;

import org.hibernate.validator.constraints.NotBlank;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 流程设计器
 *
 */
@Validated
@RestController
@RequestMapping("/bpm/modeler")
public interface IBpmModelerService {
    /**
     * 流程模型编辑器。
     * <pre>
	 * 入参
	 * 示例：1234
	 * 
	 * 出参
	 * {@link Map} 返回具体参数见下面。
	 * 
	 *Map{
	* 	defId " 流程定义ID "，
	*   nodeId " 节点ID "，
	*	modelJson " 模型json "，
	*	taskId " 任务ID
	* }
	*  </pre>
     *
     * @param defId 流程定义ID。
     *
     */
    @RequestMapping(value = "editor", method = {RequestMethod.GET})
    APIResult<Map<String, Object>> editorModeler(@RequestParam(name = "defId", required = false, defaultValue = "0") String defId);

    /**
     * 通过模型ID获取流程模型JSON字符串。
     * <pre>
	 * 入参
	 * defId 流程定义ID。 impBpmn 是否导入bpmn字符串。
	 * 
	 * 出参
	 * {@link String} 返回具体参数见下面。
	 * 
	 * </pre>
     *
     * @param defId   流程定义ID。
     * @param impBpmn 是否导入bpmn字符串。
     * @return String
     */
    @RequestMapping(value = "getModeler", method = {RequestMethod.GET})
    APIResult<String> getModeler(@NotBlank(message = "{com.lc.ibps.bpmn.provider.public.defId}") @RequestParam(name = "defId", required = true) String defId,
                                           @NotBlank(message = "{com.lc.ibps.bpmn.provider.BpmModelerProvider.getModeler.impBpmn}") @RequestParam(name = "impBpmn", required = true) String impBpmn);

    /**
     * 保存流程模型。
     * <pre>
	 * 入参
	 * request 请求实体，
	 * 
	 * 出参
	 * {@link String} 返回具体参数见下面。
	 * 
	 * </pre>
     *
     * @param request 请求实体。
     * @return String {@link String} 主要为 流程定义ID
     */
    @RequestMapping(value = "/saveModeler", method = RequestMethod.POST)
    APIResult<String> saveModeler(@RequestBody(required = true) APIRequest request);

    /**
     * 部署流程模型。
     *
     * <pre>
	 * 入参
	 * defId 流程定义ID。
	 *
	 * 出参
	 * APIResult
	 * </pre>
     *
     * @param defId 流程定义ID。
     */
    @RequestMapping(value = "/deploy", method = RequestMethod.GET)
    APIResult<Void> deploy(@RequestParam(name = "defId", required = true) String defId);
}

package com.lc.ibps.bpmn.api;

import com.lc.ibps.api.base.model.User;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIResult;

import java.util.Map;

import javax.validation.constraints.NotNull;

import net.sf.json.JSONArray;

import org.hibernate.validator.constraints.NotBlank;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 流程节点定义API服务接口服务接口
 *
 */
@Validated
@RestController
@RequestMapping("/bpm/node/def")
public interface IBpmNodeDefService {
    /**
     * <pre>
	 * 获取条件编辑空的数据方法
	 * </pre>
     *
     */
    @RequestMapping(value = "conditionEdit", method = RequestMethod.GET)
    APIResult<Map<String, Object>> conditionEdit();

    /**
     * <pre>
	 * 获取同节点选择对话框的数据
	 * 
	 * 出参
	 * {@link Map} 返回具体参数见下面。
	 * Map{
	 * 	nodeTree："节点数树集合"
	 * }
	 * </pre>
     * @param defId  流程定义ID
	 * @param nodeId 节点ID
	 * @return Map
     */
    @RequestMapping(value = "nodeDef/sameNodeDialog", method = RequestMethod.GET)
    APIResult<Map<String,Object>> sameNodeDialog(@NotBlank(message = "{com.lc.ibps.bpmn.provider.public.defId}") @RequestParam(name = "defId", required = true) String defId,
                                                @NotBlank(message = "{com.lc.ibps.bpmn.provider.public.nodeId}") @RequestParam(name = "nodeId", required = true) String nodeId);


    /**
     * <pre>
	 * 提供条件节点预览的方法。
	 * 
	 * 出参
	 * {@link APIPageList} 返回具体参数见下面。
	 * 
	 * List[] 用户数据清单，同用户群组API
	 * </pre>
     * @param conditionArray 条件数组 form.json中分析compositeNodesContion
	 * @param variables 设计时变量数据 form.json中的vars分析
     * @return APIPageList
     */
    @RequestMapping(value = "previewCondition", method = RequestMethod.POST)
    APIResult<APIPageList<User>> previewCondition(@RequestParam(name = "conditionArray",required = false,defaultValue = "[]") String conditionArray,
                                                  @RequestParam(name = "variables",required = false,defaultValue = "{}") String variables);

    /**
     * <pre>
	 * 获取插件。
	 *
	 * 出参
	 * {@link Map} 返回具体参数见下面。
	 *
	 * </pre>
     *
     * @param defId 流程定义ID。
     * @param nodeId 节点ID。
     * @param pluginType 插件类型。
     *
     */
    @RequestMapping(value = "autoTaskPluginGet", method = {RequestMethod.GET})
    APIResult<Map<String,Object>> autoTaskPluginGet(@NotBlank(message = "{com.lc.ibps.bpmn.provider.public.defId}") @RequestParam(name = "defId", required = true) String defId,
                                                    @NotBlank(message = "{com.lc.ibps.bpmn.provider.public.nodeId}") @RequestParam(name = "nodeId", required = true) String nodeId,
                                                    @NotBlank(message = "{com.lc.ibps.bpmn.provider.BpmNodeDefProvider.autoTaskPluginGet.pluginType}") @RequestParam(name = "pluginType", required = true) String pluginType);

    /**
     * <pre>
	 * 获取RestApi信息。
	 * </pre>
     *
     * @return
     */
    @RequestMapping(value = "getRestApi", method = {RequestMethod.GET})
    APIResult<Map<String, Object>> getRestApi(@NotBlank(message = "{com.lc.ibps.bpmn.provider.BpmNodeDefProvider.getRestApi.targer}") @RequestParam(name = "target", required = true) String target);

    /**
     * <pre>
	 * 获取指定节点的流程变量JSON数据
	 * 
     * @param  defId 模型key或定义编号。
	 * @param  nodeId 节点编号。
	 * </pre>
     *
     * @return JSONArray
     */
    @RequestMapping(value = "flowVarJson", method = {RequestMethod.GET})
    APIResult<JSONArray> flowVarJson(@NotBlank(message = "{com.lc.ibps.bpmn.provider.public.defId}") @RequestParam(name = "defId", required = true) String defId,
                                                     @NotBlank(message = "{com.lc.ibps.bpmn.provider.public.nodeId}") @RequestParam(name = "nodeId", required = true) String nodeId,
                                                     @NotNull(message = "{com.lc.ibps.bpmn.provider.BpmNodeDefProvider.flowVarJson.includeBpmConstants}") @RequestParam(name = "includeBpmConstants", required = true) Boolean includeBpmConstants);


    /**
     * <pre>
	 * 获取rest风格api 调试后结果
	 * </pre>
     *
     * @return
     */
    @RequestMapping(value = "getRestApiResult", method = {RequestMethod.POST})
    APIResult<Map<String, Object>> getRestApiResult(@NotBlank(message = "{com.lc.ibps.bpmn.provider.BpmNodeDefProvider.getRestApi.targer}") @RequestParam(name = "adress", required = true) String adress,
                                                    @RequestParam(name = "params",required = false,defaultValue = "{}") String params);

}

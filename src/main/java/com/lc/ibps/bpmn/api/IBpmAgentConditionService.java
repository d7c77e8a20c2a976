package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.persistence.entity.BpmAgentConditionPo;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;

import org.hibernate.validator.constraints.NotBlank;
import org.hibernate.validator.constraints.NotEmpty;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 流程代理条件定义接口
 *
 */
@Validated
@RestController
@RequestMapping("/bpm/agent/condition")
public interface IBpmAgentConditionService {
    /**
     * <pre> 
     * 构建流程代理条件定义查询
	 * </pre>
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "/query", method = RequestMethod.POST)
    APIResult<APIPageList<BpmAgentConditionPo>> query(@RequestBody(required = true) APIRequest request);

    /**
     * 根据ID获取流程代理条件定义。
     *
     * @param id 流程代理条件定义ID。
     * @return BpmAgentConditionPo
     */
    @RequestMapping(value = "/get", method = RequestMethod.GET)
    APIResult<BpmAgentConditionPo> get(@NotBlank(message = "{com.lc.ibps.bpmn.provider.public.id}") @RequestParam(name = "id", required = true) String id);

    /**
     * <pre> 
     * 批量删除流程代理条件定义信息
	 * </pre>
     *
     * @param id 主键
     * @return
     */
    @RequestMapping(value = "/remove", method = RequestMethod.POST)
    APIResult<Void> remove(@NotEmpty(message = "{com.lc.ibps.bpmn.provider.public.id}") @RequestParam(name = "id", required = false) String[] id);
}

package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.persistence.entity.BpmTrigerParamPo;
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
 * 触发参数关系表 Controller
 *
 */
@Validated
@RequestMapping("/bpm/triger/param")
@RestController
public interface IBpmTrigerParamService {

	/**
	 * <pre>
	 * 触发参数关系表列表分页数据
	 * </pre>
	 *
	 * @param apiRequest 请求参数
	 * @return
	 */
	@RequestMapping(value = "query", method = RequestMethod.POST)
	APIResult<APIPageList<BpmTrigerParamPo>> query(@RequestBody(required = true) APIRequest apiRequest);

	/**
	 * 获取触发参数关系表 实体
	 *
	 * @param id 主键
	 * @return
	 */
	@RequestMapping(value = "get", method = RequestMethod.GET)
	APIResult<BpmTrigerParamPo> get(@NotBlank(message = "{com.lc.ibps.bpmn.provider.public.id}") @RequestParam(name = "id", required = true) String id);

	/**
	 * 根据主键删除 触发参数关系表
	 *
	 * @param id (内置主键)
	 * @return
	 */
	@RequestMapping(value = "remove", method = RequestMethod.GET)
	APIResult<Void> remove(@NotEmpty(message = "{com.lc.ibps.bpmn.provider.public.id}") @RequestParam(name = "id", required = true) String[] id);

}

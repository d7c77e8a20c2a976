package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.persistence.entity.BpmTrigerParamPo;
import com.lc.ibps.cloud.entity.APIResult;

import javax.validation.Valid;

import org.springframework.validation.BindingResult;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * 触发参数关系表 Controller
 *
 */
@Validated
@RequestMapping("/bpm/triger/param")
@RestController
public interface IBpmTrigerParamMgrService {

	/**
	 * 保存触发参数关系表
	 *
	 * @param bpmTrigerParamPo 实体对象
	 * @param result           绑定验证结果
	 * @return
	 */
	@RequestMapping(value = "save", method = RequestMethod.POST)
	APIResult<Void> save(@RequestBody(required = true) @Valid BpmTrigerParamPo bpmTrigerParamPo, BindingResult result);

}

package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.persistence.entity.BpmOperLogPo;
import com.lc.ibps.cloud.entity.APIResult;

import javax.validation.Valid;

import org.springframework.validation.BindingResult;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * 流程操作日志
 *
 */
@Validated
@RestController
@RequestMapping("/bpm/oper/log")
public interface IBpmOperLogMgrService {

	
	/**
	 * <pre>
 	 * 添加或更新流程操作日志。
	 * </pre>
	 * 
	 * @param bpmOperLogPo
	 * @param bindingResult
	 * @return
	 */
	@RequestMapping(value="save", method = RequestMethod.POST) 
	APIResult<Void> save(@RequestBody(required=true)  @Valid BpmOperLogPo bpmOperLogPo, BindingResult bindingResult);

}

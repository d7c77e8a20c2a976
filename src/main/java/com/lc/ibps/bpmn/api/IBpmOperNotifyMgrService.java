package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.persistence.entity.BpmOperNotifyPo;
import com.lc.ibps.cloud.entity.APIResult;

import javax.validation.Valid;

import org.springframework.validation.BindingResult;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * 流程人员消息提醒
 *
 */
@Validated
@RestController
@RequestMapping("/bpm/oper/notify")
public interface IBpmOperNotifyMgrService {

	
	/**
	 * <pre>
 	 * 添加或更新流程人员消息提醒。
	 * </pre>
	 * 
	 * @param bpmOperNotifyPo
	 * @param bindingResult
	 * @return
	 */
	@RequestMapping(value="save", method = RequestMethod.POST) 
	APIResult<Void> save(@RequestBody(required=true) @Valid BpmOperNotifyPo bpmOperNotifyPo,BindingResult bindingResult);

}

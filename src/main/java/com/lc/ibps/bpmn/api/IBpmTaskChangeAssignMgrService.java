package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangeAssignPo;
import com.lc.ibps.cloud.entity.APIResult;

import javax.validation.Valid;

import org.springframework.validation.BindingResult;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * 加签记录
 *
 */
@Validated
@RestController
@RequestMapping("/bpm/task/change/assign")
public interface IBpmTaskChangeAssignMgrService {

	
	/**
	 * <pre>
 	 * 添加或更新加签记录。
	 * </pre>
	 * 
	 * @param bpmTaskChangeAssignPo
	 * @param result
	 * @return
	 */
	@RequestMapping(value="save", method = RequestMethod.POST) 
	APIResult<Void> save(@RequestBody(required=true)  @Valid BpmTaskChangeAssignPo bpmTaskChangeAssignPo, BindingResult result);

}

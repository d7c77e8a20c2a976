package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.persistence.model.DoAddSignTaskVo;
import com.lc.ibps.cloud.entity.APIResult;

import javax.validation.Valid;

import org.springframework.validation.BindingResult;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * 待办任务
 *
 */
@Validated
@RestController
@RequestMapping("/bpm/task")
public interface IBpmTaskMgrService {

	
	/**
	 * <pre>
 	 * 添加或更新待办任务。
	 * </pre>
	 * 
	 * @param bpmTaskPo
	 * @param result
	 * @return
	 */
	@RequestMapping(value="save", method = RequestMethod.POST) 
	APIResult<Void> save(@RequestBody(required=true) @Valid BpmTaskPo bpmTaskPo, BindingResult result);
	

	/**
	 * <pre>
 	 * 执行加签。
	 * </pre>
	 * 
	 * @param doAddSignTaskVo
	 * @param result
	 * @return
	 */
	@RequestMapping(value="doAddSignTask", method = RequestMethod.POST)
	APIResult<Void> doAddSignTask(@RequestBody(required=true)  @Valid DoAddSignTaskVo doAddSignTaskVo, BindingResult result);

}

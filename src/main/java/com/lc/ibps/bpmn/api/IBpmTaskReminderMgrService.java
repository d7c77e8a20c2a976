package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.persistence.entity.BpmTaskReminderPo;
import com.lc.ibps.cloud.entity.APIResult;

import javax.validation.Valid;

import org.springframework.validation.BindingResult;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * 催办Controller
 *
 */
@Validated
@RequestMapping("/bpm/task/reminder")
@RestController
public interface IBpmTaskReminderMgrService {

	/**
	 * 保存催办
	 *
	 * @param bpmTaskReminderPo
	 * @return
	 */
	@RequestMapping(value = "save", method = RequestMethod.POST)
	APIResult<Void> save(@RequestBody(required = true) @Valid BpmTaskReminderPo bpmTaskReminderPo, BindingResult result);

}

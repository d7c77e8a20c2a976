package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.persistence.entity.BpmOperNotifyRecerPo;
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
 * 流程人员消息提醒查询API
 *
 */
@Validated
@RestController
@RequestMapping("/bpm/oper/notify/recer")
public interface IBpmOperNotifyRecerService {

	/**
	 * <pre>
	 * 构建流程人员消息提醒查询。
 	 * </pre>
	 * 
	 * @return BpmOperNotifyRecerPo
	 */
	@RequestMapping(value="query", method = RequestMethod.POST) 
	APIResult<APIPageList<BpmOperNotifyRecerPo>> query(@RequestBody(required=true) APIRequest request);

	/**
	 * <pre>
 	 * 根据ID获取流程人员消息提醒。
	 * </pre>
	 * 
	 * @param id
	 * 			流程人员消息提醒ID。
	 * @return BpmOperNotifyRecerPo
	 */
	@RequestMapping(value="get", method = RequestMethod.GET) 
	APIResult<BpmOperNotifyRecerPo> get(@NotBlank(message = "{com.lc.ibps.bpmn.provider.public.id}")  @RequestParam(name = "id", required = true) String id);
	
	
	
	/**
	 * <pre>
 	 * 批量删除流程人员消息提醒信息
	 * </pre>
	 * @param ids 主键集合
	 * @return APIResult 
	 */
	@RequestMapping(value = "remove", method = RequestMethod.GET)
	APIResult<Void> remove(@NotEmpty(message = "{com.lc.ibps.bpmn.provider.public.id}") @RequestParam(name = "id", required = true) String[] ids);
}

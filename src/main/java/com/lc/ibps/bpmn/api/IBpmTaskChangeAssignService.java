package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangeAssignPo;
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
 * 加签记录查询API
 *
 */
@Validated
@RestController
@RequestMapping("/bpm/task/change/assign")
public interface IBpmTaskChangeAssignService {

	/**
	 * <pre>
	 * 构建加签记录查询。
 	 * </pre>
	 * 
	 * @return BpmTaskChangeAssignPo
	 */
	@RequestMapping(value="query", method = RequestMethod.POST) 
	APIResult<APIPageList<BpmTaskChangeAssignPo>> query(@RequestBody(required=true) APIRequest request);

	/**
	 * <pre>
 	 * 根据ID获取加签记录。
	 * </pre>
	 * 
	 * @param id
	 * 			加签记录ID。
	 * @return BpmTaskChangeAssignPo
	 */
	@RequestMapping(value="get", method = RequestMethod.GET) 
	APIResult<BpmTaskChangeAssignPo> get(@NotBlank(message = "{com.lc.ibps.bpmn.provider.public.id}")  @RequestParam(name = "id", required = true) String id);
	
	
	
	/**
	 * <pre>
 	 * 批量删除加签记录信息
	 * </pre>
	 * @param ids 主键集合
	 * @return APIResult 
	 */
	@RequestMapping(value = "remove", method = RequestMethod.GET)
	APIResult<Void> remove(@NotEmpty(message = "{com.lc.ibps.bpmn.provider.public.id}") @RequestParam(name = "id", required = true) String[] ids);

}

package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.api.constant.BpmOperTypeEnum;
import com.lc.ibps.bpmn.persistence.entity.BpmOperLogPo;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;

import io.swagger.annotations.ApiParam;

import java.util.List;

import org.hibernate.validator.constraints.NotBlank;
import org.hibernate.validator.constraints.NotEmpty;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 流程操作日志查询API
 *
 */
@Validated
@RestController
@RequestMapping("/bpm/oper/log")
public interface IBpmOperLogService {

	/**
	 * <pre>
	 * 操作类型集合
	 * 
	 * </pre>
	 * 
	 * @return
	 */
	@RequestMapping(value="bpmOperTypeEnumList", method = RequestMethod.GET) 
	APIResult<List<BpmOperTypeEnum>> bpmOperTypeEnumList();


	/**
	 * <pre>
	 * 构建流程操作日志查询。
 	 * </pre>
	 *
	 * @return BpmOperLogPo
	 */
	@RequestMapping(value="query", method = RequestMethod.POST) 
	APIResult<APIPageList<BpmOperLogPo>> query(@ApiParam(name="request",value="传入查询请求json字符串", required=true)  @RequestBody(required=true) APIRequest request);

	/**
	 * <pre>
 	 * 根据ID获取流程操作日志。
	 * </pre>
	 * 
	 * @param id
	 * 			流程操作日志ID。
	 * @return BpmOperLogPo
	 */
	@RequestMapping(value="get", method = RequestMethod.GET) 
	APIResult<BpmOperLogPo> get(@NotBlank(message = "{com.lc.ibps.bpmn.provider.public.id}")  @RequestParam(name = "id", required = true) String id);
	
	
	
	/**
	 * <pre>
 	 * 批量删除流程操作日志信息
	 * </pre>
	 * @param ids 主键集合
	 * @return APIResult 
	 */
	@RequestMapping(value = "remove", method = RequestMethod.GET)
	APIResult<Void> remove(@NotEmpty(message = "{com.lc.ibps.bpmn.provider.public.id}") @RequestParam(name = "id", required = true) String[] ids);
}

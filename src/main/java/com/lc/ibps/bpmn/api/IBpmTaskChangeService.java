package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangePo;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;

import java.util.Map;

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
@RequestMapping("/bpm/task/change")
public interface IBpmTaskChangeService {

	/**
	 * <pre>
	 * 构建加签记录查询。
 	 * </pre>
	 * 
	 * @return BpmTaskChangePo
	 */
	@RequestMapping(value="query", method = RequestMethod.POST) 
	APIResult<APIPageList<BpmTaskChangePo>> query(@RequestBody(required=true) APIRequest request);

	/**
	 * <pre>
 	 * 根据ID获取加签记录。
	 * </pre>
	 * 
	 * @param id
	 * 			加签记录ID。
	 * @return BpmTaskChangePo
	 */
	@RequestMapping(value="get", method = RequestMethod.GET) 
	APIResult<BpmTaskChangePo> get(@NotBlank(message = "{com.lc.ibps.bpmn.provider.public.id}")  @RequestParam(name = "id", required = true) String id);
	
	
	
	/**
	 * <pre>
 	 * 批量删除加签记录信息
	 * </pre>
	 * @param ids 主键集合
	 * @return APIResult 
	 */
	@RequestMapping(value="remove", method = RequestMethod.GET)
	APIResult<Void> remove(@NotEmpty(message = "{com.lc.ibps.bpmn.provider.public.id}") @RequestParam(name = "id", required = true) String[] ids);

	/**
	 * <pre>
	 * 设置状态,取消加签，取消重定向。
	 * </pre>
	 * 
	 * @param id
	 * @param status
	 * @return
	 */
	@RequestMapping(value="setStatus", method = RequestMethod.GET) 
	APIResult<Void> setStatus(@NotBlank(message = "{com.lc.ibps.bpmn.provider.public.id}") @RequestParam(name = "id", required = true) String id,
							  @RequestParam(name = "status", required = false, defaultValue = "cancel") String status);
	
	
	/**
	 * 是否允许加签或重定向。
	 * 
	 * <pre>
	 * 入参
	 * taskId 任务ID。
	 * 
	 * 出参
	 * {@link Map} 返回具体参数见下面。
	 * 	map[allowAddNode],
	 * 	map[allowAddSign]
	 * </pre>
	 * 
	 * @param taskId  任务ID。
	 * @return Map  
	 */
	@RequestMapping(value="allowShfit", method = RequestMethod.GET) 
	APIResult<Map<String, Boolean>> allowShfit(@NotBlank(message = "{com.lc.ibps.bpmn.provider.public.taskId}") @RequestParam(name = "taskId", required = true) String taskId);
}

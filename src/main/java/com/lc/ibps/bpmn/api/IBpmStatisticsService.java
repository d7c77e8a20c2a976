package com.lc.ibps.bpmn.api;

import com.lc.ibps.bpmn.model.statistics.EndStatVO;
import com.lc.ibps.bpmn.model.statistics.PandingStatVO;
import com.lc.ibps.bpmn.model.statistics.RunningStatVO;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;

import java.util.Map;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * 流程报表API
 *
 */
@Validated
@RestController
@RequestMapping("/bpm/statistics")
public interface IBpmStatisticsService {

	/**
	 * <pre>
	 * 待办统计
	 * </pre>
	 * @return APIResult 
	 */
	@RequestMapping(value = "pending", method = RequestMethod.GET)
	APIResult<Map<String, Object>> pending();
	
	/**
	 * <pre>
	 * 待办统计
	 * </pre>
	 * @return PandingStatVO 
	 */
	@RequestMapping(value = "pendingStatistics", method = RequestMethod.POST)
	APIResult<APIPageList<PandingStatVO>> pendingStatistics(@RequestBody(required=true) APIRequest request);
	
	/**
	 * <pre>
	 * 运行中流程统计
	 * </pre>
	 * @return RunningStatVO 
	 */
	@RequestMapping(value = "runningStatistics", method = RequestMethod.POST)
	APIResult<APIPageList<RunningStatVO>> runningStatistics(@RequestBody(required=true) APIRequest request);
	
	/**
	 * <pre>
	 * 办结流程统计
	 * </pre>
	 * @return EndStatVO 
	 */
	@RequestMapping(value = "endStatistics", method = RequestMethod.POST)
	APIResult<APIPageList<EndStatVO>> endStatistics(@RequestBody(required=true) APIRequest request);
	
	/**
	 * <pre>
	 * 按流程类型统计流程数量
	 * </pre>
	 * @return APIResult 
	 */
	@RequestMapping(value = "type", method = RequestMethod.GET)
	APIResult<Map<String,Object>> typeStatistics();
	
	/**
	 * <pre>
	 * 统计当前登录人待办总数 [{time:10:00,count:10人},{time:2天前,count:30人},{time:超过2天,count:6人}]
	 * </pre>
	 * @return APIResult 
	 */
	@RequestMapping(value = "personPending", method = RequestMethod.GET)
	APIResult<Map<String, Object>> personPendingStatistics();

}

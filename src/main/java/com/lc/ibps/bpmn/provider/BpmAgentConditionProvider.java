/*
 * Exposes paged query, lookup and delete of agent conditions; each call goes straight to the
 * shared base methods, which use the repository for this entity type and filter query pages by
 * example on the request parameters.
 */
package com.lc.ibps.bpmn.provider;

import com.lc.ibps.bpmn.api.IBpmAgentConditionService;
import com.lc.ibps.bpmn.persistence.entity.BpmAgentConditionPo;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.stereotype.Service;

/** 流程代理条件提供者 */
@Service
public class BpmAgentConditionProvider extends BaseProvider<BpmAgentConditionPo> implements IBpmAgentConditionService {
	@Override
	public APIResult<APIPageList<BpmAgentConditionPo>> query(APIRequest request) {
		return queryPage(request);
	}

	@Override
	public APIResult<BpmAgentConditionPo> get(String id) {
		return getById(id);
	}

	@Override
	public APIResult<Void> remove(String[] ids) {
		return removeByIds(ids);
	}
}

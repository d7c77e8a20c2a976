/*
 * Add-sign executor endpoints: paged query by example, lookup, delete and save, each delegated to
 * the shared base with the executor repository.
 */
package com.lc.ibps.bpmn.provider;

import com.lc.ibps.bpmn.api.IBpmTaskChangeAssignMgrService;
import com.lc.ibps.bpmn.api.IBpmTaskChangeAssignService;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangeAssignPo;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.stereotype.Service;
import org.springframework.validation.BindingResult;

/** 加签执行人提供者 */
@Service
public class BpmTaskChangeAssignProvider extends BaseProvider<BpmTaskChangeAssignPo> implements IBpmTaskChangeAssignService, IBpmTaskChangeAssignMgrService {
	@Override
	public APIResult<APIPageList<BpmTaskChangeAssignPo>> query(APIRequest request) {
		return queryPage(request);
	}

	@Override
	public APIResult<BpmTaskChangeAssignPo> get(String id) {
		return getById(id);
	}

	@Override
	public APIResult<Void> remove(String[] ids) {
		return removeByIds(ids);
	}

	@Override
	public APIResult<Void> save(BpmTaskChangeAssignPo po, BindingResult result) {
		// A saved row is matched on cancel only if its taskChangeId is the record's id and its
		// executor equals the child task's assignee.
		return saveEntity(po);
	}
}

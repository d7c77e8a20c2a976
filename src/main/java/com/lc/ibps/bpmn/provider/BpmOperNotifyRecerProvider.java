/*
 * Receiver row endpoints: paged query by example, lookup by id, delete by ids and save, each
 * handed to the shared base with this entity's repository.
 */
package com.lc.ibps.bpmn.provider;

import com.lc.ibps.bpmn.api.IBpmOperNotifyRecerMgrService;
import com.lc.ibps.bpmn.api.IBpmOperNotifyRecerService;
import com.lc.ibps.bpmn.persistence.entity.BpmOperNotifyRecerPo;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.stereotype.Service;
import org.springframework.validation.BindingResult;

/** 消息提醒接收人提供者 */
@Service
public class BpmOperNotifyRecerProvider extends BaseProvider<BpmOperNotifyRecerPo> implements IBpmOperNotifyRecerService, IBpmOperNotifyRecerMgrService {
	@Override
	public APIResult<APIPageList<BpmOperNotifyRecerPo>> query(APIRequest request) {
		return queryPage(request);
	}

	@Override
	public APIResult<BpmOperNotifyRecerPo> get(String id) {
		return getById(id);
	}

	@Override
	public APIResult<Void> remove(String[] ids) {
		return removeByIds(ids);
	}

	@Override
	public APIResult<Void> save(BpmOperNotifyRecerPo po, BindingResult result) {
		// A row saved with readStatus unset keeps it null; BpmOperNotifyProvider.readAll is the
		// method that sets it to true.
		return saveEntity(po);
	}
}

/*
 * Provides plain create, read, page and remove for trigger parameter rows, passing each call
 * straight to the inherited generic helpers without further checks.
 */
package com.lc.ibps.bpmn.provider;

import com.lc.ibps.bpmn.api.IBpmTrigerParamMgrService;
import com.lc.ibps.bpmn.api.IBpmTrigerParamService;
import com.lc.ibps.bpmn.persistence.entity.BpmTrigerParamPo;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.stereotype.Service;
import org.springframework.validation.BindingResult;

/** 触发参数关系提供者 */
@Service
public class BpmTrigerParamProvider extends BaseProvider<BpmTrigerParamPo> implements IBpmTrigerParamService, IBpmTrigerParamMgrService {
	@Override
	public APIResult<APIPageList<BpmTrigerParamPo>> query(APIRequest request) {
		return queryPage(request);
	}

	@Override
	public APIResult<BpmTrigerParamPo> get(String id) {
		return getById(id);
	}

	@Override
	public APIResult<Void> remove(String[] ids) {
		return removeByIds(ids);
	}

	@Override
	public APIResult<Void> save(BpmTrigerParamPo po, BindingResult result) {
		return saveEntity(po);
	}
}

package com.lc.ibps.bpmn.provider;

import com.lc.ibps.bpmn.api.IBpmTaskChangeMgrService;
import com.lc.ibps.bpmn.api.IBpmTaskChangeService;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangePo;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;

import java.util.Map;

import org.springframework.stereotype.Service;
import org.springframework.validation.BindingResult;

/** 加签记录提供者 */
@Service
public class BpmTaskChangeProvider extends BaseProvider<BpmTaskChangePo> implements IBpmTaskChangeService, IBpmTaskChangeMgrService {
	@Override
	public APIResult<APIPageList<BpmTaskChangePo>> query(APIRequest request) {
		return queryPage(request);
	}

	@Override
	public APIResult<BpmTaskChangePo> get(String id) {
		return getById(id);
	}

	@Override
	public APIResult<Void> remove(String[] ids) {
		return removeByIds(ids);
	}

	@Override
	public APIResult<Void> save(BpmTaskChangePo po, BindingResult result) {
		return saveEntity(po);
	}

	@Override
	public APIResult<Void> setStatus(String id, String status) {
		return fail("尚未实现");
	}

	@Override
	public APIResult<Map<String, Boolean>> allowShfit(String taskId) {
		return fail("尚未实现");
	}
}

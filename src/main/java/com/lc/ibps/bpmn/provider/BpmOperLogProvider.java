/*
 * Operation log endpoints: a list of every operation type, plus paged query, lookup, delete and
 * save of log entries, all delegated to the shared base.
 */
package com.lc.ibps.bpmn.provider;

import com.lc.ibps.bpmn.api.IBpmOperLogMgrService;
import com.lc.ibps.bpmn.api.constant.BpmOperTypeEnum;
import com.lc.ibps.bpmn.api.IBpmOperLogService;
import com.lc.ibps.bpmn.persistence.entity.BpmOperLogPo;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.validation.BindingResult;

/** 流程操作日志提供者 */
@Service
public class BpmOperLogProvider extends BaseProvider<BpmOperLogPo> implements IBpmOperLogService, IBpmOperLogMgrService {
	@Override
	public APIResult<List<BpmOperTypeEnum>> bpmOperTypeEnumList() {
		// values() returns the constants in declaration order, from agree to assignee, and each
		// one is serialised with its label and key.
		return ok(List.of(BpmOperTypeEnum.values()));
	}

	@Override
	public APIResult<APIPageList<BpmOperLogPo>> query(APIRequest request) {
		return queryPage(request);
	}

	@Override
	public APIResult<BpmOperLogPo> get(String id) {
		return getById(id);
	}

	@Override
	public APIResult<Void> remove(String[] ids) {
		return removeByIds(ids);
	}

	@Override
	public APIResult<Void> save(BpmOperLogPo po, BindingResult result) {
		// Saving a new entry lets the base entity assign its id and creation time.
		return saveEntity(po);
	}
}

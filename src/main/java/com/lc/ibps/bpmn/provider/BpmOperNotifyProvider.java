/*
 * Notification endpoints: paged query, lookup, delete and save of notifications, plus marking them
 * read for the current user through their receiver rows.
 */
package com.lc.ibps.bpmn.provider;

import com.lc.ibps.bpmn.api.IBpmOperNotifyMgrService;
import com.lc.ibps.bpmn.api.IBpmOperNotifyService;
import com.lc.ibps.bpmn.persistence.dao.BpmOperNotifyRecerDao;
import com.lc.ibps.bpmn.persistence.entity.BpmOperNotifyPo;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.validation.BindingResult;

/** 流程人员消息提醒提供者 */
@Service
public class BpmOperNotifyProvider extends BaseProvider<BpmOperNotifyPo> implements IBpmOperNotifyService, IBpmOperNotifyMgrService {
	@Autowired
	private BpmOperNotifyRecerDao recerDao;

	@Override
	public APIResult<APIPageList<BpmOperNotifyPo>> query(APIRequest request) {
		return queryPage(request);
	}

	@Override
	public APIResult<BpmOperNotifyPo> get(String id, Boolean show) {
		// show must not be null; when it is true, the current user's receiver row is marked read
		// before the notification is returned.
		if (show) {
			readAll(new String[] { id });
		}
		return getById(id);
	}

	@Override
	public APIResult<Void> readAll(String[] ids) {
		// Only the current user's rows for the given ids change, and ids without such a row are
		// skipped; the loaded rows are written when the transaction commits.
		recerDao.findByNotifyIdInAndReceiverId(List.of(ids), users.currentId()).forEach(recer -> recer.setReadStatus(true));
		return ok(null);
	}

	@Override
	public APIResult<Void> remove(String[] ids) {
		return removeByIds(ids);
	}

	@Override
	public APIResult<Void> save(BpmOperNotifyPo po, BindingResult result) {
		return saveEntity(po);
	}
}

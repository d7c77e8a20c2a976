/*
 * Builds process reports from whole-table reads: task and instance counts per definition key, the
 * average run time of ended instances, definition counts per type, and the current user's pending
 * tasks by age. The grouped reports share group, which maps definition ids to keys, and page,
 * which cuts the sorted rows in memory.
 */
package com.lc.ibps.bpmn.provider;

import static com.lc.ibps.bpmn.service.BpmFlowService.ids;

import com.lc.ibps.bpmn.api.IBpmStatisticsService;
import com.lc.ibps.bpmn.model.statistics.EndStatVO;
import com.lc.ibps.bpmn.model.statistics.PandingStatVO;
import com.lc.ibps.bpmn.model.statistics.RunningStatVO;
import com.lc.ibps.bpmn.persistence.dao.BpmDefineDao;
import com.lc.ibps.bpmn.persistence.dao.BpmInstDao;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/** 流程报表提供者 */
@Service
public class BpmStatisticsProvider extends BaseProvider<BpmTaskPo> implements IBpmStatisticsService {
	@Autowired
	private BpmInstDao instDao;
	@Autowired
	private BpmDefineDao defineDao;

	/**
	 * Groups items by the key of their definition, so versions that share a key merge: tasks on
	 * d1, d1 and d2, where d1 and d2 both have key "leave", give one row "leave" with count 3. An
	 * id without a definition is used as the key itself and gets a null name. Rows are ordered by
	 * key, and more adds extra fields per group. Every item needs a non-null procDefId, because
	 * grouping rejects a null key.
	 */
	private <E, V extends RunningStatVO> List<V> group(List<E> items, Function<E, String> procDefId, Supplier<V> vo, BiConsumer<V, List<E>> more) {
		Map<String, String> keys = new HashMap<>(), names = new HashMap<>();
		defineDao.findAll().forEach(define -> {
			keys.put(define.getId(), define.getDefKey());
			// When two definitions share a key, the name of the last one read wins.
			names.put(define.getDefKey(), define.getName());
		});
		List<V> stats = new ArrayList<>();
		items.stream().collect(Collectors.groupingBy(item -> keys.getOrDefault(procDefId.apply(item), procDefId.apply(item)), TreeMap::new, Collectors.toList()))
				.forEach((key, group) -> {
					V stat = vo.get();
					stat.setProcDefKey(key);
					stat.setProcDefName(names.get(key));
					stat.setCount(group.size());
					more.accept(stat, group);
					stats.add(stat);
				});
		return stats;
	}

	@Override
	public APIResult<Map<String, Object>> pending() {
		List<BpmTaskPo> tasks = repository.findAll();
		// Tasks with any other status, including null, count as active: 10 tasks with 3 suspended
		// give active 7.
		long suspended = tasks.stream().filter(task -> "suspend".equals(task.getStatus())).count();
		return ok(map("total", tasks.size(), "active", tasks.size() - suspended, "suspended", suspended));
	}

	@Override
	public APIResult<APIPageList<PandingStatVO>> pendingStatistics(APIRequest request) {
		return ok(page(group(repository.findAll(), BpmTaskPo::getProcDefId, PandingStatVO::new, (stat, tasks) -> {}), request));
	}

	@Override
	public APIResult<APIPageList<RunningStatVO>> runningStatistics(APIRequest request) {
		return ok(page(group(instDao.findByStatus("running"), BpmInstPo::getProcDefId, RunningStatVO::new, (stat, insts) -> {}), request));
	}

	@Override
	public APIResult<APIPageList<EndStatVO>> endStatistics(APIRequest request) {
		// Mean of endTime minus createTime in milliseconds, truncated to a long: runs of 1000 and
		// 2500 give 1750; every ended instance needs an endTime.
		return ok(page(group(instDao.findByStatus("end"), BpmInstPo::getProcDefId, EndStatVO::new, (stat, insts) -> stat.setAvgDuration(
				(long) insts.stream().mapToLong(inst -> inst.getEndTime().getTime() - inst.getCreateTime().getTime()).average().orElse(0))), request));
	}

	@Override
	public APIResult<Map<String, Object>> typeStatistics() {
		// Definitions with no type are counted under the empty string; the counts are copied into
		// a HashMap to fit the Object-valued result type.
		return ok(new HashMap<>(defineDao.findAll().stream().collect(Collectors.groupingBy(define -> Objects.toString(define.getTypeId(), ""), Collectors.counting()))));
	}

	@Override
	public APIResult<Map<String, Object>> personPendingStatistics() {
		String user = users.currentId();
		LocalDate today = LocalDate.now();
		Date todayStart = Date.from(today.atStartOfDay(ZoneId.systemDefault()).toInstant());
		Date twoDaysStart = Date.from(today.minusDays(2).atStartOfDay(ZoneId.systemDefault()).toInstant());
		// Keeps the tasks whose assignee, split by ids, includes the current user's id.
		Map<String, Long> counts = repository.findAll().stream().filter(task -> ids(task.getAssignee()).contains(user)).collect(Collectors.groupingBy(
				task -> task.getCreateTime().before(twoDaysStart) ? "earlier" : task.getCreateTime().before(todayStart) ? "twoDays" : "today", Collectors.counting()));
		// Empty buckets are reported as 0.
		return ok(map("today", counts.getOrDefault("today", 0L), "twoDays", counts.getOrDefault("twoDays", 0L), "earlier", counts.getOrDefault("earlier", 0L)));
	}
}

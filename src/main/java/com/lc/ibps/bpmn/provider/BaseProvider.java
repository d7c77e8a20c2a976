/*
 * Shared base for entity providers: a subclass fixes T, and the injected repository then backs
 * paging, lookup, delete and save for that entity. Results come back as APIResult with code 200 or
 * 500. The class-level transaction means that entities loaded and changed inside a provider method
 * are written when the transaction commits.
 */
package com.lc.ibps.bpmn.provider;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lc.ibps.bpmn.persistence.entity.BasePo;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.org.UserStandIn;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.GenericTypeResolver;
import org.springframework.data.domain.Example;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.transaction.annotation.Transactional;

/** 提供者的共用部分：分页、成功与失败结果、保存 */
@Transactional
public abstract class BaseProvider<T extends BasePo> {
	@Autowired
	protected JpaRepository<T, String> repository;
	@Autowired
	protected ObjectMapper mapper;
	@Autowired
	protected UserStandIn users;

	public static <D> APIResult<D> ok(D data) {
		return new APIResult<>(200, "成功", data);
	}

	public static <D> APIResult<D> fail(String message) {
		return new APIResult<>(500, message, null);
	}

	/**
	 * Pairs alternating arguments into an insertion-ordered map: map("a", 1, "b", 2) gives {a=1,
	 * b=2}; keys must be Strings, an odd argument count fails, and a repeated key keeps its later
	 * value.
	 */
	public static Map<String, Object> map(Object... keyValues) {
		Map<String, Object> map = new LinkedHashMap<>();
		for (int i = 0; i < keyValues.length; i += 2) {
			map.put((String) keyValues[i], keyValues[i + 1]);
		}
		return map;
	}

	/**
	 * Pages an in-memory list with 1-based page numbers: 23 items, page 3 and limit 10 give
	 * indexes 20 to 23, so 3 items; page 5 starts at 23 and returns an empty list, while the total
	 * stays 23.
	 */
	public static <D> APIPageList<D> page(List<D> all, APIRequest request) {
		int from = Math.min(all.size(), (request.getPageNo() - 1) * request.getLimit());
		return new APIPageList<>(all.subList(from, Math.min(all.size(), from + request.getLimit())), request.getPageNo(), request.getLimit(), all.size());
	}

	@SuppressWarnings("unchecked")
	protected APIResult<APIPageList<T>> queryPage(APIRequest request) {
		// Resolves T from the subclass declaration, converts the request parameters into a probe T
		// for query by example, and asks for a zero-based page sorted by createTime ascending.
		Class<T> type = (Class<T>) GenericTypeResolver.resolveTypeArgument(getClass(), BaseProvider.class);
		Page<T> page = repository.findAll(Example.of(mapper.convertValue(request.getParameters(), type)),
				PageRequest.of(request.getPageNo() - 1, request.getLimit(), Sort.by("createTime")));
		return ok(new APIPageList<>(page.getContent(), request.getPageNo(), request.getLimit(), page.getTotalElements()));
	}

	/**
	 * An unknown id raises IllegalStateException, with the id in its message.
	 */
	protected T find(String id) {
		return repository.findById(id).orElseThrow(() -> new IllegalStateException("记录不存在：" + id));
	}

	protected APIResult<T> getById(String id) {
		return ok(find(id));
	}

	protected APIResult<Void> removeByIds(String[] ids) {
		repository.deleteAllById(Arrays.asList(ids));
		return ok(null);
	}

	protected APIResult<Void> saveEntity(T po) {
		repository.save(po);
		return ok(null);
	}
}

// 替身（stand-in）：用户、角色与登录属于大系统的其他服务，不在此重建；本类只读 users.json，并从请求头 X-User-Id 取当前用户。
package com.lc.ibps.org;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lc.ibps.api.base.model.User;

import java.io.IOException;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

import lombok.Data;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.ClassPathResource;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/** 用户服务替身 */
@Component
public class UserStandIn {
	@Autowired
	private ObjectMapper mapper;
	private List<StubUser> users;

	@PostConstruct
	void load() throws IOException {
		users = mapper.convertValue(mapper.readTree(new ClassPathResource("users.json").getInputStream()).get("users"),
				new TypeReference<List<StubUser>>() {});
	}

	public List<User> all() {
		return List.copyOf(users);
	}

	public List<User> byIds(Collection<String> ids) {
		return ids.stream().distinct().map(id -> users.stream().filter(u -> u.userId.equals(id)).findFirst().orElse(null))
				.filter(Objects::nonNull).collect(Collectors.toList());
	}

	public List<User> byRole(String role) {
		return users.stream().filter(u -> u.roles.contains(role)).collect(Collectors.toList());
	}

	public String currentId() {
		String id = ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getRequest().getHeader("X-User-Id");
		if (id == null || byIds(List.of(id)).isEmpty()) {
			throw new IllegalStateException("未登录");
		}
		return id;
	}

	/** 替身用户 */
	@Data
	public static class StubUser implements User {
		private String userId;
		private String fullname;
		private List<String> roles;
	}
}

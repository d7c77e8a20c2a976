package com.lc.ibps.bpmn;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.nio.charset.StandardCharsets;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

/** 测试共用：以用户 u1 调用接口，单引号写 JSON */
@SpringBootTest(properties = "spring.datasource.url=jdbc:h2:mem:bpmn")
@AutoConfigureMockMvc
public abstract class BpmTestSupport {
	@Autowired
	protected MockMvc mvc;
	@Autowired
	protected ObjectMapper mapper;
	protected String user = "u1";

	protected JsonNode call(MockHttpServletRequestBuilder request) throws Exception {
		request.contentType(MediaType.APPLICATION_JSON);
		if (user != null) {
			request.header("X-User-Id", user);
		}
		return mapper.readTree(mvc.perform(request).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8));
	}

	protected JsonNode get(String url) throws Exception {
		return call(MockMvcRequestBuilders.get(url));
	}

	protected JsonNode post(String url, String json) throws Exception {
		return call(MockMvcRequestBuilders.post(url).content(json.replace('\'', '"')));
	}
}

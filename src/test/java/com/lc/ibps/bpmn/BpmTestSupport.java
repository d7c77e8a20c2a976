/*
 * Base class for the endpoint tests. It boots the application against an in-memory H2 database and
 * calls the controllers through MockMvc, parsing every response body as JSON. Request bodies are
 * written with single quotes, which post turns into double quotes, and call sends the user field
 * as the X-User-Id header. deploy saves MODEL under a given key, deploys it and returns the
 * definition id.
 */
package com.lc.ibps.bpmn;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.SpringBootTest.WebEnvironment;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

/** 测试共用：以用户 u1 调用接口，单引号写 JSON，部署两步审批模型 */
@SpringBootTest(webEnvironment = WebEnvironment.RANDOM_PORT, properties = "spring.datasource.url=jdbc:h2:mem:bpmn")
@AutoConfigureMockMvc
public abstract class BpmTestSupport {
	@Autowired
	protected MockMvc mvc;
	@Autowired
	protected ObjectMapper mapper;
	/**
	 * audit is assigned to users u2 and u3 and allows add-sign, while hr is assigned by role. The
	 * flow out of audit is chosen by days: 5 goes to hr and 1 goes to end.
	 */
	protected static final String MODEL = "{'nodes':[{'id':'start','type':'start'},{'id':'audit','name':'审批','type':'userTask',"
			+ "'users':[{'type':'user','value':'u2,u3'}],'allowAddSign':true,'vars':[{'name':'score'}],'plugins':{'rest':{'url':'x'}}},"
			+ "{'id':'hr','name':'人事','type':'userTask','users':[{'type':'role','value':'hr'}]},{'id':'end','type':'end'}],"
			+ "'flows':[{'source':'start','target':'audit'},{'source':'audit','target':'hr','condition':'#days > 3'},"
			+ "{'source':'audit','target':'end','condition':'#days <= 3'},{'source':'hr','target':'end'}],'vars':[{'name':'days'}]}";
	/**
	 * Tests may reassign this field. null sends no header. JUnit 5 builds a fresh instance for
	 * each test method by default, so each test starts again as u1.
	 */
	protected String user = "u1";

	protected JsonNode call(MockHttpServletRequestBuilder request) throws Exception {
		// The JSON content type is set on every request, GETs included.
		request.contentType(MediaType.APPLICATION_JSON);
		if (user != null) {
			request.header("X-User-Id", user);
		}
		// The body is decoded as UTF-8, so Chinese messages such as 未登录 compare as written.
		return mapper.readTree(mvc.perform(request).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8));
	}

	protected String deploy(String defKey) throws Exception {
		// MODEL is inserted without quotes, so modelJson is sent as an object rather than a
		// string; the response's data is the new definition id.
		String defId = post("/bpm/modeler/saveModeler", "{'parameters':{'defKey':'" + defKey + "','name':'请假','typeId':'leave','bpmn':'<b/>','modelJson':" + MODEL + "}}")
				.get("data").asText();
		get("/bpm/modeler/deploy?defId=" + defId);
		return defId;
	}

	protected JsonNode get(String url) throws Exception {
		return call(MockMvcRequestBuilders.get(url));
	}

	protected JsonNode post(String url, String json, String... uriVariables) throws Exception {
		// Every single quote in the body and in any URI template value becomes a double quote, so
		// neither can carry a literal apostrophe.
		Object[] values = Arrays.stream(uriVariables).map(value -> value.replace('\'', '"')).toArray();
		return call(MockMvcRequestBuilders.post(url, values).content(json.replace('\'', '"')));
	}
}

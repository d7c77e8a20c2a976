/*
 * Starts the process service as a Spring Boot application, scanning every package under
 * com.lc.ibps for beans.
 */
package com.lc.ibps.bpmn;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/** 流程服务启动类 */
@SpringBootApplication(scanBasePackages = "com.lc.ibps")
public class BpmnApplication {
	public static void main(String[] args) {
		SpringApplication.run(BpmnApplication.class, args);
	}
}

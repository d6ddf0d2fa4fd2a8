/*
 * Starts the Spring Boot application, with component scanning and auto-configuration rooted at
 * this package.
 */
package org.syravel.logui;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class LogUiApplication {

	public static void main(String[] args) {
		SpringApplication.run(LogUiApplication.class, args);
	}
}

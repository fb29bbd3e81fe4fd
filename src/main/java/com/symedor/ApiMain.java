/*
 * Boots the Spring application in two ways: main starts it standalone, and the servlet-initializer
 * superclass lets a servlet container start it from a WAR, with configure naming this class as the
 * configuration source.
 */
package com.symedor;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.web.support.SpringBootServletInitializer;

@SpringBootApplication
public class ApiMain extends SpringBootServletInitializer {
	static Logger _log = LoggerFactory.getLogger(ApiMain.class);
	
	public static void main(String[] args) throws Exception {
		SpringApplication.run(ApiMain.class, args);
	}
	
	@Override
	protected SpringApplicationBuilder configure(SpringApplicationBuilder builder) {
		return builder.sources(ApiMain.class);
	}
	
	@Override
	public void onStartup(ServletContext servletContext) throws ServletException {
		// The superclass call comes first because it creates the application context, so the debug
		// line marks that startup has finished.
		super.onStartup(servletContext);
		
		_log.debug("---------------------" + getClass().getName() + "-----------------------");
	}
}

/*
 * Wraps one servlet request so that its parameters come back trimmed. An absent or blank parameter
 * yields "" instead of null, and getInstance builds a new wrapper on each call.
 */
package com.symedor.util.http;

import com.symedor.util.type.StringUtil;

import javax.servlet.http.HttpServletRequest;

public class HttpRequestUtil {
	private HttpServletRequest request;
	
	private HttpRequestUtil(HttpServletRequest request) {
		this.request = request;
	}
	
	public static HttpRequestUtil getInstance(HttpServletRequest request) {
		return new HttpRequestUtil(request);
	}
	
	public String getParameter(String name) {
		return StringUtil.dealString(request.getParameter(name));
	}
}

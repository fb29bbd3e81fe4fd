/*
 * Request message that fills itself from the servlet request. requestHandler stores the trimmed
 * command parameter, so a missing parameter is stored as an empty string rather than null.
 */
package com.symedor.api.message.util;

import com.symedor.api.util.ApiParameterConstant;
import com.symedor.util.http.HttpRequestUtil;

import javax.servlet.http.HttpServletRequest;

public class ApiRequestMessage extends ApiMessage {
	private static final long serialVersionUID = 5107164519873045126L;
	
	public void requestHandler(HttpServletRequest request) {
		setCommand(HttpRequestUtil.getInstance(request).getParameter(ApiParameterConstant.COMMAND));
	}
}

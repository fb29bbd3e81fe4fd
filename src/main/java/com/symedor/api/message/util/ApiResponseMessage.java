/*
 * Response message that adds a status code and text to the inherited sequence id and command; the
 * controller serializes it as the JSON reply.
 */
package com.symedor.api.message.util;

import com.symedor.api.util.ApiParameterConstant;
import com.symedor.util.http.HttpRequestUtil;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;

public class ApiResponseMessage extends ApiMessage {
	private static final long serialVersionUID = 4235018107618470762L;
	
	protected String statusCode;
	protected String statusText;
	
	/**
	 * Fills the response from the request parameters seqId, command, statusCode and statusText.
	 * The command passes through setCommand, so a name containing request is turned into its
	 * response form.
	 */
	public void requestHandler(HttpServletRequest request) {
		setSeqId(HttpRequestUtil.getInstance(request).getParameter(ApiParameterConstant.SEQ_ID));
		setCommand(HttpRequestUtil.getInstance(request).getParameter(ApiParameterConstant.COMMAND));
		setStatusCode(HttpRequestUtil.getInstance(request).getParameter(ApiParameterConstant.STATUS_CODE));
		setStatusText(HttpRequestUtil.getInstance(request).getParameter(ApiParameterConstant.STATUS_TEXT));
	}
	
	public String getStatusCode() {
		return statusCode;
	}
	
	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}
	
	public String getStatusText() {
		return statusText;
	}
	
	public void setStatusText(String status) {
		this.statusText = status;
	}
	
	@Override
	public String toString() {
		return ReflectionToStringBuilder.toString(this);
	}
}

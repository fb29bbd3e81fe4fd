/*
 * Contract for a command handler: parseMessage reads the request into the bean, and handleMessage
 * then processes it.
 */
package com.symedor.api.handler;

import com.symedor.api.message.util.ApiMessageBean;

import javax.servlet.http.HttpServletRequest;

public interface IApiHandler {
	public void parseMessage(HttpServletRequest request, ApiMessageBean bean);
	public void handleMessage(ApiMessageBean bean);
}

/*
 * Spring bean registered under the demo-request command name that answers with a success status.
 * parseMessage lets the request message read its own fields from the servlet request.
 * handleMessage then builds the response from those fields, so it has to run after parseMessage.
 * The seqId and command are taken from the request message, and the status code and text from the
 * success constants.
 */
package com.symedor.api.handler;

import com.symedor.api.message.util.ApiMessageBean;
import com.symedor.api.util.ApiCommandConstant;
import com.symedor.api.util.ApiStatusConstant;

import javax.servlet.http.HttpServletRequest;

import org.springframework.stereotype.Component;

@Component(ApiCommandConstant.DEMO_REQUEST)
public class DemoApiHandler implements IApiHandler {
	@Override
	public void parseMessage(HttpServletRequest request, ApiMessageBean bean) {
		bean.getRequestMessage().requestHandler(request);
	}
	
	@Override
	public void handleMessage(ApiMessageBean bean) {
		bean.getResponseMessage().setSeqId(bean.getRequestMessage().getSeqId());
		bean.getResponseMessage().setCommand(bean.getRequestMessage().getCommand());
		bean.getResponseMessage().setStatusCode(ApiStatusConstant.SUCCESS_CODE);
		bean.getResponseMessage().setStatusText(ApiStatusConstant.SUCCESS_TEXT);
	}
}

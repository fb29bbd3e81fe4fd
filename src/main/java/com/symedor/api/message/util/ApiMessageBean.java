/*
 * Pairs one request message with its response, so the controller and the command handlers share
 * both through a single object for each API call.
 */
package com.symedor.api.message.util;

public class ApiMessageBean {
	private ApiRequestMessage requestMessage = new ApiRequestMessage();
	private ApiResponseMessage responseMessage = new ApiResponseMessage();
	
	public ApiRequestMessage getRequestMessage() {
		return requestMessage;
	}
	
	public void setRequestMessage(ApiRequestMessage requestMessage) {
		this.requestMessage = requestMessage;
	}
	
	public ApiResponseMessage getResponseMessage() {
		return responseMessage;
	}
	
	public void setResponseMessage(ApiResponseMessage responseMessage) {
		this.responseMessage = responseMessage;
	}
}

/*
 * Serves the single /apiService endpoint that all API commands share, and answers with the
 * response message serialized as JSON. A request gets a sequence id and is checked for a command.
 * It is then authenticated by key, signature and timestamp through ApiUserAuthHandler. Only after
 * that does the handler registered for the command parse the request into the shared
 * ApiMessageBean and then handle it. Each failing check writes a status code and text into the
 * response and ends the chain.
 */
package com.symedor.api.controller;

import com.alibaba.fastjson.JSONObject;
import com.symedor.api.handler.IApiHandler;
import com.symedor.api.handler.util.ApiUserAuthHandler;
import com.symedor.api.message.util.ApiMessageBean;
import com.symedor.api.util.ApiParameterConstant;
import com.symedor.api.util.ApiStatusConstant;
import com.symedor.util.collection.MapUtil;
import com.symedor.util.http.HttpRequestUtil;

import java.util.Map;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class ApiController {
	/**
	 * Spring fills this with every IApiHandler bean keyed by bean name, so the command parameter
	 * must equal a handler's bean name to be dispatched.
	 */
	@Autowired
	private Map<String, IApiHandler> _handlerMap;
	
	@RequestMapping("/apiService")
	@ResponseBody
	public String apiService(HttpServletRequest request, HttpServletResponse response) {
		ApiMessageBean bean = new ApiMessageBean();
		
		try {
			String seqId = HttpRequestUtil.getInstance(request).getParameter(ApiParameterConstant.SEQ_ID);
			// An empty seqId is replaced by a random UUID, so the reply can still echo an id back
			// to the caller.
			bean.getRequestMessage().setSeqId("".equals(seqId) ? UUID.randomUUID().toString() : seqId);
			
			String command = HttpRequestUtil.getInstance(request).getParameter(ApiParameterConstant.COMMAND);
			if ("".equals(command)) {
				createResponseMessage(bean, ApiStatusConstant.COMMAND_MISSING_CODE, ApiStatusConstant.COMMAND_MISSING_TEXT);
			}
			else {
				if (authApi(request, bean)) {
					parseMessageByCommand(command, request, bean);
					// If parsing found no handler, this call does nothing, because the same key
					// check fails, and the invalid-command status stays in the response.
					handleMessageByCommand(command, bean);
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			
			// This overwrites any status set earlier, so once anything throws the caller sees only
			// the exception status.
			createResponseMessage(bean, ApiStatusConstant.EXCEPTION_CODE, ApiStatusConstant.EXCEPTION_TEXT);
		}
		
		return JSONObject.toJSONString(bean.getResponseMessage());
	}
	
	protected void parseMessageByCommand(String command, HttpServletRequest request, ApiMessageBean bean) {
		if (_handlerMap.containsKey(command)) {
			_handlerMap.get(command).parseMessage(request, bean);
		}
		else {
			createResponseMessage(bean, ApiStatusConstant.COMMAND_INVALID_CODE, ApiStatusConstant.COMMAND_INVALID_TEXT);
		}
	}
	
	protected void handleMessageByCommand(String command, ApiMessageBean bean) {
		if (_handlerMap.containsKey(command)) {
			_handlerMap.get(command).handleMessage(bean);
		}
	}
	
	/**
	 * Checks apiKey, signature and timestamp in that order and reports the first empty one. Only
	 * when all three are present does it pass them, with the client address, to
	 * ApiUserAuthHandler, copying that handler's status into the response on failure. Returns true
	 * only for the success code.
	 */
	protected boolean authApi(HttpServletRequest request, ApiMessageBean bean) {
		boolean resultValue = false;
		
		String apiKey = HttpRequestUtil.getInstance(request).getParameter(ApiParameterConstant.API_KEY);
		if ("".equals(apiKey)) {
			createResponseMessage(bean, ApiStatusConstant.API_KEY_MISSING_CODE, ApiStatusConstant.API_KEY_MISSING_TEXT);
		}
		else {
			String signature = HttpRequestUtil.getInstance(request).getParameter(ApiParameterConstant.SIGNATURE);
			if ("".equals(signature)) {
				createResponseMessage(bean, ApiStatusConstant.SIGNATURE_MISSING_CODE, ApiStatusConstant.SIGNATURE_MISSING_TEXT);
			}
			else {
				String timestamp = HttpRequestUtil.getInstance(request).getParameter(ApiParameterConstant.TIMESTAMP);
				if ("".equals(timestamp)) {
					createResponseMessage(bean, ApiStatusConstant.TIMESTAMP_MISSING_CODE, ApiStatusConstant.TIMESTAMP_MISSING_TEXT);
				}
				else {
					String remoteAddr = request.getRemoteAddr();
					Map<String, Object> authMap = ApiUserAuthHandler.getInstance().auth(apiKey, signature, timestamp, remoteAddr);
					
					String statusCode = MapUtil.getString(authMap, ApiParameterConstant.STATUS_CODE);
					if (ApiStatusConstant.SUCCESS_CODE.equals(statusCode)) {
						resultValue = true;
					}
					else {
						createResponseMessage(
							bean, 
							MapUtil.getString(authMap, ApiParameterConstant.STATUS_CODE), 
							MapUtil.getString(authMap, ApiParameterConstant.STATUS_TEXT)
						);
					}
				}
			}
		}
		
		return resultValue;
	}
	
	protected void createResponseMessage(ApiMessageBean bean, String statusCode, String statusText) {
		// The response carries the request's seqId, so an error reply can be matched to the call
		// that caused it.
		bean.getResponseMessage().setSeqId(bean.getRequestMessage().getSeqId());
		
		bean.getResponseMessage().setStatusCode(statusCode);
		bean.getResponseMessage().setStatusText(statusText);
	}
}

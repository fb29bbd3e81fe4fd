/*
 * Names of the HTTP request parameters and result-map keys shared by the controller,
 * authentication and message classes.
 */
package com.symedor.api.util;

public class ApiParameterConstant {
	public static final String SEQ_ID = "seqId";
	public static final String COMMAND = "command";
	public static final String API_KEY = "apiKey";
	public static final String SIGNATURE = "signature";
	public static final String TIMESTAMP = "timestamp";
	public static final String MOBILE = "mobile";
	public static final String CONTENT = "content";
	public static final String PRIORITY = "priority";
	public static final String AUTH_CODE_SMS = "authCodeSms";
	public static final String AUTH_CODE_IMAGE = "authCodeImage";
	public static final String AUTH_CODE_EMAIL = "authCodeEmail";
    public static final String REMOTE_ADDR = "remoteAddr";
    
    public static final String CUSTOM_PARAMS = "customParams";
    
	/**
	 * These two serve both as the keys of the map that ApiUserAuthHandler.auth returns and as the
	 * names of the response status fields.
	 */
	public static final String STATUS_CODE = "statusCode";
	public static final String STATUS_TEXT = "statusText";
}

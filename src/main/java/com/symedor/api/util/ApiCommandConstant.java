/*
 * Request name and matching response name for the demo command.
 */
package com.symedor.api.util;

public class ApiCommandConstant {
	public static final String DEMO_REQUEST = "demo_request";
	public static final String DEMO_RESPONSE = "demo_response";
}

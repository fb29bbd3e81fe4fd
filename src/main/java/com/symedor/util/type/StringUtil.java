/*
 * Trims text and turns null into an empty string.
 */
package com.symedor.util.type;

import org.apache.commons.lang3.StringUtils;

public class StringUtil {
	public static String dealString(String value) {
		return StringUtils.trimToEmpty(value);
	}
}

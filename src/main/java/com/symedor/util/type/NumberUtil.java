/*
 * Parses trimmed text as a long, returning the default for empty or non-numeric input; " 42 "
 * gives 42.
 */
package com.symedor.util.type;

import org.apache.commons.lang3.math.NumberUtils;

public class NumberUtil {
	public static long toLong(String value, long defaultValue) {
		return NumberUtils.toLong(StringUtil.dealString(value), defaultValue);
	}
}

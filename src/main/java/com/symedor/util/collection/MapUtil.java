/*
 * Reads map entries as text or numbers. A null map, a missing key or a null value gives "", and
 * getLong gives 0 when the text is not a whole number.
 */
package com.symedor.util.collection;

import com.symedor.util.type.NumberUtil;

import java.util.Map;

public class MapUtil {
	public static String getString(Map<String, Object> map, String key) {
		Object value = map == null ? null : map.get(key);
		
		return value == null ? "" : value.toString();
	}
	
	public static long getLong(Map<String, Object> map, String key) {
		return NumberUtil.toLong(getString(map, key), 0L);
	}
}

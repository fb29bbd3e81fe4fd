/*
 * Turns query rows into a lookup map from one column's value, as a string, to another column's
 * value. When keys repeat, the later row wins, and a missing key column becomes the key "null".
 */
package com.symedor.util.collection;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListUtil {
	public static Map<String, Object> getMap(List<Map<String, Object>> list, String keyColumn, String valueColumn) {
		Map<String, Object> resultValue = new HashMap<String, Object>();
		
		for (Map<String, Object> row : list) {
			resultValue.put(String.valueOf(row.get(keyColumn)), row.get(valueColumn));
		}
		
		return resultValue;
	}
}

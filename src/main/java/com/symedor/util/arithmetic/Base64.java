/*
 * Decodes standard Base64 text into a UTF-8 string, returning null when the input is not valid
 * Base64.
 */
package com.symedor.util.arithmetic;

import java.nio.charset.StandardCharsets;

public class Base64 {
	public static String decodeUTF8(String value) {
		try {
			return new String(java.util.Base64.getDecoder().decode(value), StandardCharsets.UTF_8);
		}
		catch (IllegalArgumentException e) {
			return null;
		}
	}
}

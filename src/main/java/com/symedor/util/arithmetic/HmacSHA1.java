/*
 * Computes an HMAC-SHA1 of UTF-8 text with a UTF-8 key and returns it as lowercase hex, or null if
 * any step throws.
 */
package com.symedor.util.arithmetic;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacSHA1 {
	public static String getHmacSHA1String_utf_8(String data, String key) {
		try {
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
			
			// BigInteger drops leading zero bytes, so %040x pads the result back to 40 digits,
			// which matches the 20-byte digest.
			return String.format("%040x", new BigInteger(1, mac.doFinal(data.getBytes(StandardCharsets.UTF_8))));
		}
		catch (Exception e) {
			return null;
		}
	}
}

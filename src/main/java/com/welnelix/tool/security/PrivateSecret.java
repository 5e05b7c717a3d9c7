/*
 * Builds a new HMAC-SHA256 Mac on each call, keyed with the UTF-8 bytes of Environment.SECRET_KEY.
 * The input is also read as UTF-8, and the 32-byte result is hex-encoded.
 */
package com.welnelix.tool.security;

import global.Environment;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * One-way cipher of secret field values. The same input always gives the same text, so a
 * search compares the stored text with encrypt(input).
 */
public class PrivateSecret {

	/**
	 * @return HMAC-SHA256 of s keyed by Environment.SECRET_KEY, as lower-case hex
	 */
	public static String encrypt(String s) {
		// A new Mac is made for each call because a Mac object keeps state between calls, so one
		// instance is not shared across threads.
		Mac mac;
		try {
			mac = Mac.getInstance("HmacSHA256");
			// SecretKeySpec refuses an empty array, so an empty key is passed as one zero byte,
			// which HMAC treats the same (keys are zero-padded).
			byte[] key = Environment.SECRET_KEY.getBytes(StandardCharsets.UTF_8);
			mac.init(new SecretKeySpec(key.length == 0 ? new byte[1] : key, "HmacSHA256"));
		} catch (GeneralSecurityException ex) {
			// every Java runtime has HmacSHA256
			throw new IllegalStateException(ex);
		}
		StringBuilder ret = new StringBuilder();
		for (byte b : mac.doFinal(s.getBytes(StandardCharsets.UTF_8))) {
			// %02x keeps leading zeros, so the result is always 64 characters, e.g. byte 0x0a
			// gives "0a".
			ret.append(String.format("%02x", b));
		}
		return ret.toString();
	}
}

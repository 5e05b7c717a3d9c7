/*
 * Wraps java.util.Base64 so that text goes to and from GBK bytes. decode throws
 * IllegalArgumentException on input that is not valid Base64.
 */
package com.welnelix.tool.security;

import java.nio.charset.Charset;

/**
 * Base64 of a string's GBK bytes.
 */
public class Base64 {

	private static final Charset GBK = Charset.forName("GBK");

	public static String encode(String s) {
		return java.util.Base64.getEncoder().encodeToString(s.getBytes(GBK));
	}

	public static String decode(String s) {
		return new String(java.util.Base64.getDecoder().decode(s), GBK);
	}
}

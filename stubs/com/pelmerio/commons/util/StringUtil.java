// Stand-in for the platform's null-safe string helpers.
package com.pelmerio.commons.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;
import java.util.Objects;

public class StringUtil {

	public static boolean isEmpty(String s) {
		return s==null || s.isEmpty();
	}

	public static boolean isNotEmpty(String s) {
		return !isEmpty(s);
	}

	public static String trim(String s) {
		return s==null ? null : s.trim();
	}

	public static boolean equals(String a, String b) {
		return Objects.equals(a, b);
	}

	/** The MD5 of the UTF-8 bytes, as 32 lowercase hex digits. */
	public static String md5Hex(String s) {
		try {
			return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
		} catch(NoSuchAlgorithmException ex) {
			throw new IllegalStateException(ex);
		}
	}
}

// Stand-in for the platform's URL helpers.
package com.pelmerio.commons.util;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class UrlUtil {

	public static String encodeUtf8(String s) {
		return URLEncoder.encode(s, StandardCharsets.UTF_8);
	}
}

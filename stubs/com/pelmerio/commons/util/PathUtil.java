// Stand-in for the platform's path helpers.
package com.pelmerio.commons.util;

public class PathUtil {

	/** Joins the two with exactly one '/'. */
	public static String concat(String a, String b) {
		return a.replaceAll("/+$", "") + "/" + b.replaceAll("^/+", "");
	}
}

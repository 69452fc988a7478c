// Stand-in for the platform's exception of what a driver does not implement.
package com.pelmerio.commons.util;

public class NotImplementedException extends RuntimeException {

	public NotImplementedException(String message) {
		super(message);
	}
}

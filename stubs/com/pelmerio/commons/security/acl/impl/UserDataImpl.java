// Stand-in for the platform's data that a provider contributes to a user.
package com.pelmerio.commons.security.acl.impl;

import com.pelmerio.commons.httpclnt.HttpBinaryData;
import com.pelmerio.commons.security.acl.UserException;

import java.util.HashMap;
import java.util.Map;

public abstract class UserDataImpl {

	private Map<String, Object> attributes = new HashMap<>();

	public void putAttribute(String name, Object value) {
		attributes.put(name, value);
	}

	public Object getAttribute(String name) {
		return attributes.get(name);
	}

	public abstract UserDataImpl load(UserImpl user) throws UserException;

	public abstract HttpBinaryData getContent(String dataType) throws UserException;

	public abstract String getContentUrl(String dataType) throws UserException;
}

// Stand-in for the platform's user: a dn, its attributes and the data that providers contribute.
package com.pelmerio.commons.security.acl.impl;

import com.pelmerio.commons.security.acl.UserException;

import java.util.HashMap;
import java.util.Map;

public class UserImpl {

	private String dn;
	private Map<String, Object> attributes;
	private Map<String, UserDataImpl> userData = new HashMap<>();

	public UserImpl(String dn, Map<String, Object> attributes) {
		this.dn = dn;
		this.attributes = attributes;
	}

	public String getDn() {
		return dn;
	}

	public Object getAttribute(String name) {
		return attributes.get(name);
	}

	public void _putUserData(String id, UserDataImpl data) {
		userData.put(id, data);
	}

	/** The data that the provider of that id contributed, loaded for this user. */
	public UserDataImpl getUserData(String id) throws UserException {
		return userData.get(id).load(this);
	}
}

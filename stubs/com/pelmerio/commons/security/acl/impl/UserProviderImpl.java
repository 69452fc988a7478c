// Stand-in for the platform's base of user providers.
package com.pelmerio.commons.security.acl.impl;

import com.pelmerio.commons.security.acl.UserException;

import java.util.List;
import java.util.Map;

public abstract class UserProviderImpl {

	private String id;

	public UserProviderImpl(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public abstract void contribute(UserImpl user) throws UserException;

	public abstract List<Map<String, Object>> query(String query, String[] attributes, int offset, int limit,
			Map<String, Object> options) throws UserException;

	public abstract List<Map<String, Object>> typeAhead(String text, String[] attributes, int offset, int limit,
			Map<String, Object> options) throws UserException;
}

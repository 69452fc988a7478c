// Stand-in for the platform: creates a provider as its <user-provider> settings do and shows a user's photo.
package com.pelmerio.stubs;

import com.pelmerio.commons.httpclnt.HttpBinaryData;
import com.pelmerio.commons.security.acl.UserException;
import com.pelmerio.commons.security.acl.impl.UserDataImpl;
import com.pelmerio.commons.security.acl.impl.UserImpl;
import com.pelmerio.commons.security.acl.impl.UserProviderImpl;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class Host {

	/** Arguments: provider class, --setting=value…, dn, attribute=value… */
	public static void main(String[] args) throws Exception {
		UserProviderImpl provider = (UserProviderImpl)Class.forName(args[0]).getConstructor().newInstance();
		int i = 1;
		for(; args[i].startsWith("--"); i++) {
			String[] setting = args[i].substring(2).split("=", 2);
			set(provider, setting[0], setting[1]);
		}
		String dn = args[i];
		Map<String, Object> attributes = new HashMap<>();
		for(i++; i<args.length; i++) {
			String[] attribute = args[i].split("=", 2);
			attributes.put(attribute[0], attribute[1]);
		}
		UserDataImpl data = userData(provider, dn, attributes);
		System.out.println("photo url: " + data.getContentUrl("photo"));
		HttpBinaryData photo = data.getContent("photo");
		System.out.println(photo==null ? "no photo" : "photo: " + photo.getHeader("Content-Type") + ", "
				+ photo.getInputStream().readAllBytes().length + " bytes");
	}

	/** The provider's data of the user of that dn and attributes, joined as the platform joins them. */
	public static UserDataImpl userData(UserProviderImpl provider, String dn, Map<String, Object> attributes)
			throws UserException {
		UserImpl user = new UserImpl(dn, attributes);
		provider.contribute(user);
		return user.getUserData(provider.getId());
	}

	/** Applies a setting through the provider's setter of that name; an int setter takes the number. */
	private static void set(Object provider, String name, String value) throws Exception {
		String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
		for(Method m : provider.getClass().getMethods()) {
			if(m.getName().equals(setter) && m.getParameterCount()==1) {
				m.invoke(provider, m.getParameterTypes()[0]==int.class ? Integer.valueOf(value) : value);
				return;
			}
		}
		throw new IllegalArgumentException("The provider has no setting " + name);
	}
}

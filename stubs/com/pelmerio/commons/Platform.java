// Stand-in for the platform that loads the providers: its services and its log.
package com.pelmerio.commons;

import com.pelmerio.commons.httpclnt.HttpClientService;

import java.util.Map;

public class Platform {

	private static final Map<Class<?>, Object> services = Map.of(HttpClientService.class, new HttpClientService());

	/** The platform's one instance of a service. */
	public static <T> T getService(Class<T> type) {
		return type.cast(services.get(type));
	}

	public static void log(Throwable t) {
		t.printStackTrace();
	}
}

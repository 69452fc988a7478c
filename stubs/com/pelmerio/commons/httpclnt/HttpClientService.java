// Stand-in for the platform's HTTP client service.
package com.pelmerio.commons.httpclnt;

public class HttpClientService {

	public HttpClient createHttpClient(String url) {
		return new HttpClient(url);
	}
}

// Stand-in for the platform's HTTP client of one url.
package com.pelmerio.commons.httpclnt;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

public class HttpClient {

	private String url;

	public HttpClient(String url) {
		this.url = url;
	}

	/** A GET of the url, with the Content-Type as received; an HTTP error is thrown. */
	public HttpBinaryData getAsBinaryData(Object options) throws IOException {
		URLConnection con = new URL(url).openConnection();
		return new HttpBinaryData(con.getContentType(), con.getInputStream());
	}
}

// Stand-in for the platform's binary HTTP content: a content type and a stream.
package com.pelmerio.commons.httpclnt;

import java.io.InputStream;

public class HttpBinaryData {

	private String contentType;
	private InputStream inputStream;

	public HttpBinaryData(String contentType, InputStream inputStream) {
		this.contentType = contentType;
		this.inputStream = inputStream;
	}

	public InputStream getInputStream() {
		return inputStream;
	}

	public String getHeader(String name) {
		return "Content-Type".equalsIgnoreCase(name) ? contentType : null;
	}
}

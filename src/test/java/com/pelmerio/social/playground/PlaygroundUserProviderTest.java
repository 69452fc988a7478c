/*
 * Checks the photo link and download that PlaygroundUserProvider gives a user, and that it offers
 * no search. The link is the service url plus the faces path and an id taken from the email, or
 * else from the dn, with an optional sex parameter.
 */
package com.pelmerio.social.playground;

import static org.junit.Assert.*;

import com.pelmerio.commons.httpclnt.HttpBinaryData;
import com.pelmerio.commons.security.acl.impl.UserDataImpl;
import com.pelmerio.commons.util.NotImplementedException;
import com.pelmerio.stubs.Host;
import com.pelmerio.stubs.PhotoServices;
import com.sun.net.httpserver.HttpsServer;

import java.util.Map;
import javax.imageio.ImageIO;

import org.junit.Test;

public class PlaygroundUserProviderTest {

	private static final String FACES = "/playground/pelmerio-faces?id=";

	private PlaygroundUserProvider provider = new PlaygroundUserProvider();

	private UserDataImpl data(String dn, Map<String, Object> attributes) throws Exception {
		return Host.userData(provider, dn, attributes);
	}

	@Test
	public void photoUrl() throws Exception {
		// Every reserved character of the email is percent-encoded, and with no sex set no sex
		// parameter follows.
		assertEquals(PlaygroundUserProvider.DEFAULT_URL + FACES + "Jane%26Co%3D1%40Acme.com",
				data("CN=Jane Doe", Map.of("email", "Jane&Co=1@Acme.com")).getContentUrl("photo"));
		provider.setUrl("");
		provider.setSex("f");
		// An empty url falls back to DEFAULT_URL. Without an email the dn is lowercased and
		// encoded, with the space as +.
		assertEquals(PlaygroundUserProvider.DEFAULT_URL + FACES + "cn%3Djane+doe%2Fo%3Dacme&sex=f",
				data("CN=Jane Doe/O=Acme", Map.of()).getContentUrl("photo"));
		provider.setUrl("https://faces.example/");
		// The url's trailing slash is dropped, and the user's sex attribute m wins over the
		// setting f.
		assertEquals("https://faces.example" + FACES + "jane%40acme.com&sex=m",
				data("CN=Jane Doe", Map.of("email", "jane@acme.com", "sex", "m")).getContentUrl("photo"));
		assertNull(data("CN=Jane Doe", Map.of()).getContentUrl("thumbnail"));
	}

	@Test
	public void photo() throws Exception {
		HttpsServer services = PhotoServices.start();
		try {
			HttpBinaryData photo = data("CN=Jane Doe", Map.of("email", "jane@acme.com")).getContent("photo");
			assertEquals("image/png", photo.getHeader("Content-Type"));
			assertNotNull(ImageIO.read(photo.getInputStream()));
			// an error of the service is logged and gives no photo
			provider.setUrl(PlaygroundUserProvider.DEFAULT_URL + "/missing");
			assertNull(data("CN=Jane Doe", Map.of()).getContent("photo"));
		} finally {
			services.stop(0);
		}
	}

	@Test
	public void search() {
		assertThrows(NotImplementedException.class, () -> provider.query("jane", null, 0, 10, null));
		assertThrows(NotImplementedException.class, () -> provider.typeAhead("ja", null, 0, 10, null));
	}
}

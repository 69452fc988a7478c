/*
 * Checks the photo link and download that GravatarUserProvider gives a user, and that it offers no
 * search. Each case builds a fresh user through Host.userData. Setters change the provider field,
 * which JUnit renews for each test method, so settings made in one test never reach another.
 */
package com.pelmerio.social.gravatar;

import static org.junit.Assert.*;

import com.pelmerio.commons.httpclnt.HttpBinaryData;
import com.pelmerio.commons.security.acl.impl.UserDataImpl;
import com.pelmerio.commons.util.NotImplementedException;
import com.pelmerio.stubs.Host;
import com.pelmerio.stubs.PhotoServices;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.util.Map;
import javax.imageio.ImageIO;

import org.junit.Test;

public class GravatarUserProviderTest {

	private static final String JANE = "https://www.gravatar.com/avatar/a6b55dc639dd4151e97efbc42ee1a28b";

	private GravatarUserProvider provider = new GravatarUserProvider();

	private UserDataImpl data(String dn, Map<String, Object> attributes) throws Exception {
		return Host.userData(provider, dn, attributes);
	}

	@Test
	public void photoUrl() throws Exception {
		// The spaced, mixed-case email attribute and the bare email dn must yield the same hash,
		// and wavatar is the default image.
		assertEquals(JANE + "?d=wavatar", data("CN=Jane Doe", Map.of("email", " Jane@Acme.com ")).getContentUrl("photo"));
		assertEquals(JANE + "?d=wavatar", data("Jane@Acme.com", Map.of()).getContentUrl("photo"));
		// A value already made of 32 hex digits is expected to be used as the hash itself, only
		// lowercased.
		assertEquals("https://www.gravatar.com/avatar/0123456789abcdef0123456789abcdef?d=wavatar",
				data("CN=Jane Doe", Map.of("email", "0123456789ABCDEF0123456789ABCDEF")).getContentUrl("photo"));
		// A blank dn with no email attribute gives no link.
		assertNull(data(" ", Map.of()).getContentUrl("photo"));
		assertNull(data("Jane@Acme.com", Map.of()).getContentUrl("thumbnail"));
		provider.setDefaultImage("identicon");
		provider.setImageSize(80);
		// The two settings are appended to the link as d and then s.
		assertEquals(JANE + "?d=identicon&s=80", data("Jane@Acme.com", Map.of()).getContentUrl("photo"));
	}

	@Test
	public void photo() throws Exception {
		HttpsServer services = PhotoServices.start();
		try {
			provider.setImageSize(80);
			HttpBinaryData photo = data("Jane@Acme.com", Map.of()).getContent("photo");
			assertEquals("image/png", photo.getHeader("Content-Type"));
			BufferedImage image = ImageIO.read(photo.getInputStream());
			// The stub service draws a square PNG whose side is the requested s, so a size of 80
			// must come back as 80 by 80.
			assertEquals(80, image.getWidth());
			assertEquals(80, image.getHeight());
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

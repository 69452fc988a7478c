package com.pelmerio.social.gravatar;

import com.pelmerio.commons.Platform;
import com.pelmerio.commons.httpclnt.HttpBinaryData;
import com.pelmerio.commons.security.acl.UserException;
import com.pelmerio.commons.security.acl.impl.UserDataImpl;
import com.pelmerio.commons.security.acl.impl.UserImpl;
import com.pelmerio.commons.security.acl.impl.UserProviderImpl;
import com.pelmerio.commons.util.NotImplementedException;
import com.pelmerio.commons.util.StringUtil;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

/**
 * 
 * This user provider adds a "gravatar" photo url to the user, based on the user email address.
 * The email address is either the "email" attribute or the "dn" if no attribute is present.
 * If the value is a MD5 already, then it is used as is.
 * 
 * Samples:
 *  <code>
 *  <user-provider id="gravatar" category="enabled" order="100" class="com.pelmerio.social.gravatar.GravatarUserProvider"/>
 *  </code> 
 */
public class GravatarUserProvider extends UserProviderImpl  {

    public static final String PROVIDER_ID = "gravatar";

	protected class Data extends UserDataImpl {
		private UserImpl user;
		private String hash;
		
		@Override
		public Data load(UserImpl user) throws UserException {
			// Loading runs only once per Data. The finally block records the user even when
			// loadUser throws, so a failed load is never retried and leaves no "photourl".
			if(this.user==null) {
				try {
					loadUser(user);
				} finally {
					this.user = user;
				}
			}
			return this;
		}

		protected void loadUser(UserImpl user) throws UserException {
			String attr = (String)user.getAttribute("email");
			if(StringUtil.isEmpty(attr)) {
				attr = user.getDn();
			}
			attr = StringUtil.trim(attr); 
			// When neither "email" nor "dn" yields text after trimming, no "photourl" is set, and
			// getContent and getContentUrl then return null.
			if(StringUtil.isNotEmpty(attr)) {
				// Compute the MD5 Sum if not there yet
				if(attr.matches("^[a-fA-F0-9]{32}$")) {
					// A 32-digit hex value is taken as an existing MD5 and only lowercased, so one
					// address always maps to one hash.
					hash = attr.toLowerCase();
				} else {
					hash = StringUtil.md5Hex(attr.toLowerCase());
				}
				String url = "https://www.gravatar.com/avatar/" + hash + "?d=" + getDefaultImage();
				// -1 means no "s" parameter is sent; a size of 80 appends "&s=80".
				if(imageSize!=-1) {
					url += "&s=" + imageSize;
				}
				putAttribute("photourl",url);
			}
		}

		@Override
		public HttpBinaryData getContent(String dataType) throws UserException {
			if(StringUtil.equals(dataType, "photo")) {
				String url = (String)getAttribute("photourl");
				if(StringUtil.isNotEmpty(url)) {
					return readGravatarPhoto(url);
				}
			}
			return null;
		}
		
		
		@Override
		public String getContentUrl(String dataType) throws UserException {
			if(StringUtil.equals(dataType, "photo")) {
				return (String)getAttribute("photourl");
			}
			return null;
		}		
		
		/**
		 * Reads the gravatar photo.
		 * @param url the service url
		 * @return the binary data, possibly null. 
		 * @throws UserException
		 */
		protected HttpBinaryData readGravatarPhoto(String url) throws UserException {
			try {
				URLConnection con = (new URL(url)).openConnection();
				con.connect();
				String ct = con.getContentType();
				// Drops content-type parameters, so "image/png; charset=x" becomes "image/png".
				int pos = ct.indexOf(';');
				if(pos>=0) {
					ct = ct.substring(0,pos);
				}
				InputStream is = con.getInputStream();
				if(is==null) {
					return null;
				}
				return new HttpBinaryData(ct.trim(),is);
			} catch(Exception ex) {
				Platform.log(ex);
			}
			return null;
		}		
	}
	
	//
	// Provider
	//
	
	/** the default image. */
	private String defaultImage;

	/** the global image size. */
	private int imageSize;

	/**
	 * Builds the provider.
	 */
	public GravatarUserProvider() {
		super(PROVIDER_ID);
		// -1 leaves the size out of the url.
		imageSize = -1;
		defaultImage = "wavatar";
	}

	public String getDefaultImage() {
		return defaultImage;
	}

	public void setDefaultImage(String defaultImage) {
		this.defaultImage = defaultImage;
	}

	public int getImageSize() {
		return imageSize;
	}

	public void setImageSize(int imageSize) {
		this.imageSize = imageSize;
	}

	@Override
	public void contribute(UserImpl user) throws UserException {
		// Each user gets its own Data, stored under the provider id.
		user._putUserData(PROVIDER_ID, new Data());
	}

	@Override
	public List<Map<String, Object>> query(String query, String[] attributes, int offset, int limit,
			Map<String, Object> options) throws UserException {
		throw new NotImplementedException("Query is not implemented in this driver");
	}

	@Override
	public List<Map<String, Object>> typeAhead(String text, String[] attributes, int offset, int limit,
			Map<String, Object> options) throws UserException {
		throw new NotImplementedException("TypeAhead is not implemented in this driver");
	}

}

/*
 * Attaches to each user a photo URL on a face-generation service and fetches that image on demand.
 * contribute registers a new Data under the provider id, and load runs loadUser once to build the
 * URL from the user's email (or lowercased dn) and a sex value, stored as the "photourl"
 * attribute. getContentUrl returns that URL for the "photo" type, and getContent downloads it
 * through the platform HTTP client. The provider's url and sex settings are read each time a Data
 * loads, not when it is created.
 */
package com.pelmerio.social.playground;

import com.pelmerio.commons.Platform;
import com.pelmerio.commons.httpclnt.HttpBinaryData;
import com.pelmerio.commons.httpclnt.HttpClient;
import com.pelmerio.commons.httpclnt.HttpClientService;
import com.pelmerio.commons.security.acl.UserException;
import com.pelmerio.commons.security.acl.impl.UserDataImpl;
import com.pelmerio.commons.security.acl.impl.UserImpl;
import com.pelmerio.commons.security.acl.impl.UserProviderImpl;
import com.pelmerio.commons.util.NotImplementedException;
import com.pelmerio.commons.util.PathUtil;
import com.pelmerio.commons.util.StringUtil;
import com.pelmerio.commons.util.UrlUtil;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * 
 * This user provider adds a "playground" photo url to the user, based on the user email address.
 * The email address is either the "email" attribute or the "dn" if no attribute is present.
 * 
 * Samples:
 *  <code>
 
    <user-provider>
     <id>playground</id>
     <category>enabled</category>
     <order>5</order>
     <class>com.pelmerio.social.playground.PlaygroundUserProvider</class>
     <sex>f</sex>
     <url>https://playground.pelmerio.com</url>
    </user-provider>
    
 *  </code> 
 */
public class PlaygroundUserProvider extends UserProviderImpl  {

    public static final String PROVIDER_ID = "playground";
	public static final String DEFAULT_URL = "https://playground.pelmerio.com";
	
	protected class Data extends UserDataImpl {
		private UserImpl user;
		
		@Override
		public Data load(UserImpl user) throws UserException {
			// The finally block marks the data as loaded even when loadUser throws, so a failed
			// load is not retried and "photourl" stays unset.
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
			
			// A per-user "sex" attribute takes precedence over the provider-wide default.
			String sex = (String)user.getAttribute("sex");
			if(StringUtil.isEmpty(sex)) {
				sex = getSex();
			}
			
			// Use the email, or the lowercased dn, as the face id
			String id = (String)user.getAttribute("email");
			if(StringUtil.isEmpty(id)) {
				// Only the dn fallback is lowercased; an email attribute is used exactly as
				// stored.
				id = user.getDn().toLowerCase();
			}
			
			String url = getUrl();
			if(StringUtil.isEmpty(url)) {
				url = DEFAULT_URL;
			}
			url = PathUtil.concat(url, "playground/pelmerio-faces?id="+UrlUtil.encodeUtf8(id));
			if(StringUtil.isNotEmpty(sex)) {
				url += "&sex="+UrlUtil.encodeUtf8(sex);
			}
			putAttribute("photourl",url);
		}

		@Override
		public HttpBinaryData getContent(String dataType) throws UserException {
			if(StringUtil.equals(dataType, "photo")) {
				String url = (String)getAttribute("photourl");
				if(StringUtil.isNotEmpty(url)) {
					return readPlaygroundPhoto(url);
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
		 * Reads the playground photo.
		 * @param url the service url
		 * @return the binary data, possibly null. 
		 * @throws UserException
		 */
		protected HttpBinaryData readPlaygroundPhoto(String url) throws UserException {
			try {
				// Any failure, from client creation to reading headers, is logged and yields null
				// rather than a UserException.
				HttpClient c = Platform.getService(HttpClientService.class).createHttpClient(url);
				HttpBinaryData d = c.getAsBinaryData(null);
				InputStream is = d.getInputStream();
				if(is==null) {
					return null;
				}
				// The Content-Type header is passed on unchanged, including any parameters such as
				// charset.
				String ct = d.getHeader("Content-Type");
				return new HttpBinaryData(ct,is);
			} catch(Exception ex) {
				Platform.log(ex);
			}
			return null;
		}		
	}
	
	//
	// Provider
	//
	
	/** the default sex. */
	private String sex;

	/** playground service url. */
	private String url;

	/**
	 * Builds the provider.
	 */
	public PlaygroundUserProvider() {
		super(PROVIDER_ID);
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	
	@Override
	public void contribute(UserImpl user) throws UserException {
		// Each contribution gets its own Data, so every user holds a separate cached URL.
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

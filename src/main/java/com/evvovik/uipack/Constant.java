package com.evvovik.uipack;

public class Constant {
	public static final String PARAM_VALID_EMAIL = "";
	/**
	 * Name of the SharedPreferences file that holds keys like RATE_TIME.
	 */
	public static final String SHARED_PREFS = "ApplockPreferences";
	public static final String RATE_TIME = "rate_time";
	/**
	 * A compile-time constant, so classes using it hold their own copy until they are rebuilt.
	 */
	public static final String BG_FILE_NAME = "";

	/**
	 * Flickr's REST address. The system property flickr.rest points the app at another server,
	 * such as the Flickr stand-in in stubs/flickr.
	 */
	public static String flickrRest() {
		return System.getProperty("flickr.rest", "https://api.flickr.com/services/rest/");
	}
}

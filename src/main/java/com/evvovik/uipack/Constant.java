package com.evvovik.uipack;

public class Constant {
	public static final String PARAM_VALID_EMAIL = "";
	/**
	 * Name of the SharedPreferences file that holds keys like RATE_TIME.
	 */
	public static final String SHARED_PREFS = "ApplockPreferences";
	public static final String RATE_TIME = "rate_time";
	public static final String BG_FILE_NAME = "";
}

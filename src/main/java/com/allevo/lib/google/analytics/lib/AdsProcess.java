package com.allevo.lib.google.analytics.lib;

public class AdsProcess {
	/**
	 * The id the ads notification is posted under.
	 */
	public static final int Notification_ADS_ID = 1;
}

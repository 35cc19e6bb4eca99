/*
 * Declares a single callback, doUpdateUI, for an activity to implement.
 */
package com.allevo.lib.google.analytics.lib;

public interface LibActivityInterface {

	public void doUpdateUI();
}

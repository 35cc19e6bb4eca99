/*
 * Holds shared string constants: preference key and value names and an activity name suffix.
 */
package com.green.banana.app.lockscreen;

public class ActCode {
    /**
     * These fields are not final, so any class can reassign them at runtime.
     */
    public static String PREFERENCE_LIST_SHARE_CLOUD_FILE_KEY = "PREFERENCE_LIST_SHARE_CLOUD_FILE_KEY";
    public static String PREFERENCE_LIST_SHARE_CLOUD_FILE_VALUE = "PREFERENCE_LIST_SHARE_CLOUD_FILE_VALUE";
    public static String LOOK_SCREEN_NAME = ".LockScreenActivity";
    public static String PREFERENCE_LIST_SHARE_CLOUD_FILE_CONFIRM_KEY = "PREFERENCE_LIST_SHARE_CLOUD_FILE__CONFIRM_KEY";
    public static String PREFERENCE_LIST_SHARE_CLOUD_FILE_VALUE_CONFIRM = "PREFERENCE_LIST_SHARE_CLOUD_FILE_VALUE_CONFIRM";
}

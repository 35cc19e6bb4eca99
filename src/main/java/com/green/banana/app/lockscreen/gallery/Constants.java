/*
 * Holds fixed values shared by the gallery code: four asset-URI background image paths, a boolean
 * build switch set to false, and the keys used for intent extras. The private constructor keeps
 * the class from being instantiated.
 */
package com.green.banana.app.lockscreen.gallery;

public final class Constants {

	public static final String[] IMAGES = new String[] {
			"assets://imagebackground/bg3.png",
			"assets://imagebackground/bg6.jpg",
			"assets://imagebackground/bg7.jpg",
			"assets://imagebackground/bg8.jpg",};

	private Constants() {
	}

	public static class Config {
		public static final boolean DEVELOPER_MODE = false;
	}

	public static class Extra {
		public static final String FRAGMENT_INDEX = "com.amapps.mobile.lockscreen.gallery.FRAGMENT_INDEX";
		public static final String IMAGE_POSITION = "com.amapps.mobile.lockscreen.gallery.IMAGE_POSITION";
		public static final String SLIDER_INDEX = "com.amapps.mobile.lockscreen.gallery.SLIDER_INDEX";
	}

}

/*
 * Tests of the pattern unlock screen, which reads a pattern saved as JSON, compares the dots drawn
 * on its pattern view and finishes when they match. The helpers save that JSON, build and idle the
 * screen, dispatch a finger down, moves and an up at dot centres, and read the top-left pixel of
 * the background image. Other tests check the close on a ringing call, the banner count and the
 * order of background sources.
 */
package com.green.banana.app.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


import com.allevo.lib.AppSelfLib;
import com.green.banana.app.lockscreen.passcode.SlideTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UnlockPatternActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private ActivityController<UnlockPatternActivity> controller;

	@After
	public void tearDown() {
		// isRunning is static, so each test resets it rather than leave the last screen's value to
		// the next.
		UnlockPatternActivity.isRunning = false;
	}

	private UnlockPatternActivity show() {
		// Idling after setup runs work the screen posted while it started.
		controller = Robolectric.buildActivity(UnlockPatternActivity.class).setup();
		ShadowLooper.idleMainLooper();
		return controller.get();
	}

	private static void savePattern(String json) {
		RuntimeEnvironment.getApplication().getSharedPreferences(ActCode.PREFERENCE_LIST_SHARE_CLOUD_FILE_KEY,
				Context.MODE_PRIVATE).edit().putString(ActCode.PREFERENCE_LIST_SHARE_CLOUD_FILE_VALUE, json).commit();
	}

	/** Draws through the dots given as row, column pairs, a finger down, moving and up. */
	private static void draw(UnlockPatternActivity activity, int... cells) {
		View view = activity.view.findViewById(R.id.pattern);
		long time = SystemClock.uptimeMillis();
		for (int i = 0; i < cells.length; i += 2) {
			// Same centre formula as the view, so each touch lands in the middle of its dot:
			// column 2 of a 300 px view is at 250.
			float x = view.getWidth() * (cells[i + 1] + 0.5f) / 3, y = view.getHeight() * (cells[i] + 0.5f) / 3;
			int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
			view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
			// After the last pair the finger is lifted at the same point.
			if (i == cells.length - 2) {
				view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
			}
		}
	}

	private static int backgroundColor(UnlockPatternActivity activity) {
		ImageView image = (ImageView) activity.view.findViewById(R.id.img_unlock);
		return ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0);
	}

	@Test
	public void theSavedPatternUnlocks() {
		// A diagonal from top left to bottom right, as row and column pairs under listFileInfo.
		savePattern("{\"listFileInfo\":[{\"row\":0,\"column\":0},{\"row\":1,\"column\":1},{\"row\":2,\"column\":2}]}");
		UnlockPatternActivity activity = show();
		assertTrue(((TextView) activity.view.findViewById(R.id.datetime)).getText().length() > 0);
		draw(activity, 0, 0, 1, 1, 2, 2);
		assertTrue(activity.isFinishing());
		// The default of true makes a missing value fail, so only a stored false passes.
		assertFalse(app.getSharedPreferences(MainPreferenceActivity.PREFS, 0).getBoolean("last_locked_state", true));
	}

	@Test
	public void aWrongPatternShowsTheErrorAndStays() {
		savePattern("{\"listFileInfo\":[{\"row\":0,\"column\":0},{\"row\":1,\"column\":1},{\"row\":2,\"column\":2}]}");
		UnlockPatternActivity activity = show();
		// The last dot, (2, 1), is off the saved diagonal.
		draw(activity, 0, 0, 1, 1, 2, 1);
		assertEquals(app.getString(R.string.error_password),
				((TextView) activity.view.findViewById(R.id.result)).getText().toString());
		assertFalse(activity.isFinishing());
		// A second, shorter pattern is also refused.
		draw(activity, 0, 0, 1, 1);
		assertFalse(activity.isFinishing());
	}

	@Test
	public void aDotPassedTwiceIsAddedOnce() {
		savePattern("{\"listFileInfo\":[{\"row\":0,\"column\":0},{\"row\":1,\"column\":1},{\"row\":2,\"column\":2}]}");
		UnlockPatternActivity activity = show();
		// Passing back over (0, 0) adds nothing, so the list is still the three saved dots.
		draw(activity, 0, 0, 1, 1, 0, 0, 2, 2);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void withNoSavedPatternAnyPatternUnlocks() {
		UnlockPatternActivity activity = show();
		// With nothing saved, one dot is enough.
		draw(activity, 2, 0);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aRingingCallClosesTheScreenButNotOneAlreadyDestroyed() {
		UnlockPatternActivity destroyed = show();
		// The first screen is destroyed before the call rings; only the second, live one must
		// finish.
		controller.destroy();
		UnlockPatternActivity activity = show();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
				.setCallState(TelephonyManager.CALL_STATE_RINGING);
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
		assertFalse(destroyed.isFinishing());
	}

	@Test
	public void theBannerShowsOnceShownMoreThanTwentyTimes() {
		// The first show counts 1, not over 20, so the banner is hidden; the loop brings the count
		// to 20, and the second show makes it 21 with the start date past, so it shows.
		assertEquals(View.GONE, show().view.findViewById(R.id.adView).getVisibility());
		for (int i = 1; i < 20; i++) {
			AppSelfLib.isEnableBannerAds(app, "KEY_NUMBER_UNLOCK_PATTERN_APPEAR", "2016-10-28T08:27:37Z", 20);
		}
		assertEquals(View.VISIBLE, show().view.findViewById(R.id.adView).getVisibility());
		// A fresh key counts 1 > 0 and passes; a start date not yet reached fails whatever the
		// count.
		assertTrue(AppSelfLib.isEnableBannerAds(app, "other", "2016-10-28T08:27:37Z", 0));
		assertFalse(AppSelfLib.isEnableBannerAds(app, "later", "2999-01-01T00:00:00Z", 0));
	}

	@Test
	public void theBackgroundComesFromTheAssetTheDeviceImageOrBg1() throws Exception {
		// With no settings the default asset is drawn, its top-left pixel 0xFF1A237E.
		assertEquals(0xFF1A237E, backgroundColor(show()));

		app.getSharedPreferences(MainPreferenceActivity.PREFS, 0).edit().putString("imagebackground", "bg3.png").commit();
		assertEquals(0xFF00695C, backgroundColor(show()));
		// Cleared before the device image is set in the default preferences file.
		app.getSharedPreferences(MainPreferenceActivity.PREFS, 0).edit().clear().commit();

		// The device image, first as Base64 PNG text and then, below, as a file URI, shows the
		// PNG's own color either way.
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putString("deviceimagebackground", Base64.encodeToString(SlideTest.png(), Base64.DEFAULT)).commit();
		assertEquals(0xFF336699, backgroundColor(show()));

		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putString("deviceimagebackground", SlideTest.pngFileUri()).commit();
		assertEquals(0xFF336699, backgroundColor(show()));
	}
}

/*
 * Tests of the slide lock screen and the paged slider screens. The slide screen is checked for its
 * background sources, immersive flags, dialog, swipe hints, held keys, the call-end broadcast sent
 * on pause when another package is on top, and its close on a ringing call. The slider is checked
 * for the page it opens on, the service it starts, its date and clock texts and the page change
 * that unlocks it. The helpers fake the top task, build a small solid PNG as bytes or as a file
 * URI, and swipe with a down and an up.
 */
package com.green.banana.app.lockscreen.passcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.green.banana.app.lockscreen.R;
import com.green.banana.app.lockscreen.gallery.Constants;

import net.nexustools.steve.randomkeypinunlock.listener.LockScreenReceiver;
import net.nexustools.steve.randomkeypinunlock.listener.LockScreenService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SlideTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** Makes the host report package as the owner of the activity on top. */
	private void onTop(String packageName) {
		// A single running task whose top activity belongs to the given package.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(packageName, "Top");
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
	}

	private static int backgroundColor(View view) {
		return ((BitmapDrawable) view.getBackground()).getBitmap().getPixel(0, 0);
	}

	/** A small solid PNG, 0xFF336699, as a device image. */
	public static byte[] png() {
		// PNG is lossless, so every decoded pixel is exactly 0xFF336699 whatever the quality
		// argument.
		Bitmap image = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		image.eraseColor(0xFF336699);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.PNG, 100, png);
		return png.toByteArray();
	}

	/** The same PNG as a file, by its URI, as a device image picked from storage. */
	public static String pngFileUri() throws IOException {
		// Written to the cache directory under one name, replaced on each call.
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "device.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(png());
		}
		return Uri.fromFile(file).toString();
	}

	private static void swipe(View view, float x1, float y1, float x2, float y2) {
		long time = SystemClock.uptimeMillis();
		// No moves in between: the view sees only where the finger went down and came up.
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x1, y1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x2, y2, 0));
	}

	@Test
	public void theSlideScreenAnswersSwipesAndHoldsTheKeys() {
		// With this app on top, the first pause below sends no broadcast.
		onTop(app.getPackageName());
		ActivityController<ActivitySlide> controller = Robolectric.buildActivity(ActivitySlide.class).setup();
		ActivitySlide activity = controller.get();
		View screen = activity.findViewById(R.id.activity_slide);
		assertEquals(0xFF1A237E, backgroundColor(screen));
		activity.onWindowFocusChanged(true);
		int immersive = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		// Focus sets the three immersive flags; the mask ignores any other flags set.
		assertEquals(immersive, activity.getWindow().getDecorView().getSystemUiVisibility() & immersive);
		// A dialog is left showing over the screen.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		// A rightward swipe shows the slide-right hint; the next one, down and to the left by 190
		// px each way, brings the toasts shown to three, the last the slide-down hint.
		swipe(screen, 10, 100, 200, 100);
		assertEquals(app.getString(R.string.slide_right_to_unlock), ShadowToast.getTextOfLatestToast());
		swipe(screen, 200, 10, 10, 200);
		assertEquals(3, ShadowToast.shownToastCount());
		assertEquals(app.getString(R.string.slide_down_to_unlock), ShadowToast.getTextOfLatestToast());

		// Home, back and menu are consumed; a letter key is passed on.
		for (int key : new int[] { KeyEvent.KEYCODE_HOME, KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_MENU }) {
			assertTrue(activity.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key)));
		}
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));

		controller.pause();
		assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
		controller.resume();
		// Once another package is on top, pausing broadcasts ACTION_CALL_END.
		onTop("com.other.app");
		controller.pause();
		assertEquals(LockScreenReceiver.ACTION_CALL_END, shadowOf(app).getBroadcastIntents().get(0).getAction());

		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
				.setCallState(TelephonyManager.CALL_STATE_RINGING);
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aCallAfterTheSlideScreensAreDestroyedReachesNeither() {
		onTop(app.getPackageName());
		// Both screens run to destroy before the call rings, so neither may react; the slide
		// screen is checked to stay unfinished.
		ActivitySlide slide = Robolectric.buildActivity(ActivitySlide.class).setup().pause().stop().destroy().get();
		Robolectric.buildActivity(NewSliderActivity1.class).setup().pause().stop().destroy();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
				.setCallState(TelephonyManager.CALL_STATE_RINGING);
		assertFalse(slide.isFinishing());
	}

	@Test
	public void theSlideScreenShowsTheSavedImage() {
		// The saved image is Base64 PNG text in the default preferences.
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putString("image_data", Base64.encodeToString(png(), Base64.DEFAULT)).commit();
		ActivitySlide activity = Robolectric.buildActivity(ActivitySlide.class).setup().get();
		assertEquals(0xFF336699, backgroundColor(activity.findViewById(R.id.activity_slide)));
	}

	@Test
	public void theSliderOpensOnItsLastPageAndASwipeUnlocks() {
		NewSliderActivity launcher = Robolectric.buildActivity(NewSliderActivity.class).setup().get();
		Intent next = shadowOf(launcher).getNextStartedActivity();
		// The launcher hands on to the slider with an index extra of 5, and the pager then shows
		// item 4.
		assertEquals(5, next.getIntExtra(Constants.Extra.SLIDER_INDEX, 0));
		NewSliderActivity1 activity = Robolectric.buildActivity(NewSliderActivity1.class, next).setup().get();
		ShadowLooper.idleMainLooper();

		// Opening the slider starts LockScreenService.
		assertEquals(LockScreenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		View root = activity.findViewById(R.id.Newslidetounlock);
		assertEquals(0xFF1B5E20, backgroundColor(root));
		ViewPager pager = (ViewPager) root.findViewById(R.id.pagerSlider);
		assertEquals(4, pager.getCurrentItem());
		// The first page shows a date and a clock with text.
		assertTrue(((TextView) pager.getChildAt(0).findViewById(R.id.Newdatetime)).getText().length() > 0);
		assertTrue(((TextView) pager.getChildAt(0).findViewById(R.id.CustomdigitalClock)).getText().length() > 0);
		assertFalse(activity.isFinishing());

		// Moving back to item 3 is the unlock and finishes the screen.
		pager.setCurrentItem(3);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void theSliderShowsTheDeviceImageAtTheDisplaySize() throws Exception {
		// A device image given by file URI fills the slider's background.
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putString("deviceimagebackground", pngFileUri()).commit();
		NewSliderActivity1 activity = Robolectric.buildActivity(NewSliderActivity1.class).setup().get();
		assertEquals(0xFF336699, backgroundColor(activity.findViewById(R.id.Newslidetounlock)));
	}
}

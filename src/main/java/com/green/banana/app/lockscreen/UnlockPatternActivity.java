/*
 * Shows a full-screen pattern lock above the system keyguard. onCreate builds a system-alert
 * overlay holding the inflated layout, turns off the keyguard, picks a background image from
 * preferences, shows the date, starts listening for call state and may load a banner ad.
 * LockPatternView reports drawing through the OnPatternListener callbacks, and onPatternDetected
 * compares the drawn cells with the pattern saved in ComplexPreferences. On a match it records the
 * unlocked state and finishes. onResume and onPause switch the static isRunning flag, onDestroy
 * removes the overlay, and Back and Home key events are consumed.
 */
package com.green.banana.app.lockscreen;

import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allevo.lib.AppSelfLib;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.green.banana.app.lockscreen.LockPatternView.Cell;
import com.green.banana.app.lockscreen.LockPatternView.DrawingColor;
import com.green.banana.app.lockscreen.LockStrengthMeter.Strength;
import com.green.banana.app.lockscreen.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import net.nexustools.steve.randomkeypinunlock.listener.LockScreenService;

public class UnlockPatternActivity extends Activity implements
		LockPatternView.OnPatternListener {

	public static final int[] ZERO_TO_NINE = new int[] { 0, 1, 2, 3, 4, 5, 6,
			7, 8, 9 };

	private SharedPreferences mySharedPreferences;

	public Button okButton;

	public Button[] pinButtons;

	private LockPatternView patternView;

	private TextView resultView;

	/**
	 * Counts failed pattern attempts since this instance was created; only checkPasswordAndUnlock
	 * increases it and nothing resets it.
	 */
	private int wrongAttempts = 0;

	public WindowManager winMan;

	SensorManager sensorManager;
	Sensor proxSensor;

	/**
	 * Static, so other classes can read it without an instance; it is true between onResume and
	 * onPause.
	 */
	public static boolean isRunning = false;

	/**
	 * Root view added straight to the WindowManager; the layout is inflated into it and onDestroy
	 * removes it again.
	 */
	public RelativeLayout wrapperView;

	Dialog overlay;

	BroadcastReceiver mReceiver;

	ImageView layoutScreen;

	Dialog dialog;

	View view;

	TextView datetime;

	int prefMode = Context.MODE_PRIVATE;

	AdView adView;

	/**
	 * Holds the current background image from whichever source onCreate selected.
	 */
	Bitmap backgroundBitmap = null;

	StateListener phoneStateListener;

	TelephonyManager telephonyManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// TYPE_SYSTEM_ALERT lets the window draw over other apps, and the flags show it over the
		// keyguard and dismiss the keyguard; the same params serve the activity window and the
		// overlay.
		WindowManager.LayoutParams localLayoutParams = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
				WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
						| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
				PixelFormat.TRANSLUCENT);

		winMan = (WindowManager) getApplicationContext().getSystemService(
				WINDOW_SERVICE);
		this.wrapperView = new RelativeLayout(getBaseContext());

		getWindow().setAttributes(localLayoutParams);

		KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		KeyguardManager.KeyguardLock kl = km.newKeyguardLock("keyguard");
		// Turns off the system keyguard so only this screen guards the device; onAttachedToWindow
		// does the same again.
		kl.disableKeyguard();

		Log.d("CHAY VAO", "UnLockScreenAppActivity");
		winMan = (WindowManager) getApplicationContext().getSystemService(
				WINDOW_SERVICE);

		// With a root given, View.inflate attaches the layout to wrapperView and returns that
		// root, so every findViewById below searches the overlay.
		view = View.inflate(this, R.layout.activity_unlock_pattern,
				this.wrapperView);
		// The overlay, not an activity content view, is what the user sees; setContentView is
		// never called.
		winMan.addView(this.wrapperView, localLayoutParams);

		patternView = (LockPatternView) view.findViewById(R.id.pattern);
		resultView = (TextView) view.findViewById(R.id.result);
		patternView.setOnPatternListener(this);
		patternView.setVisibility(View.VISIBLE);
		// Resets the message text and sets the pattern colour before any drawing starts.
		onPatternCleared();

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

		layoutScreen = (ImageView) view.findViewById(R.id.img_unlock);

		int sdkVersion = Build.VERSION.SDK_INT;

		// On API 11 to 13 the status bar is hidden. On 14 and above the last decor view call with
		// SYSTEM_UI_FLAG_FULLSCREEN replaces the STATUS_BAR_HIDDEN value set just before it.
		if (sdkVersion >= Build.VERSION_CODES.HONEYCOMB
				&& sdkVersion < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			layoutScreen.setSystemUiVisibility(View.STATUS_BAR_HIDDEN);
			getWindow().getDecorView().setSystemUiVisibility(View.GONE);
		} else if (sdkVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			getWindow().getDecorView().setSystemUiVisibility(
					View.STATUS_BAR_HIDDEN);
			layoutScreen.setSystemUiVisibility(View.STATUS_BAR_HIDDEN);
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_FULLSCREEN);
		}

		// Two background sources: an asset name in the app preferences and a device image in the
		// default preferences.
		mySharedPreferences = getSharedPreferences(
				MainPreferenceActivity.PREFS, prefMode);

		String imageBackground = mySharedPreferences.getString(
				"imagebackground", "");

		SharedPreferences defaultPreferences = PreferenceManager
				.getDefaultSharedPreferences(UnlockPatternActivity.this);

		String previouslyEncodedImage = defaultPreferences.getString("deviceimagebackground",
				"");

		if (backgroundBitmap != null) {
			backgroundBitmap.recycle();
			backgroundBitmap = null;
		}

		// Only the asset set loads that asset, for example "x.jpg" opens
		// assets/imagebackground/x.jpg. Only the device image set decodes that image. Both set, or
		// both empty, falls through to the bundled bg1.
		if (!imageBackground.equals("")
				&& previouslyEncodedImage.equalsIgnoreCase("")) {
			try {
				InputStream in = getAssets().open("imagebackground/"
						+ imageBackground);
				Drawable bg = Drawable.createFromStream(in, null);
				in.close();
				backgroundBitmap = ((BitmapDrawable) bg).getBitmap();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else if (!previouslyEncodedImage.equalsIgnoreCase("")
				&& imageBackground.equals("")) {
			DisplayMetrics displaymetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

			// Older devices and content URIs are stored as a URI; otherwise the image is Base64
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT
					|| previouslyEncodedImage.contains("://")) {
				try {
					// Decodes at screen size so a large photo is downsampled rather than loaded at
					// full resolution.
					int height = displaymetrics.heightPixels;
					int width = displaymetrics.widthPixels;
					Uri img = Uri.parse(previouslyEncodedImage);
					backgroundBitmap = Utils.getDownsampledBitmap(this, img, width,
							height);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				try {
					backgroundBitmap = Utils.getBitmapFromBase64(previouslyEncodedImage);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			backgroundBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.bg1);
		}

		// If every decode failed the bitmap stays null and the ImageView keeps whatever image the
		// layout gives it.
		if (backgroundBitmap != null) {
			layoutScreen.setImageBitmap(backgroundBitmap);
		}

		// Touching the background makes the pattern visible again; returning false leaves the
		// event unconsumed.
		layoutScreen.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				patternView.setVisibility(View.VISIBLE);
				return false;
			}
		});

		datetime = (TextView) view.findViewById(R.id.datetime);
		Calendar c = Calendar.getInstance();

		// Weekday abbreviation, year, month abbreviation and day in US English; it is set once
		// here and never refreshed.
		SimpleDateFormat df = new SimpleDateFormat("EEE, yyyy MMM dd",
				Locale.US);
		String date = df.format(c.getTime());

		datetime.setText(date);

		phoneStateListener = new StateListener(
				UnlockPatternActivity.this);
		telephonyManager = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Registered here and removed in onDestroy with LISTEN_NONE.
		telephonyManager.listen(phoneStateListener,
				PhoneStateListener.LISTEN_CALL_STATE);
		// Failures in these steps are printed so that onCreate still finishes and the lock stays
		// usable.
		try {
			Utils.setLastLockedState(this, true);

			AppSelfLib.setShowActivity(this);

			checkShowAds();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Small screens never get an ad. For other sizes AppSelfLib.isEnableBannerAds decides, given
	 * the key, the start string and a count of 20.
	 */
	private void checkShowAds() {
		int screenSize = getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;
		switch (screenSize) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			break;
		default:

			String KEY_NUMBER_UNLOCK_APPEAR = "KEY_NUMBER_UNLOCK_PATTERN_APPEAR";
			String dtStart = "2016-10-28T08:27:37Z";
			int showAfterCount = 20;

			if (AppSelfLib.isEnableBannerAds(this, KEY_NUMBER_UNLOCK_APPEAR,
					dtStart, showAfterCount)) {
				callAds();
			}

			break;
		}
	}

	private void callAds() {
		adView = (AdView) view.findViewById(R.id.adView);
		adView.setVisibility(View.VISIBLE);
		adView.setAdListener(new AdListener() {
			public void onAdLoaded() {
				// Show the ad.
				adView.setVisibility(View.VISIBLE);

				super.onAdLoaded();
			}
		});
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		// When the user leaves the app through the ad, the ad view is destroyed and hidden.
		adView.setAdListener(new AdListener() {
			public void onAdLeftApplication() {
				if (adView != null) {
					adView.destroy();
					if (adView != null) {
						adView.setVisibility(View.GONE);
					}
				}
			}
		});
	}

	@Override
	public void onResume() {
		if (adView != null) {
			adView.resume();
		}
		isRunning = true;
		Intent intent = new Intent(UnlockPatternActivity.this,
				LockScreenService.class);
		// Starts LockScreenService on every resume; calling startService on a running service only
		// delivers another start request.
		startService(intent);
		super.onResume();
	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		telephonyManager.listen(phoneStateListener,
				PhoneStateListener.LISTEN_NONE);
		// removeView throws when the view is no longer attached, as happens when onDestroy runs a
		// second time after finish; the exception is caught and printed.
		try {
			if (wrapperView != null && winMan != null) {
				winMan.removeView(wrapperView);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (wrapperView != null) {
				wrapperView.removeAllViews();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		if (adView != null) {
			adView.pause();
		}
		isRunning = false;
		// Zero resource ids turn off the transition animation.
		overridePendingTransition(0, 0);
		super.onPause();
	}

	@Override
	public void finish() {
		super.finish();
		// Removes the overlay at once instead of waiting for the system; the system still calls
		// onDestroy later, so onDestroy must tolerate repeated calls.
		this.onDestroy();
	}

	@Override
	public void onPatternStart() {
		resultView.setText("");
	}

	@Override
	public void onPatternCellAdded(List<Cell> pattern) {
		updateStrength(pattern);
	}

	@Override
	public void onPatternDetected(List<Cell> pattern) {

		// With no saved pattern, any drawn pattern simply closes the lock screen.
		List<Cell> listCell = getPassword(UnlockPatternActivity.this
				.getApplicationContext());
		if (listCell != null) {
			checkPasswordAndUnlock(pattern, UnlockPatternActivity.this
					.getApplicationContext());
		} else {
			finish();
			this.onDestroy();
		}
	}

	@Override
	public void onPatternCleared() {
		resultView.setText("");
		patternView.setDrawingColor(DrawingColor.RED);

	}

	private void updateStrength(List<Cell> pattern) {

	}

	/**
	 * Every strength maps to GREEN, and the value stays null only for a strength none of the cases
	 * cover.
	 */
	private DrawingColor getColorForStrength(Strength strength) {
		DrawingColor color = null;
		switch (strength) {
		case WEAK:
			color = DrawingColor.GREEN;
			break;
		case AVERAGE:
			color = DrawingColor.GREEN;
			break;
		case GOOD:
			color = DrawingColor.GREEN;
			break;
		case EXCELLENT:
			color = DrawingColor.GREEN;
			break;
		}
		return color;
	}

	private void checkPasswordAndUnlock(List<Cell> cell, Context context) {

		if (checkPassword(cell, context)) {
			// Records the unlocked state before finishing, so the stored state is updated even
			// though the overlay is then torn down.
			Utils.setLastLockedState(this, false);
			patternView.setDrawingColor(DrawingColor.YELLOW);
			finish();
			this.onDestroy();
		} else {
			patternView.setDrawingColor(DrawingColor.RED);
			resultView.setText(R.string.error_password);
			wrongAttempts++;
			if (wrongAttempts >= 3) {
			}
		}
	}

	/**
	 * Reads the saved pattern object from the ComplexPreferences file and key; returns null when
	 * nothing is stored.
	 */
	private List<Cell> getPassword(Context context) {

		ComplexPreferences complexPreferences = ComplexPreferences
				.getComplexPreferences(context,
						ActCode.PREFERENCE_LIST_SHARE_CLOUD_FILE_KEY,
						Context.MODE_PRIVATE);
		ListCellComplexPref savedPattern = complexPreferences
				.getObject(
						ActCode.PREFERENCE_LIST_SHARE_CLOUD_FILE_VALUE,
						ListCellComplexPref.class);
		if (savedPattern == null)
			return null;

		return savedPattern.getListFileInfo();

	}

	/**
	 * Callers must first make sure a saved pattern exists, because this reads it again and uses
	 * its size. Order matters: saved (0,0),(0,1),(1,1) against drawn (0,1),(0,0),(1,1) has equal
	 * size but fails at index 0.
	 */
	private Boolean checkPassword(List<Cell> cell, Context context) {
		List<Cell> listCell = getPassword(context);
		if (cell.size() == listCell.size()) {
			for (int i = 0; i < listCell.size(); i++) {
				Cell savedCell = listCell.get(i);
				Cell drawnCell = cell.get(i);
				if (savedCell.getColumn() != drawnCell.getColumn()
						|| savedCell.getRow() != drawnCell.getRow()) {
					return false;
				}
			}
			return true;
		} else {
			return false;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.d("onpause", "ok");
	}

	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
	}

	/**
	 * Both the press and the release of Back and Home return true, so the activity never acts on
	 * them; all other keys go to the default dispatch.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// block the hardware home and back keys
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {

			case KeyEvent.KEYCODE_BACK:
			case KeyEvent.KEYCODE_HOME:
				return true;
			}
		} else if (event.getAction() == KeyEvent.ACTION_UP) {
			switch (event.getKeyCode()) {

			case KeyEvent.KEYCODE_BACK:
				if (event.isCanceled()) {
					// Do nothing.
					return true;
				} else {
					return true;
				}

			case KeyEvent.KEYCODE_HOME:
				if (event.isCanceled()) {
					// Do nothing.
					return true;
				} else {
					return true;
				}
			}
		}

		// all other keys are dispatched normally
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onAttachedToWindow() {
		// Turns off the keyguard again once the window is attached; super is not called here.
		KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		KeyguardManager.KeyguardLock kl = km.newKeyguardLock("keyguard");
		kl.disableKeyguard();
	}

}

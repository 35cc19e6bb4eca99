/*
 * Draws the swipe-to-unlock screen as a fragment. onCreate reads the chosen background from
 * preferences and registers a call listener. onCreateView sets the wallpaper, hides the status bar
 * and fills a ViewPager with clock-and-date pages. Selecting any page other than the starting one
 * finishes the host activity, which is how a swipe dismisses the screen. An incoming ring also
 * finishes it, and the listener is removed in onDestroy; ad lifecycle calls are forwarded to
 * adView when one exists.
 */
package com.green.banana.app.lockscreen.passcode;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DigitalClock;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.green.banana.app.lockscreen.MainPreferenceActivity;
import com.green.banana.app.lockscreen.R;
import com.green.banana.app.lockscreen.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Locale;

public class NewSliderActivityMain extends Fragment {
	ViewPager pager;
	private SharedPreferences mySharedPreferences;
	private RelativeLayout layoutScreen;
	int prefMode = ContextWrapper.MODE_PRIVATE;
	/**
	 * Position of the last page selected in the pager, set just before the host activity is
	 * finished.
	 */
	int index;
	public static boolean flag = false;
	/**
	 * Page requested at start. With five pages (indexes 0 to 4), ViewPager clamps 5 to 4, so the
	 * pager opens on its last page.
	 */
	public static final int INDEX_SLIDER = 5;
	PowerManager pm;
	PowerManager.WakeLock wl = null;
	View decorView;
	/**
	 * Assigned only in callAds, so it stays null until that runs; hence the null checks in
	 * onPause, onResume and onDestroy.
	 */
	AdView adView;
	TextView datetime;
	DigitalClock digitalClock;
	/**
	 * imageBackground is an asset file name from the app's private preferences, and
	 * previouslyEncodedImage is a URI string from the default preferences. Both are read once in
	 * onCreate and are empty when unset.
	 */
	String imageBackground, previouslyEncodedImage;
	TelephonyManager telephonyManager;
	PhoneStateListener callStateListener;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActivity().requestWindowFeature(Window.FEATURE_NO_TITLE);
		decorView = getActivity().getWindow().getDecorView();
		getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		mySharedPreferences = getActivity().getSharedPreferences(MainPreferenceActivity.PREFS, prefMode);
		imageBackground = mySharedPreferences.getString("imagebackground", "");
		previouslyEncodedImage = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("deviceimagebackground", "");
		//Thoát screen khi có cuộc gọi đến
		telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
		callStateListener = new PhoneStateListener() {
			@Override
			public void onCallStateChanged(final int state, final String incomingNumber) {
				switch (state) {
				case TelephonyManager.CALL_STATE_RINGING:
					getActivity().finish();
					break;
				default:
				}
			}
		};
		telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		// Once destroyed, the fragment has no activity left for the call-state listener to close.
		telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
		super.onDestroy();
	}

	@Override
	public void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		if (adView != null) {
			adView.resume();
		}
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.fr_newslider_pager, container, false);
		layoutScreen = (RelativeLayout) rootView.findViewById(R.id.Newslidetounlock);
		pager = (ViewPager) rootView.findViewById(R.id.pagerSlider);
		pager.setAdapter(new ImageAdapter());
		// Load Wallpapers
		if (!imageBackground.equals("") && previouslyEncodedImage.equalsIgnoreCase("")) {
			try {
				InputStream in = getActivity().getAssets().open("imagebackground/" + imageBackground);
				Drawable d = Drawable.createFromStream(in, null);
				in.close();
				layoutScreen.setBackgroundDrawable(d);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else if (!previouslyEncodedImage.equalsIgnoreCase("") && imageBackground.equals("")) {
			DisplayMetrics displaymetrics = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
			int height = displaymetrics.heightPixels;
			int width = displaymetrics.widthPixels;
			Uri img = Uri.parse(previouslyEncodedImage);
			Bitmap bitmap = Utils.getDownsampledBitmap(getActivity(), img, width, height);
			Drawable drawable = new BitmapDrawable(getResources(), bitmap);
			layoutScreen.setBackgroundDrawable(drawable);
		} else {
			layoutScreen.setBackgroundResource(R.drawable.bg3);
		}
		
		//Ẩn thanh trạng thái
		int SDK_INT = Build.VERSION.SDK_INT;
		if (SDK_INT >= Build.VERSION_CODES.HONEYCOMB && SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			rootView.findViewById(R.id.Newslidetounlock).setSystemUiVisibility(View.STATUS_BAR_HIDDEN);
			getActivity().getWindow().getDecorView().setSystemUiVisibility(View.GONE);
		} else if (SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			rootView.findViewById(R.id.Newslidetounlock).setSystemUiVisibility(View.STATUS_BAR_HIDDEN);
			getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
		}

		// Called before the listener is attached, so moving to the start page does not reach
		// onPageSelected and close the screen.
		pager.setCurrentItem(INDEX_SLIDER);
		// Chuyen man hinh voi hieu ung slide
		pager.setOnPageChangeListener(new OnPageChangeListener() {
			final int oldPos = pager.getCurrentItem();

			@Override
			public void onPageSelected(int position) {
				index = position;
				Log.e("Position", "==>"+index);

				// Any page change ends the lock screen by finishing the host activity; the
				// position is only logged.
				getActivity().finish();
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		return rootView;
	}
	
	/**
	 * Supplies a fixed five pages, each a fresh inflation of the same layout with a clock, a date
	 * line and a flashing text; the page view itself is the key object the pager tracks.
	 */
	private class ImageAdapter extends PagerAdapter {

		private LayoutInflater inflater;

		ImageAdapter() {
			inflater = LayoutInflater.from(getActivity());
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return 5;
		}

		@Override
		public Object instantiateItem(ViewGroup view, int position) {
			View imageLayout = inflater.inflate(R.layout.item_pager_silderunlock, view, false);
			assert imageLayout != null;
			RelativeLayout rl = (RelativeLayout) imageLayout.findViewById(R.id.relativelayout);
			MyTextViewFlashing myTextViewFlashing1 = (MyTextViewFlashing) imageLayout.findViewById(R.id.myTextViewFlashing1);
			Typeface face = Typeface.createFromAsset(getActivity().getAssets(), "fonts/HELVETICANEUEULTRALIGHT.TTF");
			CustomDigitalClock customDigitalClock = (CustomDigitalClock) imageLayout.findViewById(R.id.CustomdigitalClock);
			customDigitalClock.setTypeface(face);
			DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
			int width = metrics.widthPixels;
			int height = metrics.heightPixels; 

			Log.e("Wight and height","==>"+width+":"+height);
			// The field is overwritten by every page built, so it ends up pointing at the last one
			// inflated.
			datetime = (TextView) imageLayout.findViewById(R.id.Newdatetime);
			Calendar c = Calendar.getInstance(); 
			String dayLongName = c.getDisplayName(Calendar.DAY_OF_WEEK,  Calendar.LONG, Locale.getDefault());
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH);
			int day = c.get(Calendar.DAY_OF_MONTH);

			// Calendar.MONTH counts from 0, so 1 is added and January becomes 1. The result reads
			// year/month/day followed by the locale's full weekday name.
			String sDate = year+"/"+(month+1)+"/"+day+", " + dayLongName;
			datetime.setText(sDate);

			// The flashing text is sized to a fifth of the screen height, for example 1920 / 5 =
			// 384 pixels.
			myTextViewFlashing1.setHeight(height/5);
			view.addView(imageLayout, 0);
			
			// On page 3 all children of R.id.relativelayout are removed, so that page shows none
			// of that layout's content.
			if(position == 3){
				rl.removeAllViews();
			}
			return imageLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Identity match, since instantiateItem returns the page view itself as the key.
			return view.equals(object);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// Returning null keeps no adapter state across saves, and restoreState above ignores
			// what it is given.
			return null;
		}
	}
	
	/**
	 * The ad view starts hidden and is made visible only from onAdLoaded, so no empty ad space
	 * shows while the request is pending.
	 */
	@SuppressLint("NewApi")
	private void callAds(View imageLayout) {
		adView = (AdView) imageLayout.findViewById(R.id.adView);
		adView.setVisibility(View.GONE);
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				if (adView != null) {
					adView.setVisibility(View.VISIBLE);
				}
				super.onAdLoaded();
			}
		});

		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
	    super.onActivityCreated(savedInstanceState);
	}
}

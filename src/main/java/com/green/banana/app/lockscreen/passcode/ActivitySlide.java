/*
 * Shows a full-screen swipe screen over the keyguard. It sets the background from a Base64 image
 * in the default preferences, hides the status bar, calls HomeKeyLocker.lock, and closes itself
 * when a call starts ringing. Swipes only show toasts naming their direction. On pause, if another
 * package's activity is now on top, it broadcasts LockScreenReceiver.ACTION_CALL_END. The call
 * listener registered in onCreate is removed in onDestroy.
 */
package com.green.banana.app.lockscreen.passcode;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.green.banana.app.lockscreen.HomeKeyLocker;
import com.green.banana.app.lockscreen.R;

import net.nexustools.steve.randomkeypinunlock.listener.LockScreenReceiver;

@SuppressWarnings("deprecation")
public class ActivitySlide extends Activity implements View.OnTouchListener {
	View decorView;

	// Khai bao cho man hinh cam ung
	float x1;
	float x2;
	float y1;
	float y2;
	private RelativeLayout layoutScreen;
	private SharedPreferences mySharedPreference;
	private ActivityManager activityManager;
	private SharedPreferences mySharedPreferences;
	private TelephonyManager telephonyManager;
	private PhoneStateListener callStateListener;
	int prefMode = ContextWrapper.MODE_PRIVATE;
	
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		decorView = getWindow().getDecorView();
		// Asks the system to dismiss a non-secure keyguard so this window is shown instead of the
		// system lock screen.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

		activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		setContentView(R.layout.activity_slider);
		
		layoutScreen = (RelativeLayout) findViewById(R.id.activity_slide);
		
		layoutScreen.setOnTouchListener(this);
		
		//Load Hinh nen Anh
		String previouslyEncodedImage = PreferenceManager.getDefaultSharedPreferences(this).getString("image_data", "");

		// An empty stored value means no custom image was saved, so the bundled bg1 drawable is
		// used; otherwise the string is Base64-decoded to bytes and those bytes are decoded as a
		// bitmap.
		if (!previouslyEncodedImage.equalsIgnoreCase("")) {
			byte[] b = Base64.decode(previouslyEncodedImage, Base64.DEFAULT);
			Bitmap bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
			Drawable d = new BitmapDrawable(getResources(), bitmap);
			layoutScreen.setBackgroundDrawable(d);
		} else {
			layoutScreen.setBackgroundResource(R.drawable.bg1);
		}
		
		//Ẩn thanh trạng thái
		int SDK_INT = Build.VERSION.SDK_INT;
        // Honeycomb up to but not including Ice Cream Sandwich uses only STATUS_BAR_HIDDEN. Newer
        // versions then set SYSTEM_UI_FLAG_FULLSCREEN on the decor view, which replaces the value
        // set on it two lines earlier.
        if (SDK_INT >= Build.VERSION_CODES.HONEYCOMB && SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH){
			findViewById(R.id.activity_slide).setSystemUiVisibility(View.STATUS_BAR_HIDDEN);
			getWindow().getDecorView().setSystemUiVisibility(View.GONE);
        } else if (SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
      	  getWindow().getDecorView().setSystemUiVisibility(View.STATUS_BAR_HIDDEN);
      	  findViewById(R.id.activity_slide).setSystemUiVisibility(View.STATUS_BAR_HIDDEN);
      	  getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
		// Ham Khoa button Home
		HomeKeyLocker homeKeyLocker = new HomeKeyLocker();
		homeKeyLocker.lock(this);
		
		//Thoát screen khi có cuộc gọi đến
		telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        callStateListener = new PhoneStateListener() {
           @Override
           public void onCallStateChanged(final int state, final String incomingNumber) {
          	 // Only RINGING closes the screen; IDLE and OFFHOOK fall to the empty default and are
          	 // ignored.
          	 switch(state) {
              case TelephonyManager.CALL_STATE_RINGING:
            	  finish();
                  break;
              default:
         	 }
          }
      	};
        telephonyManager.listen(callStateListener,PhoneStateListener.LISTEN_CALL_STATE);

	}

	@Override
	public boolean onTouch(View v, MotionEvent touchevent) {
		// Example: down at (100, 500) and up at (300, 500) gives x1 < x2 and equal y values, so
		// only the slide-right toast shows. A diagonal swipe shows both a horizontal and a
		// vertical toast.
		switch (touchevent.getAction()) {
		// when user first touches the screen we get x and y coordinate
		case MotionEvent.ACTION_DOWN: {
			x1 = touchevent.getX();
			y1 = touchevent.getY();
			break;
		}

		case MotionEvent.ACTION_UP: {

			x2 = touchevent.getX();
			y2 = touchevent.getY();
			if (x1 < x2) {
				Toast.makeText(this, getString(R.string.slide_right_to_unlock), Toast.LENGTH_LONG).show();
			}

			if (x1 > x2) {
				Toast.makeText(this, getString(R.string.slide_left_to_unlock), Toast.LENGTH_LONG).show();
			}
			if (y1 < y2) {
				Toast.makeText(this, getString(R.string.slide_down_to_unlock), Toast.LENGTH_LONG).show();
			}
			if (y1 > y2) {
				Toast.makeText(this, getString(R.string.slide_up_to_unlock), Toast.LENGTH_LONG).show();
			}

			break;
		}
		}
		// Returning true claims the gesture; returning false on ACTION_DOWN would stop the
		// ACTION_UP for this touch from arriving.
		return true;
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Home, Back and Menu report the key as consumed; any other key returns false without
		// calling super.
		boolean handled = false;
	    if (keyCode == KeyEvent.KEYCODE_HOME) {
	    	Log.d("HOME", "ok");
	        handled = true; 
	    } else if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	Log.d("BACK", "ok");
	        handled = true; 
	    } else if (keyCode == KeyEvent.KEYCODE_MENU) {
	        handled = true; 
	    }
	    return handled;
	}
	
	@Override
	protected void onPause() {
		// getRunningTasks(1) returns the foremost task, so componentInfo is the activity now on
		// top; the broadcast is sent only when that activity belongs to another package.
		ComponentName componentInfo = activityManager.getRunningTasks(1).get(0).topActivity;
		if (!componentInfo.getPackageName().equals(this.getPackageName())) {
			Intent intent = new Intent();
			intent.setAction(LockScreenReceiver.ACTION_CALL_END);
			sendBroadcast(intent);
			Log.d("OnPause", "OK");
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// The call-state listener would otherwise outlive this screen.
		telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
		super.onDestroy();
	}
	  
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	@SuppressLint("NewApi")
	@Override
	  public void onWindowFocusChanged(boolean hasFocus) {
	    super.onWindowFocusChanged(hasFocus);
	    // Re-applied each time the window gains focus so that immersive sticky mode also hides the
	    // navigation bar; the flags set in onCreate do not include the navigation flags.
	    if (hasFocus) {
	        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
	        	    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
	                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
	                | View.SYSTEM_UI_FLAG_FULLSCREEN
	                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
	                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
	    }
	  }
	
	@Override
	protected void onUserLeaveHint() {
	    super.onUserLeaveHint();
	}
	
	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
	}
	
}

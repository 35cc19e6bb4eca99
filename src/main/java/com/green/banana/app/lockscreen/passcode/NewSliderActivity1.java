/*
 * Hosts NewSliderActivityMain full screen, passing this activity's intent extras to the fragment
 * as its arguments. LockScreenService is started on every resume. Back does nothing, and Home,
 * Back and Menu key presses are consumed.
 */
package com.green.banana.app.lockscreen.passcode;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;

import com.green.banana.app.lockscreen.gallery.Constants;

import net.nexustools.steve.randomkeypinunlock.listener.LockScreenService;

public class NewSliderActivity1 extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getIntent().getIntExtra(Constants.Extra.SLIDER_INDEX, 0);
		String tag = NewSliderActivityMain.class.getSimpleName();
		// Looks up a fragment already attached under the class-name tag, as after the activity is
		// recreated, so a new one is built only when none exists; replace then puts whichever
		// fragment was found or built into the content view.
		Fragment fr = getSupportFragmentManager().findFragmentByTag(tag);
		if (fr == null) {
			fr = new NewSliderActivityMain();
			fr.setArguments(getIntent().getExtras());
		}


		getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fr, tag).commit();
	}

	@Override
	public void onResume(){
		// Runs on each resume, not just on creation, so the service is started again whenever this
		// screen returns to the foreground.
		startService(new  Intent (this, LockScreenService.class));
		super.onResume();
	}
	
	@Override
	public  void onPause(){
		 super.onPause();
	}
	
	@Override
	public void onBackPressed() {
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
	    // Home, back and menu are swallowed. All other keys go to the default handling.
	    if (keyCode == KeyEvent.KEYCODE_HOME) {
	    	Log.d("HOME", "ok");
	        handled = true; 
	    } else if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	Log.d("BACK", "ok");
	        handled = true; 
	    } else if (keyCode == KeyEvent.KEYCODE_MENU) {
	    	Log.d("MENU", "ok");
	        handled = true; 
	    } else {
	    	handled = super.onKeyDown(keyCode, event);
	    }
	    return handled;
	}
	
	@Override
	protected void onUserLeaveHint() {
	    super.onUserLeaveHint();
	    Log.e("HOME", "onUserLeaveHint oke");
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}
}

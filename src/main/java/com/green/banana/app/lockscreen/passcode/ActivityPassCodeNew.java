/*
 * Sets the first passcode. On OK an empty entry shows a prompt, and any mismatch shows a retry
 * message. A matching confirmation is saved under the "password" key in the app's private
 * preferences, the lock screen service is started and the preference screen is opened.
 */
package com.green.banana.app.lockscreen.passcode;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.green.banana.app.lockscreen.MainPreferenceActivity;
import com.green.banana.app.lockscreen.R;

import net.nexustools.steve.randomkeypinunlock.listener.LockScreenService;

public class ActivityPassCodeNew extends Activity {
	EditText password;
	EditText confirmpassword;
	Button ok;
	private SharedPreferences mySharedPreferences;
	int prefMode = ContextWrapper.MODE_PRIVATE;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_passcode);
		password = (EditText) findViewById(R.id.password);
		confirmpassword = (EditText) findViewById(R.id.passwordconfirm);
		ok = (Button) findViewById(R.id.ok);
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mySharedPreferences = getSharedPreferences(MainPreferenceActivity.PREFS, prefMode);
				SharedPreferences.Editor edit = mySharedPreferences.edit();
				String pw = password.getText().toString();
				String pwcf = confirmpassword.getText().toString();
				if(pw!=null && pw.equals("")){
					Toast.makeText(ActivityPassCodeNew.this, getString(R.string.input_password_title), Toast.LENGTH_SHORT).show();
				} else if(pw!=null && pw.equals(pwcf)){
					// After saving, the helper starts the service and finishes this activity
					// before MainPreferenceActivity is launched, so this screen is not left on the
					// back stack.
					edit.putString("password", pw);
					edit.commit();
					startService();
					Intent intent = new Intent(ActivityPassCodeNew.this, MainPreferenceActivity.class);
					startActivity(intent);
				} else{
					Toast.makeText(ActivityPassCodeNew.this, getString(R.string.password_try_again), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	/**
	 * Back does not call super, so instead of simply closing it opens MainPreferenceActivity on
	 * top of this screen.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(this, MainPreferenceActivity.class);
	  	startActivity(intent);
	}
	
	/*  Start lock screen service and close */
	private void startService() {
		// Passes an Intent, so this resolves to Context.startService rather than recursing into
		// this no-argument helper.
		startService(new Intent(this, LockScreenService.class));
		finish();
	}
}

/*
 * Lets the user replace the stored passcode. On OK it reads the saved value from the app's private
 * preferences and checks the typed old passcode against it. It then requires the new passcode to
 * be non-empty and typed the same twice, writes it and closes.
 */
package com.green.banana.app.lockscreen.passcode;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.green.banana.app.lockscreen.MainPreferenceActivity;
import com.green.banana.app.lockscreen.R;

public class ActivityPassCodeChange extends Activity {
	EditText passwordold;
	EditText passwordnew;
	EditText confirmnewpassword;
	Button ok;
	private SharedPreferences mySharedPreferences;
	int prefMode = ContextWrapper.MODE_PRIVATE;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_passcode);
		passwordold = (EditText) findViewById(R.id.passwordold);
		passwordnew = (EditText) findViewById(R.id.passwordnew);
		confirmnewpassword = (EditText) findViewById(R.id.passwordnewconfirm);
		ok = (Button) findViewById(R.id.ok);
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Preferences are read on each click, so a passcode saved elsewhere since the
				// screen opened is the one compared; if none is stored the default is empty, which
				// an empty old-passcode field matches.
				mySharedPreferences = getSharedPreferences(MainPreferenceActivity.PREFS, prefMode);
				String pwold = mySharedPreferences.getString("password", "");
				String pw = passwordold.getText().toString();
				String pwncf = confirmnewpassword.getText().toString();
				String pwn = passwordnew.getText().toString();
				if (pwold.equals(pw) == false) {
					Toast.makeText(ActivityPassCodeChange.this, getString(R.string.password_try_again), Toast.LENGTH_SHORT).show();
				} else if(!pwn.equals(pwncf) || !pwold.equals(pw) || pwn.matches("")){
					Toast.makeText(ActivityPassCodeChange.this, getString(R.string.password_try_again), Toast.LENGTH_SHORT).show();
					passwordold.setText("");
					passwordnew.setText("");
					confirmnewpassword.setText("");
				} else {
					SharedPreferences.Editor edit = mySharedPreferences.edit();
					edit.putString("password", pwn);
					// commit writes synchronously, so the new value is stored before finish
					// returns the user to the previous screen.
					edit.commit();
					finish();
				}
			}
		});
	}
}

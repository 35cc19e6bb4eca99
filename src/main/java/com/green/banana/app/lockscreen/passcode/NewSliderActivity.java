package com.green.banana.app.lockscreen.passcode;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.green.banana.app.lockscreen.gallery.Constants;

public class NewSliderActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Launch the slider screen
		Intent mainIntent = new Intent(this, NewSliderActivity1.class);
		// The slider index is passed along as an extra for the next screen.
		mainIntent.putExtra(Constants.Extra.SLIDER_INDEX, NewSliderActivityMain.INDEX_SLIDER);
		// CLEAR_TOP reuses an existing instance instead of stacking a new one.
		mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(mainIntent);
	}

}

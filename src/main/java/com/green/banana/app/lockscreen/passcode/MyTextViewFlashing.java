/*
 * The animation starts in the constructor, so the text flashes as soon as the view is inflated.
 */
package com.green.banana.app.lockscreen.passcode;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

/**
 * A text that fades out and in without end.
 */
public class MyTextViewFlashing extends TextView {

	public MyTextViewFlashing(Context context, AttributeSet attrs) {
		super(context, attrs);
		Animation flashing = new AlphaAnimation(1f, 0f);
		flashing.setDuration(1000);
		// REVERSE runs every other repeat from transparent back to opaque, so one fade out and in
		// takes 2000 ms.
		flashing.setRepeatMode(Animation.REVERSE);
		flashing.setRepeatCount(Animation.INFINITE);
		startAnimation(flashing);
	}
}

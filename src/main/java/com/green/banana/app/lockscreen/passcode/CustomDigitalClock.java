/*
 * Adds no behaviour to DigitalClock; the two constructors let it be created in code or inflated
 * from a layout with attributes.
 */
package com.green.banana.app.lockscreen.passcode;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DigitalClock;

/**
 * The clock on each slider page.
 */
@SuppressWarnings("deprecation")
public class CustomDigitalClock extends DigitalClock {

	public CustomDigitalClock(Context context) {
		super(context);
	}

	public CustomDigitalClock(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

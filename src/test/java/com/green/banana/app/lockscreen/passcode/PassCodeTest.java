/*
 * Tests of the two passcode screens: each types into the fields, presses OK, and checks the latest
 * toast, the password saved in the shared settings file, and whether the screen finished or
 * started others.
 */
package com.green.banana.app.lockscreen.passcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.widget.EditText;

import com.green.banana.app.lockscreen.MainPreferenceActivity;
import com.green.banana.app.lockscreen.R;

import net.nexustools.steve.randomkeypinunlock.listener.LockScreenService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PassCodeTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** Types the texts into the fields, in order, and presses OK. */
	private static void submit(Activity activity, int[] fields, String... texts) {
		// Fields and texts pair by index, so there must be at least as many texts as fields.
		for (int i = 0; i < fields.length; i++) {
			((EditText) activity.findViewById(fields[i])).setText(texts[i]);
		}
		activity.findViewById(R.id.ok).performClick();
	}

	private String saved() {
		// Null while no passcode has been saved.
		return app.getSharedPreferences(MainPreferenceActivity.PREFS, Context.MODE_PRIVATE).getString("password", null);
	}

	@Test
	public void aNewPasscodeIsSavedOnlyWhenBothFieldsMatch() {
		int[] fields = { R.id.password, R.id.passwordconfirm };
		ActivityPassCodeNew activity = Robolectric.buildActivity(ActivityPassCodeNew.class).setup().get();
		// Empty fields get the input prompt; different ones get the try-again toast and save
		// nothing.
		submit(activity, fields, "", "");
		assertEquals(app.getString(R.string.input_password_title), ShadowToast.getTextOfLatestToast());
		submit(activity, fields, "1234", "4321");
		assertEquals(app.getString(R.string.password_try_again), ShadowToast.getTextOfLatestToast());
		assertEquals(null, saved());
		assertFalse(activity.isFinishing());

		// Matching fields save the typed text as it is, start LockScreenService, open the settings
		// screen and finish.
		submit(activity, fields, "1234", "1234");
		assertEquals("1234", saved());
		assertEquals(LockScreenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals(MainPreferenceActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void theChangeNeedsTheCurrentCodeAndTwoMatchingNewOnes() {
		// The current code is 1111 before the screen opens.
		app.getSharedPreferences(MainPreferenceActivity.PREFS, Context.MODE_PRIVATE).edit().putString("password", "1111").commit();
		int[] fields = { R.id.passwordold, R.id.passwordnew, R.id.passwordnewconfirm };
		ActivityPassCodeChange activity = Robolectric.buildActivity(ActivityPassCodeChange.class).setup().get();
		// A wrong current code is refused and left in its field.
		submit(activity, fields, "9999", "2222", "2222");
		assertEquals(app.getString(R.string.password_try_again), ShadowToast.getTextOfLatestToast());
		assertEquals("9999", ((EditText) activity.findViewById(R.id.passwordold)).getText().toString());

		// Right current code but new codes that differ: the second toast, old and confirm fields
		// emptied, 1111 still saved.
		submit(activity, fields, "1111", "2222", "3333");
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals("", ((EditText) activity.findViewById(R.id.passwordold)).getText().toString());
		assertEquals("", ((EditText) activity.findViewById(R.id.passwordnewconfirm)).getText().toString());
		assertEquals("1111", saved());

		// Empty new codes give a third toast.
		submit(activity, fields, "1111", "", "");
		assertEquals(3, ShadowToast.shownToastCount());

		// With all three right, 2222 is saved and the screen finishes.
		submit(activity, fields, "1111", "2222", "2222");
		assertEquals("2222", saved());
		assertTrue(activity.isFinishing());
	}
}

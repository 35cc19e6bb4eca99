/*
 * Robolectric tests check that LockScreenService opens UnlockPatternActivity when a screen-off or
 * call-end broadcast arrives. The service is started from the intent that the passcode screen
 * produces once a matching PIN is saved. Each test builds its own activity and service through
 * started. The static isRunning flag outlives a test, so tearDown clears it.
 */
package net.nexustools.steve.randomkeypinunlock.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.green.banana.app.lockscreen.R;
import com.green.banana.app.lockscreen.UnlockPatternActivity;
import com.green.banana.app.lockscreen.passcode.ActivityPassCodeNew;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LockScreenServiceTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** Starts the service from the intent that ActivityPassCodeNew hands on, then sends action. */
	private Intent started(String action) {
		ActivityPassCodeNew activity = Robolectric.buildActivity(ActivityPassCodeNew.class).setup().get();
		((EditText) activity.findViewById(R.id.password)).setText("1234");
		((EditText) activity.findViewById(R.id.passwordconfirm)).setText("1234");
		activity.findViewById(R.id.ok).performClick();
		// The OK click with matching entries is what queues this service intent.
		Intent service = shadowOf(app).getNextStartedService();
		Robolectric.buildService(LockScreenService.class, service).create().startCommand(0, 1);
		// Clearing earlier launches means the value returned below can only come from the
		// broadcast.
		shadowOf(app).clearNextStartedActivities();
		app.sendBroadcast(new Intent(action));
		// Broadcasts are delivered on the main looper, so it must run before the started activity
		// is read.
		ShadowLooper.idleMainLooper();
		return shadowOf(app).getNextStartedActivity();
	}

	@After
	public void tearDown() {
		UnlockPatternActivity.isRunning = false;
	}

	@Test
	public void screenOffAndCallEndShowThePatternLockScreen() {
		Intent lock = started(Intent.ACTION_SCREEN_OFF);
		assertEquals(UnlockPatternActivity.class.getName(), lock.getComponent().getClassName());
		// An activity launched from a service context needs FLAG_ACTIVITY_NEW_TASK.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, lock.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
		assertEquals(UnlockPatternActivity.class.getName(),
				started(LockScreenReceiver.ACTION_CALL_END).getComponent().getClassName());
	}

	@Test
	public void noSecondLockScreenWhileOneIsShowing() {
		// With the flag set, the service must launch nothing, so started returns null.
		UnlockPatternActivity.isRunning = true;
		assertNull(started(Intent.ACTION_SCREEN_OFF));
	}
}

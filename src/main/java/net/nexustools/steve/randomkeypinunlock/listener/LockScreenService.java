/*
 * onStartCommand registers the receiver the first time it runs and onDestroy unregisters it;
 * START_STICKY asks the system to restart the service after it is killed.
 */
package net.nexustools.steve.randomkeypinunlock.listener;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * Keeps a LockScreenReceiver registered for screen-off and call-end while it runs.
 */
public class LockScreenService extends Service {

	private LockScreenReceiver receiver;

	@Override
	public IBinder onBind(Intent intent) {
		// Binding returns no interface.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The null check keeps a repeated start from registering a second receiver.
		if (receiver == null) {
			receiver = new LockScreenReceiver();
			IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
			filter.addAction(LockScreenReceiver.ACTION_CALL_END);
			registerReceiver(receiver, filter);
		}
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		super.onDestroy();
	}
}

/*
 * Forwards the system screen-on, screen-off and user-present broadcasts to a single listener.
 */
package question.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells its listener when the screen goes on or off and when the user unlocks it.
 */
public class ScreenObserver {
	private Context context;
	private ScreenStateListener listener;
	/**
	 * Any other action is ignored; the listener is whichever one was last passed to
	 * requestScreenStateUpdate.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (Intent.ACTION_SCREEN_ON.equals(action)) {
				listener.onScreenOn();
			} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
				listener.onScreenOff();
			} else if (Intent.ACTION_USER_PRESENT.equals(action)) {
				listener.onUnlock();
			}
		}
	};

	public interface ScreenStateListener {
		void onScreenOn();

		void onScreenOff();

		void onUnlock();
	}

	public ScreenObserver(Context context) {
		this.context = context;
	}

	/**
	 * Registers with the given context without a handler, so the listener is called on the main
	 * thread until stopScreenStateUpdate.
	 */
	public void requestScreenStateUpdate(ScreenStateListener listener) {
		this.listener = listener;
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		context.registerReceiver(receiver, filter);
	}

	public void stopScreenStateUpdate() {
		// Only valid after requestScreenStateUpdate, because unregistering a receiver that is not
		// registered throws IllegalArgumentException.
		context.unregisterReceiver(receiver);
	}
}

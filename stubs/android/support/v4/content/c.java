/*
 * Stand-in for the support library's shortened name for its local broadcast manager, which no
 * package serves: a(Context) gives the instance and a(BroadcastReceiver, IntentFilter) registers
 * a receiver, handing on to the real LocalBroadcastManager.
 */
package android.support.v4.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

public class c {
	private final LocalBroadcastManager manager;

	private c(LocalBroadcastManager manager) {
		this.manager = manager;
	}

	public static c a(Context context) {
		return new c(LocalBroadcastManager.getInstance(context));
	}

	public void a(BroadcastReceiver receiver, IntentFilter filter) {
		manager.registerReceiver(receiver, filter);
	}
}

/*
 * Stand-in for an ad network's interstitial: there is no ad network here. It loads at once, shows
 * a plain full-screen placeholder with the word "Ad" that the user closes, and reports loaded,
 * failed (shown with nothing loaded, or over a closing screen) and closed.
 */
package adnetwork;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class InterstitialAd {
	public interface Listener {
		void onAdLoaded();
		void onAdFailed();
		void onAdClosed();
	}

	private final Listener listener;
	private boolean loaded;

	public InterstitialAd(Listener listener) {
		this.listener = listener;
	}

	public void load() {
		loaded = true;
		listener.onAdLoaded();
	}

	public boolean show(Activity activity) {
		if (!loaded || activity.isFinishing()) {
			listener.onAdFailed();
			return false;
		}
		loaded = false;
		
		final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setBackgroundColor(Color.rgb(38, 50, 56));
		TextView text = new TextView(activity);
		text.setText("Ad");
		text.setGravity(Gravity.CENTER);
		text.setTextColor(Color.WHITE);
		text.setTextSize(48);
		layout.addView(text);
		Button close = new Button(activity);
		close.setText("Close");
		close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		layout.addView(close);
		dialog.setContentView(layout);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface d) {
				listener.onAdClosed();
			}
		});
		dialog.show();
		return true;
	}
}

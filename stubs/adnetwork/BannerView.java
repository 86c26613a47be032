/*
 * Stand-in for an ad network's banner: there is no ad network here. Loading shows a plain
 * placeholder with the word "Ad".
 */
package adnetwork;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class BannerView extends TextView {
	public BannerView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		setMinHeight((int) (50 * getResources().getDisplayMetrics().density));
		setBackgroundColor(Color.rgb(255, 213, 79));
		setTextColor(Color.BLACK);
	}

	public void load() {
		setText("Ad");
	}
}

/*
 * Shows a list of three entries and, on a tap, runs the chosen entry through InterstitialHelper.
 * The opening action goes to showWithCallback, which decides by the ad timing whether it runs
 * before, after or instead of the ad. The ad itself is shown only when that call returns true. The
 * list position picks the target, so the order of the titles array must match the branches below.
 */
package com.norritix.resepsmoothies.sehat.diet.kalori;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The home screen: lists the app's entries and opens the one tapped, through the interstitial.
 */
public class Activity000 extends AppCompatActivity {
	private InterstitialHelper interstitial;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		interstitial = new InterstitialHelper(this);
		
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new String[] {
			getString(R.string.Html143096_activity_title), getString(R.string.Html143097_activity_title), getString(R.string.Market316754_title) }));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				Runnable openEntry = new Runnable() {
					public void run() {
						// Position 0 opens Html143096, 1 opens Html143097 and 2 runs the store
						// link, matching the order of the titles above.
						if (position == 2) {
							new Market316754().runIntent(Activity000.this);
						} else {
							startActivity(new Intent(Activity000.this, position == 0 ? Html143096.class : Html143097.class));
						}
					}
				};
				// The ad is shown only when showWithCallback says it can be.
				if (interstitial.showWithCallback(openEntry)) {
					interstitial.showInterstitial(Activity000.this);
				}
			}
		});
		setContentView(list);
	}
}

package com.norritix.resepsmoothies.sehat.diet.kalori;

import android.content.Context;
import android.widget.Toast;

public class Market316754 {
	public void runIntent(Context ctx) {
		
		String sublink = ctx.getApplicationContext().getResources().getString(R.string.Market316754_sublink);
		
		if (IntentHelper.useAmazonStore()) {
			String amazonUrl = IntentHelper.getAmazonAppPath(sublink);
			// An empty path means no listing can be built, so only a toast is shown.
			if (amazonUrl.length() > 0) {
				IntentHelper.openMarketLink(ctx, "amzn://apps/" + amazonUrl, "http://www.amazon.com/gp/mas/dl/" + amazonUrl);
			} else {
				Toast.makeText(ctx, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
			}
		} else if (IntentHelper.useAlternativeStore()) {
			String storeUrl = IntentHelper.getAlternativeStoreUrl(ctx, sublink);
			// A null or empty alternative URL opens nothing and shows no message.
			if (storeUrl != null && !storeUrl.equals("")) {
				IntentHelper.openMarketLink(ctx, storeUrl, storeUrl);
			}
		} else {
			String baseUrlString = null;
			
			// Sublinks starting with details? or developer? fall back to the apps path over http,
			// dev? to the apps path over https, and anything else to the store root.
			if (sublink.startsWith("details?") || sublink.startsWith("developer?")) {
				baseUrlString = "http://play.google.com/store/apps/";
			} else if (sublink.startsWith("dev?")) {
				baseUrlString = "https://play.google.com/store/apps/";
			} else {
				baseUrlString = "http://play.google.com/store/";
			}
				
			IntentHelper.openMarketLink(ctx, "market://" + sublink, baseUrlString + sublink);
		}
	}
}

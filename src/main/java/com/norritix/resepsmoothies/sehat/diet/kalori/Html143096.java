/*
 * Hosts a WebView screen that loads bundled or configured HTML, hands special links to other apps,
 * and routes page location requests through Android runtime permissions. onCreate configures the
 * WebView, attaches the two nested clients, and picks the start page from an intent extra, saved
 * state or a string resource. GeoChromeClient parks a geolocation callback and origin in activity
 * fields, and onRequestPermissionsResult or the rationale dialog later completes it.
 * UrlLoadingClient tracks the current and last URLs and drives the refresh item's loading state
 * through the loading flag. It shows a retry dialog only while the resumed flag, kept by onResume
 * and onPause, is true.
 */
package com.norritix.resepsmoothies.sehat.diet.kalori;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.norritix.resepsmoothies.sehat.diet.kalori.ads.AdPlacement;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Html143096 extends AndromoActivity 
{
	/**
	 * Requested together under request code 1. onRequestPermissionsResult treats the request as
	 * granted only when every entry comes back granted.
	 */
	private static String[] locationPermissions = new String[] { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };
	
	/**
	 * Shared by all instances. In this class only isParentReachable queries it, checking for the
	 * "material" theme.
	 */
	private static AndromoActivity.ThemeHelper helper = new AndromoActivity.ThemeHelper();
	
	WebView webView;
	
	/**
	 * -1 means not yet set. onCreate fills it from AdSettings only while it is still -1.
	 */
	int layoutMode = -1;
	
	private int pendingCode = -1;
	
	/**
	 * Assigned in onCreateOptionsMenu, so it is null until the menu exists. showLoadingIcon and
	 * onPageFinished check it before expanding or collapsing the action view.
	 */
	MenuItem refreshItem;
	
	// Consts
	private boolean externalLinks = false;
	
	// Status
	private boolean loading = false;
	/**
	 * True from onResume until onPause. handleLoadError shows its dialog only while this is true
	 * and the activity is not finishing.
	 */
	private boolean resumed;
	/**
	 * When false, onCreate leaves WebView geolocation off and GeoChromeClient denies every origin
	 * without touching runtime permissions.
	 */
	private boolean geolocationEnabled = false;
	/**
	 * One switch feeds built-in zoom, zoom support, overview mode and wide viewport together in
	 * onCreate.
	 */
	private boolean zoomEnabled = true;
	
	// State
	private String currentUrl;
	
	// Stored state for handling location requests
	private GeolocationPermissions.Callback pendingLocationCallback = null;
	/**
	 * Set together with pendingLocationCallback before a permission request or rationale dialog.
	 * onRequestPermissionsResult consumes a result only when both are non-null, then clears both.
	 */
	private String pendingLocationOrigin = null;

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Html143096_activity_title);
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "HTML Archive";
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.webview_main);
	}
	
	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}
	
	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isParentReachable()
	{
		return helper.usesTheme(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}
	
	/**
	 * Completes a geolocation prompt parked by GeoChromeClient. Code 1 with a parked callback is
	 * consumed here and never reaches super; any other code, or code 1 with nothing parked, falls
	 * through to super.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		switch (requestCode)
		{
			case 1: {
				if (pendingLocationCallback != null && pendingLocationOrigin != null)
				{
					// An empty grantResults array, as when the request is interrupted, leaves this
					// false, so the page is denied. For example, results {GRANTED, DENIED} break
					// out at the second entry with false.
					boolean allGranted = false;
					
					// Determine whether we have permission based on the results
					if (grantResults.length > 0)
					{
						allGranted = true;
						for (int result : grantResults)
						{
							if (result != PackageManager.PERMISSION_GRANTED)
							{
								allGranted = false;
								break;
							}
						}
					}
					
					// We have enough data now to call the callback to allow WebView JS to continue
					pendingLocationCallback.invoke(pendingLocationOrigin, allGranted, false);
					// Cleared so a later code-1 result cannot invoke the same callback twice. The
					// false third argument above asks the WebView not to retain the decision.
					pendingLocationCallback = null;
					pendingLocationOrigin = null;
					
					return;
				}
			}
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps a layout mode that was already assigned instead of reloading it from AdSettings.
		if (layoutMode == -1) {
			layoutMode = AdSettings.getLayoutMode(this);
		}

		// Set toolbar title
        setToolbarTitle(R.string.Html143096_activity_title);

		// Create web view
		CookieSyncManager.createInstance(this);
		
		// The sync manager created just above is fetched later through getInstance in onResume,
		// onPause and onPageFinished.
		webView = findViewById(R.id.webView1);
        webView.setWebChromeClient(new GeoChromeClient());
		if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }
		
		webView.setWebViewClient(new UrlLoadingClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		
		webView.getSettings().setDatabaseEnabled(true);
		// Builds a path in the app's private data folder, e.g. /data/data/<package>/databases/.
		String databasePath = "/data/data/" + getPackageName() + "/databases/";
		webView.getSettings().setDatabasePath(databasePath);
		webView.getSettings().setDomStorageEnabled(true);
		
        CookieManager.getInstance().setAcceptCookie(true);
		CookieManager.getInstance().setAcceptFileSchemeCookies(true);

        // Mixed content mode and third-party cookie acceptance exist only from API 21, so both are
        // guarded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE); // Allow mixed content
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
		// Plugin state is set only on API levels above 7.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
	        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}
        
		// Settings to allow zoom
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		// With zoomEnabled true, pinch zoom stays available but the on-screen buttons are never
		// shown.
		webView.getSettings().setDisplayZoomControls(false); // Hide the on-screen zoom controls
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);
		
		// Handle download requests
		webView.setDownloadListener(new DownloadListener() {
		    // Hands each download to any app that can view the URL with the reported MIME type. If
		    // none exists, the URL goes to a browser through IntentHelper instead.
		    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) 
		    {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), mimetype);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    // Launch web browser
                    IntentHelper.openInBrowser(webView.getContext(), url);
                }
		    }
		});
		
		// Load page
		String navigationPage = "";
		// A non-empty page-path extra takes priority. Only when it is missing or empty does saved
		// state or the default resource URL apply.
		Intent intent = getIntent();
		if (intent != null) {
			navigationPage = intent.getStringExtra("com.norritix.resepsmoothies.sehat.diet.kalori.NAVIGATION_PAGE");
		}
		if (navigationPage == null || navigationPage.equals("")) {
			if (savedInstanceState != null) {
				 // Restoring the WebView's back/forward list avoids reloading the default page
				 // when the activity is recreated.
				 webView.restoreState(savedInstanceState);
			}
			else {
				String url = getString(R.string.Html143096_webview_content);
				webView.loadUrl(url);
			}
		}
		else {
			String url = "file:///android_asset/Html143096" + navigationPage;
			webView.loadUrl(url);
		}
		
		// Display ads
		LinearLayout adLayout = findViewById(R.id.contentAdLayout);
		// Loads the content-placement banner into the layout's ad container; onDelayedAdLoad
		// repeats this same call.
		AdBanner.loadBanner(Html143096.this, adLayout, AdPlacement.CONTENT);

	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Resume web view
		invokeWebViewMethod("onResume");
		// Resumes cookie syncing, which onPause stops again.
		CookieSyncManager.getInstance().startSync();
		
		// From here until onPause, handleLoadError may show its connection dialog.
		resumed = true;
	}
	
	/**
	 * Repeats onCreate's banner load with the same container and placement.
	 */
	@Override
	public void onDelayedAdLoad()
	{
		super.onDelayedAdLoad();

		// Display ads
		LinearLayout adLayout = findViewById(R.id.contentAdLayout);
		AdBanner.loadBanner(Html143096.this, adLayout, AdPlacement.CONTENT);

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Stores the WebView history that onCreate restores when no page-path extra is given. It
		// is skipped once onRenderProcessGone has nulled webView.
		if (webView != null) {
			webView.saveState(outState);
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		// Pause web view
		invokeWebViewMethod("onPause");
		// Stops the cookie sync started in onResume.
		CookieSyncManager.getInstance().stopSync();
		
		// After this, a load error still swaps in the blank page but shows no dialog.
		resumed = false;
	}
	
    @Override
    public void onBackPressed() {
            super.onBackPressed(); 
    }
    
	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	// Calls the named no-argument WebView method via reflection, ignoring failures
	private void invokeWebViewMethod(String name) {
		// Returns early when onRenderProcessGone has already destroyed and cleared the WebView.
		if (webView == null) {
			return;
		}

		Method method;
		try {
			// Looks up a public no-argument method by name, e.g. "onResume" or "onPause". If the
			// method is absent or throws, the call is skipped silently and the lifecycle carries
			// on.
			method = WebView.class.getMethod(name);
			method.invoke(webView);
		} catch (NoSuchMethodException e) {
		} catch (IllegalAccessException e) {
		} catch (InvocationTargetException e) {
		}
	}
	
    /* WebChromeClient extension for Geolocation permission. */
	final class GeoChromeClient extends WebChromeClient 
	{
        /**
         * Whenever a page's database would pass its quota, grants a new quota of twice the
         * estimated size; e.g. an estimate of 5 MB yields 10 MB.
         */
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater)
        {
        	quotaUpdater.updateQuota(estimatedSize * 2);
        }
        
        /**
         * Answers at once when the feature is off or both location permissions are already held.
         * Otherwise it parks the callback and origin and asks the user, finishing later in
         * onRequestPermissionsResult or the dialog listeners.
         */
        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback)
        {
        	if (!geolocationEnabled)
        	{
        		// Deny permissions for this origin
        		callback.invoke(origin, false, false);
        	}
        	else
        	{
        		int fineLocation = ContextCompat.checkSelfPermission(Html143096.this, android.Manifest.permission.ACCESS_FINE_LOCATION);
        		int coarseLocation = ContextCompat.checkSelfPermission(Html143096.this, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        		
        		// Both fine and coarse must be granted. Holding only coarse still leads to a
        		// permission request.
        		if (fineLocation == PackageManager.PERMISSION_GRANTED && coarseLocation == PackageManager.PERMISSION_GRANTED)
                {
					// Allow geolocation without prompting since we already have the permissions
					callback.invoke(origin, true, false);
        		}
				else
                {
					// If we don't have permission, check if we should explain why we want it
					pendingLocationCallback = callback;
					pendingLocationOrigin = origin;
					// Android asks for a rationale when the user has denied either permission
					// before without choosing not to be asked again.
					if (ActivityCompat.shouldShowRequestPermissionRationale(Html143096.this, android.Manifest.permission.ACCESS_FINE_LOCATION)
					|| ActivityCompat.shouldShowRequestPermissionRationale(Html143096.this, android.Manifest.permission.ACCESS_COARSE_LOCATION))
					{
						// Explain why location access is needed
						String message = Html143096.this.getString(R.string.location_permission_request);
						// OK requests both permissions under code 1, which
						// onRequestPermissionsResult resolves. Cancel denies the origin directly
						// from the parked fields.
						DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								switch (which)
								{
									case DialogInterface.BUTTON_POSITIVE:
										// Request the permission
										ActivityCompat.requestPermissions(Html143096.this, locationPermissions, 1);
										break;
									
									case DialogInterface.BUTTON_NEGATIVE:
										// Decline the permission
										pendingLocationCallback.invoke(pendingLocationOrigin, false, false);
										break;
								}
							}
						};
						// Dismissing the dialog without a button, e.g. with back or a tap outside,
						// denies the origin the same way Cancel does.
						DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								pendingLocationCallback.invoke(pendingLocationOrigin, false, false);
							}
						};
						AlertDialog.Builder builder = new AlertDialog.Builder(Html143096.this);
						builder.setMessage(message);
						builder.setPositiveButton(android.R.string.ok, listener);
						builder.setNegativeButton(android.R.string.cancel, listener);
						builder.setOnCancelListener(cancelListener);
						builder.create().show();
					}
					else
					{
						// Directly request the permission
						ActivityCompat.requestPermissions(Html143096.this, locationPermissions, 1);
					}
				}
			}
		}
	}
	
	/*
	 * Client extension for file loading and url handling.
	 */
	final class UrlLoadingClient extends WebViewClient 
	{
        /**
         * Holds the URL last handled or allowed to load. When about:blank appears, handleUrl
         * either dispatches it again or reloads it.
         */
        String lastUrl = "";


        
        public void onLoadResource (WebView view, String url)
        {
        }
        
        /**
         * Ends the loading state set by onPageStarted and collapses the refresh item's action view
         * if the menu exists.
         */
        public void onPageFinished (WebView view, String url)
		{
			loading = false;
			if (refreshItem != null)
			{
				MenuItemCompat.collapseActionView(refreshItem);
			}
			
			// Allow cookies to persist
			CookieSyncManager.getInstance().sync();
			
			// Reset URL when we load this
			if (url.equals("about:blank"))
			{
				// The blank page comes from handleLoadError. Clearing history then leaves
				// onKeyDown nothing to go back to, so back reaches the activity.
				view.clearHistory();
			}
		}
		
		public void onPageStarted (WebView view, String url, Bitmap favicon)
		{
			// about:blank is never recorded, so currentUrl keeps the last real page for the
			// refresh item and the Retry button.
			if (!url.equals("about:blank"))
			{
				currentUrl = url;
			}
			loading = true;
			showLoadingIcon();
		}
		
		/**
		 * Destroys and drops the WebView after its renderer dies. Returning true tells the system
		 * the app has handled the loss, so the app process is not killed. The lifecycle, key and
		 * menu methods check webView for null.
		 */
		public boolean onRenderProcessGone (WebView view, RenderProcessGoneDetail detail)
		{
			if (webView != null)
			{
				webView.destroy();
				webView = null;
			}
			
			return true;
		}
		
		/**
		 * The legacy and the request-based error callbacks both pass the failing URL into
		 * handleLoadError.
		 */
		public void onReceivedError (WebView view, int errorCode, String description, String failingUrl)
		{
			handleLoadError(view, failingUrl);
		}
		
		@TargetApi(Build.VERSION_CODES.N)
		public void onReceivedError (WebView view, WebResourceRequest request, WebResourceError error)
		{
			handleLoadError(view, request.getUrl().toString());
		}
		
		private void handleLoadError (WebView view, String failingUrl)
		{
			// Subresources such as images carry URLs other than currentUrl, so their failures
			// leave the page shown.
			if (currentUrl == null || !currentUrl.equals(failingUrl))
			{
				// Only a load error from the current loading page should be honored
				return;
			}
			
			// Stop loading page
			view.loadUrl("about:blank");
			
			// The blank page replaces the failed load in every case, but the dialog is skipped
			// while paused or finishing.
			if (!resumed || isFinishing())
			{
				return;
			}
			
			final WebView finalView = view;
			
			AlertDialog.Builder builder = new AlertDialog.Builder(Html143096.this);
			builder.setTitle("No Internet connection");
			builder.setMessage("Please check your connection and try again.");
			builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					// currentUrl still holds the failed page here, because onPageStarted ignores
					// the about:blank that replaced it.
					if (currentUrl != null)
					{
						finalView.loadUrl(currentUrl);
					}
				}
			});
			builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id)
				{
					dialog.dismiss();
				}
			});

			AlertDialog alert = builder.create();
			alert.show();
		}
		
		public WebResourceResponse shouldInterceptRequest (WebView view, String url)
		{
			return super.shouldInterceptRequest(view, url);
		}
		
		@TargetApi(Build.VERSION_CODES.N)
		public boolean shouldOverrideUrlLoading (WebView view, WebResourceRequest request)
		{
			return handleUrl(view, request.getUrl());
		}
		
		public boolean shouldOverrideUrlLoading(WebView view, String url) 
		{
			// Returning true for a null or empty URL stops the WebView from loading anything.
			if (url == null || url.equals(""))
			{
				// No URL specified
				lastUrl = url;
				return true;
			}
			Uri uri = Uri.parse(url);
			return handleUrl(view, uri);
		}
		
		/**
		 * Returns false to let the WebView load the URL and true when it was handled here. Checks
		 * run in order: internal links, then schemes sent to other apps, then, if externalLinks is
		 * set, every non-local URL goes to a browser; after that come the webkit asset and
		 * about:blank cases, and finally ordinary loads.
		 */
		private boolean handleUrl (WebView view, Uri uri)
		{
			String scheme = uri.getScheme();
			String url = uri.toString();
			
			// Check for a special URL that should always be handled with an intent
			if (UrlUtils.isInternalLink(uri))
			{
				// Handle the URL using an Intent
				if (!IntentHelper.openInternalLink(Html143096.this, uri))
				{
					Toast.makeText(getApplicationContext(), Html143096.this.getString(R.string.failed_to_open_url, UrlUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
				}
				
				lastUrl = uri.toString();
				return true;
			}
			
			// Check for a URL scheme that should always be handled with an intent
			if ("tel".equals(scheme))
			{
				// Handled whether or not externalLinks is set. ACTION_DIAL opens the dialer with
				// the number filled in rather than placing the call.
				launchIntent(Intent.ACTION_DIAL, IntentFactory.normalize(UrlUtils.toDialUri(uri), 5432), R.string.dialer_not_available);
				return true;
			}
			else if (!externalLinks && ("sms".equals(scheme) || "smsto".equals(scheme)))
			{
				// sms and smsto are caught here only when externalLinks is false; with it set,
				// they fall to the external-link branch.
				launchExternalApp(IntentFactory.normalize(uri, 5432), scheme);
				return true;
			}
			else if ("mailto".equals(scheme))
			{
				launchIntent(Intent.ACTION_VIEW, IntentFactory.normalize(uri, 5418), R.string.no_email_clients_configured);
				return true;
			}
			else if ("geo".equals(scheme))
			{
				launchIntent(Intent.ACTION_VIEW, IntentFactory.normalize(uri, 5418), R.string.no_app_found_to_open_map_location);
				return true;
			}
			else if ("market".equals(scheme))
			{
				launchIntent(Intent.ACTION_VIEW, IntentFactory.normalize(uri, 5432), R.string.no_app_found_to_open_market_link);
				return true;
			}
			else if ("vnd.youtube".equals(scheme))
			{
				launchIntent(Intent.ACTION_VIEW, IntentFactory.normalize(uri, 5383), R.string.no_app_found_to_open_url);
				return true;
			}
			else if (externalLinks)
			{
				// Handle as an external link outside the app if possible
				Uri browserUri = null;
				String browserUrl = null;
				try
				{
					// Local URLs stay in the WebView even in external-link mode.
					if (UrlUtils.isLocalUrl(uri))
					{
						lastUrl = url;
						return false;
					}
					
					// Open the converted URL outside the app
					browserUri = IntentFactory.toBrowserUri(uri);
					browserUrl = browserUri.toString();
					
					try
					{
						IntentHelper.openInBrowser(view.getContext(), browserUrl);
					}
					catch (ActivityNotFoundException e)
					{
						// Show a Toast instead of crashing if no appropriate app can be found
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}
					
					lastUrl = browserUrl;
					return true;					
				}
				catch (Exception e)
				{
					// No appropriate app found for this webpage, default to opening the toast message
				}

				// Reached only when the try block threw. A non-null browserUri means the
				// conversion succeeded and a later step failed, so the converted URL is shown.
				if (UrlUtils.isLocalUrl(uri))
				{
					// Local URL that could not be opened
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UrlUtils.formatForDisplay(UrlUtils.getDisplayUrl(uri))), Toast.LENGTH_SHORT).show();
				}
				else if (browserUri != null)
				{
					// Show the converted URL that failed to open
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UrlUtils.getDisplayUrl(browserUri)), Toast.LENGTH_SHORT).show();
					lastUrl = browserUrl;
					return true;
				}
				else
				{
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UrlUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
				}
				
				lastUrl = url;
				return true;						
			}
			
			
			// Let the WebView load its internal webkit page itself
			if ("file:///android_asset/webkit/".equals(url))
			{
				return false;
			}
			
			if ("about:blank".equalsIgnoreCase(url))
			{
				// A blank page after a scheme handled by another app: handle the saved URL again
				Uri redirectUri = Uri.parse(lastUrl);
				String redirectUrlScheme = redirectUri != null ? redirectUri.getScheme() : null;
				// For example, if lastUrl holds a mailto link that another app received, the link
				// is dispatched to it again. Any other saved URL is reloaded in the WebView
				// instead.
				boolean handledRedirect = "andromo".equals(redirectUrlScheme)
					|| "tel".equals(redirectUrlScheme)
					|| "mailto".equals(redirectUrlScheme)
					|| "geo".equals(redirectUrlScheme)
					|| "market".equals(redirectUrlScheme)
					|| "vnd.youtube".equals(redirectUrlScheme)
					|| "sms".equals(redirectUrlScheme)
					|| "smsto".equals(redirectUrlScheme);
				if (handledRedirect)
				{
					// Handle the redirect via the saved URL
					handleUrl(view, redirectUri);
				}
				else
				{
					// Treat this like a reload
					view.loadUrl(lastUrl);
				}
				
				return true;
			}
			
			lastUrl = url;
			return false;			
		}

		/**
		 * Records the URI as lastUrl before starting the activity, so a following about:blank can
		 * dispatch it again. Any exception is caught, and a toast appears only for a nonzero
		 * resource id; handleUrl ignores the boolean result.
		 */
		private boolean launchIntent(String action, Uri uri, int errorResId) {
			lastUrl = uri.toString();
			try {
				Intent intent = new Intent(action, uri);
				Html143096.this.startActivity(intent);
				return true;
			}
			catch (Exception e) {
				// No app to handle the Intent
				if (errorResId != 0) {
					Toast.makeText(getApplicationContext(), errorResId, Toast.LENGTH_SHORT).show();
				}
				return false;
			}
		}

		/**
		 * Follows the pattern of launchIntent for sms and smsto. IntentHelper builds the intent
		 * from the URI and scheme, and the error toast is fixed.
		 */
		private boolean launchExternalApp(Uri uri, String scheme) {
			lastUrl = uri.toString();
			try {
				Intent intent = IntentHelper.createMessageIntent(uri, scheme);
				Html143096.this.startActivity(intent);
				return true;
			}
			catch (Exception e) {
				// No app to handle the Intent
				Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
				return false;
			}
		}
		
	}
	
	/**
	 * Does nothing before the menu exists. onCreateOptionsMenu calls it again if a load is already
	 * running by then.
	 */
	protected final void showLoadingIcon() {
		if (refreshItem != null) {
			MenuItemCompat.expandActionView(refreshItem);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back steps through WebView history first. Once none is left, e.g. after clearHistory on
	    // the blank error page, the activity handles it.
	    if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
	        webView.goBack();
	        return true;
	    }

	    return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.webview_options_menu, menu);
		
		// A page may already be loading when the menu is first built, so the loading flag is
		// applied again here.
		refreshItem = menu.findItem(R.id.refresh);
		if (loading) {
			showLoadingIcon();
		}
		
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
			case R.id.refresh:
				if (webView != null) {
					// Loads currentUrl rather than calling reload, so after an error has swapped
					// in about:blank the failed page is requested again. reload is used only
					// before any page has started.
					if (currentUrl != null) {
						webView.loadUrl(currentUrl);
					}
					else {
						webView.reload();
					}
				}
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}	

}

/*
 * Shows bundled HTML or a configured start URL in a WebView and decides, link by link, whether the
 * view loads it or another app should open it. LinkWebViewClient routes each URL to the WebView, a
 * dialer, mail, map, store or browser intent, and tracks reloadUrl and lastUrl for Retry, refresh
 * and about:blank replays. PromptWebChromeClient answers geolocation prompts, parking the callback
 * in geoCallback and geoOrigin until onRequestPermissionsResult delivers the runtime permission
 * outcome. onCreate installs both clients and all settings before the first load. The pause and
 * resume hooks forward to the WebView, toggle cookie syncing and set the resumed flag that gates
 * the error dialog.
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
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;

public class Html143097 extends AndromoActivity {

	WebView webView;
	/**
	 * Stays null until onCreateOptionsMenu runs, so every use checks it; pageLoading lets a menu
	 * created mid-load still start the animation.
	 */
	MenuItem refreshItem;
	/**
	 * Holds the last URL whose load started, except about:blank. Refresh and Retry reload it, and
	 * handleLoadError compares against it so that only failures of this page, not of its
	 * sub-resources, trigger the error flow.
	 */
	private String reloadUrl;
	/**
	 * -1 means the mode has not been read yet; onCreate fills it from AdSettings only when it
	 * still holds that value.
	 */
	int layoutMode = -1;
	private int lastIndex = -1;
	/**
	 * When true, any non-local URL not caught by an earlier scheme branch goes to a browser, and
	 * so do sms and smsto links, since their branch requires this flag to be false.
	 */
	private boolean externalLinks = false;
	private boolean pageLoading = false;
	/**
	 * While false, every geolocation prompt is denied at once and the WebView's geolocation
	 * setting is left unchanged.
	 */
	private boolean geolocationEnabled = false;
	/**
	 * onCreate copies this value into the built-in zoom, zoom support, overview mode and wide
	 * viewport settings.
	 */
	private boolean zoomEnabled = true;
	/**
	 * True between onResume and onPause; the connection dialog is shown only in that window.
	 */
	private boolean resumed;
	
	
	/**
	 * Holds one pending geolocation prompt between the permission request and its result;
	 * onRequestPermissionsResult invokes it once and then clears both fields.
	 */
	private GeolocationPermissions.Callback geoCallback = null;
	private String geoOrigin = null;


	
	/**
	 * Requested with request code 1, which is the code onRequestPermissionsResult matches to
	 * resolve the parked geolocation callback.
	 */
	private static String[] locationPermissions = { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };
	private static AndromoActivity.ThemeHelper activityHelper = new AndromoActivity.ThemeHelper();
	/**
	 * Finds a public no-argument WebView method by name and calls it, ignoring lookup and
	 * invocation failures. It does nothing once onRenderProcessGone has set webView to null.
	 */
	private void invokeWebViewMethod(String name) {
		if (webView != null) {
			try {
				java.lang.reflect.Method m = WebView.class.getMethod(name);
				m.invoke(webView);
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
	}
	
	
	

	final class LinkWebViewClient extends WebViewClient {


		/**
		 * Acts only when the failing URL equals reloadUrl, so a failed image on a page that loads
		 * fine is ignored. It swaps the error page for about:blank, and shows the dialog only
		 * while the activity is resumed and not finishing.
		 */
		private void handleLoadError(final WebView view, String failingUrl) {
			if (reloadUrl != null && reloadUrl.equals(failingUrl)) {
				view.loadUrl("about:blank");
	
				if (resumed && !isFinishing()) {
					AlertDialog.Builder builder = new AlertDialog.Builder(Html143097.this);
					builder.setTitle("No Internet connection");
					builder.setMessage("Please check your connection and try again.");
					builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							// reloadUrl still names the failed page, because onPageStarted does
							// not overwrite it for about:blank.
							if (reloadUrl != null) {
								view.loadUrl(reloadUrl);
							}
						}
					});
					builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							dialog.dismiss();
						}
					});
					builder.create().show();
				}
			}
		}
		
		/**
		 * Both error overloads pass the failing URL as a string into handleLoadError.
		 */
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			handleLoadError(view, failingUrl);
		}
		
		
	    @TargetApi(Build.VERSION_CODES.N)
	    @Override
	    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
	        handleLoadError(view, request.getUrl().toString());
	    }

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			return super.shouldInterceptRequest(view, url);
		}
		
	
		public LinkWebViewClient() {
		}

	    @Override
	    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
	        // Drop the WebView whose renderer is gone so the app keeps running.
	        if (webView != null) {
	            webView.destroy();
	            webView = null;
	        }
	        // Returning true keeps the app process alive after the renderer loss. From then on
	        // webView is null, which the refresh, save and Back paths check for.
	        return true;
	    }
	    
		/**
		 * Records the last URL the override logic saw, including ones handed to other apps. It
		 * starts empty, and continueOverrideUrl replays it when asked to load about:blank.
		 */
		String lastUrl = "";
		
		
		/**
		 * Records data as lastUrl before trying, so a later about:blank replay can find it. Any
		 * exception becomes a toast, skipped when errorResId is 0, and a false result.
		 */
		private boolean startIntentOrToast(String action, Uri data, int errorResId) {
			lastUrl = data.toString();
			try {
				Intent intent = new Intent(action, data);
				startActivity(intent);
				return true;
			} catch (Exception ex) {
				if (errorResId != 0) {
					Toast.makeText(getApplicationContext(), errorResId, Toast.LENGTH_SHORT).show();
				}
				return false;
			}
		}
		
		/**
		 * Same pattern as startIntentOrToast, but the intent comes from
		 * IntentHelper.createMessageIntent and a failure always shows the no-app toast.
		 */
		private boolean startActivityForUri(Uri uri, String scheme) {
			lastUrl = uri.toString();
			try {
				Intent intent = IntentHelper.createMessageIntent(uri, scheme);
				startActivity(intent);
				return true;
			} catch (Exception ex) {
				Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
			}
			return false;
		}
		
		/**
		 * Returns true when the WebView must not load the URL itself and false to let it load. The
		 * checks run in order: internal links, fixed schemes, external-link mode, then the special
		 * asset and about:blank URLs.
		 */
		private boolean continueOverrideUrl(WebView view, Uri uri) {
			final String scheme = uri.getScheme();
			final String urlString = uri.toString();
			
			// Internal links are always consumed; if IntentHelper cannot open one, a toast shows
			// its display form.
			if (UrlUtils.isInternalLink(uri)) {
				if (!IntentHelper.openInternalLink(Html143097.this, uri)) {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UrlUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
				}
				lastUrl = uri.toString();
				return true;
			}
			
			if ("tel".equals(scheme)) {
				// ACTION_DIAL opens the dialer with the number filled in rather than placing the
				// call.
				startIntentOrToast(Intent.ACTION_DIAL, IntentFactory.normalize(UrlUtils.toDialUri(uri), 5432), R.string.dialer_not_available);
				return true;
			} else if (!externalLinks && ("sms".equals(scheme) || "smsto".equals(scheme))) {
				startActivityForUri(IntentFactory.normalize(uri, 5432), scheme);
				return true;
			} else if ("mailto".equals(scheme)) {
				startIntentOrToast(Intent.ACTION_VIEW, IntentFactory.normalize(uri, 5418), R.string.no_email_clients_configured);
				return true;
			} else if ("geo".equals(scheme)) {
				startIntentOrToast(Intent.ACTION_VIEW, IntentFactory.normalize(uri, 5418), R.string.no_app_found_to_open_map_location);
				return true;
			} else if ("market".equals(scheme)) {
				startIntentOrToast(Intent.ACTION_VIEW, IntentFactory.normalize(uri, 5432), R.string.no_app_found_to_open_market_link);
				return true;
			} else if ("vnd.youtube".equals(scheme)) {
				startIntentOrToast(Intent.ACTION_VIEW, IntentFactory.normalize(uri, 5383), R.string.no_app_found_to_open_url);
				return true;
			} else if (externalLinks) {
				Uri browserIntentUri = null;
				try {					
					// Local URLs stay in the WebView even in external-link mode.
					if (UrlUtils.isLocalUrl(uri)) {
						lastUrl = urlString;
						return false;
					}

					browserIntentUri = IntentFactory.toBrowserUri(uri);
					String fixedUrl = browserIntentUri.toString();
					try {
						IntentHelper.openInBrowser(view.getContext(), fixedUrl);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}
					lastUrl = fixedUrl;
					return true;
				} catch (Exception ex) {
					if (UrlUtils.isLocalUrl(uri)) {
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UrlUtils.formatForDisplay(UrlUtils.getDisplayUrl(uri))), Toast.LENGTH_SHORT).show();
					} else  if (browserIntentUri != null) {
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UrlUtils.getDisplayUrl(browserIntentUri)), Toast.LENGTH_SHORT).show();
						lastUrl = browserIntentUri.toString();
						return true;
					} else {
						Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UrlUtils.getDisplayUrl(uri)), Toast.LENGTH_SHORT).show();
					}
				}
				lastUrl = urlString;
				return true;
			}
			
			// Loads in the WebView without updating lastUrl.
			if ("file:///android_asset/webkit/".equals(urlString)) {
				return false;
			} else if ("about:blank".equalsIgnoreCase(urlString)) {
				Uri lastUri = Uri.parse(lastUrl);
				boolean handledScheme = false;
				if (lastUri != null) {
					String lastUriScheme = lastUri.getScheme();
					// Schemes this client handles itself instead of loading them in the WebView
					handledScheme = "andromo".equals(lastUriScheme) || "tel".equals(lastUriScheme)
							|| "mailto".equals(lastUriScheme) || "geo".equals(lastUriScheme)
							|| "market".equals(lastUriScheme) || "vnd.youtube".equals(lastUriScheme)
							|| "sms".equals(lastUriScheme) || "smsto".equals(lastUriScheme);
				}
				if (handledScheme) {
					continueOverrideUrl(view, lastUri);
				} else {
					view.loadUrl(lastUrl);				
				}
			} else {
				lastUrl = urlString;
				return false;
			}
			
			return true;
		}

		@TargetApi(Build.VERSION_CODES.N)
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			return continueOverrideUrl(view, request.getUrl());
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) 
		{  
			// A null or empty URL is consumed so nothing loads, and it is still stored as lastUrl.
			if (url == null || url.equals("")) {
				lastUrl = url;
				return true;
			} else {
				return continueOverrideUrl(view, Uri.parse(url));
			}
		}  

		@Override
		public void onPageFinished(WebView view, String url) {
			// Clears the loading flag, collapses the refresh spinner and flushes cookies to
			// storage.
			pageLoading = false;
			if (refreshItem != null) {
				MenuItemCompat.collapseActionView(refreshItem);
			}
			CookieSyncManager.getInstance().sync();
			
			// Clearing history on about:blank drops the blank page and earlier entries, so Back
			// does not return to them.
			if (url.equals("about:blank")) {
				view.clearHistory();
			}
		}
		  
		@Override  
		public void onLoadResource(WebView view, String url){
			
		}

		@Override  
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Skipping about:blank keeps reloadUrl on the real page for Retry and refresh.
			if (!url.equals("about:blank")) {
				reloadUrl = url;
			}
			pageLoading = true;
			startRefreshAnimation();
 		}

	}

	/**
	 * Handles the browser-side prompts for geolocation and storage quota.
	 */
	final class PromptWebChromeClient extends WebChromeClient {
		
		
		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
			// If both location permissions are already granted, the origin is allowed at once
			// without retaining the decision. Otherwise the callback is parked, and the app either
			// shows a rationale dialog first or requests the permissions directly.
			if (geolocationEnabled) {
				if (ContextCompat.checkSelfPermission(Html143097.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
					ContextCompat.checkSelfPermission(Html143097.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
				{
					callback.invoke(origin, true, false);
				} else {
					geoCallback = callback;
					geoOrigin = origin;

				    if (ActivityCompat.shouldShowRequestPermissionRationale(Html143097.this, Manifest.permission.ACCESS_FINE_LOCATION) || ActivityCompat.shouldShowRequestPermissionRationale(Html143097.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
						String rationale = getString(R.string.location_permission_request);
						
				        // Negative denies the prompt; positive starts the runtime request, whose
				        // answer arrives in onRequestPermissionsResult.
				        DialogInterface.OnClickListener handler = new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								switch (which) {
								case DialogInterface.BUTTON_NEGATIVE:
									geoCallback.invoke(geoOrigin, false, false);
									break;
								case DialogInterface.BUTTON_POSITIVE:
									   ActivityCompat.requestPermissions(Html143097.this, locationPermissions, 1);
									break;
								}
							}
				        };
				        
				        // Cancelling the dialog also denies, so the page is not left waiting on an
				        // unanswered prompt.
				        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								geoCallback.invoke(geoOrigin, false, false);
							}
				        };
				     
				        new AlertDialog.Builder(Html143097.this).setMessage(rationale).setPositiveButton(android.R.string.ok, handler).setNegativeButton(android.R.string.cancel, handler).setOnCancelListener(cancelListener).create().show();
				    } else {
						   ActivityCompat.requestPermissions(Html143097.this, locationPermissions, 1);
				    }
				}
			} else {
				callback.invoke(origin, false, false);
			}
		}
		
		@Override
		public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
			// Grants double the estimated size, for example 5 MB estimated becomes a 10 MB quota.
			quotaUpdater.updateQuota(estimatedDatabaseSize * 2);
		}
	}
	
	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Html143097_activity_title);
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if (layoutMode == -1) {
		   	layoutMode = AdSettings.getLayoutMode(this);
		}
		setToolbarTitle(R.string.Html143097_activity_title);

		
		// The instance must exist before getInstance is called in onResume, onPause and
		// onPageFinished.
		CookieSyncManager.createInstance(this);
		webView = findViewById(R.id.webView1);
		
		webView.setWebChromeClient(new PromptWebChromeClient());
		if (geolocationEnabled) {
			webView.getSettings().setGeolocationEnabled(true);
		}

		webView.setWebViewClient(new LinkWebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		// The storage path is the app's private databases directory, built from the package name.
		webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true);
		CookieManager.getInstance().setAcceptCookie(true);
		CookieManager.getInstance().setAcceptFileSchemeCookies(true);
        // Mixed-content mode and third-party cookies are only available from API 21 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
		
		// SDK_INT above ECLAIR_MR1 (7) means API 8 or later, where setPluginState exists.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}
				
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		// Zoom gestures stay available while the on-screen zoom buttons are hidden.
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);

		// Downloads open in an app registered for the URL and MIME type; if none exists, the URL
		// goes to a browser.
		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse(url), mimetype);
			    try {
			        startActivity(intent);
			    } catch (ActivityNotFoundException e) {
					IntentHelper.openInBrowser(webView.getContext(), url);
			    }
			}
		});

		
		String pageName = "";
		Intent parentIntent = getIntent();
		if (parentIntent != null) {
			pageName = parentIntent.getStringExtra("com.norritix.resepsmoothies.sehat.diet.kalori.NAVIGATION_PAGE");
		}
		
		if (pageName != null && !pageName.equals("")) {
			String url = "file:///android_asset/";
			url += "Html143097";
			url += pageName;
			
			webView.loadUrl(url);
		} else if (savedInstanceState != null) {
			webView.restoreState(savedInstanceState);
		} else {
			webView.loadUrl(getString(R.string.Html143097_webview_content));
		}
	   
	
		AdBanner.loadBanner(this, findViewById(R.id.contentAdLayout), com.norritix.resepsmoothies.sehat.diet.kalori.ads.AdPlacement.CONTENT);
	}

	@Override
	public void onResume() {
		super.onResume();

		invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
		// Set after the sync starts; it is read by the connection error dialog check.
		resumed = true;
	}

	@Override
	public void onPause() {
		super.onPause();

		invokeWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
		resumed = false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}


	@Override
	public void onSaveInstanceState(Bundle outState) {
		if (webView != null) {
			// Saves the back and forward list into the bundle that onCreate restores when no page
			// extra is given.
			webView.saveState(outState);
		}
	}

    @Override
    protected boolean getHandleCustomWindowColor() {
    	return false;
    }

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.webview_main);
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.webview_options_menu, menu);

		// Loading may have started before the menu existed, so the spinner is started here if a
		// load is still pending.
		refreshItem = menu.findItem(R.id.refresh);
		if (pageLoading) {
			startRefreshAnimation();
		}		
		
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle item selection
	    switch (item.getItemId())
	    {
	        case R.id.refresh:
	        	// reloadUrl is preferred because after an error the view holds about:blank, and
	        	// reload() would only reload the blank page.
	        	if (webView != null) {
		        	if (reloadUrl != null) {
		        		webView.loadUrl(reloadUrl);
		        	} else {
		        		webView.reload();
		        	}
	        	}
	            return true;
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}

    @Override
    public void onDelayedAdLoad() {
    	super.onDelayedAdLoad();
    	AdBanner.loadBanner(this, findViewById(R.id.contentAdLayout), com.norritix.resepsmoothies.sehat.diet.kalori.ads.AdPlacement.CONTENT);
    }
    
	@Override
	protected boolean isParentReachable() {
		// Up navigation to the parent is offered only under the material theme.
		return activityHelper.usesTheme(this, "material");
	}

    @Override
    protected String getActivityTypeForAnalytics() {
        return "HTML Archive";
    }
    
	/**
	 * Expands the refresh item's action view during a load; onPageFinished collapses it.
	 */
	protected final void startRefreshAnimation() {
		if (refreshItem != null) {
			MenuItemCompat.expandActionView(refreshItem);			
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back walks the WebView history first and only then falls through to normal activity
	    // handling.
	    if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
	        webView.goBack();
	        return true;
	    }

	    return super.onKeyDown(keyCode, event);
	}
	@Override
	public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	public void onStop() {
		super.onStop();
	}
	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only a result that matches the parked geolocation request is handled here; every other
		// result goes to super.
		if (requestCode == 1 && geoCallback != null && geoOrigin != null) {
			boolean permissionGranted = false;

			// An empty result array, such as an interrupted request, counts as denial; otherwise
			// every entry must be granted.
			if (grantResults.length > 0) {
				permissionGranted = true;
				// Manage location permission request
			    for (int result : grantResults) {
			        if (result != PackageManager.PERMISSION_GRANTED) {
			        	permissionGranted = false;
			            break;
			        }
			    }
			}
			geoCallback.invoke(geoOrigin, permissionGranted, false);
			// Clearing prevents a second invoke of the same callback and lets later results with
			// code 1 fall through to super.
			geoCallback = null;
			geoOrigin = null;
		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}	
}

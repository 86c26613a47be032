/*
 * Stand-in for the support library's shortened name for its menu item helpers, which no package
 * serves: a(MenuItem) collapses the item's action view and b(MenuItem) expands it, handing on to
 * the real MenuItemCompat.
 */
package android.support.v4.view;

import android.view.MenuItem;

public class g {
	public static boolean a(MenuItem item) {
		return MenuItemCompat.collapseActionView(item);
	}

	public static boolean b(MenuItem item) {
		return MenuItemCompat.expandActionView(item);
	}
}

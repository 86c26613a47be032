/*
 * Starts the home screen under Robolectric with the launch intent that the package manager gives.
 * It checks the list entries by their text, then renders the whole window to a PNG file. Native
 * graphics mode makes the drawing produce real pixels.
 */
package com.norritix.resepsmoothies.sehat.diet.kalori;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as Android does, from the launcher's intent: prints what the home screen shows
 * and writes target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
	@Test
	public void launcherShowsTheHomeScreenEntries() throws Exception {
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
		Activity home = Robolectric.buildActivity(Activity000.class, launch).setup().visible().get();

		// The list is the first child of the content frame because Activity000 sets it as the
		// whole content view.
		ListView list = (ListView) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0);
		System.out.println("Home screen: " + home.getTitle());
		for (int i = 0; i < list.getCount(); i++) {
			System.out.println("  " + list.getItemAtPosition(i));
		}
		assertEquals(3, list.getCount());
		assertEquals("Page 1", list.getItemAtPosition(0));
		assertEquals("Store page", list.getItemAtPosition(2));

		View root = home.getWindow().getDecorView();
		// Measuring and laying out at exactly 480 by 800 sizes the views to match the bitmap
		// before drawing.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The target directory must already exist, or opening the file throws.
		try (FileOutputStream out = new FileOutputStream("target/home.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}

/*
 * Walks the first two screens of the launch flow under Robolectric with native graphics. It
 * resolves the launcher intent to an activity class, runs that activity through setup, draws its
 * window into a bitmap and writes target/<class>.png. It then takes the intent that the screen
 * started as the next one to open.
 */
package com.cyvira.yasin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;

/** The start: opens the first two screens; prints each and saves a PNG. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Baslat {

	@Test
	public void baslat() throws Exception {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		for (int i = 0; i < 2; i++) {
			String sinif = EkranTest.sinifi(intent);
			System.out.println(sinif);
			Activity ekran = Robolectric.buildActivity(
					Class.forName(sinif).asSubclass(Activity.class), intent).setup().get();
			var v = ekran.getWindow().getDecorView();
			var resim = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
			v.draw(new Canvas(resim));
			try (var png = new FileOutputStream("target/" + sinif + ".png")) {
				resim.compress(Bitmap.CompressFormat.PNG, 100, png);
			}
			// The second pass opens whatever the first screen started during its setup.
			intent = shadowOf(ekran).getNextStartedActivity();
		}
	}
}

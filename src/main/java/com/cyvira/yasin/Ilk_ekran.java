/*
 * Decides the launch path: if yasin.mp3 is missing from the external-storage folder named by
 * dosya_yolu, it opens the KIRAAT action's screen; otherwise a background thread waits one second,
 * opens the ana_ekran action and finishes this activity.
 */
package com.cyvira.yasin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import com.cyvira.yasini.R;

import java.io.File;

public class Ilk_ekran extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ilk_ekran);

		String yol = Environment.getExternalStorageDirectory()
				+ getString(R.string.dosya_yolu) + "yasin.mp3";

		File dosya_varmi = new File(yol);
		if (!dosya_varmi.exists()) {
			Intent Kiraat_ekran = new Intent("com.cyvira.yasin.KIRAAT");
			startActivity(Kiraat_ekran);
		} else {
			Thread birthreadyazdik = new Thread() {
				@Override
				public void run() {
					try {
						sleep(1000);
						Intent Intent_ana = new Intent(
								"com.cyvira.yasin.ana_ekran");

						startActivity(Intent_ana);
					} catch (InterruptedException e) {
						e.printStackTrace();
					} finally {
						// Runs even when the sleep is interrupted, so this screen can close
						// without starting the next one.
						finish();
					}
				}
			};
			birthreadyazdik.start();
		}

	}

}

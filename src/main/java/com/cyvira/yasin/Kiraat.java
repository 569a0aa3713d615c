/*
 * Lists five reciters; a tap starts a DownloadFile task for that item's URL, which streams the
 * audio into yasin.mp3 under the dosya_yolu folder on external storage while a horizontal dialog
 * shows the percentage. onProgressUpdate closes the dialog with a success toast at 100, and
 * onPostExecute reports failure or unreported success, then dismisses.
 */
package com.cyvira.yasin;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.cyvira.yasini.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class Kiraat extends ListActivity {

	/**
	 * Order matters: onListItemClick picks the URL by position, so reordering entries here must be
	 * matched in the switch.
	 */
	String Dizi[] = { "Mekke İmam", "Medine İmam ", "Abdussamet",
			"Saud Al-Shuraim", "Davut Kaya" };

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		switch (position) {
		case 0:

			new DownloadFile()
					.execute("http://downloads.example/android/dosyalar/kabe.mp3");

			break;
		case 1:
			new DownloadFile()
					.execute("http://downloads.example/android/dosyalar/medine.mp3");

			break;
		case 2:

			new DownloadFile()
					.execute("http://downloads.example/android/dosyalar/abdussamet.mp3");
			break;
		case 3:

			new DownloadFile()
					.execute("http://downloads.example/android/dosyalar/yasin.mp3");

			break;
		case 4:
			new DownloadFile()
					.execute("http://downloads.example/android/dosyalar/davutkaya.mp3");
			break;
		// Falls back to the first item's URL; positions 0 to 4 of the five entries each have their
		// own case.
		default:
			new DownloadFile()
					.execute("http://downloads.example/android/dosyalar/kabe.mp3");
			break;
		}

		super.onListItemClick(l, v, position, id);
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setListAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, Dizi));
	}

	class DownloadFile extends AsyncTask<String, Integer, Long> {
		String strFolderName;

		/**
		 * Built with the task, so each tap gets its own dialog.
		 */
		ProgressDialog mProgressDialog = new ProgressDialog(Kiraat.this);

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			mProgressDialog.setMessage("Dosya indiriliyor");
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.setMax(100);
			mProgressDialog.setCancelable(true);
			mProgressDialog
					.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mProgressDialog.show();

		}

		@Override
		protected Long doInBackground(String... aurl) {

			try {
				URL url = new URL(aurl[0]);

				URLConnection conexion = url.openConnection();
				conexion.connect();

				// Every choice writes this same name, so a new download replaces the earlier
				// reciter's file, and Ilk_ekran checks only for this name.
				String targetFileName = "yasin.mp3";

				// URLConnection reports -1 here when the server sends no length.
				int lenghtOfFile = conexion.getContentLength();

				String PATH = Environment.getExternalStorageDirectory()
						+ getString(R.string.dosya_yolu);

				File folder = new File(PATH);
				if (!folder.exists()) {
					folder.mkdirs();// If there is no folder it will be
									// created.
				}

				// A second request via openStream; conexion serves only for the length.
				InputStream input = new BufferedInputStream(url.openStream());
				OutputStream output = new FileOutputStream(PATH + targetFileName);

				byte data[] = new byte[1024];

				long total = 0;

				int count;
				while ((count = input.read(data)) != -1) {
					total += count;

					// total is a long, so total*100 stays exact for large files; e.g. 512,000 of
					// 2,048,000 bytes gives 25.
					publishProgress((int) ((total * 100) / lenghtOfFile));

					output.write(data, 0, count);
				}

				output.flush();
				output.close();
				input.close();
				return total;

			} catch (Exception exception) {

			}
			// Reached after any exception; null tells onPostExecute the download failed.
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			mProgressDialog.setProgress(progress[0]);
			
			// The max is the 100 set in onPreExecute, so this fires when the last chunk arrives.
			if (mProgressDialog.getProgress() == mProgressDialog.getMax()) {
		        mProgressDialog.dismiss();
				Toast.makeText(Kiraat.this.getApplicationContext(),
						"Dosya başarıyla indirildi", Toast.LENGTH_SHORT).show();

		    }

		}

		@Override
		protected void onPostExecute(Long result) {
			// Tells a failure, or a success that progress did not reach 100 for.
			if (result == null || mProgressDialog.getProgress() != mProgressDialog.getMax()) {
				Toast.makeText(Kiraat.this.getApplicationContext(), result == null
						? "Dosya indirilemedi" : "Dosya başarıyla indirildi", Toast.LENGTH_SHORT).show();
			}
			// Also covers runs where progress never reached 100.
			mProgressDialog.dismiss();
		}
	}

}

/*
 * Plays a recitation MP3 from external storage through one toggle button and a seek bar that
 * follows and moves the position. Whether oynatici is null is the only playing state: calDur picks
 * cal or dur from it. While playing, ilerleme re-posts itself on handler each second, so dur
 * removes it before releasing the player. Two other taps start screens by intent action.
 */
package com.cyvira.yasin;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

import com.cyvira.yasini.R;

import java.io.IOException;

/**
 * Main screen: plays the recitation, and opens the reciter list and hat.
 */
public class Ana_ekran extends Activity implements SeekBar.OnSeekBarChangeListener {

	/**
	 * Null whenever stopped; a failed prepare also clears it.
	 */
	MediaPlayer oynatici;
	Button ButtonPlayStop;
	SeekBar SeekBar01;
	Handler handler = new Handler();

	// Moves the seek bar every second.
	Runnable ilerleme = new Runnable() {
		public void run() {
			SeekBar01.setProgress(oynatici.getCurrentPosition());
			handler.postDelayed(this, 1000);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ana_ekran);

		ButtonPlayStop = findViewById(R.id.ButtonPlayStop);
		SeekBar01 = findViewById(R.id.SeekBar01);
		SeekBar01.setOnSeekBarChangeListener(this);
	}

	public void calDur(View v) {
		if (oynatici == null) {
			cal();
		} else {
			dur();
		}
	}

	// Plays the file that Kiraat writes.
	void cal() {
		oynatici = new MediaPlayer();
		try {
			oynatici.setDataSource(Environment.getExternalStorageDirectory()
					+ getString(R.string.dosya_yolu) + "yasin.mp3");
			oynatici.prepare();
		} catch (IOException e) {
			// A missing or unreadable file gives no message, and the next tap tries again.
			oynatici.release();
			oynatici = null;
			return;
		}
		oynatici.start();
		// Both max and progress are in milliseconds, so no scaling is needed.
		SeekBar01.setMax(oynatici.getDuration());
		ButtonPlayStop.setText(R.string.buton_dur);
		handler.post(ilerleme);
	}

	void dur() {
		handler.removeCallbacks(ilerleme);
		oynatici.stop();
		oynatici.release();
		oynatici = null;
		ButtonPlayStop.setText(R.string.buton_cal);
	}

	public void degistir(View v) {
		startActivity(new Intent("com.cyvira.yasin.KIRAAT"));
	}

	public void hatAc(View v) {
		startActivity(new Intent("com.cyvira.yasin.HAT"));
	}

	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// fromUser skips ilerleme's own setProgress calls, which would otherwise seek to the
		// current position every second.
		if (fromUser && oynatici != null) {
			oynatici.seekTo(progress);
		}
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	protected void onDestroy() {
		if (oynatici != null) {
			dur();
		}
		super.onDestroy();
	}
}

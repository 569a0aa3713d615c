/*
 * Robolectric tests for the screens. The first screen leads to the reciter list when the
 * recitation file is missing and to the main screen when it exists. The main screen plays,
 * follows, seeks and stops a shadow media player, and its buttons start other screens. List rows
 * download their own files from a local HTTP server reached as a proxy. yasin and sinifi are
 * shared with Baslat.
 */
package com.cyvira.yasin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.*;
import android.view.*;
import android.widget.*;

import com.cyvira.yasini.R;

import java.io.File;
import java.nio.file.*;
import java.time.Duration;
import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class EkranTest {

	/**
	 * Same path that Ana_ekran.cal plays, so tests can create, check or delete the file it reads.
	 */
	static File yasin() {
		return new File(Environment.getExternalStorageDirectory()
				+ RuntimeEnvironment.getApplication().getString(R.string.dosya_yolu) + "yasin.mp3");
	}

	/**
	 * Turns an implicit or explicit intent into the class name of the activity it matches.
	 */
	static String sinifi(Intent intent) {
		return RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(intent, 0).activityInfo.name;
	}

	@Test
	public void dosyaYoksaKiraatAcilir() {
		var ekran = Robolectric.setupActivity(Ilk_ekran.class);
		assertTrue(shadowOf(ekran).getContentView() instanceof ImageView);
		var sonraki = shadowOf(ekran).getNextStartedActivity();
		assertEquals(Kiraat.class.getName(), sinifi(sonraki));

		var kiraat = Robolectric.buildActivity(Kiraat.class, sonraki).setup().get();
		assertEquals(5, kiraat.getListView().getChildCount());
		assertEquals("Davut Kaya", ((TextView) kiraat.getListView().getChildAt(4)).getText());
	}

	@Test
	public void dosyaVarsaAnaEkranAcilir() throws Exception {
		yasin().getParentFile().mkdirs();
		yasin().createNewFile();
		var ekran = Robolectric.setupActivity(Ilk_ekran.class);
		Thread.sleep(2000);
		shadowOf(Looper.getMainLooper()).idle();
		var sonraki = shadowOf(ekran).getNextStartedActivity();
		assertEquals(Ana_ekran.class.getName(), sinifi(sonraki));
		assertTrue(ekran.isFinishing());
	}

	@Test
	public void calSarDur() {
		// Gives the file a 60000 ms duration and no preparation delay, the value later expected as
		// the seek bar max.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(yasin().getPath()),
				new ShadowMediaPlayer.MediaInfo(60000, 0));
		var ekran = Robolectric.setupActivity(Ana_ekran.class);
		var buton = (Button) ekran.findViewById(R.id.ButtonPlayStop);
		var cubuk = (SeekBar) ekran.findViewById(R.id.SeekBar01);
		assertEquals("Çal", buton.getText());
		buton.performClick();
		// Kept because dur nulls the field, while the END check below still needs this player.
		var oynatici = ekran.oynatici;
		assertTrue(oynatici.isPlaying());
		assertEquals("Dur", buton.getText());
		assertEquals(60000, cubuk.getMax());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// Three seconds of looper time run ilerleme several times; 2000 leaves room for the last
		// update lagging up to a second.
		assertTrue(cubuk.getProgress() >= 2000);

		// Calls the listener as a user drag would, at 40000 of 60000 ms.
		shadowOf(cubuk).getOnSeekBarChangeListener().onProgressChanged(cubuk, 40000, true);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(oynatici.getCurrentPosition() >= 40000);

		buton.performClick();
		assertEquals("Çal", buton.getText());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(oynatici).getState());
	}

	@Test
	public void degistirVeHat() {
		var ekran = Robolectric.setupActivity(Ana_ekran.class);
		var degistir = ekran.findViewById(R.id.degistir);
		degistir.performClick();
		assertEquals("com.cyvira.yasin.KIRAAT", shadowOf(ekran).getNextStartedActivity().getAction());

		((ViewGroup) degistir.getParent()).getChildAt(4).performClick();
		var intent = shadowOf(ekran).getNextStartedActivity();
		assertEquals(hat.class.getName(), sinifi(intent));
		var hat = Robolectric.buildActivity(hat.class, intent).setup().get();
		assertTrue(((ViewGroup) shadowOf(hat).getContentView()).getChildAt(0).getHeight() > 0);
	}

	// Taps a row and waits for its download.
	static void indir(Kiraat kiraat, int satir) throws Exception {
		shadowOf(kiraat.getListView()).performItemClick(satir);
		// An empty task on the serial executor, so get returns once anything queued there before
		// it, such as a download the tap started, has run; idle then runs the main-thread work
		// that follows.
		var sonra = new FutureTask<>(() -> null);
		AsyncTask.SERIAL_EXECUTOR.execute(sonra);
		sonra.get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void satirKendiDosyasiniIndirir() throws Exception {
		var kok = Files.createTempDirectory("sunucu");
		var dosyalar = Files.createDirectories(kok.resolve("android/dosyalar"));
		// 8000 bytes that row 1 later replaces with 6, so the second check also shows the old
		// content is not left behind.
		var kabe = "kabe".repeat(2000).getBytes();
		Files.write(dosyalar.resolve("kabe.mp3"), kabe);
		Files.write(dosyalar.resolve("medine.mp3"), "medine".getBytes());
		var sunucu = new IndirmeSunucusu(kok.toFile());
		// With the proxy set, HTTP requests for any host go to this server, and only their path
		// picks the file.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + sunucu.port());
		var kiraat = Robolectric.setupActivity(Kiraat.class);

		indir(kiraat, 0);
		assertArrayEquals(kabe, Files.readAllBytes(yasin().toPath()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("Dosya başarıyla indirildi", ShadowToast.getTextOfLatestToast());

		indir(kiraat, 1);
		assertArrayEquals("medine".getBytes(), Files.readAllBytes(yasin().toPath()));

		// The server has no abdussamet.mp3.
		yasin().delete();
		indir(kiraat, 2);
		assertFalse(yasin().exists());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("Dosya indirilemedi", ShadowToast.getTextOfLatestToast());
		sunucu.dur();
	}
}

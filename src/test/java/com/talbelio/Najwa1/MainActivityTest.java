/*
 * Drives MainActivity through Robolectric and checks what the player, the song list and the
 * on-screen text show after taps, button clicks and lifecycle steps. Each test begins from
 * start(), which installs Launch's media lengths, builds a fresh activity and reads its private
 * mediaPlayer field, so assertions can inspect the shadow player's data source, state and
 * position. Time moves by idling the main looper. Where the activity's polling thread must catch
 * up, waitForPoll sleeps in real time until the activity's currentPosition field matches.
 */
package com.talbelio.Najwa1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private MediaPlayer player;

	@Before
	public void start() {
		Launch.giveMedia();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// The field is read by name through reflection, so renaming mediaPlayer in MainActivity
		// breaks every test here.
		player = ReflectionHelpers.getField(activity, "mediaPlayer");
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
	}

	private void tapRow(int position) {
		ListView lv = activity.findViewById(R.id.lv);
		// No row view is passed, and the position doubles as the row id.
		lv.performItemClick(null, position, position);
	}

	private void idle(long millis) {
		// Advancing the looper clock also moves a playing shadow player's position by the same
		// number of milliseconds and runs any posted work that falls due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Waits, in real time, until the polling thread has read the given position. */
	private void waitForPoll(int position) throws InterruptedException {
		// This gives up silently after 100 tries of 50 ms, about five seconds; the caller's
		// assertion then reports the mismatch.
		for (int i = 0; i < 100 && activity.currentPosition != position; i++) Thread.sleep(50);
	}

	private int progress() {
		return ((SeekBar) activity.findViewById(R.id.seekBar)).getProgress();
	}

	private void assertPlays(int song) {
		assertEquals(DataSource.toDataSource(activity.songs_urls[song]), shadowOf(player).getDataSource());
		assertEquals(activity.songs_name[song], text(R.id.name));
		// The expected duration text is derived from the player's duration, which Launch computes
		// from the URL's hash, so no fixed string is needed.
		assertEquals(activity.milliSecondsToTimer(player.getDuration()), text(R.id.textViewDuration));
		assertEquals(player.getDuration(), ((SeekBar) activity.findViewById(R.id.seekBar)).getMax());
		assertTrue(player.isPlaying());
	}

	private int playIcon() {
		return shadowOf(activity.findViewById(R.id.imageButton_play).getBackground()).getCreatedFromResId();
	}

	@Test
	public void startShowsEverySongAndAsksForAds() {
		ListView lv = activity.findViewById(R.id.lv);
		// There are 68 songs, so index 67 is the last one; the wrap-around tests rely on it.
		assertEquals(68, lv.getCount());
		TextView row = lv.getAdapter().getView(67, null, lv).findViewById(R.id.tx);
		assertEquals(activity.songs_name[67], row.getText().toString());
		assertEquals("", text(R.id.name));
		assertNotNull(activity.findViewById(R.id.adView).getBackground());
		assertTrue(((InterstitialAd) ReflectionHelpers.getField(activity, "mInterstitialAd")).isLoaded());
	}

	@Test
	public void tappingARowPlaysItAndASecondTapDoesNotThrow() {
		tapRow(5);
		assertPlays(5);
		assertEquals(android.R.drawable.ic_media_pause, playIcon());
		tapRow(9);
		assertPlays(9);
	}

	@Test
	public void nextPlaysTheNextSong() {
		tapRow(2);
		click(R.id.imageButton_next);
		assertPlays(3);
	}

	@Test
	public void nextFromTheLastWrapsToTheFirstAndPlaysIt() {
		tapRow(67);
		click(R.id.imageButton_next);
		assertPlays(0);
	}

	@Test
	public void previousPlaysThePreviousSongAndWrapsFromTheFirst() {
		tapRow(2);
		click(R.id.imageButton_prev);
		assertPlays(1);
		tapRow(0);
		click(R.id.imageButton_prev);
		assertPlays(67);
	}

	@Test
	public void aSongWhoseStreamFailsIsNotStarted() {
		ShadowMediaPlayer.addException(DataSource.toDataSource(activity.songs_urls[8]), new IOException("offline"));
		shadowOf(player).setInvalidStateBehavior(InvalidStateBehavior.EMULATE);
		tapRow(8);
		// An IDLE state and an empty duration text show that the failed stream was never prepared
		// or started.
		assertEquals(State.IDLE, shadowOf(player).getState());
		assertEquals("", text(R.id.textViewDuration));
	}

	@Test
	public void playWithNothingChosenPlaysTheFirstAndASecondTapPauses() {
		click(R.id.imageButton_play);
		assertPlays(0);
		assertEquals(android.R.drawable.ic_media_pause, playIcon());
		click(R.id.imageButton_play);
		assertFalse(player.isPlaying());
		assertEquals(android.R.drawable.ic_media_play, playIcon());
	}

	@Test
	public void playAfterPauseResumesWhereItPaused() {
		tapRow(3);
		idle(5000);
		click(R.id.imageButton_play);
		// No time passes between pause and resume, so the resumed position must equal this value
		// exactly.
		int paused = player.getCurrentPosition();
		click(R.id.imageButton_play);
		assertPlays(3);
		assertEquals(paused, player.getCurrentPosition());
	}

	@Test
	public void lettingGoOfTheSeekBarSeeksAndSetsTheTime() throws InterruptedException {
		tapRow(4);
		idle(5000);
		waitForPoll(5000);
		SeekBar sb = activity.findViewById(R.id.seekBar);
		sb.setProgress(30000);
		// setProgress does not fire onStopTrackingTouch, so the listener is called directly, as if
		// the finger had lifted.
		shadowOf(sb).getOnSeekBarChangeListener().onStopTrackingTouch(sb);
		idle(0);
		assertEquals(30000, player.getCurrentPosition());
		// The expected text is 0:05, the position from the last poll, not 0:30 for the 30000 ms
		// seek target.
		assertEquals("0:05", text(R.id.textViewCurrentTime));
	}

	@Test
	public void pollingMovesTheSeekBarAndTheTimerShowsTheTime() throws InterruptedException {
		tapRow(6);
		idle(7000);
		waitForPoll(7000);
		assertEquals(7000, progress());
		click(R.id.imageButton_play);
		idle(1000);
		// Idling one more second while paused must leave the text at 0:07, because the paused
		// player stays at 7000 ms.
		assertEquals("0:07", text(R.id.textViewCurrentTime));
	}

	@Test
	public void pollingGoesOnForTheSongPlayedAfterTheFirstEnds() throws InterruptedException {
		tapRow(6);
		int first = player.getDuration();
		// Idling one second past the song's length lets it end; waiting for the poll to read that
		// length confirms the poll saw the end.
		idle(first + 1000);
		waitForPoll(first);
		tapRow(7);
		idle(5000);
		waitForPoll(5000);
		assertEquals(5000, progress());
	}

	@Test
	public void nextOrPreviousAsTheFirstTapStartsPolling() throws InterruptedException {
		for (int button : new int[] {R.id.imageButton_next, R.id.imageButton_prev}) {
			// @Before has already built one activity, so each pass builds another fresh one; the
			// button is then the very first tap on it.
			start();
			click(button);
			idle(5000);
			waitForPoll(5000);
			assertEquals(5000, progress());
		}
	}

	@Test
	public void backStopsThePlayerAndTheTimerAndFinishes() {
		tapRow(1);
		activity.onBackPressed();
		assertEquals(State.STOPPED, shadowOf(player).getState());
		assertTrue(activity.isFinishing());
		assertTrue(shadowOf(activity.timer).isCancelled());
	}

	@Test
	public void destroyReleasesThePlayerAndStopsTheTimerAndPolling() {
		tapRow(1);
		controller.pause().stop().destroy();
		assertEquals(State.END, shadowOf(player).getState());
		assertTrue(shadowOf(activity.timer).isCancelled());
		// A polling thread that is no longer alive shows that destroy ended it rather than leaving
		// it running.
		assertFalse(activity.updateSeekBar.isAlive());
	}

	@Test
	public void timeFormat() {
		assertEquals("3:05", activity.milliSecondsToTimer(185000));
		// 3725000 ms is 1 h 2 min 5 s; the hour is followed by unpadded minutes, and only seconds
		// get a leading zero.
		assertEquals("1:2:05", activity.milliSecondsToTimer(3725000));
		assertEquals("0:00", activity.milliSecondsToTimer(-1));
	}
}

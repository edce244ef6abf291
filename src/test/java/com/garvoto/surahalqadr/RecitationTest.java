/*
 * Drives recitation on a surah screen opened through Screens.openSurah, whose recording the shadow
 * media player knows as 45 s long. playFor moves the shadow clock in 100 ms steps and runs due
 * main-looper tasks, so the screen's position updates happen as they would on a device. Checks
 * compare app.ayahPos, the list selection and the row backgrounds with the start times in
 * app.time_Reciter_1. The fields are set afresh before each test, so no test sees another's player
 * state.
 */
package com.garvoto.surahalqadr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;

/** Recitation on the surah screen: play, pause, stop, follow, jump to ayahs, pause for calls. */
@RunWith(RobolectricTestRunner.class)
public class RecitationTest {

    private Surah_Activty surah;
    private GlobalContrast app;
    private ImageView play;
    private ImageView stop;
    private ListView list;

    /**
     * openSurah returns only after the background load has finished, so play works from the first
     * click.
     */
    @Before
    public void open() throws Exception {
        surah = Screens.openSurah().get();
        app = (GlobalContrast) surah.getApplication();
        play = (ImageView) surah.findViewById(R.id.btn_play);
        stop = (ImageView) surah.findViewById(R.id.btn_stop);
        list = (ListView) surah.findViewById(R.id.listView);
    }

    /** Lets the recording play on for ms, running the screen's updates as it goes. */
    private void playFor(int ms) {
        // Time moves in whole 100 ms steps, so ms is rounded up: 250 gives three steps, or 300 ms,
        // and zero or a negative ms plays nothing.
        for (int step = 0; step < ms; step += 100) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
            // At most 50 tasks per step, so an update that keeps reposting itself cannot hold the
            // loop forever.
            for (int task = 0; task < 50 && !shadowOf(Looper.getMainLooper()).isIdle(); task++) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
    }

    /**
     * Screens.row inflates a fresh row, so the background shows the adapter's state at the moment
     * of the call.
     */
    private int highlight(int position) {
        return shadowOf(Screens.row(surah, position).getBackground()).getCreatedFromResId();
    }

    @Test
    public void playFollowsEachAyahThenPauses() {
        play.performClick();
        assertTrue(surah.mMediaplayer.isPlaying());
        assertEquals(R.drawable.ic_pause_black_24dp, Screens.image(play));
        int[] starts = app.time_Reciter_1;
        for (int ayah = 1; ayah <= 5; ayah++) {
            // Stops 200 ms short of the ayah's start, then 400 ms more crosses it: with a start of
            // 4000 at position 1000, 2800 ms leaves ayahPos on the previous row and the next 400
            // ms lands at 4200. Row 0 is the bismillah, so before ayah 1 ayahPos is 0.
            playFor(starts[ayah] - surah.mMediaplayer.getCurrentPosition() - 200);
            assertEquals(ayah - 1, app.ayahPos);
            playFor(400);
            assertEquals(ayah, app.ayahPos);
            assertEquals(ayah, list.getSelectedItemPosition());
        }
        assertEquals(R.drawable.selection_color, highlight(5));

        play.performClick();
        assertFalse(surah.mMediaplayer.isPlaying());
        assertEquals(R.drawable.ic_play_arrow, Screens.image(play));
    }

    @Test
    public void playBeforeTheRecordingHasLoadedWaitsForIt() throws Exception {
        // The latch keeps the serial executor busy, so background work queued behind it cannot run
        // while the early click is made.
        CountDownLatch loading = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                loading.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        Surah_Activty early = Robolectric.buildActivity(Surah_Activty.class).setup().get();
        ImageView earlyPlay = (ImageView) early.findViewById(R.id.btn_play);
        try {
            earlyPlay.performClick();
            assertEquals(R.drawable.ic_play_arrow, Screens.image(earlyPlay));
        } finally {
            loading.countDown();
        }
        Screens.finishLoading();
        earlyPlay.performClick();
        assertTrue(early.mMediaplayer.isPlaying());
    }

    @Test
    public void stopAndTheEndRewindAndClear() {
        play.performClick();
        playFor(16000);
        assertEquals(2, app.ayahPos);
        stop.performClick();
        assertStopped();

        // Playing the full 45 s from position 0 runs to the end, so completion must leave the
        // screen just as the stop button does.
        play.performClick();
        assertTrue(stop.isEnabled());
        playFor(Screens.RECORDING_MS);
        assertStopped();
    }

    private void assertStopped() {
        // Runs the main-looper work that stop or completion posted before the state is read; -1
        // means no ayah is selected.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(surah.mMediaplayer.isPlaying());
        assertEquals(0, surah.mMediaplayer.getCurrentPosition());
        assertEquals(-1, app.ayahPos);
        assertFalse(stop.isEnabled());
        assertEquals(R.drawable.ic_play_arrow, Screens.image(play));
    }

    @Test
    public void tappingAnAyahJumpsToItOrStartsThereNext() {
        play.performClick();
        playFor(1000);
        // Tapped while playing, row 3 moves the player to within 300 ms of its start and keeps
        // playing.
        list.performItemClick(null, 3, 3);
        playFor(100);
        assertEquals(3, app.ayahPos);
        assertTrue(surah.mMediaplayer.isPlaying());
        assertEquals(app.time_Reciter_1[3], surah.mMediaplayer.getCurrentPosition(), 300);
        assertEquals(R.drawable.selection_color, highlight(3));

        // After a pause, a tap only selects the ayah; the next play starts from that ayah's start
        // time.
        play.performClick();
        list.performItemClick(null, 1, 1);
        assertEquals(1, app.ayahPos);
        assertFalse(surah.mMediaplayer.isPlaying());
        play.performClick();
        playFor(100);
        assertTrue(surah.mMediaplayer.isPlaying());
        assertEquals(app.time_Reciter_1[1], surah.mMediaplayer.getCurrentPosition(), 300);
        playFor(8500);
        assertEquals(2, app.ayahPos);
    }

    @Test
    public void callsPausePlaybackAndIdleResumesOnlyWhatTheyPaused() {
        TelephonyManager phone = (TelephonyManager) surah.getSystemService(Context.TELEPHONY_SERVICE);
        play.performClick();
        // Ringing and off-hook both pause; going idle resumes only playback that a call paused, so
        // after the user's pause at the end the ring and idle leave it stopped.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(surah.mMediaplayer.isPlaying());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(surah.mMediaplayer.isPlaying());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertFalse(surah.mMediaplayer.isPlaying());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(surah.mMediaplayer.isPlaying());

        play.performClick();
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertFalse(surah.mMediaplayer.isPlaying());
    }
}

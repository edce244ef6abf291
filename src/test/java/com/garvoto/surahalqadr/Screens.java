/*
 * Reaches the surah screen as a user does: registers the recording with the shadow media player,
 * clicks the home screen's surah button and builds the screen from the intent that click started,
 * then waits for its background load.
 */
package com.garvoto.surahalqadr;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Test helper: opens the surah screen from the home screen's button, as a user does. */
final class Screens {

    static final int RECORDING_MS = 45000;

    static ActivityController<Surah_Activty> openSurah() throws Exception {
        // The recording is keyed by its android.resource URI; MediaInfo gives it a 45000 ms
        // duration and a 0 ms preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.garvoto.surahalqadr/" + R.raw.reciter_1),
                new ShadowMediaPlayer.MediaInfo(RECORDING_MS, 0));
        Home_Activity home = Robolectric.setupActivity(Home_Activity.class);
        home.findViewById(R.id.btn_surah).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        ActivityController<Surah_Activty> surah = Robolectric.buildActivity(Surah_Activty.class, intent).setup();
        finishLoading();
        return surah;
    }

    /** Waits for the surah screen's background load, then runs its onPostExecute. */
    static void finishLoading() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        // The serial executor runs tasks in order, so countDown runs only once the work queued
        // before it is done; idle then runs what that work posted to the main looper, such as
        // onPostExecute.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        done.await(20, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The drawable resource an image view shows. */
    static int image(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    static View row(Surah_Activty surah, int position) {
        ListView list = (ListView) surah.findViewById(R.id.listView);
        // With no view to reuse, getView inflates a new row.
        return list.getAdapter().getView(position, null, list);
    }
}

/*
 * Robolectric test that creating the activity joins the player to broadcasts and destroying it
 * detaches the player. broadcast sends the player's ui_receiver action with a code, then drains
 * the main looper so delivery happens before the caller asserts.
 */
package com.garreza.offline;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static void broadcast(MainActivity activity, int code) {
        activity.getApplicationContext().sendBroadcast(
                new Intent("top.oply.oplayer.action.ui_receiver").putExtra("code", code));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startsWithPlayerAndDatabaseJoined() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();

        assertEquals(MainActivity.class.getName(), ContextBridge.getActivityName(activity));
        assertEquals(0, activity.databaseHelper.listTitles().size());

        broadcast(activity, 1002);
        assertEquals(OpusPlayer.PlayState.PLAYING, activity.opusPlayer.getState());

        // Code 1002 set PLAYING; after destroy, the pausing code 1004 no longer arrives, so the
        // state stays PLAYING.
        controller.destroy();
        broadcast(activity, 1004);
        assertEquals(OpusPlayer.PlayState.PLAYING, activity.opusPlayer.getState());
    }
}

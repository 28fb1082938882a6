/*
 * Robolectric tests that broadcast codes drive the player's state, times and progress, and that
 * every code is also reposted for the UI. The class subscribes to UiEvent and records codes, but
 * only the test that registers it collects them. The underlying player gets a 120-second length
 * and a 30-second position so the time and progress values are fixed.
 */
package com.garreza.offline;

import static org.junit.Assert.assertEquals;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class OpusPlayerTest {

    MainActivity activity;
    OpusPlayer player;
    ArrayList<Integer> uiCodes = new ArrayList<>();

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        player = activity.opusPlayer;
        player.getPlayer().duration = 120;
        player.getPlayer().position = 30;
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(player);
        // Only everyEventReachesTheUi registers this class, so it is unregistered only when
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void onUiEvent(UiEvent event) {
        uiCodes.add(event.getCode());
    }

    void broadcast(int code) {
        MainActivityTest.broadcast(activity, code);
    }

    @Test
    public void playStateFollowsTheEvents() {
        assertEquals(OpusPlayer.PlayState.NONE, player.getState());
        // 1002 is play (with 120 seconds shown as 02:00), 1004 pause, 1001 finished.
        broadcast(1002);
        assertEquals(OpusPlayer.PlayState.PLAYING, player.getState());
        assertEquals("02:00", player.getTotalTime());
        broadcast(1004);
        assertEquals(OpusPlayer.PlayState.PAUSED, player.getState());
        broadcast(1001);
        assertEquals(OpusPlayer.PlayState.FINISHED, player.getState());
    }

    @Test
    public void progressIsTheTruncatedPercent() {
        // 1011 is a progress update: position 30 of duration 120 gives 30*100/120 = 25 percent and
        // a current time of 00:30.
        broadcast(1011);
        assertEquals(25, player.getProgress());
        assertEquals("00:30", player.getCurrentTime());
    }

    @Test
    public void unplayableFileShowsAToast() {
        broadcast(1002);
        // Code 1003 only shows the toast; the state stays PLAYING.
        broadcast(1003);
        assertEquals("Unable to play the current .opus file", ShadowToast.getTextOfLatestToast());
        assertEquals(OpusPlayer.PlayState.PLAYING, player.getState());
    }

    @Test
    public void everyEventReachesTheUi() {
        EventBus.getDefault().register(this);
        broadcast(1002);
        broadcast(1011);
        // The player does not act on 4242, yet it is still forwarded, and the state is unchanged.
        broadcast(4242);
        assertEquals(Arrays.asList(1002, 1011, 4242), uiCodes);
        assertEquals(OpusPlayer.PlayState.PLAYING, player.getState());
    }

    @Test
    public void stopsListening() {
        player.unregisterReceiver(activity.getApplicationContext());
        broadcast(1002);
        // Once unregistered, neither a broadcast nor an OpusEvent posted straight to EventBus
        // changes the state.
        assertEquals(OpusPlayer.PlayState.NONE, player.getState());
        OpusEvent event = new OpusEvent();
        event.setCode(1002);
        EventBus.getDefault().post(event);
        assertEquals(OpusPlayer.PlayState.NONE, player.getState());
    }
}

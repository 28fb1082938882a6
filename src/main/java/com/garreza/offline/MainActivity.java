/*
 * Activity that, when created, opens the app's database at schema version 1 and starts a player
 * bound to the application context, and detaches the player's broadcast receiver when destroyed.
 */
package com.garreza.offline;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * The app's start: opens the database and the player.
 */
public class MainActivity extends Activity {

    DatabaseHelper databaseHelper;
    OpusPlayer opusPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        databaseHelper = new DatabaseHelper(this, 1);
        opusPlayer = new OpusPlayer(getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        opusPlayer.unregisterReceiver(getApplicationContext());
        super.onDestroy();
    }

    /**
     * Returns the runtime class name of the given context, so an activity subclass reports its own
     * name.
     */
    static String getActivityName(Context context) {
        return context.getClass().getName();
    }
}

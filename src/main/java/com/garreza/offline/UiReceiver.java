package com.garreza.offline;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives the player's broadcasts and posts each one's "code" as an OpusEvent on EventBus.
 */
public class UiReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        OpusEvent event = new OpusEvent();
        event.setCode(intent.getIntExtra("code", 0));
        EventBus.getDefault().post(event);
    }
}

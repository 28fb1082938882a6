package top.oply.opuslib;

import android.content.Context;

/**
 * Stand-in for OpusLib's event sender, which the real library uses to broadcast the player's
 * events. OpusLib (native Opus decoding and audio output) is served by no registry.
 */
public class OpusEvent {
    Context context;

    public OpusEvent(Context context) {
        this.context = context;
    }
}

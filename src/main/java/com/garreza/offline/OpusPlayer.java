/*
 * Wraps the opuslib player and tracks its playback state, progress and time strings for the UI.
 * The constructor sets the library's event sender with the context, registers a broadcast receiver
 * for the ui_receiver action and subscribes this object on EventBus; unregisterReceiver undoes
 * both registrations and needs a context that can unregister that receiver. Each OpusEvent is
 * handled on the main thread and then reposted as a UiEvent with the same code.
 */
package com.garreza.offline;

import android.content.Context;
import android.content.IntentFilter;
import android.widget.Toast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OpusPlayer {

    private top.oply.opuslib.OpusPlayer player;
    /**
     * 用于接收广播信息
     */
    UiReceiver uiReceiver;
    public enum PlayState {NONE, PLAYING, PAUSED, FINISHED}

    /**
     * Player 播放状态
     * 默认为 NONE
     */
     private PlayState state = PlayState.NONE;

    /**
     * Player 播放进度（百分比）
     */
     private int progress;

    private String currentTime;

    /**
     * Player 传进来的上下文对象
     */
    private Context context;

    private String totalTime;

    /**
     * 构造函数
     * @param context App Context
     */
    public OpusPlayer(Context context) {

        player = top.oply.opuslib.OpusPlayer.getInstance();
        player.setEventSender(new top.oply.opuslib.OpusEvent(context));

        // 初始化 BroadcastReceiver
        uiReceiver = new UiReceiver();

        // 设置 BroadcastReceiver 的 IntentFilter
        IntentFilter ui_filter = new IntentFilter();
        ui_filter.addAction("top.oply.oplayer.action.ui_receiver");

        // 注册 BroadcastReceiver
        context.registerReceiver(uiReceiver, ui_filter);

        this.context = context;

        // 初始化 EventBus
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnOpusMessageEvent(OpusEvent event) {
        // 1002 sets PLAYING and reads the duration, 1004 sets PAUSED, 1001 sets FINISHED, 1011
        // recomputes progress and current time, 1003 shows a toast; any other code changes nothing
        // but is still reposted.
        switch (event.getCode()) {
            case 1002:
                state = PlayState.PLAYING;
                totalTime = TimeFormatter.format((int) player.getDuration());
                break;

            case 1004:
                state = PlayState.PAUSED;
                break;

            case 1001:
                state = PlayState.FINISHED;
                break;

            // 播放进度更新
            case 1011:
                double currentDuration = player.getPosition();
                double duration = player.getDuration();
                // Progress is a whole percentage, truncated: position 45 of duration 120 gives 37.
                progress = (int) ((currentDuration/duration) * 100);

                currentTime = TimeFormatter.format((int) player.getPosition());
                break;

            case 1003:
                Toast.makeText(context, "Unable to play the current .opus file", Toast.LENGTH_SHORT).show();
                break;
        }
        UiEvent uiEvent = new UiEvent();
        uiEvent.setCode(event.getCode());
        EventBus.getDefault().post(uiEvent);
    }

    /**
     * 解绑 Receiver 和 EventBus
     */
    public void unregisterReceiver(Context context) {
        context.unregisterReceiver(uiReceiver);
        EventBus.getDefault().unregister(this);
    }

    public top.oply.opuslib.OpusPlayer getPlayer() {
        return player;
    }

    public PlayState getState() {
        return state;
    }

    public int getProgress() {
        return progress;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public String getTotalTime() {
        return totalTime;
    }
}

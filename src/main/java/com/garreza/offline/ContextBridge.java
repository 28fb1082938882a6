package com.garreza.offline;

import android.content.Context;

/**
 * Static pass-through to MainActivity.getActivityName. It is package-private, so it can only be
 * called from com.garreza.offline.
 */
public class ContextBridge {
    //提供一个方法，调用 MainActivity 中的对应方法。
    static String getActivityName(Context context){
        return MainActivity.getActivityName(context);
    }
}

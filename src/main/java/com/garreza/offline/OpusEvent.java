/*
 * Integer code carried in EventBus messages that OpusPlayer subscribes to.
 */
package com.garreza.offline;

public class OpusEvent {

    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}

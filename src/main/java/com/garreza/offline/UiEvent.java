/*
 * Integer code that OpusPlayer reposts on EventBus after each OpusEvent.
 */
package com.garreza.offline;

public class UiEvent {
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}

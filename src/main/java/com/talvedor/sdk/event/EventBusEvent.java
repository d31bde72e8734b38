/*
 * Message posted through EventBusUtils.sendEvent. Subscribers branch on code, and data stays null
 * when the one-argument constructor is used; there are no setters.
 */
package com.talvedor.sdk.event;

/**
 * EventBus消息：code区分消息，data为携带的数据
 */
public class EventBusEvent<T> {
    private int code;
    private T data;

    public EventBusEvent(int code) {
        this.code = code;
    }

    public EventBusEvent(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}

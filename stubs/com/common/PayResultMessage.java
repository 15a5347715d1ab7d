package com.common;

/**
 * Stand-in for the billing SDK's purchase answer; code 200 means paid.
 */
public class PayResultMessage {
    private final int code;

    public PayResultMessage(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

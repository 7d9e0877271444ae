/*
 * Stand-in for Umeng push's UMessage: a message from the push service, with its custom text.
 */
package com.umeng.message.entity;

public class UMessage {
    public String custom;

    public UMessage(String custom) {
        this.custom = custom;
    }
}

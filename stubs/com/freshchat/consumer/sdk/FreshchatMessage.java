/*
 * Stand-in for Freshchat's com.freshchat.consumer.sdk.FreshchatMessage: a message for the chat
 * channel that its tag names.
 */
package com.freshchat.consumer.sdk;

public class FreshchatMessage {
    private String tag;
    private String message;

    public FreshchatMessage setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public FreshchatMessage setMessage(String message) {
        this.message = message;
        return this;
    }
}

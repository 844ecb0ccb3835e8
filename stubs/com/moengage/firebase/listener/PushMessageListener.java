/*
 * Stand-in for the MoEngage SDK's com.moengage.firebase.listener.PushMessageListener: a listener for
 * MoEngage push messages (the app registers none).
 */
package com.moengage.firebase.listener;

public abstract class PushMessageListener {
}

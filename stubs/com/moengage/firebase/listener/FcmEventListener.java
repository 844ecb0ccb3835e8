/*
 * Stand-in for the MoEngage SDK's com.moengage.firebase.listener.FcmEventListener: a listener for the
 * FCM token (the app registers none).
 */
package com.moengage.firebase.listener;

public abstract class FcmEventListener {
}

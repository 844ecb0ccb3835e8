package com.valritor.android.channels

import com.facebook.AccessToken

/** The Facebook side of a channel: whether the owner has signed in to Facebook and given the app access. */
class ChannelHelper {
    fun hasPermission(): Boolean = AccessToken.isCurrentAccessTokenActive()
}

/** What the channel setup has gathered; nothing yet reads it. */
class ChannelState

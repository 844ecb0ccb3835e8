package com.valritor.android.media

/** A picture that ships with the app, by its drawable resource. */
class MediaAsset(val drawable: Int)

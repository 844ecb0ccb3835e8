package com.valritor.android.common

/** One occurrence of something (a tap, an outcome) posted through LiveData: each post is a new Event. */
class Event<out T>(val content: T)

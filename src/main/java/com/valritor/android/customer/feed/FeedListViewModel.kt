package com.valritor.android.customer.feed

import androidx.lifecycle.ViewModel

/** Fragment-scoped ViewModel the feed binder attaches its paged list to. */
class FeedListViewModel : ViewModel()

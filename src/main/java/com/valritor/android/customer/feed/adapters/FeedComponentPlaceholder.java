/*
 * Empty final class with no members, state or behaviour.
 */
package com.valritor.android.customer.feed.adapters;

public final class FeedComponentPlaceholder {
}

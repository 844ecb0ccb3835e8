/*
 * Click listener that routes to the WHATSAPP_GREETINGS action through RouteNavigator, starting
 * from the activity captured when the listener was created; the clicked view itself is ignored.
 */
package com.valritor.android.merchant.components.business_feed;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.valritor.android.common.ActionType;
import com.valritor.android.search.RouteNavigator;

/**
 * Opens the WhatsApp greetings screen when the feed item is clicked.
 */
final class GreetingsClickListener implements View.OnClickListener {
    /**
     * The activity that navigation starts from; BusinessFeedViewHolder supplies it.
     */
    final AppCompatActivity context;

    @Override
    public final void onClick(View it) {
        RouteNavigator.navigate$default(RouteNavigator.INSTANCE, this.context, ActionType.WHATSAPP_GREETINGS, null, null, null, 28, null);
    }

    GreetingsClickListener(AppCompatActivity context) {
        this.context = context;
    }
}

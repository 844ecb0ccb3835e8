/*
 * Binds a notification card layout. inflate builds it from its resource and optionally attaches
 * it, and bind resolves eight required children by ID into typed fields. The icon and banner are
 * SimpleDraweeView image views; the rest are text views plus an indicator image. The root
 * ConstraintLayout is stored twice, as rootView and as notificationContainer, so getRoot and
 * getNotificationCard return the same object.
 */
package com.valritor.android.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valritor.android.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class NotificationsCardBinding {
    @NonNull
    public final TextView action;
    @NonNull
    public final TextView description;
    @NonNull
    public final TextView expiry;
    @NonNull
    public final SimpleDraweeView icon;
    @NonNull
    public final ImageView indicator;
    @NonNull
    public final SimpleDraweeView notificationBanner;
    /**
     * Set from the same cast root view that becomes rootView, not from a separate ID lookup.
     */
    @NonNull
    public final ConstraintLayout notificationContainer;
    @NonNull
    public final TextView notificationTime;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView title;

    private NotificationsCardBinding(@NonNull ConstraintLayout constraintLayout, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull SimpleDraweeView simpleDraweeView, @NonNull ImageView imageView, @NonNull SimpleDraweeView simpleDraweeView2, @NonNull ConstraintLayout constraintLayout2, @NonNull TextView textView4, @NonNull TextView textView5) {
        this.rootView = constraintLayout;
        this.action = textView;
        this.description = textView2;
        this.expiry = textView3;
        this.icon = simpleDraweeView;
        this.indicator = imageView;
        this.notificationBanner = simpleDraweeView2;
        this.notificationContainer = constraintLayout2;
        this.notificationTime = textView4;
        this.title = textView5;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static NotificationsCardBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.notifications_card, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static NotificationsCardBinding bind(@NonNull View view) {
        // i tracks the ID under lookup so the thrown message names the first missing child. With
        // action through indicator present and notification_banner absent, the message names
        // notification_banner.
        int i = R.id.action;
        TextView textView = (TextView) view.findViewById(R.id.action);
        if (textView != null) {
            i = R.id.description;
            TextView textView2 = (TextView) view.findViewById(R.id.description);
            if (textView2 != null) {
                i = R.id.expiry;
                TextView textView3 = (TextView) view.findViewById(R.id.expiry);
                if (textView3 != null) {
                    i = R.id.icon;
                    SimpleDraweeView simpleDraweeView = (SimpleDraweeView) view.findViewById(R.id.icon);
                    if (simpleDraweeView != null) {
                        i = R.id.indicator;
                        ImageView imageView = (ImageView) view.findViewById(R.id.indicator);
                        if (imageView != null) {
                            i = R.id.notification_banner;
                            SimpleDraweeView simpleDraweeView2 = (SimpleDraweeView) view.findViewById(R.id.notification_banner);
                            if (simpleDraweeView2 != null) {
                                // The root is cast here, between lookups. A root that is not a
                                // ConstraintLayout therefore throws ClassCastException only after
                                // the first six children are found, and before notification_time
                                // is checked.
                                ConstraintLayout constraintLayout = (ConstraintLayout) view;
                                i = R.id.notification_time;
                                TextView textView4 = (TextView) view.findViewById(R.id.notification_time);
                                if (textView4 != null) {
                                    i = R.id.title;
                                    TextView textView5 = (TextView) view.findViewById(R.id.title);
                                    if (textView5 != null) {
                                        // Arguments follow the constructor's positional order. The
                                        // five TextView arguments share a type, so swapping two
                                        // would still compile but bind the wrong text.
                                        return new NotificationsCardBinding((ConstraintLayout) view, textView, textView2, textView3, simpleDraweeView, imageView, simpleDraweeView2, constraintLayout, textView4, textView5);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from every failed lookup; getResourceName turns the stored ID into its full
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /** The card itself: the root container that holds the whole notification. */
    @NonNull
    public ConstraintLayout getNotificationCard() {
        return this.notificationContainer;
    }
}

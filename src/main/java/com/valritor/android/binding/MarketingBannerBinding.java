/*
 * Binds a banner layout whose root is a ConstraintLayout and exposes only its banner TextView;
 * bind throws NullPointerException naming the ID when that child is absent.
 */
package com.valritor.android.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valritor.android.R;

public final class MarketingBannerBinding {
    @NonNull
    public final TextView marketingBannerText;

    private MarketingBannerBinding(@NonNull ConstraintLayout constraintLayout, @NonNull TextView textView) {
        this.marketingBannerText = textView;
    }

    @NonNull
    public static MarketingBannerBinding bind(@NonNull View view) {
        TextView textView = (TextView) view.findViewById(R.id.marketing_banner_txt);
        if (textView != null) {
            // The root cast runs only after the text is found, so a root that is not a
            // ConstraintLayout throws ClassCastException.
            return new MarketingBannerBinding((ConstraintLayout) view, textView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.marketing_banner_txt)));
    }
}

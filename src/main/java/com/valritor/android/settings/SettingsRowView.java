/*
 * Fills one settings row layout from arguments: header and description text, an optional logo and
 * tint, a navigation chevron, text button or switch, a checkbox and the divider, then one of two
 * text styles. bind looks up each child view by id and shows, hides or fills it; bindCurrency only
 * rewrites the description. The navigation views bind finds are kept in public fields, and their
 * getters throw UninitializedPropertyAccessException if no bind call set them. checked holds the
 * checkbox state and is flipped by clicks on the row. The four-argument bind goes through
 * bind$default, whose mask picks defaults for the other arguments.
 */
package com.valritor.android.settings;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.core.widget.TextViewCompat;

import com.valritor.android.R;
import com.valritor.android.common.ui.UiExtensions;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsRowView {
    /**
     * Set from the checked argument on each bind and flipped by each row tap when hasCheckBox is
     * true; a locked checkbox also stores it, although that box is always shown checked.
     */
    private boolean checked;
    /**
     * Set by bind only when hasSwitch is true.
     */
    public SwitchCompat navigationSwitch;
    /**
     * Set by bind when hasSwitch is false and navigationIconRes is non-null, as the same
     * settingsNavigation view that bind uses for the icon. Both checkbox branches need it set, or
     * bind throws.
     */
    public ImageView navigationButton;
    /**
     * Set by bind only when showNavigationText is true; a later bind of this row that shows the
     * chevron hides it.
     */
    public TextView navigationTextButton;

    public final ImageView getNavigationButton() {
        ImageView imageView = this.navigationButton;
        if (imageView != null) {
            return imageView;
        }
        // This call always throws, so the throw null after it is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("navigationButton");
        throw null;
    }

    public final SwitchCompat getNavigationSwitch() {
        SwitchCompat switchCompat = this.navigationSwitch;
        if (switchCompat != null) {
            return switchCompat;
        }
        Intrinsics.throwUninitializedPropertyAccessException("navigationSwitch");
        throw null;
    }

    public final TextView getNavigationTextButton() {
        TextView textView = this.navigationTextButton;
        if (textView != null) {
            return textView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("navigationTextButton");
        throw null;
    }

    public final boolean isChecked() {
        return this.checked;
    }

    public final void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Sets only the settingsDescription text; visibility, color and style from an earlier bind
     * stay as they were.
     */
    public final void bindCurrency(ConstraintLayout constraintLayout, String currency) {
        Intrinsics.checkNotNullParameter(constraintLayout, "view");
        Intrinsics.checkNotNullParameter(currency, "currency");
        View descriptionView = constraintLayout.findViewById(R.id.settingsDescription);
        Intrinsics.checkNotNullExpressionValue(descriptionView, "descriptionView");
        ((TextView) descriptionView).setText(currency);
    }

    /**
     * Works top to bottom: text, navigation area, logo, navigation icon, divider, switch or button
     * field, checkbox, logo tint, then text style. Later steps can override earlier ones: both
     * checkbox branches hide the divider even when showDivider is true. Only the layout, header,
     * description and navigationText are null-checked, and activity must be non-null when
     * linkifyDescription is true.
     */
    public final void bind(ConstraintLayout constraintLayout, String header, String description, Integer logoRes, Integer navigationIconRes, boolean showDivider, boolean hasSwitch, boolean hasCheckBox, boolean checked, boolean hasLockedCheckBox, Integer logoTint, boolean showNavigation, String navigationText, Integer descriptionColor, boolean linkifyDescription, boolean showNavigationText, NavigationLayoutStyle navigationLayoutStyle, androidx.appcompat.app.AppCompatActivity activity) {
        ConstraintLayout constraintLayout2 = constraintLayout;
        Intrinsics.checkNotNullParameter(constraintLayout2, "view");
        Intrinsics.checkNotNullParameter(header, "header");
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(navigationText, "navigationText");
        ConstraintLayout constraintLayout3 = constraintLayout2;
        View headerView = constraintLayout3.findViewById(R.id.settingsHeader);
        TextView descriptionView = (TextView) constraintLayout3.findViewById(R.id.settingsDescription);
        ImageView logoView = (ImageView) constraintLayout3.findViewById(R.id.settingsLogo);
        ImageView navigationIcon = (ImageView) constraintLayout3.findViewById(R.id.settingsNavigation);
        CheckBox checkBox = (CheckBox) constraintLayout3.findViewById(R.id.settingsCheckBox);
        // Stored before any branch, so the row's click listener starts from this value.
        this.checked = checked;
        Intrinsics.checkNotNullExpressionValue(headerView, "headerView");
        TextView headerTextView = (TextView) headerView;
        headerTextView.setText(header);
        // An empty header goes through hideViews and any other through showViews; the text is set
        // either way.
        if (header.length() == 0) {
            View[] views = {headerView};
            UiExtensions.hideViews(views);
        } else {
            View[] views = {headerView};
            UiExtensions.showViews(views);
        }
        Intrinsics.checkNotNullExpressionValue(descriptionView, "descriptionView");
        descriptionView.setText(description);
        // makeHyperLink needs the activity, which checkNotNull demands here; with
        // linkifyDescription false, activity may be null.
        if (linkifyDescription) {
            Intrinsics.checkNotNull(activity);
            UiExtensions.makeHyperLink(descriptionView, activity, description);
        }
        // descriptionColor is a color resource id resolved through ContextCompat.getColor, not a
        // color value.
        if (descriptionColor != null) {
            descriptionView.setTextColor(ContextCompat.getColor(constraintLayout.getContext(), descriptionColor.intValue()));
        }
        // Three cases for the navigation area: showNavigationText wins and swaps the chevron for
        // the text button; otherwise, with no switch and showNavigation true, the chevron is shown
        // and any text button from an earlier bind hidden; otherwise this block changes no
        // visibility.
        if (showNavigationText) {
            View navigationTextView = constraintLayout3.findViewById(R.id.settingsNavigationText);
            Intrinsics.checkNotNullExpressionValue(navigationTextView, "view.findViewById(R.id.settingsNavigationText)");
            this.navigationTextButton = (TextView) navigationTextView;
            UiExtensions.hideViews(navigationIcon);
            View[] views = new View[1];
            TextView textButton = this.navigationTextButton;
            if (textButton != null) {
                views[0] = textButton;
                UiExtensions.showViews(views);
                TextView labelButton = this.navigationTextButton;
                if (labelButton != null) {
                    labelButton.setText(navigationText);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("navigationTextButton");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("navigationTextButton");
                throw null;
            }
        } else if (!hasSwitch && showNavigation) {
            View[] views = new View[1];
            Intrinsics.checkNotNullExpressionValue(navigationIcon, "navigationIcon");
            views[0] = navigationIcon;
            UiExtensions.showViews(views);
            TextView textButton = this.navigationTextButton;
            if (textButton != null) {
                View[] hiddenViews = new View[1];
                if (textButton != null) {
                    hiddenViews[0] = textButton;
                    UiExtensions.hideViews(hiddenViews);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("navigationTextButton");
                    throw null;
                }
            }
        }
        // A null logoRes hides the logo; a non-null one only sets its image, with no visibility
        // call.
        if (logoRes == null) {
            View[] views = {logoView};
            UiExtensions.hideViews(views);
        } else {
            logoView.setImageResource(logoRes.intValue());
        }
        // With an icon resource, the chevron image is set and the text view hidden unless
        // showNavigationText asked for it. Without one, and with no switch, the chevron's drawable
        // is cleared.
        if (navigationIconRes != null) {
            if (navigationIcon != null) {
                navigationIcon.setImageResource(navigationIconRes.intValue());
            }
            if (!showNavigationText) {
                TextView navigationTextView = (TextView) constraintLayout3.findViewById(R.id.settingsNavigationText);
                if (navigationTextView != null) {
                    UiExtensions.hideViews(navigationTextView);
                }
            }
        } else if (!hasSwitch && navigationIcon != null) {
            navigationIcon.setImageDrawable(null);
        }
        // Only hides: with showDivider true the divider keeps whatever visibility it had.
        if (!showDivider) {
            View[] views = {constraintLayout3.findViewById(R.id.divider)};
            UiExtensions.hideViews(views);
        }
        // Only records the views; neither is shown here.
        if (hasSwitch) {
            View switchView = constraintLayout3.findViewById(R.id.switchButton);
            Intrinsics.checkNotNullExpressionValue(switchView, "view.findViewById(R.id.switchButton)");
            this.navigationSwitch = (SwitchCompat) switchView;
        } else if (navigationIconRes != null) {
            View navigationView = constraintLayout3.findViewById(R.id.settingsNavigation);
            Intrinsics.checkNotNullExpressionValue(navigationView, "view.findViewById(R.id.settingsNavigation)");
            this.navigationButton = (ImageView) navigationView;
        }
        // hasCheckBox takes precedence over hasLockedCheckBox. Both hide navigationButton with the
        // divider, so it must be set by this call or an earlier one. Example: hasCheckBox true
        // with hasSwitch true and no earlier bind leaves navigationButton unset, and bind throws.
        if (hasCheckBox) {
            View divider = constraintLayout3.findViewById(R.id.divider);
            View[] shownViews = new View[1];
            Intrinsics.checkNotNullExpressionValue(checkBox, "checkBox");
            shownViews[0] = checkBox;
            UiExtensions.showViews(shownViews);
            checkBox.setChecked(checked);
            View[] hiddenViews = new View[2];
            ImageView button = this.navigationButton;
            if (button != null) {
                hiddenViews[0] = button;
                hiddenViews[1] = divider;
                UiExtensions.hideViews(hiddenViews);
                // Each tap on the row flips checked and copies the new value to the box.
                constraintLayout2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View clicked) {
                        SettingsRowView.this.setChecked(!SettingsRowView.this.isChecked());
                        Intrinsics.checkNotNullExpressionValue(checkBox, "checkBox");
                        checkBox.setChecked(SettingsRowView.this.isChecked());
                    }
                });
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("navigationButton");
                throw null;
            }
        } else if (hasLockedCheckBox) {
            View divider = constraintLayout3.findViewById(R.id.divider);
            View[] shownViews = new View[1];
            Intrinsics.checkNotNullExpressionValue(checkBox, "checkBox");
            shownViews[0] = checkBox;
            UiExtensions.showViews(shownViews);
            View[] hiddenViews = new View[2];
            ImageView button = this.navigationButton;
            if (button != null) {
                hiddenViews[0] = button;
                hiddenViews[1] = divider;
                UiExtensions.hideViews(hiddenViews);
                // The locked box is always shown checked, tinted iconLight and made unclickable,
                // whatever checked was.
                checkBox.setChecked(true);
                checkBox.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(constraintLayout.getContext(), R.color.iconLight)));
                checkBox.setClickable(false);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("navigationButton");
                throw null;
            }
        } else {
            View[] views = {checkBox};
            UiExtensions.hideViews(views);
        }
        // logoTint is a color resource id too, resolved through ContextCompat.getColor.
        if (logoTint != null) {
            ImageViewCompat.setImageTintList(logoView, ColorStateList.valueOf(ContextCompat.getColor(constraintLayout.getContext(), logoTint.intValue())));
        }
        // With no style, the text keeps the layout's styling and bind ends here.
        if (navigationLayoutStyle == null) {
            return;
        }
        // Colors are set after TextViewCompat.setTextAppearance, so they are the last ones applied to each view.
        if (navigationLayoutStyle == NavigationLayoutStyle.DOUBLE_WITH_NAVIGATION_ONLY) {
            TextViewCompat.setTextAppearance(headerTextView, R.style.BodySecondary);
            headerTextView.setTextColor(ContextCompat.getColor(constraintLayout.getContext(), R.color.textPrimary));
            TextViewCompat.setTextAppearance(descriptionView, R.style.Caption);
            descriptionView.setTextColor(ContextCompat.getColor(constraintLayout.getContext(), R.color.textSecondary));
        } else if (navigationLayoutStyle == NavigationLayoutStyle.REVERSE_DOUBLE_WITH_NAVIGATION_ONLY) {
            TextViewCompat.setTextAppearance(headerTextView, R.style.Caption);
            headerTextView.setTextColor(ContextCompat.getColor(constraintLayout.getContext(), R.color.textSecondary));
            TextViewCompat.setTextAppearance(descriptionView, R.style.BodySecondary);
            // Only the reverse style limits the description to one line ending in an ellipsis; the
            // other style leaves line count and ellipsizing as they were.
            descriptionView.setEllipsize(TextUtils.TruncateAt.END);
            descriptionView.setMaxLines(1);
            descriptionView.setTextColor(ContextCompat.getColor(constraintLayout.getContext(), R.color.textPrimary));
        }
    }

    /** The field-type rows' form: header, description and logo, the rest at their defaults. */
    public final void bind(ConstraintLayout constraintLayout, String header, String description, Integer logoRes) {
        // Mask 0x3fff0 sets every bit from 16 to 131072, so all arguments after logoRes take their
        // defaults: chevron icon, divider and navigation shown, no switch, checkbox, tint, color,
        // link, text button, style or activity, and empty navigation text. Bit 8 is clear, so
        // logoRes passes through.
        bind$default(this, constraintLayout, header, description, logoRes, null, false, false, false, false, false, null,
                false, "", null, false, false, null, null, 0x3fff0, null);
    }

    /**
     * Each set bit swaps one argument for a default, from 8 for logoRes up to 131072 for activity.
     * Bits 1, 2 and 4 are never tested, so the layout, header and description always pass through.
     * The defaults are null or false except true for showDivider and showNavigation, "" for
     * navigationText and v2_chevron_right_24dp for navigationIconRes. marker is not read.
     */
    public static void bind$default(SettingsRowView row, ConstraintLayout constraintLayout, String header, String description, Integer logoRes, Integer navigationIconRes, boolean showDivider, boolean hasSwitch, boolean hasCheckBox, boolean checked, boolean hasLockedCheckBox, Integer logoTint, boolean showNavigation, String navigationText, Integer descriptionColor, boolean linkifyDescription, boolean showNavigationText, NavigationLayoutStyle navigationLayoutStyle, androidx.appcompat.app.AppCompatActivity activity, int mask, Object marker) {
        row.bind(constraintLayout, header, description, (mask & 8) != 0 ? null : logoRes, (mask & 16) != 0 ? Integer.valueOf(R.drawable.v2_chevron_right_24dp) : navigationIconRes, (mask & 32) != 0 ? true : showDivider, (mask & 64) != 0 ? false : hasSwitch, (mask & 128) != 0 ? false : hasCheckBox, (mask & 256) != 0 ? false : checked, (mask & 512) != 0 ? false : hasLockedCheckBox, (mask & 1024) != 0 ? null : logoTint, (mask & 2048) != 0 ? true : showNavigation, (mask & 4096) != 0 ? "" : navigationText, (mask & 8192) != 0 ? null : descriptionColor, (mask & 16384) != 0 ? false : linkifyDescription, (32768 & mask) != 0 ? false : showNavigationText, (65536 & mask) != 0 ? null : navigationLayoutStyle, (mask & 131072) != 0 ? null : activity);
    }
}

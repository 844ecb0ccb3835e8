/*
 * Binds up to three MediaOption values to three card views found by id in a layout, and styles
 * each card as inactive, selected or default. render binds every slot, and a null option hides its
 * card. A click on an active card calls the callback. When the view is selectable, the click also
 * marks that option selected, clears the flag on the others and calls render again, so every card
 * is restyled from the flags. The options are the caller's own objects, so the caller also sees
 * these flag changes.
 */
package com.valritor.android.uiComponents;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.BlendModeColorFilterCompat;
import androidx.core.graphics.BlendModeCompat;

import com.valritor.android.R;
import com.valritor.android.common.ui.UiExtensions;
import com.google.android.material.card.MaterialCardView;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MediaSelectionView {
    private final AppCompatActivity context;
    private final Function1<MediaOption, Unit> callback;
    private final MaterialCardView firstButtonView;
    private final MediaOption firstButton;
    /**
     * When false, no style ever sets the stroke color.
     */
    private final boolean hasStroke;
    /**
     * When false, a click only calls the callback and leaves every flag and style as it was.
     */
    private final boolean isSelectable;
    /**
     * Card height in dp; null leaves the layout height as it is.
     */
    private final Integer itemHeight;
    private final MaterialCardView secondButtonView;
    private final MediaOption secondButton;
    /**
     * Color resource ids, not color values; ContextCompat resolves them each time a style is
     * applied.
     */
    private final int selectedBackground;
    /**
     * In the selected style, this color is used for the stroke, both texts and the icon tint.
     */
    private final int selectedText;
    private final MaterialCardView thirdButtonView;
    private final MediaOption thirdButton;
    private final View view;

    public MediaSelectionView(AppCompatActivity context, View view, MediaOption firstButton, MediaOption secondButton, MediaOption thirdButton, int selectedText, int selectedBackground, Integer itemHeight, boolean hasStroke, boolean isSelectable, Function1<? super MediaOption, Unit> callback) {
        this.context = context;
        this.view = view;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.selectedText = selectedText;
        this.selectedBackground = selectedBackground;
        this.itemHeight = itemHeight;
        this.hasStroke = hasStroke;
        this.isSelectable = isSelectable;
        // The cast drops the ? super wildcard; erasure means nothing is checked at run time.
        this.callback = (Function1<MediaOption, Unit>) callback;
        // The cards are looked up once here, so the layout must already contain the firstButton,
        // secondButton and thirdButton views.
        this.firstButtonView = (MaterialCardView) view.findViewById(R.id.firstButton);
        this.secondButtonView = (MaterialCardView) view.findViewById(R.id.secondButton);
        this.thirdButtonView = (MaterialCardView) view.findViewById(R.id.thirdButton);
    }

    /**
     * Binds the slots in fixed order: first, second, third.
     */
    public final void render() {
        MediaOption mediaOption = this.firstButton;
        MaterialCardView materialCardView = this.firstButtonView;
        bindButton(mediaOption, materialCardView);
        MediaOption mediaOption2 = this.secondButton;
        MaterialCardView materialCardView2 = this.secondButtonView;
        bindButton(mediaOption2, materialCardView2);
        MediaOption mediaOption3 = this.thirdButton;
        MaterialCardView materialCardView3 = this.thirdButtonView;
        bindButton(mediaOption3, materialCardView3);
    }

    private final void bindButton(MediaOption mediaOption, MaterialCardView materialCardView) {
        if (mediaOption != null) {
            TextView textView = (TextView) materialCardView.findViewById(R.id.title);
            TextView textView2 = (TextView) materialCardView.findViewById(R.id.subText);
            // Text views are shown or hidden on every bind, so rebinding an option without a title
            // hides a title view that was visible before.
            if (mediaOption.getTitle() != null) {
                UiExtensions.showViews(textView);
                textView.setText(mediaOption.getTitle());
            } else {
                UiExtensions.hideViews(textView);
            }
            if (mediaOption.getSubTitle() != null) {
                UiExtensions.showViews(textView2);
                textView2.setText(mediaOption.getSubTitle());
            } else {
                UiExtensions.hideViews(textView2);
            }
            // Inactive takes precedence over selected: an option with both flags set gets the
            // disabled style and ignores clicks.
            if (mediaOption.isInactive()) {
                applyDisabledStyle(materialCardView, mediaOption);
            } else if (mediaOption.isSelected()) {
                applySelectedStyle(materialCardView, mediaOption);
            } else {
                applyDefaultStyle(materialCardView, mediaOption);
            }
            // setOnClickListener replaces the previous listener, so repeated renders never stack
            // listeners.
            materialCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clicked) {
                    // The inactive flag is read at click time, not at bind time.
                    if (!mediaOption.isInactive()) {
                        // The callback runs before the flags change, so it still sees the clicked
                        // option's earlier isSelected value.
                        callback.invoke(mediaOption);
                        if (isSelectable) {
                            mediaOption.setSelected(true);
                            applySelectedStyle(materialCardView, mediaOption);
                            // Example: clicking the second card selects it and clears first and
                            // third; render then gives those two the default style.
                            deselectOthers(mediaOption);
                            render();
                        }
                    }
                }
            });
            if (this.itemHeight != null) {
                ViewGroup.LayoutParams layoutParams = materialCardView.getLayoutParams();
                // UiExtensions.dpToPx converts itemHeight from dp to pixels; the width is left as
                // it was.
                layoutParams.height = UiExtensions.dpToPx(this.itemHeight);
                layoutParams.width = layoutParams.width;
                materialCardView.setLayoutParams(layoutParams);
                return;
            }
            return;
        }
        UiExtensions.hideViews(materialCardView);
    }

    private final void deselectOthers(MediaOption mediaOption) {
        // listOfNotNull skips empty slots. The comparison uses MediaOption.equals, so another
        // option equal in every field to the clicked one keeps its flag.
        for (MediaOption mediaOption2 : CollectionsKt.listOfNotNull(new MediaOption[]{this.firstButton, this.secondButton, this.thirdButton})) {
            if (!Intrinsics.areEqual(mediaOption, mediaOption2) && mediaOption2 != null) {
                mediaOption2.setSelected(false);
            }
        }
    }

    private final void applySelectedStyle(MaterialCardView materialCardView, MediaOption mediaOption) {
        TextView textView = (TextView) materialCardView.findViewById(R.id.title);
        TextView textView2 = (TextView) materialCardView.findViewById(R.id.subText);
        if (this.hasStroke) {
            materialCardView.setStrokeColor(ContextCompat.getColor(this.context, this.selectedText));
        }
        // The background tint takes a color state list resource, while the texts take single
        // resolved colors.
        materialCardView.setBackgroundTintList(ContextCompat.getColorStateList(this.context, this.selectedBackground));
        // Typeface style 1 is Typeface.BOLD; the default style sets it back to 0, NORMAL.
        textView.setTypeface(null, 1);
        textView.setTextColor(ContextCompat.getColor(this.context, this.selectedText));
        textView2.setTextColor(ContextCompat.getColor(this.context, this.selectedText));
        bindIcon(materialCardView, mediaOption, this.selectedText);
    }

    private final void applyDefaultStyle(MaterialCardView materialCardView, MediaOption mediaOption) {
        TextView textView = (TextView) materialCardView.findViewById(R.id.title);
        TextView textView2 = (TextView) materialCardView.findViewById(R.id.subText);
        if (this.hasStroke) {
            materialCardView.setStrokeColor(ContextCompat.getColor(this.context, R.color.uiLightGray2));
        }
        materialCardView.setBackgroundTintList(ContextCompat.getColorStateList(this.context, R.color.white));
        textView.setTextColor(ContextCompat.getColor(this.context, R.color.textSecondary));
        textView.setTypeface(null, 0);
        textView2.setTextColor(ContextCompat.getColor(this.context, R.color.textSecondary));
        // The default icon tint is the same light gray used for the default stroke.
        bindIcon(materialCardView, mediaOption, R.color.uiLightGray2);
    }

    private final void applyDisabledStyle(MaterialCardView materialCardView, MediaOption mediaOption) {
        TextView textView = (TextView) materialCardView.findViewById(R.id.title);
        TextView textView2 = (TextView) materialCardView.findViewById(R.id.subText);
        if (this.hasStroke) {
            materialCardView.setStrokeColor(ContextCompat.getColor(this.context, R.color.uiLightGray1));
        }
        materialCardView.setBackgroundTintList(ContextCompat.getColorStateList(this.context, R.color.uiLightGray1));
        textView.setTextColor(ContextCompat.getColor(this.context, R.color.textDisabled));
        textView2.setTextColor(ContextCompat.getColor(this.context, R.color.textDisabled));
        // The disabled style tints the icon with iconLight and sets both texts to textDisabled.
        bindIcon(materialCardView, mediaOption, R.color.iconLight);
    }

    private final void bindIcon(MaterialCardView materialCardView, MediaOption mediaOption, int tintColor) {
        ImageView imageView = (ImageView) materialCardView.findViewById(R.id.imageView);
        // The drawable is tinted with SRC_ATOP, which paints the color over its opaque pixels, and
        // is set as the view's background rather than its image source.
        if (mediaOption.getIcon() != null) {
            UiExtensions.showViews(imageView);
            Drawable drawable = ContextCompat.getDrawable(this.context, mediaOption.getIcon().intValue());
            // When no drawable is returned, the image view stays shown and its background is left
            // unchanged.
            if (drawable != null) {
                drawable.setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(ContextCompat.getColor(this.context, tintColor), BlendModeCompat.SRC_ATOP));
                imageView.setBackground(drawable);
                return;
            } else {
                return;
            }
        }
        UiExtensions.hideViews(imageView);
    }

    public MediaSelectionView(AppCompatActivity context, View view, MediaOption firstButton, MediaOption secondButton, MediaOption thirdButton, int selectedText, int selectedBackground, Integer itemHeight, boolean hasStroke, boolean isSelectable, Function1 callback, int mask, DefaultConstructorMarker marker) {
        // Each set bit swaps its argument for a default: 4, 8 and 16 make the options null; 32 and
        // 64 pick the green text and background colors; 128 means no fixed height; 256 and 512
        // turn stroke and selectability on. For example, mask 896 (128+256+512) keeps the options
        // and colors. Context, view and callback always pass through unchanged.
        this(context, view, (mask & 4) != 0 ? null : firstButton, (mask & 8) != 0 ? null : secondButton, (mask & 16) != 0 ? null : thirdButton, (mask & 32) != 0 ? R.color.secondaryGreen : selectedText, (mask & 64) != 0 ? R.color.lightGreen : selectedBackground, (mask & 128) != 0 ? null : itemHeight, (mask & 256) != 0 ? true : hasStroke, (mask & 512) != 0 ? true : isSelectable, callback);
    }
}

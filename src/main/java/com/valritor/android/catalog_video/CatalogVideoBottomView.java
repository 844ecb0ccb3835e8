/*
 * Lays out a bottom bar of video-editing controls and turns taps on its child views into calls on
 * a single Callback2 listener. Once inflated, onFinishInflate makes this view the click listener
 * of the next button and of each filter, animation and music icon and its text label, so an icon
 * and its label trigger the same action. onClick then maps the tapped view's id to the matching
 * callback method. A callback has to be set, through setCallback or setMCallback, before any of
 * these children is tapped; otherwise the tap ends in an exception instead of being ignored.
 */
package com.valritor.android.catalog_video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valritor.android.R;

import kotlin.jvm.internal.Intrinsics;

public final class CatalogVideoBottomView extends ConstraintLayout implements View.OnClickListener {
    /**
     * Null until a setter runs; being public, it can also be assigned directly without going
     * through either setter.
     */
    public CatalogVideoBottomView.Callback2 mCallback;

    /**
     * Never returns null: with no callback set, control moves to the two lines below and does not
     * return normally.
     */
    public final CatalogVideoBottomView.Callback2 getMCallback() {
        CatalogVideoBottomView.Callback2 callback = this.mCallback;
        if (callback != null) {
            return callback;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mCallback");
            throw null;
        }
    }

    public final void setMCallback(CatalogVideoBottomView.Callback2 mCallback) {
        Intrinsics.checkNotNullParameter(mCallback, "<set-?>");
        this.mCallback = mCallback;
    }

    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        int id = v.getId();

        // The labelled block lets each case leave with break dispatch after a successful call, so
        // a case reaches its throw only while mCallback is still null.
        dispatch:
        {
            switch(id) {
                // An icon and its label share one action, e.g. a tap on animation_txt calls
                // onAnimationClick exactly as a tap on animation does.
                case R.id.animation:
                case R.id.animation_txt:
                    CatalogVideoBottomView.Callback2 callback = this.mCallback;
                    if (callback != null) {
                        callback.onAnimationClick();
                        break dispatch;
                    }

                    Intrinsics.throwUninitializedPropertyAccessException("mCallback");
                    throw null;
                case R.id.filter:
                case R.id.filter_txt:
                    callback = this.mCallback;
                    if (callback != null) {
                        callback.onFilterClick();
                        break dispatch;
                    }

                    Intrinsics.throwUninitializedPropertyAccessException("mCallback");
                    throw null;
                case R.id.music:
                case R.id.music_txt:
                    callback = this.mCallback;
                    if (callback != null) {
                        callback.onMusicClick();
                        break dispatch;
                    }

                    Intrinsics.throwUninitializedPropertyAccessException("mCallback");
                    throw null;
                // next has no separate label view, so it is the only case with a single id.
                case R.id.next:
                    callback = this.mCallback;
                    if (callback != null) {
                        callback.onNextClick();
                        break dispatch;
                    }

                    Intrinsics.throwUninitializedPropertyAccessException("mCallback");
                    throw null;
                // A tap on any id not listed above does nothing.
                default:
                    break dispatch;
            }
        }

    }

    @Override
    protected void onFinishInflate() {
        // Runs after the children are inflated, so findViewById can reach them; the casts require
        // next and each *_txt to be TextViews and the icons to be AppCompatImageViews, or a
        // ClassCastException is thrown here.
        super.onFinishInflate();
        TextView nextText = (TextView)this.findViewById(R.id.next);
        nextText.setOnClickListener(this);
        AppCompatImageView filterIcon = (AppCompatImageView)this.findViewById(R.id.filter);
        filterIcon.setOnClickListener(this);
        TextView filterText = (TextView)this.findViewById(R.id.filter_txt);
        filterText.setOnClickListener(this);
        AppCompatImageView animationIcon = (AppCompatImageView)this.findViewById(R.id.animation);
        animationIcon.setOnClickListener(this);
        TextView animationText = (TextView)this.findViewById(R.id.animation_txt);
        animationText.setOnClickListener(this);
        AppCompatImageView musicIcon = (AppCompatImageView)this.findViewById(R.id.music);
        musicIcon.setOnClickListener(this);
        TextView musicText = (TextView)this.findViewById(R.id.music_txt);
        musicText.setOnClickListener(this);
    }

    /**
     * Has the same effect as setMCallback; only one listener is kept, so a later call replaces the
     * earlier one.
     */
    public final void setCallback(CatalogVideoBottomView.Callback2 callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.mCallback = callback;
    }

    /**
     * Only the constructor form used for inflating from layout XML is provided, so this view
     * cannot be built in code from just a Context.
     */
    public CatalogVideoBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attrs, "attrs");
    }

    /**
     * onClick calls exactly one of these methods for each tap on a registered control.
     */
    public interface Callback2 {
        void onFilterClick();

        void onMusicClick();

        void onAnimationClick();

        void onNextClick();
    }
}

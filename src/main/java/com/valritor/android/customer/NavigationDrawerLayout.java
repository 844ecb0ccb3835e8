/*
 * A drawer layout that puts all content into one inner FrameLayout, wrapping each added view in a
 * flat CardView, and moves the first card sideways as the drawer slides. The three-argument
 * constructor registers the slide listener and builds the container. addView depends on that
 * container, and the slide handler reads its first child.
 */
package com.valritor.android.customer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;

import kotlin.jvm.internal.DefaultConstructorMarker;

import androidx.core.view.ViewCompat;

public final class NavigationDrawerLayout extends DrawerLayout {
    private FrameLayout drawerContainer;

    public NavigationDrawerLayout(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker marker) {
        // Bit 2 of the mask replaces attributeSet with null, and bit 4 sets the style to 0. The
        // two-argument constructor passes 4, so it keeps its attributes and uses style 0.
        this(context, (i2 & 2) != 0 ? null : attributeSet, (i2 & 4) != 0 ? 0 : i);
    }

    // Lets the drawer listener reach the private slide handler.
    public static final void onDrawerSlide(NavigationDrawerLayout navigationDrawerLayout, View view, float f) {
        navigationDrawerLayout.applySlideOffset(view, f);
    }

    /**
     * Does nothing until a card exists. Once one does, every slide clears the scrim colour and the
     * drawer elevation, then passes the card and the drawer width times the offset to ViewCompat.setTranslationX. For
     * example, a 300 px drawer at offset 0.5 gives 150.
     */
    private final void applySlideOffset(View view, float f) {
        FrameLayout frameLayout = this.drawerContainer;
        CardView cardView = (CardView) (frameLayout != null ? frameLayout.getChildAt(0) : null);
        if (cardView != null) {
            super.setScrimColor(0);
            super.setDrawerElevation(0.0f);
            ViewCompat.setTranslationX(cardView, view.getWidth() * f);
        }
    }

    // Content views are wrapped in a flat CardView inside the container.
    @Override
    public void addView(View view) {
        CardView cardView = new CardView(getContext());
        cardView.setRadius(0.0f);
        cardView.addView(view);
        cardView.setCardElevation(0.0f);
        // drawerContainer stays null until the constructor assigns it, so a view added before then
        // is dropped.
        FrameLayout frameLayout = this.drawerContainer;
        if (frameLayout != null) {
            frameLayout.addView(cardView);
        }
    }

    public NavigationDrawerLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float f) {
                NavigationDrawerLayout.onDrawerSlide(NavigationDrawerLayout.this, drawerView, f);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
            }

            @Override
            public void onDrawerClosed(View drawerView) {
            }

            @Override
            public void onDrawerStateChanged(int i) {
            }
        });
        this.drawerContainer = new FrameLayout(context);
        FrameLayout frameLayout = this.drawerContainer;
        if (frameLayout != null) {
            frameLayout.setPadding(0, 0, 0, 0);
        }
        // Calling super.addView skips the override, so the container itself is not wrapped in a
        // card.
        super.addView(this.drawerContainer);
    }

    public NavigationDrawerLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }
}

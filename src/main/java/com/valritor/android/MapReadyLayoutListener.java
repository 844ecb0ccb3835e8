/*
 * Holds back a map callback until two things have both happened: the map fragment's view has been
 * laid out with a nonzero size, and the GoogleMap instance has arrived. The constructor checks the
 * view's size and, while it is still zero, registers for a single global layout pass. It also
 * requests the map asynchronously. Each callback sets its own flag and calls notifyIfReady, which
 * forwards the map once both flags are true, whichever event comes last.
 */
package com.valritor.android;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import kotlin.jvm.internal.Intrinsics;

public final class MapReadyLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener, OnMapReadyCallback {
    private final MapReadyCallback callback;
    private com.google.android.gms.maps.GoogleMap googleMap;
    private boolean laidOut;
    private boolean mapReady;
    private final SupportMapFragment mapFragment;
    private final View view;

    public MapReadyLayoutListener(SupportMapFragment supportMapFragment, MapReadyCallback mapReadyCallback) {
        Intrinsics.checkNotNullParameter(supportMapFragment, "mapFragment");
        Intrinsics.checkNotNullParameter(mapReadyCallback, "toBeNotified");
        this.mapFragment = supportMapFragment;
        this.callback = mapReadyCallback;
        this.view = supportMapFragment.getView();
        awaitLayout();
    }

    /**
     * Called from both callbacks. Whichever event arrives first finds the other flag still false,
     * so the callback fires on the later one.
     */
    private final void notifyIfReady() {
        if (this.laidOut && this.mapReady) {
            this.callback.onMapReady(this.googleMap);
        }
    }

    private final void awaitLayout() {
        View view2 = this.view;
        // A zero width or a zero height means layout has not happened yet, so the code waits for a
        // layout pass. A null view, or a view with both dimensions nonzero, counts as already laid
        // out.
        if (view2 != null && view2.getWidth() == 0) {
            this.view.getViewTreeObserver().addOnGlobalLayoutListener(this);
        } else if (view2 == null || view2.getHeight() != 0) {
            this.laidOut = true;
        } else {
            this.view.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
        // Requested only after laidOut has been settled, so a map that arrives quickly is judged
        // against the correct layout state.
        this.mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(com.google.android.gms.maps.GoogleMap googleMap) {
        // A null map is ignored and mapReady stays false, so the callback never receives null.
        if (googleMap != null) {
            this.googleMap = googleMap;
            this.mapReady = true;
            notifyIfReady();
        }
    }

    @Override
    public void onGlobalLayout() {
        ViewTreeObserver viewTreeObserver;
        ViewTreeObserver viewTreeObserver2;
        // Below API 16 only the older removal method exists. Removing the listener makes this
        // handler run once.
        if (Build.VERSION.SDK_INT < 16) {
            View view3 = this.view;
            if (!(view3 == null || (viewTreeObserver2 = view3.getViewTreeObserver()) == null)) {
                viewTreeObserver2.removeGlobalOnLayoutListener(this);
            }
        } else {
            View view4 = this.view;
            if (!(view4 == null || (viewTreeObserver = view4.getViewTreeObserver()) == null)) {
                viewTreeObserver.removeOnGlobalLayoutListener(this);
            }
        }
        this.laidOut = true;
        notifyIfReady();
    }

    public interface MapReadyCallback {
        void onMapReady(com.google.android.gms.maps.GoogleMap googleMap);
    }
}

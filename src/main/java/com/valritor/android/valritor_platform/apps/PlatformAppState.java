/*
 * Holds the mutable display state of one platform app: the PlatformApp, its install record, the
 * store and its metadata, and flags for loading, selection and the tick, dot and arrow markers.
 * app and store have no default, and their getters throw until they are set. The other fields
 * start as null, false, empty or a new StoreMeta.
 */
package com.valritor.android.valritor_platform.apps;

import com.valritor.android.valritor_platform.app_install.PlatformAppInstall;
import com.valritor.android.models.Store;
import com.valritor.android.models.StoreMeta;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PlatformAppState {
    /**
     * Public and writable directly, which skips the null check in setApp. getApp throws
     * UninitializedPropertyAccessException while this is null.
     */
    public PlatformApp app;
    private PlatformAppInstall appInstall = null;
    private String appKey = null;
    private String appLink = null;
    private String description = "";
    private boolean dotVisible = false;
    private boolean loaded = false;
    private List<PlatformDescriptionSection> sections = new ArrayList<>();
    private boolean selected = false;

    /**
     * Same rules as app: direct writes skip setStore's null check, and getStore throws while this
     * is null.
     */
    public Store store;
    private StoreMeta storeMeta = new StoreMeta();
    private boolean tickVisible = false;
    private boolean arrowVisible = false;

    public final PlatformApp getApp() {
        PlatformApp platformApp = this.app;
        if (platformApp != null) {
            return platformApp;
        }
        // That call always throws, so the throw null after it is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("app");
        throw null;
    }

    public final PlatformAppInstall getAppInstall() {
        return this.appInstall;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getAppKey() {
        return this.appKey;
    }

    public final String getAppLink() {
        return this.appLink;
    }

    /**
     * Returns the held list itself, so a caller's additions or removals change this state.
     */
    public final List<PlatformDescriptionSection> getSections() {
        return this.sections;
    }

    public final Store getStore() {
        Store store = this.store;
        if (store != null) {
            return store;
        }
        Intrinsics.throwUninitializedPropertyAccessException("store");
        throw null;
    }

    public final StoreMeta getStoreMeta() {
        return this.storeMeta;
    }

    public final boolean isLoaded() {
        return this.loaded;
    }

    public final boolean isTickVisible() {
        return this.tickVisible;
    }

    public final boolean isArrowVisible() {
        return this.arrowVisible;
    }

    public final boolean isDotVisible() {
        return this.dotVisible;
    }

    public final void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public final void setApp(PlatformApp platformApp) {
        // Rejects null, so an app set here can't be cleared through the setter. The appInstall,
        // appKey and appLink setters accept null.
        Intrinsics.checkNotNullParameter(platformApp, "<set-?>");
        this.app = platformApp;
    }

    public final void setAppInstall(PlatformAppInstall platformAppInstall) {
        this.appInstall = platformAppInstall;
    }

    public final void setTickVisible(boolean tickVisible) {
        this.tickVisible = tickVisible;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final void setArrowVisible(boolean arrowVisible) {
        this.arrowVisible = arrowVisible;
    }

    public final void setDescription(String description) {
        // Rejects null; an absent description is the empty string, which is also its starting
        // value.
        Intrinsics.checkNotNullParameter(description, "<set-?>");
        this.description = description;
    }

    public final void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public final void setAppLink(String appLink) {
        this.appLink = appLink;
    }

    public final void setDotVisible(boolean dotVisible) {
        this.dotVisible = dotVisible;
    }

    public final void setStore(Store store) {
        Intrinsics.checkNotNullParameter(store, "<set-?>");
        this.store = store;
    }

    public final void setStoreMeta(StoreMeta storeMeta) {
        // Rejects null; together with the fresh StoreMeta it starts with, this keeps storeMeta
        // non-null.
        Intrinsics.checkNotNullParameter(storeMeta, "<set-?>");
        this.storeMeta = storeMeta;
    }
}

/*
 * Stand-in for React Native's com.facebook.react.uimanager.ViewManager: a native view type for JS (the
 * app registers none, so only the type).
 */
package com.facebook.react.uimanager;

import android.view.View;

public abstract class ViewManager<T extends View, C extends ReactShadowNode> {
}

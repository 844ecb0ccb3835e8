/*
 * Stand-in for React Native's com.facebook.react.uimanager.ReactShadowNode: the layout node of a
 * native view (no layout engine here, so only the type).
 */
package com.facebook.react.uimanager;

public interface ReactShadowNode<T extends ReactShadowNode> {
}

/*
 * Stand-in for React Native's com.facebook.react.common.LifecycleState: where a React host is in its
 * activity's life.
 */
package com.facebook.react.common;

public enum LifecycleState {
    BEFORE_CREATE, BEFORE_RESUME, RESUMED
}

/*
 * Stand-in for React Native's com.facebook.react.ReactActivity: an AppCompatActivity that a React host
 * hands back presses that JS leaves unhandled.
 */
package com.facebook.react;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

public abstract class ReactActivity extends AppCompatActivity implements DefaultHardwareBackBtnHandler {
    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }
}

/*
 * Finds the AppCompatActivity behind a Context by peeling off ContextWrapper layers; the same
 * lookup is offered under four names.
 */
package com.valritor.android.viewmodel;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.appcompat.app.AppCompatActivity;

public final class ActivityResolver {
    // Unwraps context wrappers until an AppCompatActivity is found.
    public static final AppCompatActivity findActivity(Context $this$findActivity) {
        // Null input, or a null base context reached during the walk, ends the search with null.
        if ($this$findActivity == null) {
            return null;
        }
        if ($this$findActivity instanceof AppCompatActivity) {
            return (AppCompatActivity) $this$findActivity;
        }
        // Recurses on the base context, so each wrapper layer costs one stack frame.
        if ($this$findActivity instanceof ContextWrapper) {
            return findActivity(((ContextWrapper) $this$findActivity).getBaseContext());
        }
        // Reached for a context that is neither an activity nor a wrapper, such as a plain base
        // context, and gives null.
        return null;
    }

    // The same lookup under the other names callers use.
    public static final AppCompatActivity getActivity(Context context) {
        // Each of the three aliases returns exactly what findActivity returns, including null.
        return findActivity(context);
    }

    public static final AppCompatActivity resolve(Context context) {
        return findActivity(context);
    }

    public static final AppCompatActivity resolveActivity(Context context) {
        return findActivity(context);
    }
}

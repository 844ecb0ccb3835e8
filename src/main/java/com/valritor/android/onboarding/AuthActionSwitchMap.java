/*
 * Lookup table for switching on AuthenciationAction, indexed by ordinal. LOGOUT maps to 1 and
 * LOGOUT_ALL maps to 2. Every other action stays 0, which selects the default branch.
 */
package com.valritor.android.onboarding;

import com.valritor.android.auth.AuthenciationAction;

// Maps AuthenciationAction ordinals to switch case indices.
public final class AuthActionSwitchMap {
    public static final int[] $SwitchMap$com$valritor$android$auth$AuthenciationAction = new int[AuthenciationAction.values().length];

    static {
        $SwitchMap$com$valritor$android$auth$AuthenciationAction[AuthenciationAction.LOGOUT.ordinal()] = 1;
        $SwitchMap$com$valritor$android$auth$AuthenciationAction[AuthenciationAction.LOGOUT_ALL.ordinal()] = 2;
    }
}

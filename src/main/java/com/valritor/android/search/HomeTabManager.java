/*
 * Switches the home screen's tabs by keeping one fragment per ActionType inside the
 * homeTabbedContainer view. showTab is the entry point: the first request for a type builds the
 * fragment through createFragment, adds it tagged with the type's name and hides the tab shown
 * before; later requests for that type only hide the current fragment and show the cached one. The
 * cache and currentFragment belong to one FragmentManager and are dropped together when another is
 * passed in. Companion wraps the class in a SingletonHolder, with HomeTabManagerFactory.INSTANCE
 * supplying new managers.
 */
package com.valritor.android.search;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.valritor.android.R;
import com.valritor.android.common.ActionType;
import com.valritor.android.common.SingletonHolder;
import com.valritor.android.merchant.MerchantHomeFragment;
import com.valritor.android.react_native.HelpFragmentProvider;
import com.valritor.android.user.WhatsAppGreetingsFragment;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class HomeTabManager {
    public static final HomeTabManagerCompanion Companion = new HomeTabManagerCompanion(null);
    /**
     * The fragment last added or shown; null before the first tab and again after a
     * FragmentManager change.
     */
    private Fragment currentFragment;
    /**
     * The manager that owns every cached fragment; showTab compares it by reference.
     */
    private FragmentManager fragmentManager;
    /**
     * This map is insertion-ordered. Entries are dropped only when a different FragmentManager is
     * passed in, so otherwise a fragment stays cached for the manager's lifetime.
     */
    private final Map<ActionType, Fragment> fragmentsByKey = new LinkedHashMap();

    /**
     * Returns a new fragment for HOME, CATALOGS_TAB, ORDERS, SERVICES, WHATSAPP_GREETINGS and
     * HELP, and null for any other type, which showTab then ignores. The first four all get a
     * MerchantHomeFragment.
     */
    public final Fragment createFragment(ActionType actionType, HashMap<String, String> data, Bundle bundle) {
        Intrinsics.checkNotNullParameter(actionType, "key");
        Intrinsics.checkNotNullParameter(data, "data");
        Fragment fragment = null;
        if (actionType == ActionType.HOME || actionType == ActionType.CATALOGS_TAB || actionType == ActionType.ORDERS) {
            fragment = new MerchantHomeFragment();
        } else if (actionType == ActionType.SERVICES) {
            fragment = new MerchantHomeFragment();
        } else if (actionType == ActionType.WHATSAPP_GREETINGS) {
            fragment = new WhatsAppGreetingsFragment();
        } else if (actionType == ActionType.HELP) {
            fragment = new HelpFragmentProvider().createHelpFragment();
        }
        // HELP fragments get no arguments here. For other types, a non-null bundle becomes the
        // arguments and replaces data entirely; only a null bundle lets data's entries through as
        // string arguments, so data {a="1"} gives arguments with a="1".
        if (actionType != ActionType.HELP) {
            Bundle arguments = new Bundle();
            for (String dataKey : data.keySet()) {
                arguments.putString(dataKey, data.get(dataKey));
            }
            if (fragment != null) {
                if (bundle == null) {
                    bundle = arguments;
                }
                fragment.setArguments(bundle);
            }
        }
        return fragment;
    }

    /** The tag of the tab shown now, or null before any tab. */
    public final String getCurrentTag() {
        return this.currentFragment == null ? null : this.currentFragment.getTag();
    }

    public final void showTab(FragmentManager supportFragmentManager, ActionType actionType, HashMap<String, String> data, Bundle bundle) {
        Intrinsics.checkNotNullParameter(supportFragmentManager, "supportFragmentManager");
        Intrinsics.checkNotNullParameter(actionType, "key");
        Intrinsics.checkNotNullParameter(data, "data");
        // The first call, when the field is still null, also takes this branch; clearing here
        // keeps fragments added through one manager from being hidden or shown through another.
        if (supportFragmentManager != this.fragmentManager) {
            this.fragmentsByKey.clear();
            this.currentFragment = null;
            this.fragmentManager = supportFragmentManager;
        }
        // A cached tab is reused as it is, so this call's data and bundle are dropped.
        // currentFragment is non-null here: every cached fragment became current when first added,
        // and it is reset to null only together with the cache.
        if (this.fragmentsByKey.containsKey(actionType)) {
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            Fragment fragment = this.currentFragment;
            Intrinsics.checkNotNull(fragment);
            transaction.hide(fragment);
            Fragment fragment2 = this.fragmentsByKey.get(actionType);
            Intrinsics.checkNotNull(fragment2);
            transaction.show(fragment2);
            transaction.commit();
            this.currentFragment = this.fragmentsByKey.get(actionType);
            return;
        }
        Fragment newFragment = createFragment(actionType, data, bundle);
        if (newFragment != null) {
            // Cached before the commit, which FragmentTransaction runs later, so a second showTab
            // for this type already takes the reuse branch.
            this.fragmentsByKey.put(actionType, newFragment);
            if (this.currentFragment != null) {
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                // The tag comes from actionType.toString(), and getCurrentTag reads it back.
                transaction.add(R.id.homeTabbedContainer, newFragment, actionType.toString());
                Fragment fragment3 = this.currentFragment;
                Intrinsics.checkNotNull(fragment3);
                transaction.hide(fragment3);
                transaction.commit();
            } else {
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.add(R.id.homeTabbedContainer, newFragment, actionType.toString());
                transaction.commit();
            }
            this.currentFragment = newFragment;
        }
    }

    /**
     * The marker constructor only forwards to the private one and does not read its argument.
     */
    public static final class HomeTabManagerCompanion extends SingletonHolder<HomeTabManager> {
        private HomeTabManagerCompanion() {
            super(HomeTabManagerFactory.INSTANCE);
        }

        public HomeTabManagerCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }
}

/*
 * Stateless singleton for fragment lookups. findFragmentByTag delegates to the manager, and
 * isFragmentShowing compares the tag of whatever fragment the home tab container holds.
 */
package com.valritor.android.common.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.valritor.android.R;

import java.util.Objects;

public final class FragmentTagHelper {
  public static final FragmentTagHelper INSTANCE = new FragmentTagHelper();

  private FragmentTagHelper() {
  }

  public final Fragment findFragmentByTag(FragmentManager manager, String tag) {
    return manager.findFragmentByTag(tag);
  }

  /** Whether the fragment in the home tab container carries the given tag. */
  public final boolean isFragmentShowing(FragmentManager manager, String tag) {
    Fragment fragment = manager.findFragmentById(R.id.homeTabbedContainer);
    // An empty container yields false; Objects.equals lets a null tag match a fragment added
    // without one.
    return fragment != null && Objects.equals(fragment.getTag(), tag);
  }
}

/*
 * Base of the fragment component: one inject method per Hilt fragment or sheet.
 */
package com.valritor.android.common;

import dagger.hilt.android.components.FragmentComponent;

public abstract class FragmentComponentBase extends BaseDialog implements FragmentComponent {
}

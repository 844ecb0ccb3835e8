/*
 * Abstract type with no members that pairs AppInjector with Hilt interfaces and the
 * generated-component marker.
 */
package com.valritor.android.common;

import dagger.hilt.internal.GeneratedComponent;

public abstract class BaseScreen implements AppInjector, dagger.hilt.android.internal.managers.b.b_2, GeneratedComponent {
}

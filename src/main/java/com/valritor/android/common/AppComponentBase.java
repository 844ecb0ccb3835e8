/*
 * Base of the application component (AppComponent): it injects App and builds the activity-retained
 * components that Hilt's activity managers ask the application for.
 */
package com.valritor.android.common;

import dagger.hilt.components.SingletonComponent;

public abstract class AppComponentBase extends BaseScreen implements SingletonComponent {
}

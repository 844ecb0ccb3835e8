/*
 * Base of the activity-retained component: it builds the activity components and holds the
 * retained lifecycle.
 */
package com.valritor.android.common;

import dagger.hilt.android.components.ActivityRetainedComponent;

public abstract class ActivityRetainedComponentBase extends BaseFragment implements ActivityRetainedComponent {
}

package com.valritor.android.roles

import com.valritor.android.analytics.AnalyticsTracker
import com.valritor.android.repo.MetaRepo
import com.valritor.android.repo.StoreRepo
import com.valritor.android.repo.user.UserInfoRepo

/* The shared repositories the role screens take lazily. */

internal fun createUserInfoRepo(): UserInfoRepo = UserInfoRepo.getInstance()

internal fun createStoreRepo(): StoreRepo = StoreRepo.getInstance()

internal fun createMetaRepo(): MetaRepo = MetaRepo.getInstance()

internal fun createAnalyticsTracker(): AnalyticsTracker = AnalyticsTracker.getInstance()

/** Records a staff-screen action ([action], e.g. "use") with its [label] ("save", "edit"). */
internal fun AnalyticsTracker.trackAction(context: android.content.Context, action: String, label: String) =
    trackServiceOperation(context, "staff", action, label, "")

/*
 * Background WorkManager job that refreshes the repository for the current user and then reports
 * success.
 */
package com.valritor.android;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.valritor.android.common.AppSession.CurrentUser;
import com.valritor.android.common.firebase.RepositoryProvider;

public final class NotificationWorker extends Worker {
  public NotificationWorker(Context context, WorkerParameters workerParams) {
    super(context, workerParams);
  }

  @Override
  public ListenableWorker.Result doWork() {
    RepositoryProvider.Companion.getInstance().refresh(CurrentUser.getUserId());
    // Success is reported whenever refresh returns without throwing, so no retry is requested from
    // WorkManager.
    ListenableWorker.Result result = ListenableWorker.Result.success();
    return result;
  }
}

/*
 * Background task tagged APP_CLOSE that forwards the app-close signal to MoEDispatcher.onAppClose.
 * Any exception is logged rather than thrown, and the inherited taskResult is returned either way;
 * unlike the configuration loader, it reports itself as not synchronous.
 */
package com.moengage.core.tasks;

import android.content.Context;

import com.moengage.core.Logger;
import com.moengage.core.MoEDispatcher;
import com.moengage.core.executor.SdkTask;
import com.moengage.core.executor.TaskResult;

public class AppCloseTask extends SdkTask {

    public AppCloseTask(Context context) {
        super(context);
    }

    @Override
    public String getTaskTag() {
        return "APP_CLOSE";
    }

    @Override
    public TaskResult execute() {
        try {
            Logger.log("Core_AppCloseTask execute() : Executing.");
            MoEDispatcher.getInstance(context).onAppClose();
            Logger.log("Core_AppCloseTask execute() : Completed.");
        } catch (Exception e) {
            Logger.logError("Core_AppCloseTask execute() : Exception: ", e);
        }
        return taskResult;
    }

    @Override
    public boolean isSynchronous() {
        return false;
    }
}

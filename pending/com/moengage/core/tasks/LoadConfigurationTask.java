/*
 * Restores the remote configuration, the interaction filters and the periodic-flush setting that
 * ConfigStorage saved, and makes them current through RemoteConfig.setInstance, InteractionFilter
 * and SdkConfig. The task reports itself as synchronous. Failures are logged, and taskResult is
 * returned unchanged.
 */
package com.moengage.core.tasks;

import android.content.Context;

import com.moengage.core.InteractionFilter;
import com.moengage.core.ConfigStorage;
import com.moengage.core.SdkConfig;
import com.moengage.core.Logger;
import com.moengage.core.RemoteConfig;
import com.moengage.core.RemoteConfigParser;
import com.moengage.core.executor.SdkTask;
import com.moengage.core.executor.TaskResult;

import java.util.Set;

import org.json.JSONObject;

/**
 * Loads the configuration saved on disk.
 */
public class LoadConfigurationTask extends SdkTask {
    public LoadConfigurationTask(Context context) {
        super(context);
    }

    @Override
    public TaskResult execute() {
        try {
            loadRemoteConfigFromDisk();
        } catch (Exception e) {
            Logger.logError("Core_LoadConfigurationFromDiskTask execute() : ", e);
        }
        return taskResult;
    }

    private void loadRemoteConfigFromDisk() {
        // If the stored text is not valid JSON, the JSONObject constructor throws and control
        // jumps to the catch below, so the instance, the filters and the flush setting are all
        // left as they were.
        try {
            String serializedConfig = ConfigStorage.getInstance(context).getConfigJson();
            // A default RemoteConfig is used when nothing is stored or when the parser returns
            // null, so setInstance always gets a non-null value on the normal path.
            RemoteConfig remoteConfig = new RemoteConfig();
            if (serializedConfig != null) {
                RemoteConfig config = RemoteConfigParser.parse(new JSONObject(serializedConfig));
                if (config != null) {
                    remoteConfig = config;
                }
            }

            RemoteConfig.setInstance(remoteConfig);

            Set<String> filter = ConfigStorage.getInstance(context).getInteractionFilters();
            // A null filter set leaves the current filters untouched instead of clearing them.
            if (filter != null) {
                InteractionFilter.getInstance().setFilters(filter);
            }

            // Only the enabled case is applied, so a stored false leaves the existing flushConfig
            // values as they are.
            if(ConfigStorage.getInstance(context).isPeriodicFlushEnabled()){
                SdkConfig.getInstance().flushConfig.enabled = true;
                SdkConfig.getInstance().flushConfig.interval = 5;
            }
            Logger.log("Core_LoadConfigurationFromDiskTask loadRemoteConfigFromDisk() : Config: " + RemoteConfig.getInstance().toString());
        } catch (Exception e) {
            Logger.logError("Core_LoadConfigurationFromDiskTask loadRemoteConfigFromDisk() : Exception ", e);
        }
    }

    @Override
    public boolean isSynchronous() {
        return true;
    }

    @Override
    public String getTaskTag() {
        return "LOAD_CONFIGURATION_FROM_DISK";
    }
}

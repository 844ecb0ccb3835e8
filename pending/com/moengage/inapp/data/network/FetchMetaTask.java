package com.moengage.inapp.data.network;

import android.content.Context;

import com.moe.pushlibrary.models.Event;
import com.moengage.core.Logger;
import com.moengage.core.TimeUtils;
import com.moengage.core.executor.SdkTask;
import com.moengage.core.executor.TaskResult;
import com.moengage.inapp.InAppController;
import com.moengage.inapp.InAppSdkHelper;
import com.moengage.inapp.SyncValidator;
import com.moengage.inapp.data.CampaignRepository;

import java.util.List;

public class FetchMetaTask extends SdkTask {

	public FetchMetaTask(Context context) {
		super(context);
	}

	/**
	 * This will execute the meta sync. After successful meta sync, it will process the events
	 * in the pending queue.
	 *
	 * @return Task result.
	 */
	@Override
	public TaskResult execute() {
		// Exceptions are logged, not rethrown. taskResult is returned either way.
		try {
			Logger.verbose("InApp_4.2.03_FetchMetaTask execute() : Fetching InApp Meta");

			SyncValidator syncValidator = new SyncValidator();
			CampaignRepository inAppRepository = InAppSdkHelper.getInstance().getRepository(context);
			InAppController controller = InAppController.getInstance();

			long nextSyncTime = inAppRepository.localDataManager.getNextSyncTime();
			long currentTime = TimeUtils.currentTime();
			long lastSyncTime = inAppRepository.localDataManager.getLastSyncTime();
			long lastSessionTime = controller.getLastSessionTime();

			// When no sync is due, nothing is fetched, onSyncFinished is not called and taskResult
			// keeps its default.
			boolean status = syncValidator
					.isSyncRequired(nextSyncTime, currentTime, lastSyncTime, lastSessionTime);
			if (status) {
				boolean syncSuccess = inAppRepository.fetchCampaignMeta();
				if (syncSuccess) {
					// Runs only after a successful fetch: pending data is cleared (campaign states
					// are kept), the data source is re-registered and the controller is notified.
					// Pending events are replayed last, so they are checked against the freshly
					// synced campaigns.
					inAppRepository.localDataManager.resetData();
					inAppRepository.registerDataSource();
					controller.onSyncSuccess(context);
					List<Event> pendingEventList = controller.getPendingEvents();
					for (Event event : pendingEventList) {
						controller.processPendingEvent(context, event);
					}
				}

				// Called after every attempted sync, whether it succeeded or failed.
				controller.onSyncFinished();
				taskResult.setIsSuccess(syncSuccess);
				Logger.verbose("InApp_4.2.03_FetchMetaTask execute() : Task Complete");
			} else {
				Logger.info(
						"InApp_4.2.03_FetchMetaTask execute() : Serve sync not required. Next Sync will happen at: "
								+ TimeUtils
								.formatTime(inAppRepository.localDataManager.getNextSyncTime()));
			}

		} catch (Exception e) {
			Logger.error("InApp_4.2.03_FetchMetaTask execute() : Exception ", e);
		}
		return taskResult;
	}

	@Override
	public boolean isEnabled() {
		return true;
	}

	@Override
	public String getTag() {
		return "FETCH_IN_APP_META_TASK";
	}
}

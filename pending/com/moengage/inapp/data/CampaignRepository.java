/*
 * Sits between the in-app code and its data sources: server calls go through ApiClient, stored
 * campaigns and sync settings go through LocalDataManager, and CampaignSyncHelper is handed the
 * local manager on registration. fetchCampaignMeta downloads campaign meta and saves it. The
 * payload methods turn a server view config into a CampaignPayload or null, and report failures to
 * InAppTracker. initialise clears stored campaigns before registering the data source.
 */
package com.moengage.inapp.data;

import android.content.Context;

import com.moengage.core.Logger;
import com.moengage.core.SdkConfig;
import com.moengage.core.TimeUtils;
import com.moengage.inapp.InAppTracker;
import com.moengage.inapp.data.network.ApiClient;
import com.moengage.inapp.model.CampaignPayload;
import com.moengage.inapp.model.InAppBaseData;
import com.moengage.inapp.model.InAppCampaignInfo;
import com.moengage.inapp.model.InAppMetaResponse;
import com.moengage.inapp.model.InAppPayload;
import com.moengage.inapp.model.InAppViewConfig;

public class CampaignRepository {

	/**
	 * Public, and read directly by FetchMetaTask for sync times and data resets.
	 */
	public final LocalDataManager localDataManager;
	public final ApiClient apiClient;
	public final CampaignSyncHelper syncHelper;

	public CampaignRepository(LocalDataManager localDataManager, ApiClient apiClient,
	                          CampaignSyncHelper syncHelper) {
		this.localDataManager = localDataManager;
		this.apiClient = apiClient;
		this.syncHelper = syncHelper;
	}

	/**
	 * Returns null for a non-dismissible config, for a missing primary widget outside delivery, or
	 * on any exception, which is logged. Otherwise it returns the config's campaign, which may
	 * itself be null.
	 */
	public CampaignPayload fetchCampaignPayload(InAppPayload payload, boolean isDelivery) {
		try {
			Logger.verbose("InApp_4.2.03_InAppRepository fetchCampaignPayload() : Will try to fetch campaign payload.");
			InAppViewConfig inAppViewConfig = apiClient.getCampaignPayload(payload);
			if (!inAppViewConfig.isDismissible) {
				if (inAppViewConfig.isFullScreen) {
					InAppTracker.getInstance()
							.onEvent(payload.payloadId, TimeUtils.currentTimeString(), "DLV_MAND_PARM_MIS");
				}
				// Both checks run independently: a full-screen config with viewId 500 logs both
				// event codes, while viewId 409 or 200 logs only the first, and only when
				// full-screen.
				if (inAppViewConfig.viewId != 409 && inAppViewConfig.viewId != 200) {
					InAppTracker.getInstance().onEvent(payload.payloadId, TimeUtils.currentTimeString(), "DLV_API_FLR");
				}
				return null;
			}

			// With isDelivery true, a primaryWidget of -1 is let through; only non-delivery calls
			// are rejected for it.
			if (inAppViewConfig.campaign != null
					&& inAppViewConfig.campaign.primaryWidget == -1
					&& !isDelivery) {
				Logger.info("InApp_4.2.03_InAppRepository fetchCampaignPayload() : Primary widget missing for"
						+ " a campaign, which isn't persistent. Cannot show campaign. ");
				return null;
			}
			return inAppViewConfig.campaign;
		} catch (Exception e) {
			Logger.error("InApp_4.2.03_InAppRepository fetchCampaignPayload() : Exception ", e);
			return null;
		}
	}

	public boolean fetchCampaignMeta() {
		try {
			Logger.verbose("InApp_4.2.03_InAppRepository fetchCampaignMeta() : Fetching in-app campaign meta");

			InAppBaseData baseData = new InAppBaseData(localDataManager.getSyncMeta());
			InAppMetaResponse inAppMetaResponse = apiClient.getCampaignMeta(baseData);

			Logger.verbose("InApp_4.2.03_InAppRepository fetchInAppCampaignMeta() : Sync Success: "
					+ inAppMetaResponse.isSyncSuccess);
			Logger.verbose("InApp_4.2.03_InAppRepository fetchInAppCampaignMeta() : Sync Interval: "
					+ inAppMetaResponse.syncInterval);
			Logger.verbose("InApp_4.2.03_InAppRepository fetchInAppCampaignMeta() : Global Delay: "
					+ inAppMetaResponse.globalDelay);

			// Taken once the response is back and saved only if the sync succeeded, so a failed
			// sync leaves the stored last sync time unchanged.
			long syncTime = TimeUtils.currentTime();

			if (!inAppMetaResponse.isSyncSuccess) {
				return false;
			}

			localDataManager.setLastSyncTime(syncTime);
			localDataManager.saveCampaigns(inAppMetaResponse.campaignMetaList);

			// A zero or negative interval keeps the stored one; a delay of zero is stored, but a
			// negative delay is ignored.
			if (inAppMetaResponse.syncInterval > 0) {
				localDataManager.setSyncInterval(inAppMetaResponse.syncInterval);
			}
			if (inAppMetaResponse.globalDelay >= 0) {
				localDataManager.setGlobalDelay(inAppMetaResponse.globalDelay);
			}

			return true;
		} catch (Exception e) {
			Logger.error("InApp_4.2.03_InAppRepository fetchCampaignMeta() : Exception ", e);
			return false;
		}
	}

	/**
	 * Runs the same checks as fetchCampaignPayload, without the primary widget check, and uses the
	 * strict parser. Nothing is caught here, so exceptions reach the caller instead of becoming
	 * null.
	 */
	public CampaignPayload fetchCampaignPayloadUnchecked(InAppPayload payload) {

		InAppViewConfig response = apiClient.getCampaignPayloadStrict(payload);
		if (!response.isDismissible) {

			if (response.isFullScreen) {
				InAppTracker.getInstance()
						.onEvent(payload.payloadId, TimeUtils.currentTimeString(), "DLV_MAND_PARM_MIS");
			}
			if (response.viewId != 409 && response.viewId != 200) {
				InAppTracker.getInstance().onEvent(payload.payloadId, TimeUtils.currentTimeString(), "DLV_API_FLR");
			}

			return null;

		}
		return response.campaign;
	}

	public InAppCampaignInfo fetchTestCampaignPayload(String campaignId) {
		try {
			return apiClient.getTestCampaign(new InAppPayload(localDataManager.getSyncMeta(), campaignId));
		} catch (Exception e) {
			Logger.error("InApp_4.2.03_InAppRepository fetchTestCampaignPayload() : Exception ", e);
			return null;
		}
	}


	public boolean isSdkEnabled() {
		return SdkConfig.getConfig().isEnabled;
	}

	public void onSetupComplete() {
		//no-op
	}

	/**
	 * This will initialise the Repository class.
	 */
	public void initialise(Context context) {
		InAppTracker.getInstance().onActivityStarted(context);
		// The order matters: the tracker is started, the empty hook runs, stored campaigns are
		// dropped, and only then is the sync helper given the manager.
		onSetupComplete();
		localDataManager.clearCampaigns();
		registerDataSource();
	}

	public void registerDataSource() {
		// FetchMetaTask calls this again after each successful meta sync, so the helper is handed
		// the manager once more after new campaigns are saved.
		syncHelper.update(localDataManager);
	}
}

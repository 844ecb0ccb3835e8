/*
 * Wraps two stores. ConfigStorage supplies the last and next sync times, the last shown time and
 * the global delay. LocalRepository holds the campaign rows and receives every write here,
 * including sync interval, global delay and last sync time. Most methods pass straight through,
 * and the package-private ones serve CampaignRepository.
 */
package com.moengage.inapp.data;

import android.content.Context;

import com.moengage.core.ConfigStorage;
import com.moengage.core.TimeUtils;
import com.moengage.core.model.BaseRequest;
import com.moengage.inapp.model.InAppDelayState;
import com.moengage.inapp.model.meta.CampaignState;
import com.moengage.inapp.model.meta.InAppCampaignMeta;

import java.util.List;
import java.util.Set;

import org.json.JSONException;

public class LocalDataManager {

	private ConfigStorage baseStorage;
	private LocalRepository dbHelper;

	public LocalDataManager(Context context) {
		this.baseStorage = ConfigStorage.getInstance(context);
		this.dbHelper = new LocalRepository(context);
	}

	void saveCampaigns(List<InAppCampaignMeta> metaList) {
		dbHelper.saveCampaigns(metaList);
	}

	/**
	 * Throws JSONException from building the request; both callers in CampaignRepository catch it.
	 */
	public BaseRequest getSyncMeta() throws JSONException {
		return dbHelper.getBaseRequest();
	}

	void clearCampaigns() {
		dbHelper.clearCampaigns();
	}

	/**
	 * Clears pending data but keeps the campaigns and their states (shown counts, last shown
	 * times), so frequency caps hold across syncs.
	 */
	public void resetData() {
		dbHelper.clearPendingData();
	}

	List<InAppCampaignMeta> getAllCampaigns() {
		return dbHelper.getAllCampaigns();
	}

	public long getLastSyncTime() {
		return baseStorage.getLastInAppSyncTime();
	}

	public InAppCampaignMeta getCampaignById(String campaignId) {
		return dbHelper.getCampaignById(campaignId);
	}

	public List<InAppCampaignMeta> getCampaignsByName(String campaignName) {
		return dbHelper.getCampaignsByName(campaignName);
	}

	public InAppDelayState getSyncConfig() {
		// The current time is read on each call, so every InAppDelayState carries the moment it
		// was built alongside the stored shown time and global delay.
		return new InAppDelayState(
				baseStorage.getLastInAppShownTime(),
				baseStorage.getInAppGlobalDelay(),
				TimeUtils.currentTime()
		);
	}

	public long getNextSyncTime() {
		return baseStorage.getNextInAppSyncTime();
	}

	Set<String> getAllCampaignIds() {
		return dbHelper.getAllCampaignIds();
	}

	void setSyncInterval(long syncInterval) {
		dbHelper.saveSyncInterval(syncInterval);
	}

	void setGlobalDelay(long globalDelay) {
		dbHelper.saveGlobalDelay(globalDelay);
	}

	void setLastSyncTime(long syncTime) {
		dbHelper.saveLastSyncTime(syncTime);
	}

	List<InAppCampaignMeta> getPendingCampaigns() {
		return dbHelper.getPendingCampaigns();
	}

	public int updateCampaignState(CampaignState state, String id) {
		return dbHelper.updateCampaignState(state, id);
	}

	public void setLastDeletionTime(long lastDeletionTime) {
		dbHelper.saveLastDeletionTime(lastDeletionTime);
	}
}

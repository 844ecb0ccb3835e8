/*
 * Converts between campaign rows and InAppCampaignMeta. Cursors are read by fixed column position,
 * while writes build ContentValues keyed by column name, with the campaign meta and state stored
 * as JSON strings. Both list readers return null, not an empty collection, when the cursor is null
 * or has no rows.
 */
package com.moengage.inapp.data;

import android.content.ContentValues;
import android.database.Cursor;

import com.moengage.core.Logger;
import com.moengage.core.TimeUtils;
import com.moengage.inapp.model.meta.CampaignMeta;
import com.moengage.inapp.model.meta.CampaignState;
import com.moengage.inapp.model.meta.InAppCampaignMeta;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

class MarshallingHelper {

	private CampaignMeta parseCampaignMeta(Cursor cursor) throws JSONException {
		// An empty meta column falls back to a CampaignMeta holding only the id from column 1,
		// with zeros and nulls elsewhere, so the row still loads.
		String campaignMetaString = cursor.getString(10);
		if (TimeUtils.isEmptyString(campaignMetaString)) {
			String campaignId = cursor.getString(1);
			return new CampaignMeta(campaignId, null, 0,
					0, null, null, null, null);
		} else {
			JSONObject campaignMetaJson = new JSONObject(campaignMetaString);
			return CampaignMeta.fromJson(campaignMetaJson);
		}
	}

	private CampaignState parseCampaignState(Cursor cursor) throws JSONException {
		String state = cursor.getString(4);
		// Unlike the meta column, there is no fallback for an empty value: missing or malformed
		// state JSON throws JSONException.
		JSONObject stateJson = new JSONObject(state);
		return CampaignState.fromJson(stateJson);
	}

	HashSet<String> campaignIdsFromCursor(Cursor cursor) {
		if (cursor == null || !cursor.moveToFirst()) {
			return null;
		}
		HashSet<String> ids = new HashSet<>();
		do {
			String campaignId = cursor.getString(0);
			ids.add(campaignId);
		} while (cursor.moveToNext());

		return ids;
	}

	ArrayList<InAppCampaignMeta> campaignListFromCursor(Cursor cursor) {
		if (cursor == null || !cursor.moveToFirst()) {
			return null;
		}
		ArrayList<InAppCampaignMeta> campaignList = new ArrayList<>();
		do {
			// A row that fails to parse is logged and skipped, so the list can be shorter than the
			// cursor, or empty but non-null.
			try {
				InAppCampaignMeta campaign = campaignFromCursor(cursor);
				campaignList.add(campaign);
			} catch (Exception e) {
				Logger.error("InApp_4.2.03_MarshallingHelper campaignListFromCursor() : ", e);
			}
		} while (cursor.moveToNext());
		return campaignList;
	}

	ContentValues stateToContentValues(CampaignState state) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("state", CampaignState.toJson(state).toString());
		return contentValues;
	}

	ContentValues campaignToContentValues(InAppCampaignMeta campaign) {
		ContentValues contentValues = new ContentValues();
		// An id of -1 leaves _id out of the values.
		if (campaign.id != -1) {
			contentValues.put("_id", campaign.id);
		}
		contentValues.put("campaign_id", campaign.campaignMeta.campaignId);
		contentValues.put("type", campaign.campaignType);
		contentValues.put("status", campaign.status);
		contentValues.put("state", CampaignState.toJson(campaign.campaignState).toString());
		// Priority is read through the meta's isCancellable object, so that object must be
		// non-null here.
		contentValues.put("priority", campaign.campaignMeta.isCancellable.priority);
		contentValues.put("last_updated_time", campaign.campaignMeta.lastUpdatedTime);
		contentValues.put("template_type", campaign.campaignMeta.templateType);
		contentValues.put("deletion_time", campaign.deletionTime);
		contentValues.put("last_received_time", campaign.lastReceivedTime);
		contentValues.put("campaign_meta", CampaignMeta.toJson(campaign.campaignMeta).toString());
		return contentValues;
	}

	InAppCampaignMeta campaignFromCursor(Cursor cursor) throws JSONException {
		// Columns 0, 2, 3, 8 and 9 are read by position, so the query's column order must match
		// these indices.
		return new InAppCampaignMeta(
				cursor.getLong(0),
				cursor.getString(2),
				cursor.getString(3),
				cursor.getLong(8),
				cursor.getLong(9),
				parseCampaignMeta(cursor),
				parseCampaignState(cursor)
		);
	}
}

/*
 * Builds and runs the three in-app REST calls on the RestUtils base URI. Live campaign meta and a
 * live campaign payload go out as POST requests with JSON bodies, and a test campaign goes out as
 * a GET with no body. Each call sends unique_id, sdk_ver and os as query parameters and passes
 * appId to createBaseRequestBuilder. Any exception is logged and mapped to null.
 */
package com.moengage.inapp.data.network;

import android.net.Uri;

import com.moengage.core.Logger;
import com.moengage.core.RestUtils;
import com.moengage.core.TimeUtils;
import com.moengage.core.rest.Request;
import com.moengage.core.rest.RequestBuilder;
import com.moengage.core.rest.Response;
import com.moengage.core.rest.RestClient;
import com.moengage.core.utils.JsonBuilder;
import com.moengage.inapp.model.InAppBaseData;
import com.moengage.inapp.model.InAppPayload;

import org.json.JSONArray;
import org.json.JSONObject;

class ApiManager {

	/**
	 * Api to fetch campaign meta.
	 *
	 * @param base base
	 * @return Response, or null on failure.
	 */
	Response fetchCampaignMeta(InAppBaseData base) {
		try {
			// The path is v3/campaigns/inapp/live with no id segment, and the body holds only
			// "query_params", built from base.queryParams.
			Uri uri = RestUtils.getBaseUriBuilder().appendEncodedPath("v3/campaigns/inapp/")
					.appendEncodedPath("live")
					.appendQueryParameter("unique_id", base.uniqueId)
					.appendQueryParameter("sdk_ver", String.valueOf(base.sdkVersion))
					.appendQueryParameter("os", base.os)
					.build();

			JSONObject requestPayload = new JSONObject();
			requestPayload.put("query_params", base.queryParams.build());

			RequestBuilder networkRequest = RestUtils.createBaseRequestBuilder(uri, RequestBuilder.RequestType.POST, base.appId);
			networkRequest.addBody(requestPayload);

			Request networkResponse = networkRequest.build();
			return new RestClient(networkResponse).executeRequest();

		} catch (Exception e) {
			Logger.error("InApp_4.2.03_ApiManager fetchCampaignMeta() : Exception: ", e);
			return null;
		}
	}

	/**
	 * Api to fetch campaign payload for online campaigns.
	 *
	 * @param payload payload
	 * @return Response, or null on failure.
	 */
	Response fetchCampaignPayload(InAppPayload payload) {
		try {
			// payloadId is appended as an already-encoded segment: for the id "abc" the path is
			// v3/campaigns/inapp/live/abc, and any reserved characters in it are not escaped.
			Uri uri = RestUtils.getBaseUriBuilder().appendEncodedPath("v3/campaigns/inapp/")
					.appendEncodedPath("live")
					.appendEncodedPath(payload.payloadId)
					.appendQueryParameter("unique_id", payload.uniqueId)
					.appendQueryParameter("sdk_ver", String.valueOf(payload.sdkVersion))
					.appendQueryParameter("os", payload.os)
					.build();

			JsonBuilder builder = new JsonBuilder();
			// The body has optional parts: "event" (name, time and attributes) only when
			// actionData is set, "screen_name" only for a non-empty templateName, and "contexts"
			// only for a non-empty tags collection. "query_params" is always sent.
			if (payload.actionData != null) {
				JsonBuilder eventJson = new JsonBuilder();
				eventJson.putString("name", payload.actionData.name);
				eventJson.putString("time", payload.actionData.time);
				eventJson.putJsonObject("attributes", payload.actionData.attributes);
				builder.putJsonObject("event", eventJson.build());
			}

			builder.putJsonObject("query_params", payload.queryParams.build());

			if (!TimeUtils.isEmptyString(payload.templateName)) {
				builder.putString("screen_name", payload.templateName);
			}

			if (payload.tags != null && !payload.tags.isEmpty()) {
				JSONArray array = new JSONArray();
				// Tags go into the array in the collection's iteration order.
				for (String tag : payload.tags) {
					array.put(tag);
				}
				builder.putJsonArray("contexts", array);
			}


			RequestBuilder networkRequest = RestUtils.createBaseRequestBuilder(uri, RequestBuilder.RequestType.POST, payload.appId);
			networkRequest.addBody(builder.build());

			Request networkResponse = networkRequest.build();
			return new RestClient(networkResponse).executeRequest();
		} catch (Exception e) {
			Logger.error("InApp_4.2.03_ApiManager fetchCampaignPayload() : Exception ", e);
			return null;
		}
	}

	/**
	 * Api to fetch test campaigns.
	 *
	 * @param payload payload
	 * @return Response, or null on failure.
	 */
	Response fetchTestCampaign(InAppPayload payload) {
		try {
			// Uses the same base path, but under "test" instead of "live", with the same query
			// parameters in a different order.
			Uri uri = RestUtils.getBaseUriBuilder().appendEncodedPath("v3/campaigns/inapp/")
					.appendEncodedPath("test")
					.appendEncodedPath(payload.payloadId)
					.appendQueryParameter("sdk_ver", String.valueOf(payload.sdkVersion))
					.appendQueryParameter("os", payload.os)
					.appendQueryParameter("unique_id", payload.uniqueId).build();

			// A GET with no body, so query_params, the event and the tags are not sent.
			RequestBuilder networkRequest = RestUtils.createBaseRequestBuilder(uri, RequestBuilder.RequestType.GET, payload.appId);
			Request response = networkRequest.build();

			return new RestClient(response).executeRequest();

		} catch (Exception e) {
			Logger.error("InApp_4.2.03_ApiManager fetchTestCampaign() : Exception ", e);
			return null;
		}

	}
}

/*
 * Each method pairs one ApiManager request with the matching ResponseParser method and passes the
 * raw Response straight through. Because ApiManager returns null on failure, the parser receives
 * that null.
 */
package com.moengage.inapp.data.network;

import com.moengage.inapp.model.InAppBaseData;
import com.moengage.inapp.model.InAppCampaignInfo;
import com.moengage.inapp.model.InAppMetaResponse;
import com.moengage.inapp.model.InAppPayload;
import com.moengage.inapp.model.InAppViewConfig;

public class ApiClient {

	private ApiManager apiManager;
	private ResponseParser responseParser;

	public ApiClient() {
		apiManager = new ApiManager();
		responseParser = new ResponseParser();
	}

	public InAppMetaResponse getCampaignMeta(InAppBaseData base) {
		return responseParser.parseCampaignMeta(apiManager.fetchCampaignMeta(base));
	}

	public InAppViewConfig getCampaignPayload(InAppPayload payload) {
		return responseParser.parseCampaignPayload(apiManager.fetchCampaignPayload(payload));
	}

	/**
	 * Sends the same request as getCampaignPayload; only the parser method differs.
	 */
	public InAppViewConfig getCampaignPayloadStrict(InAppPayload payload) {
		return responseParser.parseCampaignPayloadStrict(apiManager.fetchCampaignPayload(payload));
	}

	public InAppCampaignInfo getTestCampaign(InAppPayload payload) {
		return responseParser.parseTestCampaign(apiManager.fetchTestCampaign(payload));
	}
}

/*
 * Request data on top of BaseRequest, carrying a payload id, a template name, tags and custom
 * action data. The shorter constructors pass null for whatever they omit, so tags and actionData
 * may be null.
 */
package com.moengage.inapp.model;

import com.moengage.core.model.BaseRequest;

import java.util.List;

public class InAppPayload extends BaseRequest {

    public final String payloadId;
    public final String templateName;
    public final List<String> tags;
    public final InAppCustomPayload actionData;

    public InAppPayload(BaseRequest baseRequest, String payloadId) {
        this(baseRequest, payloadId, null, null, null);
    }

    public InAppPayload(BaseRequest baseRequest, String payloadId, String templateName, List<String> tags) {
        this(baseRequest, payloadId, templateName, tags, null);
    }

    /**
     * The base request goes to the superclass first; the four own fields are then assigned as
     * given.
     */
    public InAppPayload(BaseRequest baseRequest, String payloadId, String templateName, List<String> tags, InAppCustomPayload actionData) {
        super(baseRequest);
        this.payloadId = payloadId;
        this.actionData = actionData;
        this.templateName = templateName;
        this.tags = tags;
    }
}

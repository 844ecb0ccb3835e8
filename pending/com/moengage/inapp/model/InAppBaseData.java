/*
 * Hands the given base request to the BaseRequest constructor and adds nothing of its own.
 */
package com.moengage.inapp.model;

import com.moengage.core.model.BaseRequest;

public class InAppBaseData extends BaseRequest {
    public InAppBaseData(BaseRequest baseRequest) {
        super(baseRequest);
    }
}

/*
 * Mutable holder grouping a view, its name and its campaign payload; all three fields are public
 * and start as null.
 */
package com.moengage.inapp.model;

import android.view.View;

public class InAppViewData {

    public View view;
    public String name;
    public CampaignPayload payload;

}

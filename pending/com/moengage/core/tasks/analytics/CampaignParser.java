/*
 * Builds a TrafficSource for an opened activity from campaign parameters in its intent. The data
 * URI's query is tried first and the intent extras second. Six standard fields are each filled
 * from a pair of candidate keys, the utm_ form first. The caller's extra keys are copied into a
 * map when present. When neither part yields a non-empty source, an empty TrafficSource is
 * returned instead of null.
 */
package com.moengage.core.tasks.analytics;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.moengage.core.model.TrafficSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class CampaignParser {
    private static List<String> sourceKeys;
    private static List<String> mediumKeys;
    private static List<String> campaignKeys;
    private static List<String> idKeys;
    private static List<String> contentKeys;
    private static List<String> termKeys;

    static {
        // In each list the utm_ key comes first, so it wins when both are present; for example,
        // ?source=a&utm_source=b gives source "b".
        sourceKeys = new ArrayList<>(2);
        sourceKeys.add("utm_source");
        sourceKeys.add("source");

        campaignKeys = new ArrayList<>(2);
        campaignKeys.add("utm_campaign");
        campaignKeys.add("campaign");

        mediumKeys = new ArrayList<>(2);
        mediumKeys.add("utm_medium");
        mediumKeys.add("medium");

        idKeys = new ArrayList<>(2);
        idKeys.add("utm_id");
        idKeys.add("id");

        contentKeys = new ArrayList<>(2);
        contentKeys.add("utm_content");
        contentKeys.add("content");

        termKeys = new ArrayList<>(2);
        termKeys.add("utm_term");
        termKeys.add("term");
    }

    /**
     * Copies each requested key that appears in the query, mapped to its value; a null name set or
     * key set gives an empty map.
     */
    private HashMap<String, String> extractQueryParams(Uri uri, Set<String> queryParamNames, Set<String> keys) {
        HashMap<String, String> params = new HashMap<>();
        if (queryParamNames == null || keys == null) {
            return params;
        }
        for (String key : keys) {
            if (queryParamNames.contains(key)) {
                params.put(key, uri.getQueryParameter(key));
            }
        }
        return params;
    }

    /**
     * Despite the parameter names, the third argument is the set of requested keys and the second
     * is the set of keys actually in the bundle.
     */
    private HashMap<String, String> extractBundleParams(Bundle bundle, Set<String> keys, Set<String> standardKeys) {
        HashMap<String, String> params = new HashMap<>();

        if (keys == null || standardKeys == null) {
            return params;
        }
        for (String key : standardKeys) {
            if (keys.contains(key)) {
                params.put(key, bundle.getString(key));
            }
        }
        return params;
    }

    /**
     * Returns the value of the first listed key present in the query, or null if none is; a
     * present key with an empty value still stops the search.
     */
    private String findQueryValue(Uri uri, List<String> keys, Set<String> queryParamNames) {
        String result;
        for (String key : keys) {
            if (queryParamNames.contains(key)) {
                result = uri.getQueryParameter(key);
                return result;
            }
        }
        return null;
    }

    private String findBundleValue(Bundle bundle, Set<String> actualKeys, List<String> expectedKeys) {
        String result;
        for (String key : expectedKeys) {
            if (actualKeys.contains(key)) {
                result = bundle.getString(key);
                return result;
            }
        }
        return null;
    }

    /**
     * The only null result comes from an intent-less activity. Otherwise the URI source is used if
     * non-empty, then the extras source if non-empty, else a new empty TrafficSource.
     */
    TrafficSource extractFromActivity(Activity activity, Set<String> paramKeys) {
        Intent intent = activity.getIntent();
        if (intent == null) {
            return null;
        }
        TrafficSource trafficSource = null;
        Uri data = intent.getData();
        Bundle intentExtras = intent.getExtras();
        if (data != null) {
            TrafficSource source = fromUri(data, paramKeys);
            if (!TrafficSource.isEmpty(source)) {
                trafficSource = source;
            }
        }

        if (trafficSource == null && intentExtras != null) {
            TrafficSource source = fromBundle(intentExtras, paramKeys);
            if (!TrafficSource.isEmpty(source)) {
                trafficSource = source;
            }
        }
        return trafficSource == null ? new TrafficSource() : trafficSource;
    }


    /**
     * The seventh constructor argument is null here, while fromUri passes the full URI string in
     * that position.
     */
    public TrafficSource fromBundle(final Bundle bundle, final Set<String> keys) {
        Set<String> actualParams = bundle.keySet();
        TrafficSource trafficSource = new TrafficSource(findBundleValue(bundle, actualParams, sourceKeys),
                findBundleValue(bundle, actualParams, mediumKeys), findBundleValue(bundle, actualParams, campaignKeys),
                findBundleValue(bundle, actualParams, idKeys), findBundleValue(bundle, actualParams, contentKeys),
                findBundleValue(bundle, actualParams, termKeys), null, extractBundleParams(bundle, actualParams, keys));
        return trafficSource;
    }

    public TrafficSource fromUri(final Uri uri, final Set<String> keys) {
        Set<String> queryParams = uri.getQueryParameterNames();
        return new TrafficSource(findQueryValue(uri, sourceKeys, queryParams),
                findQueryValue(uri, mediumKeys, queryParams), findQueryValue(uri, campaignKeys, queryParams),
                findQueryValue(uri, idKeys, queryParams), findQueryValue(uri, contentKeys, queryParams),
                findQueryValue(uri, termKeys, queryParams), uri.toString(), extractQueryParams(uri, queryParams, keys));
    }
}

/*
 * A tap action attached to a feed image (SingleImageData.actions): the route it opens, by
 * ActionType name, and the extras that route takes. Read from the feed document, so it keeps a
 * no-argument constructor and setters.
 */
package com.valritor.android.customer.feed.adapters;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class FeedAction {
    private String route;
    private Map<String, String> params = new HashMap<>();

    public FeedAction() {
    }

    public FeedAction(String route, Map<String, String> params) {
        this.route = route;
        this.params = params;
    }

    public final String getRoute() {
        return route;
    }

    public final void setRoute(String route) {
        this.route = route;
    }

    public final Map<String, String> getParams() {
        return params;
    }

    public final void setParams(Map<String, String> params) {
        this.params = params;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || (other instanceof FeedAction && Objects.equals(route, ((FeedAction) other).route) && Objects.equals(params, ((FeedAction) other).params));
    }

    @Override
    public int hashCode() {
        return Objects.hash(route, params);
    }

    @Override
    public String toString() {
        return "FeedAction(route=" + route + ", params=" + params + ")";
    }
}

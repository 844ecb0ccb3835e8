/*
 * One row of the customer feed: the component it comes from, its row type and, for a single
 * product row, the product. The id tells rows apart when the paged list compares them; rows built
 * without one get a fresh random id.
 */
package com.valritor.android.customer.feed.adapters.items;

import com.valritor.android.customer.feed.adapters.ComponentData;

import java.util.Objects;
import java.util.UUID;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class FeedItem {
    private final String id;
    private final ComponentData component;
    private final FeedItemType type;
    private final Object data;

    public FeedItem(String id, ComponentData component, FeedItemType type, Object data) {
        this.id = id;
        this.component = component;
        this.type = type;
        this.data = data;
    }

    // Default-argument constructor: bit 1 of the mask gives a random id, bit 8 no data.
    public FeedItem(String id, ComponentData component, FeedItemType type, Object data, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? UUID.randomUUID().toString() : id, component, type, (mask & 8) != 0 ? null : data);
    }

    public final String getId() {
        return id;
    }

    public final ComponentData getComponent() {
        return component;
    }

    public final FeedItemType getType() {
        return type;
    }

    public final Object getData() {
        return data;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FeedItem)) {
            return false;
        }
        FeedItem item = (FeedItem) other;
        return Objects.equals(id, item.id) && Objects.equals(component, item.component) && type == item.type && Objects.equals(data, item.data);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, component, type, data);
    }

    @Override
    public String toString() {
        return "FeedItem(id=" + id + ", component=" + component + ", type=" + type + ", data=" + data + ")";
    }
}

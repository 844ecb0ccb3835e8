/*
 * Stand-in for Freshchat's com.freshchat.consumer.sdk.FaqOptions: which FAQ articles or categories to
 * show, by tag, under a title.
 */
package com.freshchat.consumer.sdk;

import java.util.ArrayList;
import java.util.List;

public class FaqOptions {
    private final List<String> tags = new ArrayList<>();
    private String filteredViewTitle;
    private FilterType filterType;

    public enum FilterType {
        ARTICLE, CATEGORY
    }

    public FaqOptions filterByTags(List<String> tags, String title, FilterType type) {
        this.tags.clear();
        this.tags.addAll(tags);
        this.filteredViewTitle = title;
        this.filterType = type;
        return this;
    }
}

/*
 * Category row data as value objects. CategoryData wraps a list of Category entries and compares,
 * hashes and prints by that list. Each Category compares by url, text and uid together. The
 * no-argument constructor passes mask 1 to the masked constructor, so it holds an empty list, not
 * null. Category has an empty constructor and setters, so its fields can be filled one by one
 * after creation.
 */
package com.valritor.android.customer.feed.category;

import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

/** The category row of a feed: each category's image, name and the catalog it opens. */
public final class CategoryData {
    private final List<Category> categories;

    public CategoryData(List<Category> categories) {
        this.categories = categories;
    }

    // Default-argument constructor: bit 1 of mask selects an empty list.
    public CategoryData(List categories, int mask, DefaultConstructorMarker marker) {
        // Only bit 1 is read; with mask 0 the given list is kept, null included.
        this((mask & 1) != 0 ? CollectionsKt.emptyList() : categories);
    }

    public CategoryData() {
        this(null, 1, null);
    }

    public final List<Category> getCategories() {
        return this.categories;
    }

    public boolean equals(Object obj) {
        return this == obj || (obj instanceof CategoryData && Objects.equals(this.categories, ((CategoryData) obj).categories));
    }

    public int hashCode() {
        return this.categories != null ? this.categories.hashCode() : 0;
    }

    public String toString() {
        return "CategoryData(categories=" + this.categories + ")";
    }

    /**
     * One category: its image url, its name, and uid, the id of the catalog it opens
     * (FeedNavigator.openFeed takes the catalog id as an int).
     */
    public static final class Category {
        private String url;
        private String text;
        /**
         * Boxed, so a category can have no catalog id; a caller that needs the int has to check
         * for null before unboxing.
         */
        private Integer uid;

        public Category() {
        }

        public Category(String url, String text, Integer uid) {
            this.url = url;
            this.text = text;
            this.uid = uid;
        }

        public final String getUrl() {
            return this.url;
        }

        public final void setUrl(String url) {
            this.url = url;
        }

        public final String getText() {
            return this.text;
        }

        public final void setText(String text) {
            this.text = text;
        }

        public final Integer getUid() {
            return this.uid;
        }

        public final void setUid(Integer uid) {
            this.uid = uid;
        }

        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (!(obj instanceof Category)) return false;
            Category other = (Category) obj;
            // Entries that differ only in uid are not equal, for example the same image and name
            // pointing at catalogs 3 and 4.
            return Objects.equals(url, other.url) && Objects.equals(text, other.text) && Objects.equals(uid, other.uid);
        }

        public int hashCode() {
            // Objects.hash covers the same three fields that equals compares, so equal entries get
            // the same hash; a null field counts as 0 inside it.
            return Objects.hash(url, text, uid);
        }

        public String toString() {
            return "Category(url=" + url + ", text=" + text + ", uid=" + uid + ")";
        }
    }
}

/*
 * Carousel slide data as value objects. CarouselData wraps a list of Carousel slides, and both
 * classes compare, hash and print by their contents. The no-argument constructor goes through the
 * masked constructor with mask 1, so a CarouselData built without arguments holds an empty list,
 * not null. Each Carousel can also be filled after creation through setUrl.
 */
package com.valritor.android.customer.feed.carousel;

import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

/** The carousel component of a feed: its slides, each an image url. */
public final class CarouselData {
    private final List<Carousel> carousels;

    public CarouselData(List<Carousel> carousels) {
        this.carousels = carousels;
    }

    // Default-argument constructor: bit 1 of mask selects an empty list.
    public CarouselData(List carousels, int mask, DefaultConstructorMarker marker) {
        // Only bit 1 is read; with mask 0 the given list is kept as is, null included.
        this((mask & 1) != 0 ? CollectionsKt.emptyList() : carousels);
    }

    public CarouselData() {
        // Mask 1 selects the empty list, so the null passed here is never stored.
        this(null, 1, null);
    }

    public final List<Carousel> getCarousels() {
        return this.carousels;
    }

    public boolean equals(Object obj) {
        // Two wrappers are equal when their lists are equal element by element, and two null lists
        // also compare equal.
        return this == obj || (obj instanceof CarouselData && Objects.equals(this.carousels, ((CarouselData) obj).carousels));
    }

    public int hashCode() {
        // A null list hashes to 0, which matches equals treating two null lists as equal.
        return this.carousels != null ? this.carousels.hashCode() : 0;
    }

    public String toString() {
        return "CarouselData(carousels=" + this.carousels + ")";
    }

    /** One slide: the url of its image. */
    public static final class Carousel {
        private String url;

        public Carousel() {
        }

        public Carousel(String url) {
            this.url = url;
        }

        public final String getUrl() {
            return this.url;
        }

        public final void setUrl(String url) {
            this.url = url;
        }

        public boolean equals(Object obj) {
            return this == obj || (obj instanceof Carousel && Objects.equals(this.url, ((Carousel) obj).url));
        }

        public int hashCode() {
            // The hash follows url, so calling setUrl on a slide held in a hash-based collection
            // changes where that collection expects to find it.
            return this.url != null ? this.url.hashCode() : 0;
        }

        public String toString() {
            return "Carousel(url=" + this.url + ")";
        }
    }
}

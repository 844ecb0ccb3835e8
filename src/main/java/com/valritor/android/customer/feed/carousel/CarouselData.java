/*
 * The feed's carousel component: the images it pages through, each by its url. CarouselViewModel
 * caches every url and shows the pages from the cache; ComponentData carries it, empty by default.
 */
package com.valritor.android.customer.feed.carousel;

import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CarouselData {
    private final List<Carousel> carousels;

    public CarouselData(List<Carousel> carousels) {
        this.carousels = carousels;
    }

    // Default-argument constructor: bit 1 of mask selects an empty list.
    public CarouselData(List carousels, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? CollectionsKt.emptyList() : carousels);
    }

    public CarouselData() {
        this(null, 1, null);
    }

    public final List<Carousel> getCarousels() {
        return carousels;
    }

    @Override
    public boolean equals(Object obj) {
        return this == obj || (obj instanceof CarouselData && Objects.equals(carousels, ((CarouselData) obj).carousels));
    }

    @Override
    public int hashCode() {
        return carousels != null ? carousels.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "CarouselData(carousels=" + carousels + ")";
    }

    /** One page of the carousel. */
    public static final class Carousel {
        private String url;

        public Carousel() {
        }

        public Carousel(String url) {
            this.url = url;
        }

        public final String getUrl() {
            return url;
        }

        @Override
        public boolean equals(Object obj) {
            return this == obj || (obj instanceof Carousel && Objects.equals(url, ((Carousel) obj).url));
        }

        @Override
        public int hashCode() {
            return url != null ? url.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "Carousel(url=" + url + ")";
        }
    }
}

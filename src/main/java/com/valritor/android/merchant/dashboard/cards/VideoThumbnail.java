/*
 * Holds the title, description, button text, action, media and button icon for one dashboard card;
 * VideoThumbnailViewModel.thumbnailFor builds these and callers read them back through the
 * getters. The main constructor rejects null for the five string fields. The mask constructor
 * therefore lets callers leave arguments out: it swaps in empty strings, null or false for the
 * selected parameters and then delegates to the main constructor. equals, hashCode and toString
 * all cover the same ten fields, so instances that compare equal also hash the same.
 */
package com.valritor.android.merchant.dashboard.cards;

import com.valritor.android.assets.RemoteAssets;
import com.valritor.android.common.ActionType;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class VideoThumbnail {

    private final String title;

    private final String description;

    private final String buttonText;

    /**
     * Nullable: the main constructor does not check it, and the mask constructor defaults it to
     * null.
     */
    private final ActionType route;

    private final String videoUrl;

    /**
     * Nullable, and defaults to null through the mask constructor; no caller shown here sets it.
     */
    private final RemoteAssets staticImage;

    private final boolean isVideo;

    private final boolean isImage;

    private final String photoUrl;

    /**
     * Nullable; the callers shown store R.drawable resource ids here, and the mask default is
     * null.
     */
    private final Integer buttonDrawable;

    /**
     * Only title, description, buttonText, videoUrl and photoUrl are checked, so a null in any of
     * those five fails here before any field is set, while route, staticImage and buttonDrawable
     * may be null.
     */
    public VideoThumbnail(String title, String description, String buttonText, ActionType route, String videoUrl, RemoteAssets staticImage, boolean isVideo, boolean isImage, String photoUrl, Integer buttonDrawable) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(buttonText, "buttonText");
        Intrinsics.checkNotNullParameter(videoUrl, "videoUrl");
        Intrinsics.checkNotNullParameter(photoUrl, "photoUrl");
        this.title = title;
        this.description = description;
        this.buttonText = buttonText;
        this.route = route;
        this.videoUrl = videoUrl;
        this.staticImage = staticImage;
        this.isVideo = isVideo;
        this.isImage = isImage;
        this.photoUrl = photoUrl;
        this.buttonDrawable = buttonDrawable;
    }

    public final Integer getButtonDrawable() {
        return this.buttonDrawable;
    }

    public final String getButtonText() {
        return this.buttonText;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getPhotoUrl() {
        return this.photoUrl;
    }

    public final ActionType getRoute() {
        return this.route;
    }

    @Override
    public boolean equals(Object obj) {
        // The identity check returns true without comparing fields.
        if (this != obj) {
            if (obj instanceof VideoThumbnail) {
                VideoThumbnail videoThumbnail = (VideoThumbnail) obj;
                // areEqual is a null-safe equals for the object fields, and the booleans compare
                // with ==. The fields checked must stay the same as those hashed in hashCode, or
                // equal instances could hash differently.
                return Intrinsics.areEqual(this.title, videoThumbnail.title) && Intrinsics.areEqual(this.description, videoThumbnail.description) && Intrinsics.areEqual(this.buttonText, videoThumbnail.buttonText) && Intrinsics.areEqual(this.route, videoThumbnail.route) && Intrinsics.areEqual(this.videoUrl, videoThumbnail.videoUrl) && Intrinsics.areEqual(this.staticImage, videoThumbnail.staticImage) && this.isVideo == videoThumbnail.isVideo && this.isImage == videoThumbnail.isImage && Intrinsics.areEqual(this.photoUrl, videoThumbnail.photoUrl) && Intrinsics.areEqual(this.buttonDrawable, videoThumbnail.buttonDrawable);
            }
            return false;
        }
        return true;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getVideoUrl() {
        return this.videoUrl;
    }

    public final boolean isVideo() {
        return this.isVideo;
    }

    @Override
    public int hashCode() {
        // Builds a 31-multiplier chain in field order, counting null as 0 and each boolean as 1 or
        // 0, so reordering these steps changes every hash value.
        String titleValue = this.title;
        int drawableHash = 0;
        int hashCode = (titleValue != null ? titleValue.hashCode() : 0) * 31;
        String descriptionValue = this.description;
        int hashCode2 = (hashCode + (descriptionValue != null ? descriptionValue.hashCode() : 0)) * 31;
        String buttonTextValue = this.buttonText;
        int hashCode3 = (hashCode2 + (buttonTextValue != null ? buttonTextValue.hashCode() : 0)) * 31;
        ActionType actionType = this.route;
        int hashCode4 = (hashCode3 + (actionType != null ? actionType.hashCode() : 0)) * 31;
        String videoUrlValue = this.videoUrl;
        int hashCode5 = (hashCode4 + (videoUrlValue != null ? videoUrlValue.hashCode() : 0)) * 31;
        RemoteAssets remoteAssets = this.staticImage;
        int hashCode6 = (hashCode5 + (remoteAssets != null ? remoteAssets.hashCode() : 0)) * 31;
        boolean video = this.isVideo;
        int videoHash = video ? 1 : 0;
        int hashCode7 = (hashCode6 + videoHash) * 31;
        boolean image = this.isImage;
        int imageHash = image ? 1 : 0;
        int hashCode8 = (hashCode7 + imageHash) * 31;
        String photoUrlValue = this.photoUrl;
        int hashCode9 = (hashCode8 + (photoUrlValue != null ? photoUrlValue.hashCode() : 0)) * 31;
        Integer drawable = this.buttonDrawable;
        // The last field is added after the final multiply, with no trailing *31.
        if (drawable != null) {
            drawableHash = drawable.hashCode();
        }
        return hashCode9 + drawableHash;
    }

    @Override
    public String toString() {
        return "VideoThumbnail(title=" + this.title + ", description=" + this.description + ", buttonText=" + this.buttonText + ", route=" + this.route + ", videoUrl=" + this.videoUrl + ", staticImage=" + this.staticImage + ", isVideo=" + this.isVideo + ", isImage=" + this.isImage + ", photoUrl=" + this.photoUrl + ", buttonDrawable=" + this.buttonDrawable + ")";
    }

    // Each bit of the mask selects the default value for one parameter.
    public VideoThumbnail(String title, String description, String buttonText, ActionType route, String videoUrl, RemoteAssets staticImage, boolean isVideo, boolean isImage, String photoUrl, Integer buttonDrawable, int mask, DefaultConstructorMarker marker) {
        // Bit n replaces parameter n+1 with its default. For example, mask 416 = 32 + 128 + 256
        // sets staticImage to null, isImage to false and photoUrl to "", even if null was passed
        // for photoUrl, so the main constructor's null check still passes.
        this((mask & 1) != 0 ? "" : title, (mask & 2) != 0 ? "" : description, (mask & 4) != 0 ? "" : buttonText, (mask & 8) != 0 ? null : route, (mask & 16) != 0 ? "" : videoUrl, (mask & 32) != 0 ? null : staticImage, (mask & 64) != 0 ? false : isVideo, (mask & 128) != 0 ? false : isImage, (mask & 256) != 0 ? "" : photoUrl, (mask & 512) != 0 ? null : buttonDrawable);
    }

    public VideoThumbnail() {
        // Mask 1023 sets all ten bits, so every passed null or false is replaced by a default
        // before the main constructor checks them.
        this(null, null, null, null, null, null, false, false, null, null, 1023, null);
    }
}

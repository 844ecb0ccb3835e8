package com.valritor.android.assets;

public final class YoutubeLinks {
    public static final YoutubeLinks instance = new YoutubeLinks();
    private static final String youtubeUrl = "https://www.youtube.com/watch?v=auO9YRyZPxE";

    private YoutubeLinks() {}

    public final String getYoutubeUrl() {
        return YoutubeLinks.youtubeUrl;
    }
    /** The help videos by topic; the app links one YouTube video, which stands for each topic. */
    public static final class VideoLibrary {
        private VideoLibrary() {}

        public static String getPromoCodeVideo() {
            return YoutubeLinks.youtubeUrl;
        }
    }
}

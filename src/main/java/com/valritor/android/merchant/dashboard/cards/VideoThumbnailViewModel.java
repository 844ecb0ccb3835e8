/*
 * Maps a dashboard card type string to a filled VideoThumbnail. Each known type gets fixed English
 * texts, an ActionType route and a button icon. Most types take their video URL from the Firebase
 * media repository by key. PROMO_CODE reads its video from YoutubeLinks instead, and
 * ADD_PAYMENT_LINKS has no video. Any other string yields an all-default thumbnail. The
 * FirebaseManager is obtained lazily on the first call and reused afterwards.
 */
package com.valritor.android.merchant.dashboard.cards;

import androidx.lifecycle.ViewModel;

import com.valritor.android.R;
import com.valritor.android.assets.YoutubeLinks;
import com.valritor.android.common.ActionType;
import com.valritor.android.common.firebase.FirebaseManager;
import com.valritor.android.models.Config;
import com.valritor.android.models.VideoRepositoryKeys;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class VideoThumbnailViewModel extends ViewModel {

    /**
     * Created on the first getFirebaseRepository call; LazyKt.lazy with no mode argument is
     * synchronized, so concurrent first calls share one instance.
     */
    private final Lazy firebaseRepository = LazyKt.lazy(FirebaseRepositoryProvider.INSTANCE);

    /**
     * Stateless singleton supplier for the lazy field, returning the shared FirebaseManager.
     */
    static final class FirebaseRepositoryProvider extends Lambda<FirebaseManager> implements Function0<FirebaseManager> {
        public static final FirebaseRepositoryProvider INSTANCE = new FirebaseRepositoryProvider();

        FirebaseRepositoryProvider() {
            super(0);
        }

        @Override // Function0
        public final FirebaseManager invoke() {
            return FirebaseManager.Companion.getInstance();
        }
    }

    public final VideoThumbnail thumbnailFor(String type) {
        Intrinsics.checkNotNullParameter(type, "type");
        // Fetched on every call, before the type is known, so even an unknown type touches the
        // Firebase manager.
        Config.MediaRepository mediaRepository = getFirebaseRepository().getMediaRepository();
        int hashCode = type.hashCode();
        Integer plusIcon = R.drawable.v2_ic_plus_white_16dp;
        // Dispatches on the string's hashCode and then confirms with equals, because different
        // strings can share a hash. A hash match with other text breaks out to the default
        // thumbnail below.
        switch (hashCode) {
            case -1352621342:
                if (type.equals("ADD_FIRST_PRODUCT")) {
                    ActionType actionType = ActionType.ADD_PRODUCTS;
                    String video = mediaRepository.fetchVideo(VideoRepositoryKeys.CATALOG);
                    // Mask 416 (32 + 128 + 256) defaults staticImage to null, isImage to false and
                    // photoUrl to "", while the explicit isVideo = true is kept.
                    return new VideoThumbnail("Add your first product", "Build your inventory by adding products and organizing them in collections", "Add product", actionType, video, null, true, false, null, plusIcon, 416, null);
                }
                break;
            case -1196823791:
                if (type.equals("ADD_PRODUCT")) {
                    ActionType actionType = ActionType.ADD_PRODUCTS;
                    String video = mediaRepository.fetchVideo(VideoRepositoryKeys.CATALOG);
                    return new VideoThumbnail("Try adding a product", "Build your inventory by adding products and organizing them in collections", "Add product", actionType, video, null, true, false, null, plusIcon, 416, null);
                }
                break;
            case -818827199:
                if (type.equals("SHARE_STORE")) {
                    Integer forwardIcon = R.drawable.v2_forward_16dp;
                    ActionType actionType = ActionType.SHARE;
                    String video = mediaRepository.fetchVideo(VideoRepositoryKeys.SHARE_VIDEO);
                    // Mask 160 (32 + 128) defaults only staticImage and isImage, so this case
                    // keeps its own photo URL and the forward icon instead of the plus icon.
                    return new VideoThumbnail("See how sharing works", "Try sharing your website, catalog or products and see how it works", "Share", actionType, video, null, true, false, "https://firebasestorage.googleapis.com/v0/b/sample-bucket.appspot.com/o/images%2Fshare-thumbnail?alt=media&token=STORAGE_TOKEN_PLACEHOLDER", forwardIcon, 160, null);
                }
                break;
            case -248707710:
                if (type.equals("ADD_STAFF")) {
                    ActionType actionType = ActionType.ADD_NEW_STAFF;
                    String video = mediaRepository.fetchVideo(VideoRepositoryKeys.ADD_STAFF);
                    return new VideoThumbnail("Add your staff", "Manage your store as a team by adding your entire staff", "Add staff", actionType, video, null, true, false, null, plusIcon, 416, null);
                }
                break;
            case 1489292093:
                if (type.equals("PROMO_CODE")) {
                    ActionType actionType = ActionType.PROMO_CODE;
                    // Unlike the other video cases, this URL comes from the static YoutubeLinks
                    // library and not from the media repository.
                    String video = YoutubeLinks.VideoLibrary.getPromoCodeVideo();
                    return new VideoThumbnail("Run an offer", "Attract customers to your store by running attractive offers and marketing them on Whatsapp, Instagram, etc.", "Create an offer", actionType, video, null, true, false, null, plusIcon, 416, null);
                }
                break;
            case 1864584386:
                if (type.equals("ADD_PAYMENT_LINKS")) {
                    ActionType actionType = ActionType.ADD_PAYMENT_LINKS;
                    // Mask 432 = 416 + 16 also defaults videoUrl, turning the passed null into ""
                    // so the non-null check on videoUrl passes.
                    return new VideoThumbnail("Create a payment link", "Collect payments simply by sharing a link with your customers", "New payment link", actionType, null, null, true, false, null, plusIcon, 432, null);
                }
                break;
            default:
                break;
        }
        // Same all-defaults construction as the no-argument VideoThumbnail constructor: empty
        // strings, null route, icon and image, and both flags false.
        return new VideoThumbnail(null, null, null, null, null, null, false, false, null, null, 1023, null);
    }

    public final FirebaseManager getFirebaseRepository() {
        return (FirebaseManager) this.firebaseRepository.getValue();
    }
}

/*
 * Builds fixed pairs of a local path and a Firebase Storage download URL as FbSettingItem objects
 * and hands them out through nested singleton holders. Each holder fills its private static fields
 * in a static initializer the first time the JVM initializes that class, so a holder's items are
 * created once, and only when that holder is first used. Creating them also runs the MediaHelper
 * or AppPaths calls their paths come from. Callers go through a holder's public instance field,
 * for example ProductAssets.instance.getDiscountCoupon(), and each getter returns the same
 * reference on every call.
 */
package com.valritor.android.assets;

import com.valritor.android.common.AppPaths;
import com.valritor.android.common.MediaHelper;

/**
 * RemoteAssets declares nothing but the nested holders, so it serves only to group them; using one
 * holder does not initialize the others.
 */
public final class RemoteAssets {
    /**
     * Three items are assigned in the static block below; paymentLinkThumbnail and
     * customersImportCard are set by field initializers that run after that block.
     */
    public static final class ProductAssets {
        /**
         * Static initializers run in textual order, so this instance exists before the static
         * block fills the asset fields. That is harmless only while the constructor reads no
         * field; a constructor that read them would see null.
         */
        public static final ProductAssets instance = new ProductAssets();
        private static final FbSettingItem productPlaceholder;
        private static final FbSettingItem discountCoupon;
        private static final FbSettingItem pexelsOfferings;
        static {
            // Runs once, on first initialization of ProductAssets. Fields declared further down
            // read what this block assigns: paymentLinkThumbnail copies productPlaceholder, and it
            // would be null if it were moved above this block.
            MediaHelper mediaHelper = MediaHelper.INSTANCE;
            // This one object is shared: getProductPlaceholder, getDefaultIcon and
            // paymentLinkThumbnail all return this same reference.
            productPlaceholder = new FbSettingItem(mediaHelper.cachedPath("valritor-product-placeholder"), "https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_PROJECT.appspot.com/o/illustrations%2Fplaceholder.jpeg?alt=media&token=YOUR_DOWNLOAD_TOKEN", null, 4, null);
            new FbSettingItem(mediaHelper.cachedPath("valritor-add-product"), "https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_PROJECT.appspot.com/o/storeapp%2FaddProductFinal.png?alt=media&token=YOUR_DOWNLOAD_TOKEN", null, 4, null);
            new FbSettingItem(mediaHelper.cachedPath("valritor-share-product"), "https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_PROJECT.appspot.com/o/storeapp%2FshareProductFinal.png?alt=media&token=YOUR_DOWNLOAD_TOKEN", null, 4, null);
            new FbSettingItem(mediaHelper.cachedPath("valritor-add-logo"), "https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_PROJECT.appspot.com/o/storeapp%2FaddLogoFinal.png?alt=media&token=YOUR_DOWNLOAD_TOKEN", null, 4, null);
            new FbSettingItem(mediaHelper.cachedPath("valritor-add-products"), "https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_PROJECT.appspot.com/o/storeapp%2FOneStepAwayApp.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN", null, 4, null);
            // Each item pairs the value MediaHelper.cachedPath returns for a fixed key with a
            // download URL. Change the key and URL together, because nothing here checks that they
            // refer to the same file.
            discountCoupon = new FbSettingItem(mediaHelper.cachedPath("valritor-discount-coupon"), "https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_PROJECT.appspot.com/o/storeapp%2Fadd%20discount%20code.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN", null, 4, null);
            pexelsOfferings = new FbSettingItem(mediaHelper.cachedPath("valritor-pexels-offerings"), "https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_PROJECT/o/storeapp%2Fimg_readytouse%404x.png?alt=media&token=YOUR_DOWNLOAD_TOKEN", null, 4, null);
        }

        /**
         * Private, so the instance field is the only ProductAssets. The getters read static
         * fields, so any instance would return the same items anyway.
         */
        private ProductAssets() {}

        /**
         * Does no work beyond returning the field built at class initialization; it is not copied
         * or rebuilt per call.
         */
        public final FbSettingItem getProductPlaceholder() {
            return productPlaceholder;
        }

        /**
         * Same pattern as the other getters: no arguments and no lookup, just the stored
         * reference.
         */
        public final FbSettingItem getDiscountCoupon() {
            return discountCoupon;
        }

        public final FbSettingItem getPexelsOfferings() {
            return pexelsOfferings;
        }

        /**
         * The image of the payment links screen's empty-list card (data type ADD_PAYMENT_LINKS):
         * the product placeholder above. The card shows the thumbnail its data type names.
         */
        public static final FbSettingItem paymentLinkThumbnail = productPlaceholder;

        /** The picture shown for a store that has none of its own: the product placeholder. */
        public final FbSettingItem getDefaultIcon() {
            // Same reference as getProductPlaceholder, so changing the placeholder's key or URL
            // also changes the default store picture and paymentLinkThumbnail.
            return productPlaceholder;
        }

        /**
         * The image of the customers screen's empty-list card (data type SHARE_STORE): the
         * share-product illustration above.
         */
        private static final FbSettingItem customersImportCard = new FbSettingItem(MediaHelper.INSTANCE.cachedPath("valritor-share-product"), "https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_PROJECT.appspot.com/o/storeapp%2FshareProductFinal.png?alt=media&token=YOUR_DOWNLOAD_TOKEN", null, 4, null);

        /**
         * customersImportCard is built by its own field initializer after the static block. It
         * uses the same key and URL as the share-product item made in that block but is a separate
         * object.
         */
        public final FbSettingItem getCustomersImportCardThumbnailLink() {
            return customersImportCard;
        }
    }

    /**
     * Loading this class runs its static block, which constructs every item listed there. The
     * first call to any of these getters therefore builds all of them at once.
     */
    public static final class IllustrationAssets {

        /**
         * As in ProductAssets, this instance is created before the static block runs; the empty
         * constructor keeps that order harmless.
         */
        public static final IllustrationAssets instance = new IllustrationAssets();

        /**
         * Only the items held in these ten fields can be reached from outside the class.
         */
        private static final FbSettingItem growFbValritor;
        private static final FbSettingItem valritorFacebook;
        private static final FbSettingItem valritorFacebookDemo;
        private static final FbSettingItem upgradeToPremium;
        private static final FbSettingItem ultimateAdvantageCard;
        private static final FbSettingItem valritorSwitchStore;
        private static final FbSettingItem chatImage1;
        private static final FbSettingItem chatImage2;
        private static final FbSettingItem chatImage3;
        private static final FbSettingItem chatImage4;
        static {
            // The fields assigned below must all be set before this block ends, because they are
            // static final and the compiler requires exactly one assignment each.
            MediaHelper mediaHelper = MediaHelper.INSTANCE;
            new FbSettingItem(mediaHelper.cachedPath("illustration_vip_package_demo"), "https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_PROJECT.appspot.com/o/illustrations%2FPremium_Packages%20(2).png?alt=media&token=YOUR_DOWNLOAD_TOKEN", null, 4, null);
            new FbSettingItem(mediaHelper.cachedPath("illustration_theme_builder"), "https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_PROJECT.appspot.com/o/illustrations%2FRoles%20Access%20(6).png?alt=media&token=YOUR_DOWNLOAD_TOKEN", null, 4, null);
            new FbSettingItem(mediaHelper.cachedPath("illustration_theme_choose"), "https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_PROJECT.appspot.com/o/illustrations%2FRoles%20Access%20(7).png?alt=media&token=YOUR_DOWNLOAD_TOKEN", null, 4, null);
            new FbSettingItem(mediaHelper.cachedPath("illustration_web_version"), "https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_PROJECT.appspot.com/o/illustrations%2FRoles%20Access%20(5).png?alt=media&token=YOUR_DOWNLOAD_TOKEN", null, 4, null);
            new FbSettingItem(mediaHelper.cachedPath("illustration_buy_premium"), "https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_PROJECT.appspot.com/o/storeapp%2Fillustration%2Fbuy_premium.png?alt=media&token=YOUR_DOWNLOAD_TOKEN", null, 4, null);
            new FbSettingItem(mediaHelper.cachedPath("sticker_added_confirmation"), "https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_PROJECT.appspot.com/o/storeapp%2Fgreen_confirmation.png?alt=media&token=YOUR_DOWNLOAD_TOKEN", null, 4, null);
            new FbSettingItem(mediaHelper.cachedPath("illustration_excel_upload"), "https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_PROJECT.appspot.com/o/illustrations%2F9.png?alt=media&token=YOUR_DOWNLOAD_TOKEN", null, 4, null);
            new FbSettingItem(mediaHelper.cachedPath("illustration_otp_login"), "https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_PROJECT.appspot.com/o/illustrations%2F10.png?alt=media&token=YOUR_DOWNLOAD_TOKEN", null, 4, null);
            new FbSettingItem(mediaHelper.cachedPath("illustration_multi_login"), "https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_PROJECT.appspot.com/o/illustrations%2F11.png?alt=media&token=YOUR_DOWNLOAD_TOKEN", null, 4, null);
            new FbSettingItem(mediaHelper.cachedPath("illustration_payment_info"), "https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_PROJECT.appspot.com/o/storeapp%2Fillustration%2Fpayments.png?alt=media&token=YOUR_DOWNLOAD_TOKEN", null, 4, null);
            new FbSettingItem(mediaHelper.cachedPath("illustration_enquiries"), "https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_PROJECT.appspot.com/o/storeapp%2Fillustration%2Fenquiry.png?alt=media&token=YOUR_DOWNLOAD_TOKEN", null, 4, null);
            new FbSettingItem(mediaHelper.cachedPath("illustration_faq"), "https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_PROJECT.appspot.com/o/storeapp%2Fillustration%2Ffaq.png?alt=media&token=YOUR_DOWNLOAD_TOKEN", null, 4, null);
            new FbSettingItem(mediaHelper.cachedPath("illustration_grow_premium"), "https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_PROJECT.appspot.com/o/storeapp%2Fillustration%2Fgrow_premium.png?alt=media&token=YOUR_DOWNLOAD_TOKEN", null, 4, null);
            new FbSettingItem(mediaHelper.cachedPath("illustration_bulb"), "https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_PROJECT.appspot.com/o/storeapp%2Fillustration%2FPost_11.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN", null, 4, null);
            growFbValritor = new FbSettingItem(mediaHelper.cachedPath("grow-fb-valritor"), "https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_PROJECT/o/storeapp%2Ffacebook%2Ffb02.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN", null, 4, null);
            valritorFacebook = new FbSettingItem(mediaHelper.cachedPath("valritor-facebook"), "https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_PROJECT/o/storeapp%2Ffacebook%2Ffb03.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN", null, 4, null);
            valritorFacebookDemo = new FbSettingItem(mediaHelper.cachedPath("valritor-facebook-demo"), "https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_PROJECT/o/storeapp%2Ffacebook%2Ffb01.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN", null, 4, null);
            // upgradeToPremium and ultimateAdvantageCard have different cache keys. Their URLs
            // differ only in the extension (.png versus .jpg), so they are two separate files and
            // should not be merged.
            upgradeToPremium = new FbSettingItem(mediaHelper.cachedPath("upgrade-to-premium"), "https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_PROJECT.appspot.com/o/AppBanners%2FAdd%20a%20heading%20(1).png?alt=media&token=YOUR_DOWNLOAD_TOKEN", null, 4, null);
            ultimateAdvantageCard = new FbSettingItem(mediaHelper.cachedPath("ultimate-advantage-card"), "https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_PROJECT.appspot.com/o/AppBanners%2FAdd%20a%20heading%20(1).jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN", null, 4, null);
            new FbSettingItem(mediaHelper.cachedPath("valritor-show-love"), "https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_PROJECT.appspot.com/o/storeapp%2Fundraw_Appreciation_sjc1.png?alt=media&token=YOUR_DOWNLOAD_TOKEN", null, 4, null);
            valritorSwitchStore = new FbSettingItem(mediaHelper.cachedPath("valritor-switch-store"), "https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_PROJECT.appspot.com/o/illustrations%2F2.png?alt=media&token=YOUR_DOWNLOAD_TOKEN", null, 4, null);
            new FbSettingItem(mediaHelper.cachedPath("valritor-add-merchant"), "https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_PROJECT.appspot.com/o/illustrations%2FRoles%20Access%20(1).png?alt=media&token=YOUR_DOWNLOAD_TOKEN", null, 4, null);
            new FbSettingItem(mediaHelper.cachedPath("valritor-whatsapp-messages"), "https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_PROJECT.appspot.com/o/illustrations%2Fwapp-message.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN", null, 4, null);
            // The four chat images pass an empty string as the path instead of a cachedPath
            // result. Their URLs point to a different storage bucket than the other items in this
            // class.
            chatImage1 = new FbSettingItem("", "https://firebasestorage.googleapis.com/v0/b/YOUR_CHAT_PROJECT.appspot.com/o/images-uid%2F1fc5a581-ef93-478a-9de1-64fc274b80b0?alt=media&token=YOUR_DOWNLOAD_TOKEN", null, 4, null);
            chatImage2 = new FbSettingItem("", "https://firebasestorage.googleapis.com/v0/b/YOUR_CHAT_PROJECT.appspot.com/o/images-uid%2F247a0fa6-55de-4540-8a1f-8a97f535584d?alt=media&token=YOUR_DOWNLOAD_TOKEN", null, 4, null);
            chatImage3 = new FbSettingItem("", "https://firebasestorage.googleapis.com/v0/b/YOUR_CHAT_PROJECT.appspot.com/o/images-uid%2F2496a7aa-00df-4581-9aca-2f5b3ef922e8?alt=media&token=YOUR_DOWNLOAD_TOKEN", null, 4, null);
            chatImage4 = new FbSettingItem("", "https://firebasestorage.googleapis.com/v0/b/YOUR_CHAT_PROJECT.appspot.com/o/images-uid%2F05138d5a-6ff3-401b-9e1c-b19418fc6cac?alt=media&token=YOUR_DOWNLOAD_TOKEN", null, 4, null);
        }

        /**
         * Private for the same reason as in ProductAssets: instance is the single entry point.
         */
        private IllustrationAssets() {
        }

        /**
         * Returns the item built in the static block; every call yields the same reference.
         */
        public final FbSettingItem getGrowFbValritor() {
            return growFbValritor;
        }

        public final FbSettingItem getValritorFacebook() {
            return valritorFacebook;
        }

        public final FbSettingItem getValritorFacebookDemo() {
            return valritorFacebookDemo;
        }

        public final FbSettingItem getUpgradeToPremium() {
            return upgradeToPremium;
        }

        public final FbSettingItem getUltimateAdvantageCard() {
            return ultimateAdvantageCard;
        }

        public final FbSettingItem getValritorSwitchStore() {
            return valritorSwitchStore;
        }

        /**
         * chatImage1 to chatImage4 each have their own field and getter, with no indexed access.
         * Adding another image needs a new field, an assignment in the static block and a new
         * getter.
         */
        public final FbSettingItem getChatImage1() {
            return chatImage1;
        }

        public final FbSettingItem getChatImage2() {
            return chatImage2;
        }

        public final FbSettingItem getChatImage3() {
            return chatImage3;
        }

        public final FbSettingItem getChatImage4() {
            return chatImage4;
        }
    }

    /**
     * A holder with a single item. Touching PaymentLinkIntroAsset.instance initializes only this
     * item and calls MediaHelper once.
     */
    public static final class PaymentLinkIntroAsset {
        public static final PaymentLinkIntroAsset instance = new PaymentLinkIntroAsset();
        private static final FbSettingItem paymentLinkIntro;
        static {
            // Built with the same argument pattern as the ProductAssets items: the cachedPath
            // value for a fixed key, then a download URL.
            paymentLinkIntro = new FbSettingItem(MediaHelper.INSTANCE.cachedPath("valritor-payment-link-intro"), "https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_PROJECT/o/storeapp%2Fpayment-links%2FUntitled%20design%20(1).jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN", null, 4, null);
        }
        private PaymentLinkIntroAsset() {}
        public final FbSettingItem getPaymentLinkIntro() {
            return paymentLinkIntro;
        }
    }

    /**
     * Same one-item pattern as PaymentLinkIntroAsset, reached through
     * AskPhoneAsset.instance.getAskPhone().
     */
    public static final class AskPhoneAsset {
        public static final AskPhoneAsset instance = new AskPhoneAsset();
        private static final FbSettingItem askPhone;
        static {
            // The key passed to cachedPath here must differ from every other key in this file if
            // the items are to get distinct paths.
            askPhone = new FbSettingItem(MediaHelper.INSTANCE.cachedPath("valritor-ask-phone"), "https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_PROJECT/o/storeapp%2Fenquiries%2FAskPhoneNumber.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN", null, 4, null);
        }
        private AskPhoneAsset() {}
        public final FbSettingItem getAskPhone() {
            return askPhone;
        }
    }

    /**
     * Holds the single audio item. It is the only holder whose path does not come from
     * MediaHelper.
     */
    public static final class BackgroundMusicAsset {
        public static final BackgroundMusicAsset instance = new BackgroundMusicAsset();
        private static final FbSettingItem backgroundMusic;
        static {
            // The path is AppPaths.CacheDirectory.getPath() with a fixed videos/music.m4a suffix
            // appended. It is computed once, when this holder is first initialized, so a later
            // change to the cache directory is not reflected in this item.
            backgroundMusic = new FbSettingItem(AppPaths.CacheDirectory.getPath() + "/videos/music.m4a", "https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_PROJECT.appspot.com/o/storeapp%2Faudio%2Fmusic_background.m4a?alt=media&token=YOUR_DOWNLOAD_TOKEN", null, 4, null);
        }
        private BackgroundMusicAsset() {}
        public final FbSettingItem getBackgroundMusic() {
            return backgroundMusic;
        }
    }

    /**
     * Another one-item holder. Its item is built only when ThankYouStickerAsset is first used.
     */
    public static final class ThankYouStickerAsset {
        public static final ThankYouStickerAsset instance = new ThankYouStickerAsset();
        private static final FbSettingItem thankYou;
        static {
            // Like the chat images, this item gets an empty string as its path, and only the URL
            // is set from this file.
            thankYou = new FbSettingItem("", "https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_PROJECT/o/stickers%2Fmade_in_india%2FThankyou.png?alt=media&token=YOUR_DOWNLOAD_TOKEN", null, 4, null);
        }
        private ThankYouStickerAsset() {}
        /**
         * Returns the single thank-you item; as in every holder, the same reference comes back on
         * each call.
         */
        public final FbSettingItem getThankYou() {
            return thankYou;
        }
    }
}

/*
 * Maps each theme component type to a drawable icon and turns a component into the header and
 * subtitle text shown for it. getComponentIcon is also called by ComponentOptions when it builds
 * its menu entries. getComponentSubtitle reads two shared singletons, the StoreLimits instance and
 * the current Store held by StoreRepo. It joins a hidden marker, type-specific details and an
 * upgrade note into one string.
 */
package com.valritor.android.themes.components.core;

import com.valritor.android.R;
import com.valritor.android.common.StoreLimits;
import com.valritor.android.repo.StoreRepo;
import com.valritor.android.models.Item;
import com.valritor.android.models.ItemPhoto;
import com.valritor.android.models.Meta;
import com.valritor.android.models.Store;
import com.valritor.android.themes.components.core.Component.ThemeComponentType;

import java.util.List;
import kotlin.collections.CollectionsKt;

public final class ComponentHelper {
    /**
     * Runs a chain of equality checks, and the first one that matches decides the icon. A null
     * type or a type with no check, such as UPGARDE, falls through to the white camera icon
     * without throwing.
     */
    public static final int getComponentIcon(ThemeComponentType componentType) {
        if (componentType == ThemeComponentType.CATALOGS) {
            return R.drawable.ic_catalogs_white_24dp;
        }
        if (componentType == ThemeComponentType.PRODUCTS) {
            return R.drawable.ic_apps_black_24dp;
        }
        if (componentType == ThemeComponentType.TAG_LINE) {
            return R.drawable.ic_format_quote_black_24dp;
        }
        if (componentType == ThemeComponentType.BANNER_IMAGE) {
            return R.drawable.ic_slideshow_black_24dp;
        }
        if (componentType == ThemeComponentType.PRODUCTS) {
            return R.drawable.ic_image_black_24dp;
        }
        if (componentType == ThemeComponentType.TEXT_OVERLAY_IMAGE) {
            return R.drawable.ic_photo_camera_black_24dp;
        }
        if (componentType == ThemeComponentType.PRODUCTS) {
            return R.drawable.ic_rate_review_white_24dp;
        }
        if (componentType == ThemeComponentType.SINGLE_PRODUCT) {
            return R.drawable.ic_loyalty_white_24dp;
        }
        if (componentType == ThemeComponentType.ABOUT_US) {
            return R.drawable.ic_contact_card_black_24dp;
        }
        if (componentType == ThemeComponentType.REVIEWS) {
            return R.drawable.ic_rate_review_white_24dp;
        }
        if (componentType == ThemeComponentType.VIDEO) {
            return R.drawable.ic_videocam_black_24dp;
        }
        if (componentType == ThemeComponentType.DYNAMIC_FORMS) {
            return R.drawable.outline_feed_24;
        }
        return R.drawable.ic_photo_camera_white_24dp;
    }

    /**
     * The switch on an enum throws NullPointerException if the component type is null. Only
     * CATALOGS and PRODUCTS read stored data; the other types return fixed labels.
     */
    public static final String getComponentHeader(Component component) {
        switch (component.getComponentType()) {
            case CATALOGS:
                String header = component.getCatalogData().getHeader();
                // A catalog component with no saved header shows "Explore More"; a saved header
                // always takes precedence.
                return header != null ? header : "Explore More";
            case PRODUCTS:
                String header2 = component.getProductData().getHeader();
                return header2 != null ? header2 : "Trending Products";
            case TAG_LINE:
                return "Taglines";
            case BANNER_IMAGE:
                return "Slideshow";
            case TEXT_OVERLAY_IMAGE:
                return "Image Action";
            case ABOUT_US:
                return "Text Description";
            case REVIEWS:
                return "Customer Reviews";
            case SINGLE_PRODUCT:
                return "Single product";
            case VIDEO:
                return "Video";
            case UPGARDE:
                return "Upgrade";
            case DYNAMIC_FORMS:
                return "Dynamic Form";
            default:
                return "Hello";
        }
    }

    /**
     * Returns an empty string when no store is loaded. Otherwise the subtitle is the hidden
     * prefix, then the per-type details, then the upgrade note, in that order.
     */
    public static final String getComponentSubtitle(Component component, ThemeConfigViewModel themeConfigViewModel) {
        Integer photoCount;
        // Both singletons are read on every call, so the text follows the current plan and store.
        StoreLimits limits = StoreLimits.Companion.getInstance();
        Store store = (Store) StoreRepo.Companion.getInstance().getValue();
        String details = "";
        if (store != null) {
            ThemeComponentType componentType = component.getComponentType();
            // The plan decides where tag lines and slideshow photos come from: the component's own
            // data or the store's meta.
            boolean isVipOrUltimate = limits.isVipOrUltimate();
            StringBuilder sb = new StringBuilder();
            // Visible components get no prefix; hidden ones start with "[Hidden] ".
            sb.append(component.getVisible() ? "" : "[Hidden] ");
            // Empty when the view model allows this component. Otherwise it starts with a newline,
            // so it shows on its own line after the details, and the plan named depends on
            // getFeatureEnabled: "vip" if true, "premium" if false.
            String upgradeNote = themeConfigViewModel.isComponentAllowed(component) ? "" : "\nUpgrade to " + (limits.getFeatureEnabled() ? "vip" : "premium") + " to edit this and add 8 different types of components";
            switch (componentType) {
                case CATALOGS:
                    // For example, a component holding three catalogs gives "(3 catalogs)".
                    details = "(" + component.getCatalogData().getCatalogs().size() + " catalogs)";
                    break;
                case PRODUCTS:
                    details = "(" + component.getProductData().getProductList().size() + " products)";
                    break;
                case TAG_LINE:
                    // VIP or ultimate plans show the first tag line stored on the component.
                    if (isVipOrUltimate) {
                        details = ((String) CollectionsKt.firstOrNull(component.getTagLineData().getTagLines())) + " and more...";
                        break;
                    } else {
                        // Other plans show the first tag line from the store's meta instead of the
                        // component's.
                        StringBuilder tagLineBuilder = new StringBuilder();
                        Meta meta = store.getMeta();
                        List<String> tagLines;
                        details = tagLineBuilder.append((meta == null || (tagLines = meta.getTagLines()) == null) ? null : (String) CollectionsKt.firstOrNull(tagLines)).append(" and more...").toString();
                        break;
                    }
                case BANNER_IMAGE:
                    // The photo count comes from the component's carousels for VIP or ultimate
                    // plans, and from the store meta's photos otherwise.
                    if (isVipOrUltimate) {
                        details = "Slide show of " + component.getBannerData().getCarousels().size() + " photos";
                        break;
                    } else {
                        StringBuilder slideShowBuilder = new StringBuilder();
                        slideShowBuilder.append("Slide show of ");
                        Meta meta2 = store.getMeta();
                        List<ItemPhoto> storePhotos;
                        if (meta2 == null || (storePhotos = meta2.getStorePhotos()) == null) {
                            photoCount = null;
                        } else {
                            photoCount = Integer.valueOf(storePhotos.size());
                        }
                        details = slideShowBuilder.append(photoCount.intValue()).append(" photos").toString();
                        break;
                    }
                case TEXT_OVERLAY_IMAGE:
                    details = String.valueOf(component.getImageCtaData().getTitle());
                    break;
                case ABOUT_US:
                    details = String.valueOf(component.getAboutUsData().getTitle());
                    break;
                case REVIEWS:
                    // Fixed text; nothing is read from the component.
                    details = "Last 5 customer reviews";
                    break;
                case SINGLE_PRODUCT:
                    // A component with no product, or a product with no name, gets empty details.
                    Item product = component.getSingleProductData().getProduct();
                    String name = product != null ? product.getName() : null;
                    details = name == null ? "" : name;
                    break;
                case VIDEO:
                    // A missing video title becomes an empty string.
                    String title = component.getVideoData().getTitle();
                    details = title == null ? "" : title;
                    break;
                case UPGARDE:
                    details = "Upgrade to highest customer packages";
                    break;
                case DYNAMIC_FORMS:
                    details = "Custom form integration";
                    break;
                default:
                    details = "Hello";
                    break;
            }
            // For example, a hidden catalog component with 3 catalogs, not allowed, with the
            // feature enabled, gives "[Hidden] (3 catalogs)" followed by a new line starting
            // "Upgrade to vip".
            return sb.append(details).append(upgradeNote).toString();
        }
        // Reached only when StoreRepo holds no store; the component is never read.
        return "";
    }
}

/*
 * Decides whether a sticker pack can be offered by querying two fixed app packages.
 * isStickerAllowed first requires at least one of them to be installed and enabled. It then asks
 * each package's whitelist content provider about the identifier, sending this app's provider
 * authority along. Package checks use PackageManager.getApplicationInfo, and each query reads the
 * result column of the first row. The object keeps no state beyond the constant authority.
 */
package com.valritor.android.stickers;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;

import com.valritor.android.common.Analytics;

import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

public final class StickerWhitelistChecker {
    /**
     * Sent as the authority query parameter with every whitelist query, next to the identifier.
     */
    private static final String authority = "com.valritor.android.stickers.stickercontentprovider";
    public static final StickerWhitelistChecker INSTANCE = new StickerWhitelistChecker();

    private StickerWhitelistChecker() {
    }

    public final boolean isPackageEnabled(String str, PackageManager packageManager) {
        Intrinsics.checkNotNullParameter(packageManager, "packageManager");
        try {
            // A null package name counts as not enabled without asking PackageManager.
            ApplicationInfo applicationInfo = str != null ? packageManager.getApplicationInfo(str, 0) : null;
            if (applicationInfo == null || !applicationInfo.enabled) {
                return false;
            }
            return true;
        } catch (PackageManager.NameNotFoundException unused) {
            return false;
        }
    }

    public final boolean isWhitelistedForWhatsApp(Context context, String str) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(str, "identifier");
        return isWhitelisted(context, str, "com.whatsapp");
    }

    public final boolean isWhitelistedForBusiness(Context context, String str) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(str, "identifier");
        return isWhitelisted(context, str, "com.whatsapp.w4b");
    }

    public final boolean isWhatsAppEnabled(PackageManager packageManager) {
        Intrinsics.checkNotNullParameter(packageManager, "packageManager");
        return isPackageEnabled("com.whatsapp", packageManager);
    }

    public final boolean isBusinessEnabled(PackageManager packageManager) {
        Intrinsics.checkNotNullParameter(packageManager, "packageManager");
        return isPackageEnabled("com.whatsapp.w4b", packageManager);
    }

    public final boolean isStickerAllowed(Context context, String str) {
        Intrinsics.checkNotNullParameter(context, "context");
        try {
            PackageManager packageManager = context.getPackageManager();
            Intrinsics.checkNotNullExpressionValue(packageManager, "context.packageManager");
            // Returns false only when neither package is enabled; if either one is, both whitelist
            // checks still run.
            if (!isWhatsAppEnabled(packageManager)) {
                PackageManager packageManager2 = context.getPackageManager();
                Intrinsics.checkNotNullExpressionValue(packageManager2, "context.packageManager");
                if (!isBusinessEnabled(packageManager2)) {
                    return false;
                }
            }
            // A null identifier throws here and is caught below, giving false.
            Intrinsics.checkNotNull(str);
            // Each check returns true for a package that is absent or disabled. For example, with
            // only the first app installed, the result rests on that app's answer alone.
            return isWhitelistedForWhatsApp(context, str) && isWhitelistedForBusiness(context, str);
        } catch (Exception unused) {
            return false;
        }
    }

    public final boolean isWhitelisted(Context context, String str, String str2) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(str, "identifier");
        Intrinsics.checkNotNullParameter(str2, "whatsappPackageName");
        PackageManager packageManager = context.getPackageManager();
        Intrinsics.checkNotNullExpressionValue(packageManager, "packageManager");
        // An absent or disabled package skips the query and is reported as whitelisted by the
        // final return true.
        if (isPackageEnabled(str2, packageManager)) {
            // The provider authority is the package name plus the fixed suffix
            // ".provider.sticker_whitelist_check".
            String str3 = str2 + ".provider.sticker_whitelist_check";
            Timber.tag(Analytics.AppContext.getContext()).d("whatsapp-installed: " + str3);
            boolean z = false;
            Cursor query = context.getContentResolver().query(new Uri.Builder().scheme("content").authority(str3).appendPath("is_whitelisted").appendQueryParameter("authority", authority).appendQueryParameter("identifier", str).build(), null, "", new String[0], "");
            try {
                // Only the first row is read. The pack is whitelisted when its result column
                // equals 1; any other value gives false.
                if (query != null && query.moveToFirst()) {
                    if (query.getInt(query.getColumnIndexOrThrow("result")) == 1) {
                        z = true;
                    }
                    // Closes the cursor before returning on this path, while the catch closes it
                    // and rethrows on failure.
                    CloseableKt.closeFinally(query, null);
                    return z;
                }
                Unit unit = Unit.INSTANCE;
            } catch (Throwable th) {
                CloseableKt.closeFinally(query, th);
                throw th;
            }
            // Reached when the query gave no cursor or no rows; every branch from here returns
            // false.
            CloseableKt.closeFinally(query, null);
            ProviderInfo resolveContentProvider = packageManager.resolveContentProvider(str3, 128);
            if (resolveContentProvider == null) {
                return false;
            }
            Intrinsics.checkNotNullExpressionValue(resolveContentProvider, "packageManager.resolveCo\u2026          ?: return false");
            return false;
        } else {
            return true;
        }
    }
}

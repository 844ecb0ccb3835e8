/*
 * Answers whether a given app package is installed, by asking the PackageManager for its package
 * info.
 */
package com.valritor.android.common

import android.content.Context
import android.content.pm.PackageManager

/** Whether the apps that sharing goes to are installed. */
object AppInstallChecker {
    @JvmStatic
    fun isWhatsAppInstalled(context: Context): Boolean = isInstalled(context, "com.whatsapp")

    @JvmStatic
    fun isWhatsAppBusinessInstalled(context: Context): Boolean = isInstalled(context, "com.whatsapp.w4b")

    @JvmStatic
    fun isInstagramInstalled(context: Context): Boolean = isInstalled(context, "com.instagram.android")

    /**
     * getPackageInfo throws NameNotFoundException for a package it cannot find, and that is
     * returned as false.
     */
    private fun isInstalled(context: Context, packageName: String): Boolean = try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}

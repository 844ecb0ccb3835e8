/*
 * Wraps a Context and answers package and permission questions through its PackageManager, the
 * AppOpsManager and the binder caller's uid. Most methods pass straight through and keep the
 * platform's return codes and NameNotFoundException. f and g hold the real logic: f decides
 * whether the current binder caller is an instant app, and g decides whether a uid owns a package
 * name.
 */
package com.google.android.gms.common.n;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;

import com.google.android.gms.common.util.m;

public class b {
    protected final Context a_4;

    public b(Context context) {
        this.a_4 = context;
    }

    /**
     * Checks the named package, not the caller, and returns PackageManager.PERMISSION_GRANTED or
     * PERMISSION_DENIED.
     */
    public int b(String permission, String packageName) {
        return this.a_4.getPackageManager().checkPermission(permission, packageName);
    }

    public PackageInfo e(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return this.a_4.getPackageManager().getPackageInfo(packageName, flags);
    }

    /**
     * The result follows Binder.getCallingUid(). Outside an incoming binder call that uid is this
     * process's own, so the first branch answers.
     */
    public boolean f() {
        // A call from our own process is answered from this app's own state.
        if (Binder.getCallingUid() == android.os.Process.myUid()) {
            return a.a(this.a_4);
        }
        if (!m.h()) {
            return false;
        }
        String nameForUid = this.a_4.getPackageManager().getNameForUid(Binder.getCallingUid());
        // A uid with no package name gives null, which counts as not an instant app.
        if (nameForUid != null) {
            return this.a_4.getPackageManager().isInstantApp(nameForUid);
        }
        return false;
    }

    public final boolean g(int uid, String packageName) {
        String[] packagesForUid;
        // On this branch AppOpsManager.checkPackage throws SecurityException when the uid does not
        // own the package, and the catch turns that into false.
        if (m.d()) {
            try {
                AppOpsManager appOpsManager = (AppOpsManager) this.a_4.getSystemService("appops");
                if (appOpsManager != null) {
                    appOpsManager.checkPackage(uid, packageName);
                    return true;
                }
                // A NullPointerException is not a SecurityException, so it escapes the catch and
                // reaches the caller.
                throw new NullPointerException("context.getSystemService(Context.APP_OPS_SERVICE) is null");
            } catch (SecurityException e) {
                return false;
            }
        } else {
            PackageManager packageManager = this.a_4.getPackageManager();
            packagesForUid = packageManager.getPackagesForUid(uid);
            // Otherwise the code scans the uid's packages. For example, a uid owning ["a", "b"]
            // with "b" gives true, and a null name or an unknown uid gives false.
            if (packageName == null || packagesForUid == null) {
                return false;
            }
            for (String candidate : packagesForUid) {
                if (packageName.equals(candidate)) {
                    return true;
                }
            }
            return false;
        }
    }

    public int a(String permission) {
        return this.a_4.checkCallingOrSelfPermission(permission);
    }

    public ApplicationInfo c(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return this.a_4.getPackageManager().getApplicationInfo(packageName, flags);
    }

    public CharSequence d(String packageName) throws PackageManager.NameNotFoundException {
        return this.a_4.getPackageManager().getApplicationLabel(this.a_4.getPackageManager().getApplicationInfo(packageName, 0));
    }
}

// Adapter: the minified name com.facebook.common.g.h stands for
// com.facebook.common.executors.UiThreadImmediateExecutorService; g is getInstance.
package com.facebook.common.g;

import com.facebook.common.executors.UiThreadImmediateExecutorService;

public final class h {
    private h() {
    }

    public static UiThreadImmediateExecutorService g() {
        return UiThreadImmediateExecutorService.getInstance();
    }
}

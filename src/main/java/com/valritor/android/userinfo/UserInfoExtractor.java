/*
 * Unwraps a Result<UserInfo> for Transformations.map in StoreModule.observe. A null or
 * unsuccessful result becomes null, so observers see only a parsed UserInfo or null.
 */
package com.valritor.android.userinfo;

import androidx.arch.core.util.Function;

import com.valritor.android.common.Result;
import com.valritor.android.models.user.UserInfo;

final class UserInfoExtractor<I, O> implements Function<Result<UserInfo>, UserInfo> {
    public static final UserInfoExtractor INSTANCE = new UserInfoExtractor<>();

    UserInfoExtractor() {
    }

    @Override
    public final UserInfo apply(Result<UserInfo> result) {
        if (result == null || !result.isSuccess()) {
            return null;
        }
        return result.getValue();
    }
}

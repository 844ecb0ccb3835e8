package com.valritor.android.merchant;

import androidx.lifecycle.g0;

public final class MerchantViewModel extends g0 {

}

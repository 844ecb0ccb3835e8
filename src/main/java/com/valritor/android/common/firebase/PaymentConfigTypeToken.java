/*
 * Captures Config.PaymentConfig for Gson parsing of the paymentConfig key.
 */
package com.valritor.android.common.firebase;

import com.valritor.android.models.Config;
import com.google.gson.reflect.TypeToken;

public final class PaymentConfigTypeToken extends TypeToken<Config.PaymentConfig> {
}

/*
 * Nine feed kinds; the data source factory passes one to each MerchantPagedDataSource it creates.
 */
package com.valritor.android.merchant;

public enum MerchantFeedType {
    ENQUIRY, ORDER, CUSTOMER, CUSTOMER_ORDER, CATALOG, HOME, SIDEBAR_SERVICES, NOTIFICATION_DASHBOARD, REFERRAL
}

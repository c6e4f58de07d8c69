package com.obderen.gameflip.activity.buy

import com.obderen.gameflip.models.ExchangeDetailsObject
import com.obderen.gameflip.models.ListingItem
import com.obderen.gameflip.models.ShippingAddress

/**
 * These top-level vars are process-wide shared state. They reset to these defaults only when a new
 * process starts.
 */
var mListingItem: ListingItem? = null
var mShippingAddress: ShippingAddress? = null
var mCurrencySelected: String = ""
var mDeliverTo = ""
var mChargeAmount: Double = 0.0
var mPaymentSessionId: String = ""
var mRequestAmount = 0

var mExchange: ExchangeDetailsObject? = null
var isDark = true;

val isLive: Boolean = false
val mKey =  "pk_sbox_PLACEHOLDER"

var mMode = ""

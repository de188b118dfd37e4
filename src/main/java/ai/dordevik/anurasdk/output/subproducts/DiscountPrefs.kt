package ai.dordevik.anurasdk.output.subproducts

import ai.dordevik.anurasdk.output.providers.ServiceFactory

import android.content.SharedPreferences

/** The store of the purchase page's discount countdown ("sub_discount_count_down"), opened on first use. */
val discountPrefs: Lazy<Any?> = lazy(ServiceFactory(15))

/** The same store, for the countdown timer that ends a segment. */
val discountCountDownPrefs: SharedPreferences get() = discountPrefs.value as SharedPreferences

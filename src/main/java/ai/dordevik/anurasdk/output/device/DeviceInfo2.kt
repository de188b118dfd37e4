package ai.dordevik.anurasdk.output.device

import ai.dordevik.anurasdk.output.providers.LazyValueProvider
import android.content.res.Resources
import android.os.Build

object DeviceInfo2 {
    var cachedBatteryLevel: Int? = null
    var cachedWifiConnected: Boolean? = null

    /**
     * Read once when the object is first initialised, so later rotation or display changes are not
     * reflected in these sizes.
     */
    val screenWidth: Int = Resources.getSystem().displayMetrics.widthPixels
    val screenHeight: Int = Resources.getSystem().displayMetrics.heightPixels

    val deviceModel: String = Build.MODEL
    val deviceManufacturer: String = Build.MANUFACTURER
    val deviceBrand: String = Build.BRAND

    val systemMemory by lazy(LazyValueProvider(12))

    val cpuCores by lazy(LazyValueProvider(13))
}

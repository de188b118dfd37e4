package ai.dordevik.anurasdk.output.device

import ai.dordevik.anurasdk.output.providers.ServiceFactory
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

    val systemMemory by lazy(ServiceFactory(12))

    val cpuCores by lazy(ServiceFactory(13))

    /** Available memory in MiB and whether the device is a phone, each read once by HeaderInterceptor. */
    var availableMemoryMb: Int? = null
    var isPhone: Boolean? = null
}

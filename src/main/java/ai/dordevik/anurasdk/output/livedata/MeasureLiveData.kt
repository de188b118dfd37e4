package ai.dordevik.anurasdk.output.livedata

import androidx.lifecycle.MutableLiveData

/**
 * State the face-measurement screen shows beside the camera: the ids of measurements still being
 * analysed (the "analysing" panel shows while any exist) and the count of scans made.
 */
object MeasureLiveData {
    @JvmField
    val measurementIdsFlow = MutableLiveData<List<String>>()

    @JvmField
    val scanCountFlow = MutableLiveData<Int>()
}

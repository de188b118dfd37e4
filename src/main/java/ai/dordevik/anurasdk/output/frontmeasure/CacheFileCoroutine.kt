/*
 * Fetches the measurement detail for the url on the IO dispatcher and saves the returned data as
 * result JSON. It then zips the measure records for that url, uploads the zip and deletes it. A
 * failure result, a null zip or any Exception ends the run silently, so the caller never learns
 * the outcome.
 */
package ai.dordevik.anurasdk.output.frontmeasure

import ai.dordevik.anurasdk.output.camera2.AppContextHolder
import ai.dordevik.anurasdk.output.measurement.MeasureRecordUploader
import ai.dordevik.anurasdk.output.measurement.fetchMeasurementDetail
import ai.dordevik.anurasdk.output.network.HttpFailure
import ai.dordevik.anurasdk.output.network.HttpSuccess
import ai.dordevik.anurasdk.output.recording.MeasureRecordHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CacheFileCoroutine(private val url: String) {

    suspend fun run() {
        try {
            // Only the fetch is moved to Dispatchers.IO. Saving, zipping and uploading run on the
            // caller's context. A null AppContextHolder.context throws IllegalStateException,
            // which the outer catch swallows.
            when (val ret = withContext(Dispatchers.IO) { fetchMeasurementDetail(url) }) {
                is HttpSuccess -> {
                    // 1) 保存结果
                    MeasureRecordHelper.saveResultJson(
                        AppContextHolder.context ?: throw IllegalStateException("call init first"),
                        url,
                        ret.data
                    )

                    // 2) 压缩
                    val zipFile = MeasureRecordHelper.zipMeasureRecords(
                        AppContextHolder.context ?: throw IllegalStateException("call init first"),
                        url
                    ) ?: return
                    // 3) 上传 + 删除
                    try {
                        // When zipping returns null, the run has already returned before this
                        // point and nothing is uploaded.
                        MeasureRecordUploader.uploadFile(zipFile)
                    } finally {
                        // The zip is deleted whether the upload succeeds or throws. The exception
                        // still reaches the outer catch.
                        zipFile.delete()
                    }
                }
                is HttpFailure -> {
                    return
                }
            }
        } catch (e: Exception) {
            // 出错时直接结束
        }
    }
}

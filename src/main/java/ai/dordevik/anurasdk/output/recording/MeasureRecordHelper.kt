/*
 * Keeps each measurement's record files under a records folder in the app's private files
 * directory, with one subfolder per measure ID after the ID is cleaned. getMeasureDir creates that
 * folder on demand and saveResultJson writes the result into it. zipMeasureRecords packs the
 * folder's plain files into a zip beside it, then removes the folder. Every method cleans the ID
 * with the same regex, so the folder, JSON and zip names always match. onRecordFinished hands its
 * work to a coroutine on the app-wide scope.
 */
package ai.dordevik.anurasdk.output.recording

import ai.dordevik.anurasdk.output.coroutines.AppScope
import ai.dordevik.anurasdk.output.frontmeasure.CacheFileCoroutine
import android.app.Activity
import android.content.Context
import kotlinx.coroutines.launch
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

object MeasureRecordHelper {

    private const val RECORDS_ROOT_DIR = "measure_records"
    /**
     * Matches any character other than an ASCII letter, digit, dot, underscore or hyphen; each
     * match becomes one underscore, so "a b/c" turns into "a_b_c", and "a/b" and "a b" share the
     * folder "a_b".
     */
    val ILLEGAL_CHARS_REGEX = "[^a-zA-Z0-9._-]".toRegex()

    /**
     * 基础路径：<filesDir>/measure_records/<measureId>
     */
    fun getMeasureDir(context: Context, measureId: String): File {
        val root = File(context.filesDir, RECORDS_ROOT_DIR)
        if (!root.exists()) {
            root.mkdirs()
        }
        val safeMeasureId = measureId.replace(ILLEGAL_CHARS_REGEX, "_")
        return File(root, safeMeasureId).apply {
            if (!exists()) {
                mkdirs()
            }
        }
    }

    /**
     * 保存结果 JSON 到 measure 目录，文件名 = <measureId>.json
     */
    fun saveResultJson(context: Context, measureId: String, resultJson: String) {
        try {
            val dir = getMeasureDir(context, measureId)
            val safeName = measureId.replace(ILLEGAL_CHARS_REGEX, "_") + ".json"
            val file = File(dir, safeName)
            // writeText replaces any earlier JSON for the same ID, and only IOException is caught
            // below.
            file.writeText(resultJson, Charsets.UTF_8)
        } catch (e: IOException) {
            // 写入失败时忽略
        }
    }

    /**
     * 将 measure 目录下所有文件打包成 zip，输出到 <filesDir>/measure_records/<measureId>.zip
     *
     * @return zip 文件（成功时）或 null（目录为空或失败时）
     */
    fun zipMeasureRecords(context: Context, measureId: String): File? {
        // This call creates the measure folder when it is missing, so an unknown ID gets an empty
        // folder and the null return below.
        val dir = getMeasureDir(context, measureId)
        val root = File(context.filesDir, RECORDS_ROOT_DIR)
        if (!root.exists()) {
            root.mkdirs()
        }
        val safeMeasureId = measureId.replace(ILLEGAL_CHARS_REGEX, "_")
        val zipFile = File(root, "$safeMeasureId.zip")

        // listFiles gives null on an I/O error; in that case, or when the folder is empty, no zip
        // is written.
        val files = dir.listFiles()
        if (files.isNullOrEmpty()) {
            return null
        }

        return try {
            // Only top-level plain files are added, each under its bare file name; subfolders are
            // skipped. use closes and flushes the stream before the folder is deleted.
            ZipOutputStream(BufferedOutputStream(FileOutputStream(zipFile))).use { zipOut ->
                for (file in files) {
                    if (file.isFile) {
                        FileInputStream(file).use { input ->
                            val entry = ZipEntry(file.name)
                            zipOut.putNextEntry(entry)
                            input.copyTo(zipOut, bufferSize = 8 * 1024)
                            zipOut.closeEntry()
                        }
                    }
                }
            }
            // zip 生成后删除原始 measure 目录
            dir.deleteRecursively()
            zipFile
        } catch (e: IOException) {
            // On a write failure the partial zip is removed and the measure folder is left in
            // place, so a later call can retry.
            zipFile.delete()
            null
        }
    }

    /**
     * The recording of a finished measurement is saved: fetch its result, store it beside the
     * video, zip both and upload the zip (CacheFileCoroutine), outside the screen's lifetime.
     */
    fun onRecordFinished(activity: Activity, measureId: String) {
        AppScope.launch { CacheFileCoroutine(measureId).run() }
    }
}

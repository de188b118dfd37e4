/*
 * Turns a response body string into the object a request expects, chosen by the integer kind given
 * at construction. Most kinds decode JSON with serverJson into a model class or a list. Some read
 * a single field with org.json, and others return the raw string or a bare Any(). Request classes
 * such as BloodOcrRequestLambda pass a kind and cast the returned value, so each kind's return
 * type must match what its caller casts to.
 */
package ai.dordevik.anurasdk.output.responses

import ai.dordevik.anurasdk.output.camera2.serverJson
import ai.dordevik.anurasdk.output.heart.HeartUserInfo
import ai.dordevik.anurasdk.output.review.ReviewRewardInfo
import ai.dordevik.anurasdk.output.review.ReviewRewardResult

import com.midator.pulse.exercise.model.BodyExercise
import com.midator.pulse.exercise.model.ExerciseDetail
import com.midator.pulse.exercise.model.ExerciseModule
import com.midator.pulse.feature.diet.camera.model.CameraFoodAnalysisItemBean
import com.midator.pulse.feature.diet.camera.model.CameraFoodRecognizeModule
import com.midator.pulse.feature.diet.camera.model.DietWrapBean
import com.midator.pulse.request.ResponseParser

import kotlinx.serialization.builtins.ListSerializer

import org.json.JSONObject

/**
 *  Result parser - parses the result from server response using appropriate method depending on a parser id
 * and a data class type this data should be parsed to.
 *
 */
class ResultParser(val kind: Int) : ResponseParser() {
    /**
     * Unrecognised kinds fall through and return the response unchanged, the same as kind 4.
     */
    override fun parseData(response: String): Any? {
        return when (kind) {
            0 -> serverJson.decodeFromString(BloodOcrResult.serializer(), response)
            // Unlike the other serverJson branches, kind 1 catches decode failures and returns
            // null.
            1 -> {
                try {
                    serverJson.decodeFromString(HeartUserInfo.serializer(), response)
                } catch (e: Exception) {
                    e.message
                    null
                }
            }
            // Kind 2 has three outcomes: the curNum value when present, -1 when the object lacks
            // it, and Int.MAX_VALUE when the body is not valid JSON. Example: "{}" gives -1.
            2 -> {
                var imgNum = Int.MAX_VALUE
                try {
                    val jsonObj = JSONObject(response)
                    imgNum = jsonObj.optInt("curNum", -1)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                imgNum
            }
            // Kind 3 yields the "key" string, or "" when the key is absent; the JSONObject
            // constructor sits outside any try, so a malformed body throws here.
            3 -> {
                var uploadUrl: String
                val jsonObj = JSONObject(response)
                uploadUrl = if (jsonObj.has("key")) {
                    jsonObj.optString("key")
                } else {
                    ""
                }
                uploadUrl
            }
            4 -> response
            // Kinds 5 and 9 to 13 return a fresh Any() and never read the body.
            5 -> Any()
            6 ->
                serverJson.decodeFromString(
                    ListSerializer(CameraFoodAnalysisItemBean.serializer()),
                    response
                )
            7 -> serverJson.decodeFromString(
                CameraFoodRecognizeModule.serializer(), response
            )
            8 -> serverJson.decodeFromString(
                ListSerializer(DietWrapBean.serializer()),
                response
            )
            9 -> Any()
            10 -> Any()
            11 -> Any()
            12 -> Any()
            13 -> Any()
            // Kinds 0, 6 to 8 and 14 to 18 let decode errors propagate out of parseData.
            14 -> serverJson.decodeFromString(
                ReviewRewardInfo.serializer(),
                response
            )
            15 -> serverJson.decodeFromString(
                ReviewRewardResult.serializer(),
                response
            )
            16 -> serverJson.decodeFromString(
                ExerciseDetail.serializer(),
                response
            )
            17 -> serverJson.decodeFromString(
                ListSerializer(ExerciseModule.serializer()),
                response
            )
            18 -> {
                serverJson.decodeFromString(
                    BodyExercise.serializer(),
                    response
                )
            }
            else -> response
        }
    }
}

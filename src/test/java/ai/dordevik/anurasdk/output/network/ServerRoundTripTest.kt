/*
 * Sends one request per endpoint family through the app's HTTP client to a local server process.
 * The server is launched once for the class from StubServer.java. The first line it prints goes
 * into the ServerSetting system property, from which the client builds its URLs; after the last
 * test the process is destroyed and the property cleared. post and get wrap HttpExecutor with a
 * ResultParser of the given kind. image() draws text into a JPEG for the photo-reading endpoints.
 */
package ai.dordevik.anurasdk.output.network

import ai.dordevik.anurasdk.output.api.ApiException
import ai.dordevik.anurasdk.output.api.ReviewApi
import ai.dordevik.anurasdk.output.camera2.AppContextHolder
import ai.dordevik.anurasdk.output.chat3.MessageType
import ai.dordevik.anurasdk.output.chatstream.ChatService
import ai.dordevik.anurasdk.output.chatstream.StreamChatApi
import ai.dordevik.anurasdk.output.k5.LocationInfoRequest
import ai.dordevik.anurasdk.output.k5.TrainListRequest
import ai.dordevik.anurasdk.output.measurement.MeasureRecordUploader
import ai.dordevik.anurasdk.output.measurement.fetchMeasurementDetail
import ai.dordevik.anurasdk.output.measurement.studyIdRequest
import ai.dordevik.anurasdk.output.measurement.tokenRequest
import ai.dordevik.anurasdk.output.responses.BloodOcrRequestLambda
import ai.dordevik.anurasdk.output.responses.ResultParser
import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.midator.pulse.R
import com.midator.pulse.exercise.model.BodyExercise
import com.midator.pulse.exercise.model.ExerciseModule
import com.midator.pulse.feature.aichat.ui.activity.AIHealthAssistantActivity
import com.midator.pulse.feature.aichat.ui.fragment.AIHealthAssistantFragment
import com.midator.pulse.feature.diet.camera.model.CameraFoodAnalysisItemBean
import com.midator.pulse.feature.diet.camera.model.CameraFoodRecognizeModule
import com.midator.pulse.feature.diet.camera.model.DietWrapBean
import java.awt.Color
import java.awt.Font
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.ServerSocket
import java.util.Base64
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.imageio.ImageIO
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** One request/response round trip per endpoint family, through the app's client, against stubs/server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ServerRoundTripTest {

    companion object {
        /**
         * Shared by every test in the class: one process lives from BeforeClass to AfterClass.
         */
        private lateinit var server: Process

        @BeforeClass
        @JvmStatic
        fun startServer() {
            val java = File(System.getProperty("java.home"), "bin/java").path
            // Runs the server source with the single-file java launcher; port 0 lets it pick a
            // free port, and the data directory is its last argument.
            server = ProcessBuilder(java, "stubs/server/stubserver/StubServer.java", "0", "stubs/server/data").start()
            // readLine blocks until the server prints its first line, so no test starts before the
            // address is known.
            System.setProperty(ServerSetting.PROPERTY, server.inputStream.bufferedReader().readLine())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.destroy()
            // Clearing the property keeps later test classes from pointing at the stopped process.
            System.clearProperty(ServerSetting.PROPERTY)
        }
    }

    @get:Rule
    val folder = TemporaryFolder()

    @Before
    fun setContext() {
        // Reset before each test, because Robolectric creates a new application for every test.
        AppContextHolder.context = ApplicationProvider.getApplicationContext()
    }

    /**
     * Both helpers block on the suspend call and return the raw result; kind chooses how
     * ResultParser reads the body, and callers cast to HttpSuccess.
     */
    private fun post(path: String, json: String, kind: Int) = runBlocking {
        val body = json.toRequestBody("application/json".toMediaType())
        HttpExecutor.execute(Request.Builder().url(ApiPaths.url(path)).post(body).build(), ResultParser(kind))
    }

    private fun get(path: String, kind: Int) = runBlocking {
        HttpExecutor.execute(Request.Builder().url(ApiPaths.url(path)).get().build(), ResultParser(kind))
    }

    /**
     * Draws each line in 72-point bold black on a white square, starting at y 110 and 110 px
     * apart, and encodes it as JPEG.
     */
    private fun image(vararg lines: String, size: Int = 480): ByteArray {
        val image = BufferedImage(size, size, BufferedImage.TYPE_INT_RGB)
        val g = image.createGraphics()
        g.color = Color.WHITE
        g.fillRect(0, 0, size, size)
        g.color = Color.BLACK
        g.font = Font(Font.SANS_SERIF, Font.BOLD, 72)
        lines.forEachIndexed { i, line -> g.drawString(line, 60, 110 + 110 * i) }
        return ByteArrayOutputStream().also { ImageIO.write(image, "jpg", it) }.toByteArray()
    }

    @Test
    fun measurementTokenAndStudyId() = runBlocking {
        // The token response is JSON text whose Token field must be non-blank.
        val token = tokenRequest("device-1", "1.2.3") as HttpSuccess<*>
        assertTrue(JSONObject(token.data as String).getString("Token").isNotBlank())
        assertEquals("pulse-face-study-1", studyIdRequest())
    }

    @Test
    fun uploadedMeasurementRecordIsRetrieved() = runBlocking {
        val before = fetchMeasurementDetail("m-7") as HttpSuccess
        // Before the upload the request still succeeds at HTTP level; not-found shows only as ret
        // 404 inside the body.
        assertEquals(404, JSONObject(before.data).getInt("ret"))

        val zip = folder.newFile("m-7.zip")
        // The zip holds one JSON entry named after the measurement id, which the detail request
        // then returns.
        ZipOutputStream(zip.outputStream()).use {
            it.putNextEntry(ZipEntry("m-7.json"))
            it.write("""{"ret":200,"result":{"Results":{"HR_BPM":[{"Data":[7250],"Multiplier":100}]}}}""".toByteArray())
        }
        // uploadFile returns the stored location, which must end with the zip's file name.
        assertTrue(MeasureRecordUploader.uploadFile(zip)!!.endsWith("/m-7.zip"))

        val after = fetchMeasurementDetail("m-7") as HttpSuccess
        val hr = JSONObject(after.data).getJSONObject("result").getJSONObject("Results").getJSONArray("HR_BPM")
        // The raw Data value comes back unchanged; Multiplier is not applied on this path.
        assertEquals(7250, hr.getJSONObject(0).getJSONArray("Data").getInt(0))
    }

    @Test
    fun exerciseListAndArea() = runBlocking {
        @Suppress("UNCHECKED_CAST")
        val modules = TrainListRequest().fetch() as List<ExerciseModule>
        assertEquals(listOf("part", "action"), modules.map { it.moduleCode })
        assertTrue(LocationInfoRequest("2").fetch() is BodyExercise)
    }

    @Test
    fun bloodPressurePhotoIsRead() = runBlocking {
        // Three lines are drawn, 128, 82 and 71; the result must put 82 in num1 and 128 in num2.
        val photo = Base64.getEncoder().encodeToString(image("128", "82", "71"))
        val result = BloodOcrRequestLambda(photo).run()
        assertEquals("xueya", result.type)
        assertEquals(82.0, result.num1, 0.0)
        assertEquals(128.0, result.num2, 0.0)
    }

    @Test
    fun dietRecordsAreStoredPerDay() {
        // mealTime is now, so the record falls on today's date; its 130 calories must appear under
        // lunch and none under dinner.
        val meal = """{"mealTime":${System.currentTimeMillis()},"imagePath":null,"mealType":1,
            "foodList":[{"name":"rice","protein":2.7,"fat":0.3,"carbs":28.2,"calories":130,"weight":100}]}"""
        assertTrue(post(ApiPaths.DIET_FOOD_ADD, meal, 9) is HttpSuccess)
        // Today's date as yyyy-MM-dd is used as both ends of the range, so exactly one day comes
        // back.
        val today = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ROOT).format(java.util.Date())
        @Suppress("UNCHECKED_CAST")
        val days = (get("${ApiPaths.DIET_RECORDS}?startDate=$today&endDate=$today", 8) as HttpSuccess).data as List<DietWrapBean>
        assertEquals(130f, days.single().lunch.calories, 0f)
        assertEquals(0f, days.single().dinner.calories, 0f)
    }

    @Test
    fun typedFoodIsRecognisedAndAnalysed() {
        // A typed dish name yields one food with its ingredients; its id and name are then sent
        // back for analysis.
        val recognized = (post(ApiPaths.FOOD_RECOGNIZE, """{"name":"Tomato and egg"}""", 7) as HttpSuccess).data as CameraFoodRecognizeModule
        val food = recognized.foodList!!.single()
        assertEquals(listOf("tomato", "egg"), food.ingredients)

        val foods = """{"foodList":[{"id":"${food.id}","name":"${food.name}","ingredients":["tomato","egg"]}]}"""
        @Suppress("UNCHECKED_CAST")
        val analysis = (post(ApiPaths.FOOD_ANALYSIS, foods, 6) as HttpSuccess).data as List<CameraFoodAnalysisItemBean>
        assertEquals(80.5f, analysis.single().calories!!, 0.01f)
    }

    @Test
    fun chatReplyStreamsBackTheQuestion() = runBlocking {
        val session = ChatService.createSession()
        val events = StreamChatApi.streamChat(session, "m-1", "Is 72 bpm normal?").toList()
        // Only StreamEvent parts carry text; their data strings are joined in order, and the
        // stream must end with CompleteEvent.
        val reply = events.filterIsInstance<StreamEvent>().joinToString("") { it.data.data }
        assertTrue(reply, reply.endsWith("Is 72 bpm normal?"))
        assertEquals(CompleteEvent, events.last())
    }

    @Test
    fun chatAnswersOnceTheServerIsBackAfterAFailedStart() {
        // The live address is kept for restoring; replaceAfterLast swaps only the port after the
        // last colon.
        val live = System.getProperty(ServerSetting.PROPERTY)
        // Offline at start: the screen's session request goes to a closed port.
        System.setProperty(ServerSetting.PROPERTY, ServerSocket(0).use { live.replaceAfterLast(':', "${it.localPort}") })
        val activity = Robolectric.buildActivity(AIHealthAssistantActivity::class.java).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as AIHealthAssistantFragment
        val input = activity.findViewById<EditText>(R.id.editText)
        // Types the text, taps send, then idles the main looper every 20 ms until the input is
        // enabled again or 10 s pass.
        fun send(text: String) {
            input.setText(text)
            activity.findViewById<View>(R.id.sendButton).performClick()
            val deadline = System.currentTimeMillis() + 10_000
            do {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idle()
            } while (!input.isEnabled && System.currentTimeMillis() < deadline)
        }
        // finally restores the live address even if the first send throws, so the second send
        // reaches the server.
        try {
            send("Hello")
        } finally {
            System.setProperty(ServerSetting.PROPERTY, live)
        }
        send("Is 72 bpm normal?")
        // After recovery the last message must be the AI answer echoing the question, and no
        // unfinished SYSTEM entry may remain.
        val shown = fragment.viewModel.messages.value!!
        assertEquals(MessageType.AI_MESSAGE, shown.last().type)
        assertTrue(shown.last().content, shown.last().content.endsWith("Is 72 bpm normal?"))
        assertTrue("thinking entry left", shown.none { it.type == MessageType.SYSTEM && !it.isEnd })
    }

    @Test
    fun reviewScreenshotPassesOnce() = runBlocking {
        val shot = folder.newFile("shot.jpg").apply { writeBytes(image("5 stars", size = 400)) }
        // Status 1 marks the first upload as accepted; a second upload of the same file must throw
        // ApiException with code 9402.
        assertEquals(1, ReviewApi.uploadScreenshot(shot.path).status)
        try {
            ReviewApi.uploadScreenshot(shot.path)
            fail("a screenshot passes only once")
        } catch (e: ApiException) {
            assertEquals(9402, e.code)
        }
    }
}

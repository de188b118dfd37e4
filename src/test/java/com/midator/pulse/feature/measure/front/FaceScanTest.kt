package com.midator.pulse.feature.measure.front

import ai.dordevik.anuracream.ui.views.MeasurementView
import ai.dordevik.anurasdk.output.dao.DatabaseHolder
import ai.dordevik.anurasdk.output.home.HomeFragment2
import ai.dordevik.anurasdk.output.home.measureTimeText
import ai.dordevik.anurasdk.output.pay.AppConfig
import ai.dordevik.anurasdk.output.report.AnalyticsReporter
import ai.dordevik.anurasdk.output.storage.AppPreferences
import ai.dordevik.anurasdk.output.startup.AppInitializer
import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import androidx.test.core.app.ApplicationProvider
import com.midator.pulse.MainActivity
import com.midator.pulse.R
import com.midator.pulse.camera.FileCamera
import com.midator.pulse.feature.home.ui.fragment.HomeFragment
import com.midator.pulse.feature.measure.front.real.ui.activity.FrontCameraMeasureActivity
import com.midator.pulse.feature.pulse.front.report.ui.activity.PulseResultReportActivityNew
import com.tools.pay.PaySdk
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
class FaceScanTest {
    @get:Rule
    val folder = TemporaryFolder()

    private val vip = PaySdk::class.java.getDeclaredField("vip").apply { isAccessible = true }

    @After
    fun unpaid() {
        vip.set(PaySdk, false)
        AppConfig.loginState.value = false
        System.clearProperty(FileCamera.INPUT)
        runBlocking { AnalyticsReporter.report() }
    }

    /** Runs the main looper on in 33 ms steps (the camera's frames follow its clock) until [done]. */
    private fun until(seconds: Int, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            ShadowLooper.idleMainLooper(33, TimeUnit.MILLISECONDS)
            Thread.sleep(4)
        }
    }

    private fun started(activity: Activity, type: Class<*>): Intent {
        var intent: Intent? = null
        until(20) {
            generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.component?.className == type.name }
                ?.let { intent = it }
            intent != null
        }
        return intent!!
    }

    /** Taps [scanCard] of the home, scans on the face screen that opens, and returns to the home. */
    private fun scan(main: ActivityController<MainActivity>, scanCard: Int) {
        main.get().findViewById<View>(scanCard).performClick()
        val face = Robolectric.buildActivity(FrontCameraMeasureActivity::class.java,
            started(main.get(), FrontCameraMeasureActivity::class.java))
        main.pause()
        face.setup()
        val activity = face.get()
        // Once frames stream the preview and the start button show.
        val view = { activity.findViewById<MeasurementView>(R.id.measurement_view) }
        val start = { view()?.startMeasurementTracker?.getChildAt(1) as Button? }
        until(30) { view()?.isShown == true && view()!!.cameraView.isShown && start()?.isShown == true && start()!!.isEnabled }
        start()!!.performClick()
        // A 3 s countdown, then the 30 s measurement; the screen closes once the result is stored.
        until(240) { activity.isFinishing }
        face.pause().stop().destroy()
        main.resume()
    }

    @Test
    fun paidUserScansTwiceAtTwoRatesAndEachReportOpensByItself() {
        runBlocking(Dispatchers.IO) { DatabaseHolder.cacheLazy.value.clearAllTables() }
        AppPreferences.dataLazy.value.putBoolean("key_is_home_measured", false).commit()
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.CAMERA)
        vip.set(PaySdk, true)
        AppConfig.loginState.value = true

        // A returning user: the application starts the SDKs, which read the package configuration
        // (the paid quota). Robolectric made the application before the test agreed, so it starts them here.
        ApplicationProvider.getApplicationContext<Application>().getSharedPreferences("setting_pref", Context.MODE_PRIVATE)
            .edit().putBoolean("agree_privacy_policy", true).commit()
        AppInitializer.initSdks()
        until(20) { AnalyticsReporter.accessType == 1 && AnalyticsReporter.remainingCount > 0 }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()

        // The sample face pulses at 72 a minute (25 frames a beat at 30 fps); a second input at 90
        // (20 frames a beat) is picked from the same frames.
        scan(main, R.id.scan_face_lottie)
        started(main.get(), PulseResultReportActivityNew::class.java)
        val sample = File("stubs/data/camera/face").listFiles()!!.sorted()
        val faster = folder.newFolder("face90")
        for (i in 0 until 20) sample[i * 25 / 20].copyTo(File(faster, "%03d.png".format(i)))
        System.setProperty(FileCamera.INPUT, faster.path)
        // Measured now, the home shows the scan's card; its button scans again.
        scan(main, R.id.get_pulse_report)
        started(main.get(), PulseResultReportActivityNew::class.java)

        val rows = runBlocking { DatabaseHolder.getAllPulseFaces() }.sortedBy { it.createTime }
        assertEquals(2, rows.size)
        assertTrue("${rows[0].pulse}", abs(rows[0].pulse - 72f) <= 3f)
        assertTrue("${rows[1].pulse}", abs(rows[1].pulse - 90f) <= 3f)
        // The home shows the latest scan.
        val tab = main.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)!!.childFragmentManager.fragments
            .filterIsInstance<HomeFragment>().single()
        val home = tab.childFragmentManager.findFragmentByTag("HomeFragmentNew") as HomeFragment2
        val shown = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(rows[1].createTime))
        until(10) { home.binding.measureTimeText.text.contains(shown) }
    }
}

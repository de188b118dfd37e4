/*
 * Resolves the launcher intent from the package manager and checks that it targets SplashActivity
 * and that the install time is already stored. It then starts the splash and saves a PNG of the
 * agreement dialog. Config fixes the screen at 360 by 640 dp at xhdpi, and NATIVE graphics mode
 * makes Canvas drawing produce real pixels, so the saved image is an actual rendering.
 */
package com.midator.pulse

import ai.dordevik.anurasdk.output.agreement.UserAgreementDialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.midator.pulse.feature.splash.ui.activity.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** Starts the app the way the launcher does and saves target/screenshots/start.png. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartAppTest {

    @Test
    fun launcherOpensTheConsentDialog() {
        val app = ApplicationProvider.getApplicationContext<PulseApplication>()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launch.component!!.className)

        // The first start stores the install time the diet strip and review reward count from.
        assertTrue(app.getSharedPreferences("diet_configuration", 0).getLong("sp_key_first_install_date", 0L) > 0L)

        // The splash is started with the launch intent itself, as the launcher would.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        // Runs the posted work that shows the agreement dialog before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = splash.supportFragmentManager.findFragmentByTag("UserAgreementDialog") as UserAgreementDialog
        // The window's decor view is drawn so the whole dialog, frame included, is in the image.
        save(dialog.dialog!!.window!!.decorView, File("target/screenshots/start.png"))
    }

    private fun save(view: View, file: File) {
        // The bitmap takes the view's laid-out size; a view with width or height 0 would make
        // createBitmap throw.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // Creates target/screenshots if missing; parentFile is non-null because the path names a
        // directory.
        file.parentFile!!.mkdirs()
        // PNG is lossless, so the quality value 100 has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}

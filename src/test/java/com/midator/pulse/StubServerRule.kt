/*
 * JUnit rule that launches StubServer.java in a child JVM on a free port before each test, and
 * stores the address it prints in the ServerSetting property. After the test it destroys the
 * process and clears the property.
 */
package com.midator.pulse

import ai.dordevik.anurasdk.output.camera2.AppContextHolder
import ai.dordevik.anurasdk.output.network.ServerSetting
import androidx.test.core.app.ApplicationProvider
import org.junit.rules.ExternalResource
import java.io.File

/** Starts the app-server stand-in for one test and points the app's client at it. */
class StubServerRule : ExternalResource() {
    private lateinit var server: Process

    override fun before() {
        val java = File(System.getProperty("java.home"), "bin/java").path
        server = ProcessBuilder(java, "stubs/server/stubserver/StubServer.java", "0", "stubs/server/data").start()
        // Blocks until the server prints its first line, which is taken as the address.
        System.setProperty(ServerSetting.PROPERTY, server.inputStream.bufferedReader().readLine())
        // Set here too, so tests using the rule have a context ready for app code.
        AppContextHolder.context = ApplicationProvider.getApplicationContext()
    }

    override fun after() {
        server.destroy()
        System.clearProperty(ServerSetting.PROPERTY)
    }
}

/*
 * Robolectric tests for the infrastructure helpers, which run with InfrastructureApp as the test
 * application unless a test overrides it. They cover the global application lookup and its
 * failure, the four installPackage entry points, the debuggable flag, and the version and package
 * values from the test manifest.
 */
package me.daemon.infrastructure

import android.content.Intent.*
import android.content.pm.ApplicationInfo.*
import me.daemon.infrastructure.app.installPackage
import me.daemon.infrastructure.application.*
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
class InfrastructureTest {
    @Test
    fun start() = assertSame(RuntimeEnvironment.getApplication(), application)

    @Test
    @Config(application = android.app.Application::class)
    fun otherApplication() {
        // The companion object can still hold an instance from an earlier test, so it is cleared
        // to make application throw.
        InfrastructureApp.instance = null
        assertThrows(IllegalAccessException::class.java) { versionName }
    }

    @Test
    fun installPackage() {
        val file = File(application.cacheDir, "a.apk").apply { writeText("apk") }
        listOf({ application.installPackage(file) }, { application.installPackage(file.path) }, file::installPackage, file.path::installPackage).forEach {
            it()
            Shadows.shadowOf(application).nextStartedActivity.run {
                // Expects both flags, which only the API 24+ branch sets, then checks that the
                // file's text reads back through the intent's URI.
                assertEquals("$ACTION_VIEW application/vnd.android.package-archive ${FLAG_ACTIVITY_NEW_TASK or FLAG_GRANT_READ_URI_PERMISSION} apk",
                    "$action $type $flags " + application.contentResolver.openInputStream(data!!)!!.reader().readText())
            }
        }
    }

    @Test
    fun debuggable() {
        assertFalse(debuggable)
        // Adding the bit acts like setting it only because the flag starts clear, as the line
        // above asserts.
        application.applicationInfo.flags += FLAG_DEBUGGABLE
        assertTrue(debuggable)
    }

    @Test
    fun version() = assertEquals(listOf(3, 3L, "1.2", 3L, "1.2"),
        listOf(versionCode, longVersionCode, versionName, application.longVersionCode, application.versionName))

    @Test
    fun packageName() = assertEquals("me.daemon.infrastructure", packageName)
}

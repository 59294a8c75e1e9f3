/*
 * Keeps a process-wide reference to the running InfrastructureApp and exposes build and package
 * metadata through it. Each Context extension reads that Context's own package. The top-level
 * twins resolve through application, so they throw when the manifest names another Application
 * class. Nothing is cached, so every value reflects the package manager at the moment it is read.
 */
package me.daemon.infrastructure.application

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import androidx.core.content.pm.PackageInfoCompat
import me.daemon.annotation.RequireInfrastructureApp

open class InfrastructureApp : Application() {
    /**
     * Runs during construction, before onCreate, so the reference exists as soon as the platform
     * creates the app object.
     */
    init {
        instance = this
    }

    companion object {
        /**
         * Stays null until a subclass is constructed. It is writable, and the test clears it to
         * reach the failure path.
         */
        var instance: InfrastructureApp? = null
    }
}

/**
 * Throws IllegalAccessException while no InfrastructureApp instance is set, and every property
 * below built on it fails the same way.
 */
@RequireInfrastructureApp
val application: InfrastructureApp get() = InfrastructureApp.instance
    ?: throw IllegalAccessException("You should set 'application' tag's 'android:name' attribute to InfrastructureApp or it's subclass in your AndroidManifest.xml")

/**
 * Infix `and` binds tighter than `!=`, so this tests the masked flag bit against zero.
 */
val Context.debuggable get() = applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

/**
 * Queries the package manager again on every read, with no extra flags.
 */
val Context.packageInfo: PackageInfo get() = packageManager.getPackageInfo(packageName, 0)

@Deprecated(message = "use longVersionCode instead", replaceWith = ReplaceWith("longVersionCode"))
val Context.versionCode get() = packageInfo.versionCode

/**
 * Puts versionCodeMajor in the upper 32 bits where the platform supports it.
 */
val Context.longVersionCode get() = PackageInfoCompat.getLongVersionCode(packageInfo)

val Context.versionName: String get() = packageInfo.versionName

@RequireInfrastructureApp
val debuggable get() = application.debuggable

@RequireInfrastructureApp
val packageInfo: PackageInfo get() = application.packageInfo

@Suppress("DEPRECATION")
@Deprecated(message = "use longVersionCode instead", replaceWith = ReplaceWith("longVersionCode"))
@RequireInfrastructureApp
val versionCode get() = application.versionCode

/**
 * Goes through the top-level packageInfo, so each read makes a fresh package manager query and
 * needs the global application.
 */
@RequireInfrastructureApp
val longVersionCode get() = PackageInfoCompat.getLongVersionCode(packageInfo)

@RequireInfrastructureApp
val versionName: String get() = packageInfo.versionName

@RequireInfrastructureApp
val packageName: String get() = application.packageName

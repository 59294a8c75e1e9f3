/*
 * Opens the system package installer for an APK, either from any Context or from a File or path
 * through the global application. Every overload ends in the File-taking Context version, which
 * builds the view intent.
 */
package me.daemon.infrastructure.app

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import me.daemon.infrastructure.application.application
import me.daemon.infrastructure.file.fileToUri
import java.io.File

fun Context.installPackage(file: File) {
    startActivity(Intent(Intent.ACTION_VIEW).apply {
        // Required when this Context is not an Activity, as with application below.
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            this@installPackage.fileToUri(file)
        } else {
            Uri.fromFile(file)
        }
        setDataAndType(uri, "application/vnd.android.package-archive")
    })
}
fun Context.installPackage(filePath: String) {
    installPackage(File(filePath))
}

fun File.installPackage() {
    application.installPackage(this)
}

fun String.installPackage() {
    application.installPackage(this)
}

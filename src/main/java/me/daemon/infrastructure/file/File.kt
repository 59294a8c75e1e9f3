/*
 * Maps a file to a content URI through the "<package>.fileprovider" authority.
 */
package me.daemon.infrastructure.file

import android.content.Context
import androidx.core.content.FileProvider
import java.io.File

fun Context.fileToUri(file: File) = FileProvider.getUriForFile(this, "$packageName.fileprovider", file)

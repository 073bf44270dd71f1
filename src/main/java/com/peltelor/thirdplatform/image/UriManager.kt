/*
 * Resolves in three steps, cheapest first: the path of a file Uri, then the MediaStore data
 * column, then a copy of the content into the cache directory. Any other scheme, or a failed query
 * or copy, gives null.
 */
package com.peltelor.thirdplatform.image

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import com.peltelor.core.utils.common.CloseableUtils
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

/**
 * Uri 转文件路径
 */
object UriManager {

    /**
     * file Uri 直接取路径；content Uri 先查 _data 列，查不到（或文件不可读）时把内容复制到缓存目录后返回该文件路径
     */
    fun getPath(context: Context, uri: Uri?): String? {
        if (uri == null) {
            return null
        }
        // The scheme comparison ignores case, and a Uri with no scheme is treated as a plain path.
        if (ContentResolver.SCHEME_FILE.equals(uri.scheme, true) || uri.scheme == null) {
            return uri.path
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.scheme, true)) {
            return null
        }
        val dataPath = queryDataColumn(context, uri)
        // A missing or empty data column, or a path this app cannot read, falls through to the
        // copy.
        if (dataPath != null && File(dataPath).canRead()) {
            return dataPath
        }
        return copyToCache(context, uri)
    }

    private fun queryDataColumn(context: Context, uri: Uri): String? {
        return try {
            // use closes the cursor even when reading it throws.
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
                val index = it.getColumnIndex(MediaStore.MediaColumns.DATA)
                if (index >= 0 && it.moveToFirst()) it.getString(index) else null
            }
        } catch (e: Exception) {
            null
        }
    }

    private fun copyToCache(context: Context, uri: Uri): String? {
        var input: InputStream? = null
        var output: FileOutputStream? = null
        return try {
            input = context.contentResolver.openInputStream(uri) ?: return null
            // Keeps the part after the last slash and turns colons into underscores, so "image:42"
            // becomes "image_42".
            val name = uri.lastPathSegment?.substringAfterLast('/')?.replace(':', '_') ?: "uri"
            // The timestamp keeps copies of the same name apart; each call writes a new file, and
            // nothing here deletes it.
            val file = File(context.cacheDir, "uri_${System.currentTimeMillis()}_$name")
            output = FileOutputStream(file)
            input.copyTo(output)
            file.absolutePath
        } catch (e: Exception) {
            null
        } finally {
            CloseableUtils.close(input)
            CloseableUtils.close(output)
        }
    }
}

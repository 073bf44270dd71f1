/*
 * Fetches a URL with a blocking OkHttp GET and either keeps the whole body in memory or streams it
 * to a file path. Each method builds its own client, copies the body through an 8 KB buffer until
 * read returns -1, and closes its streams in finally, so calls share no state. A non-2xx status, a
 * missing body or any exception becomes null or false, and only exceptions are logged. Because
 * execute blocks, Android callers must run these off the main thread.
 */
package com.peltelor.customer.api.download

import com.peltelor.core.log.Logger
import com.peltelor.core.utils.common.CloseableUtils
import java.io.ByteArrayOutputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * 文件下载
 */
object FileDownloadManager {

    private const val TAG = "FileDownloadManager"

    /**
     * 从url获得文件内容byte
     */
    fun getByteArrayFromUrl(url: String): ByteArray? {
        // A new client is built for every call, each with 15-second connect, read and write
        // timeouts.
        val client = OkHttpClient().newBuilder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .build()
        var inputStream: InputStream? = null
        var arrayOutputStream: ByteArrayOutputStream? = null
        try {
            val request = Request.Builder().get().url(url).build()
            val call = client.newCall(request)
            val response = call.execute()
            // isSuccessful is true only for codes 200 to 299, so a 404, for example, returns null
            // here.
            if (!response.isSuccessful) {
                response.close()
                return null
            }
            val body = response.body() ?: return null
            inputStream = body.byteStream() ?: return null
            arrayOutputStream = ByteArrayOutputStream()
            val buffer = ByteArray(8 * 1024)
            // read returns up to 8192 bytes per call, or -1 at the end of the stream; a 20000-byte
            // body takes at least three reads before -1.
            var len = inputStream.read(buffer)
            while (len != -1) {
                arrayOutputStream.write(buffer, 0, len)
                len = inputStream.read(buffer)
            }
            return arrayOutputStream.toByteArray()
        } catch (e: Exception) {
            Logger.i(TAG, "getByteArrayFromUrl failure:$e")
            return null
        } finally {
            CloseableUtils.close(inputStream)
            CloseableUtils.close(arrayOutputStream)
        }
    }

    /**
     * 下载远程文件
     */
    fun downloadFileFromUrl(url: String, savePath: String): Boolean {
        val client = OkHttpClient().newBuilder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .build()
        var inputStream: InputStream? = null
        var fos: FileOutputStream? = null
        try {
            val request = Request.Builder().get().url(url).build()
            val call = client.newCall(request)
            val response = call.execute()
            if (!response.isSuccessful) {
                response.close()
                return false
            }
            val body = response.body() ?: return false
            inputStream = body.byteStream() ?: return false
            // Creates the file, or truncates an existing one; a missing parent directory throws
            // and the method returns false.
            fos = FileOutputStream(savePath)
            val buffer = ByteArray(8 * 1024)
            var len = inputStream.read(buffer)
            while (len != -1) {
                fos.write(buffer, 0, len)
                len = inputStream.read(buffer)
            }
            // true is returned only after every chunk has been written and flushed; an exception
            // partway through leaves the bytes already written at savePath.
            fos.flush()
            return true
        } catch (e: Exception) {
            Logger.i(TAG, "downloadFileFromUrl failure:$e")
            return false
        } finally {
            CloseableUtils.close(inputStream)
            CloseableUtils.close(fos)
        }
    }
}

/*
 * Reads a file from the app's assets line by line and returns its contents as one string with the
 * line breaks dropped; an IOException is printed and whatever was read so far is returned.
 */
package com.peltelor.common.utils

import android.content.Context

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

/**
 * @description 从本地Assets文件夹中读取json文件转化为String类型字符串
 */

class GetJsonDataUtil {
    fun getJson(context: Context, fileName: String?): String {
        val stringBuilder = java.lang.StringBuilder()
        try {
            val assetManager = context.assets
            //一行一行读转换成字符串
            BufferedReader(InputStreamReader(assetManager.open(fileName))).use { br ->
                var line = br.readLine()
                while (line != null) {
                    stringBuilder.append(line)
                    line = br.readLine()
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return stringBuilder.toString()
    }
}

/*
 * Reads a text file from the app's assets through the context's AssetManager into a String. It is
 * an instance method, so callers must create an object first.
 */
package com.peltelor.core.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * description: 获取asset目录下的文件
 */
public class GetAssetsFileUtils {

    public String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        // The reader uses the default charset. readLine strips line endings and lines are appended
        // without them, so a multi-line file comes back as one joined line.
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            // On an IOException, the text read so far is returned, which may be "".
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

}

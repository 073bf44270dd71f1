// Stand-in for Walle's WalleChannelReader (com.meituan.android.walle:library): reads the channel name written into
// the app's package, here a META-INF/channel entry of the APK at applicationInfo.sourceDir; null when there is none.
package com.meituan.android.walle;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class WalleChannelReader {
    public static String getChannel(Context context) {
        if (context == null || context.getApplicationInfo() == null || context.getApplicationInfo().sourceDir == null)
            return null;
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            ZipEntry entry = apk.getEntry("META-INF/channel");
            if (entry == null) return null;
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(apk.getInputStream(entry), StandardCharsets.UTF_8))) {
                String channel = reader.readLine();
                return channel == null || channel.trim().isEmpty() ? null : channel.trim();
            }
        } catch (Exception e) {
            return null;
        }
    }
}

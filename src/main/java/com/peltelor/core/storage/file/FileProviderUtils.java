package com.peltelor.core.storage.file;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.peltelor.core.App;
import com.peltelor.core.utils.app.PackageUtils;

import java.io.File;

/**
 * Android 7.0 及以上通过 FileProvider 生成文件 Uri，低版本使用 file:// Uri
 */
public class FileProviderUtils {

    /**
     * Built at class load from the package name, so App.INSTANCE must already have a context. It
     * must equal the authority of the FileProvider declared in the manifest.
     */
    public static final String AUTHORITIES = PackageUtils.getPackageName(App.INSTANCE.getContext()) + ".file.AndroidFileProvider";


    public static Uri getUriForFile(Context context, File file) {
        // 大于等于 Android 7.0 版本
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            return getUriForFile24(context, file);
        } else {
            return Uri.fromFile(file);
        }
    }


    /**
     * This calls FileProvider directly with no version check. FileProvider throws
     * IllegalArgumentException for files outside its configured paths.
     */
    public static Uri getUriForFile24(Context context, File file) {
        Uri fileUri = FileProvider.getUriForFile(context,
                AUTHORITIES,
                file);

        return fileUri;
    }


    /**
     * 设置 intent 的 DataAndType ; Android 7.0 及以上会添加读权限 {@link Intent#FLAG_GRANT_READ_URI_PERMISSION}
     * 并按需添加写权限 {@link Intent#FLAG_GRANT_WRITE_URI_PERMISSION}
     * @param context 上下文
     * @param intent 待修改的 intent 对象
     * @param type 文件类型
     * @param newFile 文件
     * @param writeAble 是否持有写权限
     */
    public static void setIntentDataAndType(Context context,
                                            Intent intent,
                                            String type,
                                            File newFile,
                                            boolean writeAble) {
        // The read grant is always added on API 24+, because the receiver cannot open a content
        // Uri without it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            intent.setDataAndType(getUriForFile(context, newFile), type);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (writeAble) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        } else {
            intent.setDataAndType(Uri.fromFile(newFile), type);
        }
    }


    /**
     * 设置 intent 的 权限 {@link Intent#FLAG_GRANT_READ_URI_PERMISSION}
     * 和 {@link Intent#FLAG_GRANT_WRITE_URI_PERMISSION}
     * @param intent       待修改的 intent 对象
     * @param grantAbleAll 是否添加读权限
     * @param writeAble    是否添加写权限
     */
    public static void setIntentPermission(Intent intent,
                                           boolean grantAbleAll,
                                           boolean writeAble) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            if (grantAbleAll) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            if (writeAble) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        }
    }

}

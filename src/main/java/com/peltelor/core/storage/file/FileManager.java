/*
 * Creates and returns the app's working folders under one root folder on external storage, namely
 * image, upload, attachment and APK subfolders, and also gives the camera's DCIM path. Every
 * folder getter goes through getDirPath, which calls initIfNeed to rebuild the root if needed
 * before creating the named subfolder on demand. One instance is shared through the nested
 * Singleton holder.
 */
package com.peltelor.core.storage.file;

import android.os.Environment;

import com.peltelor.core.log.Logger;
import com.peltelor.core.utils.ThreadManager;

import java.io.File;

/**
 * 管理,系统，应用本地存储
 */
public class FileManager {

  private static final String TAG = "FileManager";
  private static final String APP_DIR_NAME = "iZuChe";
  private static final String IMAGE_DIR_NAME = "image";
  private static final String UPLOAD_SAVE_DIR_NAME = "image-upload";
  private static final String VIDEO_UPLOAD_DIR_NAME = "video-upload";
  private static final String ATTACHMENT_DIR_NAME = "attached";
  private static final String APK_SAVE_DIR_NAME = "apk";


  /**
   * 应用外部存储根目录
   */
  private File mAppDir;

  private FileManager() {
  }

  /**
   * 获取系统相机拍照的默认照片位置
   */
  public static String getDCIMPath() {
    // Returns null only when an exception is thrown; otherwise the path is returned after mkdirs
    // is called.
    try {
      File file = new File(Environment.getExternalStorageDirectory(), "DCIM");
      if (file.exists()) {
        return file.getAbsolutePath();
      } else {
        file.mkdirs();
        return file.getAbsolutePath();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  private File getDirPath(String name) {
    initIfNeed();
    String dir = mAppDir.getAbsolutePath();
    File f = new File(dir, name);
    // mkdir is tried first, and mkdirs runs only if the folder is still missing, which also
    // creates any absent parent folders.
    if (!f.exists()) {
      f.mkdir();
      if (!f.exists()) {
        f.mkdirs();
      }
    }
    return f;
  }

  public static FileManager getInstance() {
    return Singleton.INSTANCE;
  }

  private void initIfNeed() {
    // Checking exists as well as null means the root is recreated if it was deleted while the app
    // was running.
    if (mAppDir == null || !mAppDir.exists()) {
      //sdCard应用目录
      mAppDir = new File(Environment.getExternalStorageDirectory(), APP_DIR_NAME);
      if (!mAppDir.exists()) {
        mAppDir.mkdir();
        if (!mAppDir.exists()) {
          mAppDir.mkdirs();
        }
      }
    }
  }

  /**
   * 删除图片上传目录和视频上传目录中的文件
   */
  public void deleteAllUploadVideoAndImage() {
    // Runs on the shared thread pool, so the caller returns at once and gets no signal when
    // deletion has finished.
    ThreadManager.getThreadPool().execute(new Runnable() {
      @Override
      public void run() {
        deleteAllFiles(getImageUploadSaveDir());
        deleteAllFiles(getVideoUploadSaveDir());
      }
    });
  }

  /*
   * 递归删除目录下的所有文件
   */
  private void deleteAllFiles(File dir) {
    // A missing folder, a plain file or an empty folder ends the call with no changes; files
    // inside subfolders are deleted, but the subfolders themselves remain.
    if (dir == null || dir.isFile() || !dir.exists()) {
      return;
    }

    File[] files = dir.listFiles();
    if (files == null || files.length == 0) {
      return;
    }

    // An exception stops the loop partway through and is only logged, so entries after the failing
    // one stay in place.
    try {
      for (File file : files) {
        if (file.isFile()) {
          file.delete();
        } else if (file.isDirectory()) {
          deleteAllFiles(file); // 递规的方式删除文件夹
        }
      }
    } catch (Throwable e) {
      Logger.i(TAG, "FileManager deleteAllFiles error:" + e);
    }
  }

  /**
   * 获取apk保存路径
   *
   * @return apk保存路径
   */
  public File getApkSaveDir() {
    return getDirPath(APK_SAVE_DIR_NAME);
  }

  /****************************** used for save attachment file作为缓存原件 */

  /**
   * 获取附件缓存的目录
   *
   * @return 上传附件缓存的目录
   */
  public File getAttachedSaveDir() {
    return getDirPath(ATTACHMENT_DIR_NAME);
  }



  /**
   * 获取系统sd卡目录
   *
   * @return sd卡目录
   */
  public File getSDCardDir() {
    return Environment.getExternalStorageDirectory();
  }



  /****************************** used for save download file */

  /**
   * 获取图片保存的目录
   *
   * @return 图片下载缓存的目录
   */
  public File getImageSaveDir() {
    return getDirPath(IMAGE_DIR_NAME);
  }

  /****************************** used for save upload file */

  /**
   * 获取图片上传缓存的目录
   *
   * @return 图片上传缓存的目录
   */
  public File getImageUploadSaveDir() {
    return getDirPath(UPLOAD_SAVE_DIR_NAME);
  }

  /**
   * 获取视频上传缓存目录
   *
   * @return 视频上传缓存的目录
   */
  public File getVideoUploadSaveDir() {
    return getDirPath(VIDEO_UPLOAD_DIR_NAME);
  }

  /**
   * 初始化根目录路径
   */
  public void init() {
    initIfNeed();
  }

  public static final class Singleton {

    /**
     * Created when the holder class is first loaded, which happens on the first getInstance call.
     */
    private static final FileManager INSTANCE = new FileManager();

    private Singleton() {
    }
  }
}

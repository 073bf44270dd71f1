/*
 * Deletes a batch of image files off the main thread. startService packs the path list into an
 * Intent extra and starts this IntentService, and onHandleIntent reads the same extra back and
 * removes each listed file that exists, one after another. A null or empty list is dropped at both
 * ends, so no service is started or run for nothing.
 */
package com.peltelor.thirdplatform.image.staff

import android.app.IntentService
import android.content.Context
import android.content.Intent
import com.peltelor.core.log.Logger
import java.io.File

class ImageDeleteService : IntentService(TAG) {

    companion object {
        private const val TAG = "ImageDeleteService"

        private const val KEY_IMAGE_PATH_LIST = "key_image_path_list"

        fun startService(context: Context?, imagePathList: ArrayList<String>?) {
            // A missing context or an empty list returns at once, so no Intent is built.
            if (context == null || imagePathList == null || imagePathList.size == 0) {
                return
            }
            val intent = Intent(context, ImageDeleteService::class.java)
            intent.putExtra(KEY_IMAGE_PATH_LIST, imagePathList)
            context.startService(intent)
        }
    }

    override fun onHandleIntent(intent: Intent?) {
        val imagePathList: ArrayList<String>? = intent?.getStringArrayListExtra(KEY_IMAGE_PATH_LIST)
        if (imagePathList == null || imagePathList.size == 0) {
            return
        }
        Logger.i(TAG, ">>>>>>> start image delete <<<<<<<<<<")
        for (imagePath in imagePathList) {
            // Null or blank entries are skipped rather than turned into a File.
            if (imagePath == null || imagePath.isEmpty()) {
                continue
            }
            Logger.i(TAG, ">>>>>>> delete: $imagePath <<<<<<<<<<")
            val file = File(imagePath)
            // The loop goes on whether or not delete succeeds, so one file that can't be removed
            // does not stop the rest.
            if (file.exists()) {
                file.delete()
            }
        }
        Logger.i(TAG, ">>>>>>> end image delete <<<<<<<<<<")
    }
}

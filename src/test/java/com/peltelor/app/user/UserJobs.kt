package com.peltelor.app.user

import android.Manifest.permission.*
import android.app.Activity
import android.content.Intent
import android.content.pm.*
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.peltelor.AppTest
import com.peltelor.app.personal.PersonalService
import com.peltelor.common.fragment.SingleWheelFragment
import com.peltelor.core.dialog.ChooseSpecDialog
import com.peltelor.core.storage.file.FileManager
import com.peltelor.customer.api.factory.ServiceFactory
import com.peltelor.thirdplatform.image.ImageGetterActivity
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

// Helpers of the my-page job tests (merchant, machine owner, labour).

fun grantAll() = shadowOf(getApplication()).grantPermissions(
    READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, CAMERA, ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION)

/** The next intent the app started that matches, skipping the others. */
fun AppTest.started(match: (Intent) -> Boolean): Intent {
    var found: Intent? = null
    waitFor {
        while (found == null) found = (shadowOf(getApplication()).nextStartedActivity ?: break).takeIf(match)
        found != null
    }
    return found!!
}

/** Opens the activity of this class that the app started, from the intent it sent. */
fun <T : Activity> AppTest.follow(cls: Class<T>): T = launch(cls, started { it.component?.className == cls.name })

/** Plays the camera for the ImageGetterActivity the app started: the photo lands in the file it named, then RESULT_OK. */
fun AppTest.takePicture(width: Int = 64, height: Int = 48) {
    val camera = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera"; name = "Camera"; applicationInfo = ApplicationInfo() } }
    shadowOf(getApplication().packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera)
    val getter = follow(ImageGetterActivity::class.java)
    if (getter.findViewById<View>(R.id.ll_image_getter).visibility == View.VISIBLE) getter.findViewById<View>(R.id.tv_image_getter_capture).performClick()
    val capture = started { it.action == MediaStore.ACTION_IMAGE_CAPTURE }
    val name = getter.intent.getStringExtra(ImageGetterActivity.KEY_IMAGE_FILE_NAME)
    File(FileManager.getInstance().imageUploadSaveDir, "$name.jpg").outputStream().use {
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
    }
    shadowOf(getter).receiveResult(capture, Activity.RESULT_OK, null)
}

/** Plays the gallery for the ImageGetterActivity the app started: the user's photos are on external storage; one is picked. */
fun AppTest.pickFromGallery() {
    val gallery = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "gallery"; name = "Gallery"; applicationInfo = ApplicationInfo() } }
    shadowOf(getApplication().packageManager).addResolveInfoForIntent(
        Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"), gallery)
    val getter = follow(ImageGetterActivity::class.java)
    getter.findViewById<View>(R.id.tv_image_getter_gallery).performClick()
    val pick = started { it.action == Intent.ACTION_PICK }
    val photo = File(getApplication().cacheDir, "photo.jpg")
    photo.outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
    shadowOf(getter).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
}

/** Picks the first machine category (拖拉机) for this ChooseSpecDialog from the wheel the activity shows. */
fun AppTest.pickCategory(dialog: ChooseSpecDialog, activity: FragmentActivity) {
    val before = activity.supportFragmentManager.findFragmentByTag("ss")
    dialog.findViewById<View>(R.id.tv_cats).performClick()
    var wheel: SingleWheelFragment? = null
    waitFor { wheel = activity.supportFragmentManager.findFragmentByTag("ss") as SingleWheelFragment?; wheel !== before && wheel?.view != null }
    wheel!!.requireView().findViewById<View>(R.id.tv_confirm).performClick()
}

/** Types a machine into this ChooseSpecDialog and confirms. */
fun ChooseSpecDialog.confirm(name: String, spec: String, count: String) {
    findViewById<EditText>(R.id.et_name).setText(name)
    findViewById<EditText>(R.id.et_spec).setText(spec)
    findViewById<EditText>(R.id.et_num).setText(count)
    findViewById<View>(R.id.tvDialogSingleButton).performClick()
}

/** Opens a ChooseSpecDialog with this view and adds a 拖拉机 through it. */
fun AppTest.addMachine(activity: FragmentActivity, opener: View, name: String, spec: String, count: String) {
    opener.performClick()
    val dialog = ShadowDialog.getLatestDialog() as ChooseSpecDialog
    pickCategory(dialog, activity)
    dialog.confirm(name, spec, count)
}

/** The first view of a tree showing this text. */
fun View.withText(text: String): View? = when {
    visibility != View.VISIBLE -> null
    this is TextView && this.text.toString() == text -> this
    this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
    else -> null
}

/** Taps the button of the latest dialog that shows this text. */
fun tapInDialog(text: String) = ShadowDialog.getLatestDialog().window!!.decorView.withText(text)!!.performClick()


/** The texts of every toast shown so far, in order. */
fun AppTest.toasts(): List<String> = shadowOf(getApplication()).shownToasts.mapNotNull { t -> t.view?.let { texts(it).firstOrNull() } }

/** A labour post published through the app's services by a user who passed the real-name check; its id. */
fun AppTest.publishWork(phone: String, name: String, post: String): Int {
    login(phone, name)
    ServiceFactory.getApiService(UserService::class.java).ocrInfo("330102199001011234", 1, name).execute()
    val personal = ServiceFactory.getApiService(PersonalService::class.java)
    personal.getCaptcha(phone, 3).execute()
    personal.publishCaptcha(phone, smsCode(phone, 3)).execute()
    personal.publish(phone, "21", post, "150元/天", "浙江省", "杭州市", "余杭区", "青山村茶园", "采摘秋茶").execute()
    return ServiceFactory.getApiService(UserService::class.java).getEmploymentOrderList(1, 10).execute().body()!!.data!!.records[0].id
}

/** Signs a user up for a labour post through the app's services. */
fun AppTest.signUp(phone: String, name: String, workId: Int) {
    login(phone, name)
    val personal = ServiceFactory.getApiService(PersonalService::class.java)
    personal.getCaptcha(phone, 2).execute()
    personal.sign(workId, phone, smsCode(phone, 2)).execute()
}

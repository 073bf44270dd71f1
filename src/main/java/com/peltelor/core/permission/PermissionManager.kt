package com.peltelor.core.permission

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.peltelor.core.App

/**
 * Runtime permissions: checks what is held and asks the user for the rest. The request's answer comes
 * back through a headless fragment added to the activity.
 */
object PermissionManager {

    private const val TAG_FRAGMENT = "PermissionManager"
    private const val REQUEST_CODE = 0x2021

    fun hasPermission(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(App.context, permission) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * @param callback (permissions not held, whether all are held)
     */
    fun checkAllPermission(activity: Activity, permissions: List<String>, callback: (ArrayList<String>, Boolean) -> Unit) {
        val noPermissions = ArrayList<String>()
        permissions.forEach {
            if (ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED) {
                noPermissions.add(it)
            }
        }
        callback(noPermissions, noPermissions.isEmpty())
    }

    /**
     * @param callback (whether a denied permission may not be asked for again, whether all were granted)
     */
    fun requestPermission(activity: Activity, permissions: List<String>, callback: (Boolean, Boolean) -> Unit) {
        if (permissions.isEmpty()) {
            callback(false, true)
            return
        }
        if (activity !is FragmentActivity) {
            checkAllPermission(activity, permissions) { _, allGranted -> callback(false, allGranted) }
            return
        }
        val fragment = PermissionRequestFragment()
        fragment.callback = callback
        fragment.permissions = permissions.toTypedArray()
        // Not committed now: a fragment's view callbacks ask for permissions while their manager is still executing.
        activity.supportFragmentManager.beginTransaction().add(fragment, TAG_FRAGMENT).commitAllowingStateLoss()
    }

    class PermissionRequestFragment : Fragment() {
        var callback: ((Boolean, Boolean) -> Unit)? = null
        var permissions: Array<String> = emptyArray()

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            @Suppress("DEPRECATION")
            if (permissions.isNotEmpty()) requestPermissions(permissions, REQUEST_CODE)
        }

        @Deprecated("Deprecated in Java")
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
            if (requestCode != REQUEST_CODE) return
            val activity = requireActivity()
            var allGranted = permissions.isNotEmpty()
            var neverAskAgain = false
            permissions.forEachIndexed { i, permission ->
                if (grantResults.getOrNull(i) != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                        neverAskAgain = true
                    }
                }
            }
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            callback?.invoke(neverAskAgain, allGranted)
            callback = null
        }
    }
}

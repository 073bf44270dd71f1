/*
 * Wraps a FragmentManager and passes most calls straight to it, so whoever holds this object works
 * on the wrapped manager's fragments and back stack. The only field is that wrapped manager;
 * forwarding methods keep no state of their own and return its results unchanged.
 * executePendingTransactions is the one forwarded call that catches failures: it logs any
 * Throwable and reports false instead of rethrowing.
 */
package com.peltelor.thirdplatform.baidu

import android.annotation.TargetApi
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.Fragment.SavedState
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.peltelor.core.log.Logger
import java.io.FileDescriptor
import java.io.PrintWriter

/**
 * Extending FragmentManager lets this object go wherever a FragmentManager is expected, while
 * fragmentManagerImpl receives each forwarded call.
 */
class IzuFragmentManager(private val fragmentManagerImpl: FragmentManager) : FragmentManager() {

    companion object {
        private const val TAG = "IzuFragmentManager"
    }

    override fun addOnBackStackChangedListener(listener: OnBackStackChangedListener) {
        fragmentManagerImpl.addOnBackStackChangedListener(listener)
    }

    /**
     * The transaction belongs to the wrapped manager, so committing it schedules the work there
     * and never passes through this wrapper.
     */
    override fun beginTransaction(): FragmentTransaction {
        return fragmentManagerImpl.beginTransaction()
    }

    override fun dump(prefix: String, fd: FileDescriptor?, writer: PrintWriter, args: Array<String>?) {
        TODO("Not yet implemented")
    }

    override fun executePendingTransactions(): Boolean {
        // Any Throwable from the wrapped manager, such as an IllegalStateException, is logged and
        // becomes false, the same value the wrapped call returns when nothing was pending.
        return try {
            fragmentManagerImpl.executePendingTransactions()
        } catch (t: Throwable) {
            Logger.e(TAG, "executePendingTransactions", t)
            false
        }
    }

    override fun findFragmentById(id: Int): Fragment? {
        return fragmentManagerImpl.findFragmentById(id)
    }

    override fun findFragmentByTag(tag: String?): Fragment? {
        return fragmentManagerImpl.findFragmentByTag(tag)
    }

    /**
     * index must lie in 0 until getBackStackEntryCount(); with three entries the valid values are
     * 0, 1 and 2.
     */
    override fun getBackStackEntryAt(index: Int): BackStackEntry {
        return fragmentManagerImpl.getBackStackEntryAt(index)
    }

    override fun getBackStackEntryCount(): Int {
        return fragmentManagerImpl.backStackEntryCount
    }

    /**
     * Returns the fragment that putFragment stored under the same key in the same bundle.
     */
    override fun getFragment(bundle: Bundle, key: String): Fragment? {
        return fragmentManagerImpl.getFragment(bundle, key)
    }

    override fun getFragments(): List<Fragment> {
        return fragmentManagerImpl.fragments
    }

    override fun getPrimaryNavigationFragment(): Fragment? {
        return null
    }

    @TargetApi(17)
    override fun isDestroyed(): Boolean {
        return fragmentManagerImpl.isDestroyed
    }

    override fun isStateSaved(): Boolean {
        return false
    }

    /**
     * Queues the pop, whereas popBackStackImmediate runs it at once and reports whether anything
     * was popped.
     */
    override fun popBackStack() {
        fragmentManagerImpl.popBackStack()
    }

    override fun popBackStackImmediate(): Boolean {
        return fragmentManagerImpl.popBackStackImmediate()
    }

    override fun putFragment(bundle: Bundle, key: String, fragment: Fragment) {
        fragmentManagerImpl.putFragment(bundle, key, fragment)
    }

    override fun registerFragmentLifecycleCallbacks(fragmentLifecycleCallbacks: FragmentLifecycleCallbacks, recursive: Boolean) {

    }

    override fun removeOnBackStackChangedListener(listener: OnBackStackChangedListener) {
        fragmentManagerImpl.removeOnBackStackChangedListener(listener)
    }

    override fun saveFragmentInstanceState(f: Fragment): SavedState? {
        return fragmentManagerImpl.saveFragmentInstanceState(f)
    }

    override fun unregisterFragmentLifecycleCallbacks(fragmentLifecycleCallbacks: FragmentLifecycleCallbacks) {

    }

    /**
     * With POP_BACK_STACK_INCLUSIVE the entry named name is popped too, and a null name with that
     * flag clears the whole stack.
     */
    override fun popBackStack(name: String?, flags: Int) {
        fragmentManagerImpl.popBackStack(name, flags)
    }

    override fun popBackStackImmediate(name: String?, flags: Int): Boolean {
        return fragmentManagerImpl.popBackStackImmediate(name, flags)
    }

    /**
     * id is the value returned by FragmentTransaction.commit for a transaction added to the back
     * stack.
     */
    override fun popBackStack(id: Int, flags: Int) {
        fragmentManagerImpl.popBackStack(id, flags)
    }

    override fun popBackStackImmediate(id: Int, flags: Int): Boolean {
        return fragmentManagerImpl.popBackStackImmediate(id, flags)
    }
}

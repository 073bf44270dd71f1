/*
 * Follows a splash activity through its lifecycle and checks its guards. After setup, all actions
 * are allowed. After a pause, fragment transactions are refused but views can still update. After
 * destroy, nothing is allowed and the presenter sees the UI as destroyed.
 */
package com.peltelor.architecture

import com.peltelor.AppTest
import com.peltelor.app.main.splash.SplashActivity
import com.peltelor.core.storage.sp.SPManager
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class ActivityStatefulTest : AppTest() {

    @Test
    fun answersFollowTheActivityLifecycle() {
        SPManager.get("is_first").putBoolean("is_first", false)
        val controller = Robolectric.buildActivity(SplashActivity::class.java).setup()
        val splash = controller.get()
        val presenter = splash.mPresenter
        assertTrue(splash.isUIExists && splash.canPerformFragmentTransaction() && splash.canPerformDialog())
        assertFalse(presenter.isUIDestroyed)

        controller.pause()
        // When paused, fragment transactions are already refused, while the UI still counts as
        // existing and views can update.
        assertFalse(splash.canPerformFragmentTransaction())
        assertTrue(splash.isUIExists && splash.canPerformUpdateView())

        controller.stop().destroy()
        assertFalse(splash.isUIExists || splash.canPerformDialog() || splash.canPerformUpdateView())
        assertTrue(presenter.isUIDestroyed)
    }
}

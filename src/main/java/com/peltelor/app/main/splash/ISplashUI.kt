/*
 * Splash view contract that adds nothing to IUI.
 */
package com.peltelor.app.main.splash

import com.peltelor.architecture.mvp.IUI

interface ISplashUI: IUI

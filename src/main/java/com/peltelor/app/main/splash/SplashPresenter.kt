/*
 * Empty presenter binding the splash view to the MVP base.
 */
package com.peltelor.app.main.splash

import com.peltelor.architecture.mvp.BasePresenter

class SplashPresenter: BasePresenter<ISplashUI>()

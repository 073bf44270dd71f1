/*
 * View contract of MainActivity for MainPresenter; it adds nothing to IUI.
 */
package com.peltelor.app.main.main

import com.peltelor.architecture.mvp.IUI

interface IMainUI : IUI{

}

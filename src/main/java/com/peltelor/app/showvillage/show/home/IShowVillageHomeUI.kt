/*
 * An empty UI contract for the home screen that adds nothing beyond IUI.
 */
package com.peltelor.app.showvillage.show.home

import com.peltelor.architecture.mvp.IUI

interface IShowVillageHomeUI: IUI {
}

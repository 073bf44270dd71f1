/*
 * View contract for the name screen; it adds nothing to IUI.
 */
package com.peltelor.app.user.name

import com.peltelor.architecture.mvp.IUI

interface IFillInNameUI : IUI {

}

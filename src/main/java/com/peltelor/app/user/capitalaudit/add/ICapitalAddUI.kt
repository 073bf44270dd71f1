/*
 * Callback the presenter invokes once a goods submission succeeds.
 */
package com.peltelor.app.user.capitalaudit.add

import com.peltelor.architecture.mvp.IUI

interface ICapitalAddUI : IUI {
    fun submitSuccess()
}

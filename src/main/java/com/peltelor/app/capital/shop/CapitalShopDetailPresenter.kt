/*
 * Presenter for the view contract IShopUI; it adds nothing to BasePresenter.
 */
package com.peltelor.app.capital.shop

import com.peltelor.architecture.mvp.BasePresenter

class CapitalShopDetailPresenter : BasePresenter<IShopUI>()

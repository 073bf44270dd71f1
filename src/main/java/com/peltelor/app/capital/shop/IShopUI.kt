/*
 * View contract for the shop detail screen; it declares nothing beyond IUI.
 */
package com.peltelor.app.capital.shop

import com.peltelor.architecture.mvp.IUI

interface IShopUI : IUI

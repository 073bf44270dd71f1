/*
 * Callbacks a shopping list screen implements to receive the category list and the product count.
 */
package com.peltelor.app.home.list.shoppinglist

import com.peltelor.app.home.bean.CountBean
import com.peltelor.app.home.bean.ShoppingCatListBean
import com.peltelor.architecture.mvp.IUI

interface IShoppingListUI : IUI {

    fun getCatList(data: ArrayList<ShoppingCatListBean>?)

    fun countSuccess(data: CountBean?)
}

/*
 * Extends the recycler UI contract for shopping items with the category id that the presenter
 * filters the request by.
 */
package com.peltelor.app.home.list.shoppinglist.fragment

import com.peltelor.app.home.bean.ShoppingListBean
import com.peltelor.architecture.recycler.IRecyclerUI

interface IShoppingListUI : IRecyclerUI<ShoppingListBean> {
    val catId: Int?
}

package com.peltelor.app.user.employment

import com.peltelor.architecture.recycler.IRecyclerUI

/*
 * 招工订单界面回调
 */
interface IEmploymentOrderUI : IRecyclerUI<EmploymentOrderBean>

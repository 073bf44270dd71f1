/*
 * Declares the labor signup screen as a recycler UI whose items are LaborSignupBean.
 */
package com.peltelor.app.user.labor

import com.peltelor.architecture.recycler.IRecyclerUI

interface ILaborSignupUI : IRecyclerUI<LaborSignupBean>

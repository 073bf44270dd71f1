/*
 * Joins the base UI contract with list members for item type T.
 */
package com.peltelor.architecture.list

import com.peltelor.architecture.mvp.IUI

interface IListUI<T> : IUI, IListUIMembers<T>

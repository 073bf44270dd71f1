/*
 * Callback contract for reporting an update check's outcome to a listener.
 */
package com.peltelor.update.listener

interface CheckUpdateListener {

    fun onCheckUpdateHasNew()

    fun onCheckUpdateError()
}

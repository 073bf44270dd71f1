/*
 * Marks the view contract for the personal centre page and adds no members beyond IUI.
 */
package com.peltelor.app.user.my

import com.peltelor.architecture.mvp.IUI

interface IMyUI : IUI

/*
 * Banner callback for goods detail images. Its selection and click handlers are empty, so page
 * changes and taps on banner images trigger nothing.
 */
package com.peltelor.app.capital.home.detail

import android.view.View
import com.peltelor.app.capital.bean.CapitalDetailBean.ImgListDTO
import com.peltelor.core.banner.IBannerCallback

class CapitalDetailBannerCallback : IBannerCallback<ImgListDTO> {
    override fun onBannerSelected(item: ImgListDTO, pageIndex: Int) {

    }

    override fun onBannerItemClick(
        itemView: View,
        item: ImgListDTO,
        position: Int
    ) {
    }
}

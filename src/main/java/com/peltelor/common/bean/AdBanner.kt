/*
 * Banner model that exposes its image URL and resource ID to IBannerProtocol consumers.
 */
package com.peltelor.common.bean

import androidx.annotation.Keep
import com.peltelor.core.banner.IBannerProtocol

@Keep
open class AdBanner : IBannerProtocol {
    /**
     * Starts at 0 rather than null, and bannerResourceId returns it unchanged.
     */
    var resourceId: Int? = 0
    var page = 0
    var imgUrl: String? = null
    var param: JumpParams? = null

    override val bannerImageUrl: String?
        get() = imgUrl
    override val bannerResourceId: Int?
        get() = resourceId
}

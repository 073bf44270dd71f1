package com.peltelor.core.banner

/**
 * an item a banner can show: an image url, or else a drawable resource id
 */
interface IBannerProtocol {
    val bannerImageUrl: String?
    val bannerResourceId: Int?
}

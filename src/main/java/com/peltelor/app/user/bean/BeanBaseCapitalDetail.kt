/*
 * Marker interface that lets both capital detail beans pass as one Serializable type.
 */
package com.peltelor.app.user.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
interface BeanBaseCapitalDetail : Serializable

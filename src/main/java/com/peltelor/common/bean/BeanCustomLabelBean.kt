/*
 * Adds a nullable selection flag to DictItem, where null differs from false.
 */
package com.peltelor.common.bean

class BeanCustomLabelBean(
    var isSelect: Boolean? = null
    ) : DictItem()

/*
 * Serializable contract whose implementers return a string from chinese().
 */
package com.peltelor.core.utils.pinyin;

import java.io.Serializable;

public interface CN extends Serializable {
    public String chinese();
}

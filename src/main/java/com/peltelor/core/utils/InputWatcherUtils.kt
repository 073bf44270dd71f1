package com.peltelor.core.utils

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import java.util.regex.Pattern

object InputWatcherUtils {

    /**
     * For example, "Room 5-B #2" becomes "Room5B#2". trim has nothing left to remove, because
     * whitespace is already outside the allowed set.
     */
    private fun addressFilter(str: String): String {
        val regEx = "[^a-zA-Z0-9\u4E00-\u9FA5#]"
        val p = Pattern.compile(regEx)
        val m = p.matcher(str)
        return m.replaceAll("").trim()
    }

    private fun stringFilter(str: String): String {
        val regEx = "[^a-zA-Z0-9\u4E00-\u9FA5]"
        val p = Pattern.compile(regEx)
        val m = p.matcher(str)
        return m.replaceAll("").trim()
    }
    private fun stringFilterExt(str: String): String {
        // Keeps ， 。 ！ ； 、 and the ASCII , . ! ; characters, so "hi, you?" becomes "hi,you".
        val regEx = "[^a-zA-Z0-9\u4E00-\u9FA5，。！；,、.!;]"
        val p = Pattern.compile(regEx)
        val m = p.matcher(str)
        return m.replaceAll("").trim()
    }

    fun addAddressInputFilter(et: EditText?) {
        et ?: return
        et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Reads the EditText's full text rather than the changed span, so text inserted or
                // pasted anywhere is checked.
                val str = et.text.toString()
                val filterStr = addressFilter(str)
                if (str != filterStr) {
                    // setText fires onTextChanged again, but the filtered text then passes its own
                    // filter unchanged, so the second pass skips this branch and the recursion
                    // stops.
                    et.setText(filterStr)
                    et.setSelection(filterStr.length)
                }
            }

            override fun afterTextChanged(s: Editable?) {}

        })
    }

    fun addInputWatcher(et: EditText?) {
        et ?: return
        et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val str = et.text.toString()
                val filterStr = stringFilter(str)
                if (str != filterStr) {
                    et.setText(filterStr)
                    // The caret jumps to the end whenever characters are stripped, even if the
                    // edit was made in the middle of the text.
                    et.setSelection(filterStr.length)
                }
            }

            override fun afterTextChanged(s: Editable?) {}

        })
    }
    fun addInputWatcherExt(et: EditText?) {
        et ?: return
        et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val str = et.text.toString()
                val filterStr = stringFilterExt(str)
                if (str != filterStr) {
                    et.setText(filterStr)
                    et.setSelection(filterStr.length)
                }
            }

            override fun afterTextChanged(s: Editable?) {}

        })
    }

}

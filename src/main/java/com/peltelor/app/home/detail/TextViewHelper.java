/*
 * Builds a SpannableString whose first character is replaced by an icon picked from orderType, so
 * a TextView can show the icon to the left of the text.
 */
package com.peltelor.app.home.detail;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;

import com.peltelor.app.home.R;
import com.peltelor.common.widget.MyImageSpan;

public class TextViewHelper {

    /**
     * textView 显示左侧图标
     */
    public static SpannableString setLeftImage(Context context, String orderType,String str) {
        // Two spaces go in front of the text: the first is replaced by the icon and the second
        // separates it from the text. A null str gives just the two spaces.
        SpannableString ss = new SpannableString("  "+(str == null ? "" : str));
        Drawable myDrawable = null;
        if ("".equals(orderType)) {
            myDrawable = context.getResources().getDrawable(R.drawable.icon_ptzy);
        }else if("1".equals(orderType)){
            myDrawable = context.getResources().getDrawable(R.drawable.icon_ptzy);
        }else if("2".equals(orderType)){
            myDrawable = context.getResources().getDrawable(R.drawable.icon_ptzy);
        }else if("3".equals(orderType)){
            myDrawable = context.getResources().getDrawable(R.drawable.icon_ptzy);
        }
        // Any other orderType, including null, leaves no drawable, so the string comes back with
        // its two leading spaces and no icon.
        if (myDrawable!=null){
            // A drawable's bounds are empty by default, so they are set to the drawable's natural
            // size here.
            myDrawable.setBounds(0, 0, myDrawable.getIntrinsicWidth(), myDrawable.getIntrinsicHeight());
            MyImageSpan span = new MyImageSpan(myDrawable);
            // The span covers only index 0, the first space. Because it is exclusive at both ends,
            // text inserted at its edges stays outside it.
            ss.setSpan(span, 0, 1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }
}

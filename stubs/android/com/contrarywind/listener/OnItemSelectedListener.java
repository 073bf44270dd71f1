// Stand-in for the wheelview library's OnItemSelectedListener (com.contrarywind:wheelview).
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}

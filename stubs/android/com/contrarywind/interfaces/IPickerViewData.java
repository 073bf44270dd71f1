// Stand-in for the wheelview library's IPickerViewData (com.contrarywind:wheelview): the text a wheel row shows.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}

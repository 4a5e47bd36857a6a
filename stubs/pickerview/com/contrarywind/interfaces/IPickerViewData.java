// Stand-in for Android-PickerView (not served by any registry): only the members this app calls.
package com.contrarywind.interfaces;

public interface IPickerViewData {

    String getPickerViewText();
}

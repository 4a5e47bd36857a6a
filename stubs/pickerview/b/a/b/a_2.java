// Stand-in for Android-PickerView (not served by any registry): only the members this app calls.
// a_2 is the decompiled name of the picker item interface (IPickerViewData).
package b.a.b;

public interface a_2 {

    String getPickerViewText();
}

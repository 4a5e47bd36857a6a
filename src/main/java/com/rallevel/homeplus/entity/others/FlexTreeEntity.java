/*
 * Recursive tree node for a picker: each node lists its children, and the picker shows typeName
 * through getPickerViewText.
 */
package com.rallevel.homeplus.entity.others;

import com.contrarywind.interfaces.IPickerViewData;

import java.io.Serializable;
import java.util.List;

public class FlexTreeEntity  implements IPickerViewData,Serializable {

    public String id;
    public String typeName;
    public String typeCode;
    public List<FlexTreeEntity> childrenList;

    @Override
    public String getPickerViewText() {
        return typeName;
    }
}

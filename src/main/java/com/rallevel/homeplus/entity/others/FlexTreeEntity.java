package com.rallevel.homeplus.entity.others;

import b.a.b.a_2;

import java.io.Serializable;
import java.util.List;

public class FlexTreeEntity  implements a_2,Serializable {

    public String id;
    public String typeName;
    public String typeCode;
    public List<FlexTreeEntity> childrenList;

    /**
     * Returns typeName, so an entry with a null typeName yields null text.
     */
    @Override
    public String getPickerViewText() {
        return typeName;
    }
}

/*
 * Tree node: childrenList holds nested nodes of this same type, so walking it needs recursion and
 * a null check at each level.
 */
package com.rallevel.homeplus.entity.service;

import java.util.List;

public class TandemEntity {
    public long id;
    public String typeCode;
    public String typeName;
    public String type;
    public List<TandemEntity> childrenList;
}

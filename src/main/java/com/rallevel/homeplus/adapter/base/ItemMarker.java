/*
 * Declares no members; a type marks itself by implementing it.
 */
package com.rallevel.homeplus.adapter.base;

public interface ItemMarker {
}

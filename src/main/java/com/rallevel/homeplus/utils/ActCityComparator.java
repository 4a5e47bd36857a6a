/*
 * Orders activity city entries by sortLetters: equal letters tie, "@" goes before every other
 * value, "#" goes after every other value, and the rest follow String.compareTo, so "A" comes
 * before "B".
 */
package com.rallevel.homeplus.utils;

import com.rallevel.homeplus.entity.others.ActCityEntity;

import java.util.Comparator;

public class ActCityComparator implements Comparator<ActCityEntity> {

    @Override
    public int compare(ActCityEntity o1, ActCityEntity o2) {
        if (o1.sortLetters.equals(o2.sortLetters)) {
            return 0;
        } else if (o1.sortLetters.equals("@")
                || o2.sortLetters.equals("#")) {
            return -1;
        } else if (o1.sortLetters.equals("#")
                || o2.sortLetters.equals("@")) {
            return 1;
        } else {
            return o1.sortLetters.compareTo(o2.sortLetters);
        }
    }

}

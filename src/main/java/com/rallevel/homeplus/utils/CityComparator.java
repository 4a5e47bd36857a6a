/*
 * Orders CityEntity items by sortLetters with the same rules as ActCityComparator: equal letters
 * tie, "@" comes first, "#" comes last, and all other letters follow String.compareTo.
 */
package com.rallevel.homeplus.utils;

import com.rallevel.homeplus.entity.others.CityEntity;

import java.util.Comparator;

    public class CityComparator implements Comparator<CityEntity> {

        @Override
        public int compare(CityEntity o1, CityEntity o2) {
            if (o1.sortLetters.equals(o2.sortLetters)) {
                return 0;
            }
            if (o1.sortLetters.equals("@")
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

/*
 * Raw comparator that orders Monster map entries by the actor's y, largest first. compare casts
 * both arguments to entries, so any other type throws ClassCastException.
 */
package com.talbevan.scrollclicker.monster;

import java.util.Comparator;
import java.util.Map;

final class YComparator implements Comparator {
    public int compareByY(Map.Entry<String, Monster> e1, Map.Entry<String, Monster> e2) {
        return Float.valueOf(e2.getValue().getY()).compareTo(e1.getValue().getY());
    }

    public int compare(Object arg0, Object arg1) {
        return compareByY((Map.Entry<String, Monster>) arg0, (Map.Entry<String, Monster>) arg1);
    }
}

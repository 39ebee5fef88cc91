/*
 * Orders hero map entries by the actors' y, largest first, for HeroLayout.sortByY.
 */
package com.talbevan.scrollclicker.hero;

import java.util.Comparator;
import java.util.Map;

final class HeroYComparator implements Comparator<Map.Entry<String, HeroActor>>
{

    @Override
    public int compare(Map.Entry<String, HeroActor> obj1,
                        Map.Entry<String, HeroActor> obj2)
    {
        return compareByY(obj1, obj2);
    }

    // descending by y
    public int compareByY(Map.Entry<String, HeroActor> obj1,
                            Map.Entry<String, HeroActor> obj2)
    {
        // The arguments are swapped to reverse the order; e.g. y 30 sorts before y 10.
        return Float.valueOf(obj2.getValue().getY()).compareTo(obj1.getValue().getY());
    }

}

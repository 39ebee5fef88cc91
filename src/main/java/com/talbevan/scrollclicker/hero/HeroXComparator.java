/*
 * Orders hero map entries by the actors' x, largest first, for HeroLayout.sortByX.
 */
package com.talbevan.scrollclicker.hero;

import java.util.Comparator;
import java.util.Map;

final class HeroXComparator implements Comparator<Map.Entry<String, HeroActor>>
{

    @Override
    public int compare(Map.Entry<String, HeroActor> obj1,
                        Map.Entry<String, HeroActor> obj2)
    {
        return compareByX(obj1, obj2);
    }

    // descending by x
    public int compareByX(Map.Entry<String, HeroActor> obj1,
                            Map.Entry<String, HeroActor> obj2)
    {
        // The arguments are swapped to reverse the order; e.g. x 30 sorts before x 10.
        return Float.valueOf(obj2.getValue().getX()).compareTo(obj1.getValue().getX());
    }

}

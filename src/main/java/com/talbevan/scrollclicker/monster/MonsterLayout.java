/*
 * Provides static helpers for monster maps. sortByYDescending copies entries into a LinkedHashMap
 * in order of descending y, which onFinished uses for z ordering. layoutMonsters spaces monsters
 * into lanes 0, 3, 6 and so on, following the TreeMap's key order, and makes them untouchable.
 */
package com.talbevan.scrollclicker.monster;

import com.badlogic.gdx.scenes.scene2d.Touchable;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MonsterLayout {

    public static Map<String, Monster> sortByYDescending(Map<String, Monster> unsortMap) {
        List<Map.Entry<String, Monster>> list = new LinkedList<Map.Entry<String, Monster>>(unsortMap.entrySet());

        Collections.sort(list, new YComparator());

        Map<String, Monster> result = new LinkedHashMap<String, Monster>();
        for (Map.Entry<String, Monster> entry : list) {
            result.put(entry.getKey(), entry.getValue());
        }
        return result;
    }

    public static void layoutMonsters(TreeMap<String, Monster> monsters) {
        int i = 0;
        for (Monster m : monsters.values()) {

            // The third monster gets lane 6, so with width 100 it starts at x = 1400.
            m.moveToSpawnLane(i * 3);
            m.setTouchable(Touchable.disabled);
            i++;
        }
    }
}

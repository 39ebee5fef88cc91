/*
 * Positions the ClickCircle cells of the hero formation for a 7, 9 or 11 cell layout, and keeps
 * heroes' drawing order tied to their height on screen. setLayoutMode stores the mode and the cell
 * count; arrangeSlots later reads that mode to pick a grid, so the mode must be set first.
 * placeHeroes puts heroes into cells by tier, and the sort helpers return copies of a hero map
 * ordered by position.
 */
package com.talbevan.scrollclicker.hero;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.talbevan.scrollclicker.asset.GameContext;
import com.talbevan.scrollclicker.ui.ClickCircle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class HeroLayout {
    private static int elevenSlotMode = 11;
    private static int sevenSlotMode = 7;
    private static int nineSlotMode = 9;
    private static int layoutMode = 0;
    private static int activeSlotCount = 0;

    public static int getLayoutMode() {
        return layoutMode;
    }

    /**
     * A mode other than 7, 9 or 11 is stored but leaves activeSlotCount at its previous value.
     */
    public static void setLayoutMode(int layoutMode) {
        HeroLayout.layoutMode = layoutMode;
        switch (layoutMode) {
            case 7:
                activeSlotCount = sevenSlotMode;
                break;
            case 9:
                activeSlotCount = nineSlotMode;
                break;
            case 11:
                activeSlotCount = elevenSlotMode;
                break;
        }
    }

    public static void arrangeSlots(LinkedList<ClickCircle> slots) {
        // Mode 0 or any other unlisted mode leaves the cells where they are.
        switch (layoutMode) {
            case 7:
                arrangeLayout7(slots);
                break;
            case 9:
                arrangeLayout9(slots);
                break;
            case 11:
                arrangeLayout11(slots);
                break;
        }
    }

    // heroes lower on screen get the higher z-indices so they are drawn in front
    public static void reassignZIndex(GameContext screen) {
        // Reuses the z-indices the heroes already hold: sorted ascending, they are handed out in
        // descending y order, so the highest hero gets the smallest one.
        ArrayList<Integer> zIndices = new ArrayList<Integer>();
        for (HeroActor hero : screen.getHeroes().values())
        {
            zIndices.add(hero.getZIndex());
        }
        Collections.sort(zIndices);
        for (HeroActor hero : sortByY(screen.getHeroes()).values())
        {
            hero.setZIndex(zIndices.remove(0));
        }
    }

    /**
     * Each hero's tier is its cell index, so a tier outside the list throws; x centres the hero
     * over the cell, e.g. cell x 100 and width 80 with hero width 120 gives 100 - 20 = 80.
     */
    public static void placeHeroes(LinkedList<ClickCircle> slots,
                                                    TreeMap<String, HeroActor> heroes) {
        for (HeroActor hero : heroes.values())
        {
            ClickCircle slot = slots.get(hero.getTier());
            slot.setPlaced(true);
            slot.setSlot(hero);
            hero.setPosition(slot.getX() - (hero.getWidth() - slot.getWidth()) / 2, slot.getY());
            hero.setTouchable(Touchable.disabled);
        }
    }

    public static int getActiveSlotCount() {
        return activeSlotCount;
    }

    /**
     * Fills a three-column grid row by row, with column 1 raised half a cell. Cell 10 would land
     * in column 1 of row 3 but goes to column 2 with no offset, so rows 0 to 2 hold cells 0-8 and
     * row 3 holds 9 and 10.
     */
    private static void arrangeLayout11(LinkedList<ClickCircle> slots) {
        int y = 0, x = 0;
        for (int i = 0; i < 11; i++) {
            if (x > 2) {
                y++;
                x = 0;
            }
            ClickCircle cell = slots.get(i);
            if (x == 1) {
                if (i == 10) {
                    cell.setPosition(cell.getWidth() * (x + 1),
                            cell.getHeight() * y);
                } else {
                    cell.setPosition(cell.getWidth() * x, cell.getHeight() * y
                            + cell.getHeight() / 2f);
                }
            } else {
                cell.setPosition(cell.getWidth() * x, cell.getHeight() * y);
            }
            x++;
        }
    }

    /**
     * Walks the same 11 grid positions as the 11-cell layout but fills only seven, taking cells
     * 0-6 in order: cell 0 at column 1 of row 0, then rows 1 and 2 full.
     */
    private static void arrangeLayout7(LinkedList<ClickCircle> slots) {
        int y = 0, x = 0, count = 0;
        for (int i = 0; i < 11; i++) {
            // grid positions 0, 2, 9 and 10 stay empty in this layout
            if (i == 0 || i == 2 || i == 9 || i == 10) {
                x++;
                continue;
            }
            if (x > 2) {
                y++;
                x = 0;
            }
            ClickCircle cell = slots.get(count++);
            if (x == 1) {
                cell.setPosition(cell.getWidth() * x, cell.getHeight() * y
                        + cell.getHeight() / 2f);
            } else {
                cell.setPosition(cell.getWidth() * x, cell.getHeight() * y);
            }
            x++;
        }
    }

    /**
     * Builds a staircase of rows holding 4, 3, 2 and 1 cells, each filled from column 3-i down to
     * 0; the one cell of the last row has index 9 and is skipped, leaving nine. Each cell is
     * raised by j half-cells (column 0 by one), e.g. index 0 sits at x 3w, y 1.5h.
     */
    private static void arrangeLayout9(LinkedList<ClickCircle> slots) {
        int index = 0;
        for (int i = 0; i < 4; i++)
        {
            for(int j = 4-i-1; j > -1; j--)
            {
                if (index == 9) { index++; continue; }
                ClickCircle cell = slots.get(index);
                float x = j * cell.getWidth();
                float y = i * cell.getHeight();
                cell.setPosition(x, y + (j == 0 ? 1 : j) * (cell.getHeight() / 2f));

                index++;
            }
        }

    }

    /**
     * Returns a new LinkedHashMap whose iteration order is the comparator's order; the given map
     * is left as it was.
     */
    public static Map<String, HeroActor> sortByX(Map<String, HeroActor> map)
    {
        List<Map.Entry<String, HeroActor>> list =
                new LinkedList<Map.Entry<String, HeroActor>>(map.entrySet());

        Collections.sort(list, new HeroXComparator());

        Map<String, HeroActor> temp = new LinkedHashMap<String, HeroActor>();
        for (Map.Entry<String, HeroActor> aa : list) {
            temp.put(aa.getKey(), aa.getValue());
        }
        return temp;
    }

    /**
     * Same as sortByX but ordered by y, largest first.
     */
    public static Map<String, HeroActor> sortByY(Map<String, HeroActor> map)
    {
        List<Map.Entry<String, HeroActor>> list =
                new LinkedList<Map.Entry<String, HeroActor>>(map.entrySet());

        Collections.sort(list, new HeroYComparator());

        Map<String, HeroActor> temp = new LinkedHashMap<String, HeroActor>();
        for (Map.Entry<String, HeroActor> aa : list) {
            temp.put(aa.getKey(), aa.getValue());
        }
        return temp;
    }

}

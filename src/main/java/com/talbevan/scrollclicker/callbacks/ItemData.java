/*
 * Contract for an item: it exposes its start time, id, level and spell, skill, equipment and hero
 * names, and has setters for save info, spell name and open state, plus a reset.
 */
package com.talbevan.scrollclicker.callbacks;

public interface ItemData {
    long getStartTime();

    void setSaveInfo(long startTime, String skillName, String equipmentName);

    void setSpellName(String spellname);

    void setOpened(boolean b);

    boolean isWasActivated();

    String getSpellName();

    int getId();

    void resetItem();

    String getHeroName();

    String getSkillName();

    int getLevel();

    String getEquipmentName();
}

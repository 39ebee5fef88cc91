package com.talbevan.scrollclicker.screen;

import com.badlogic.gdx.utils.SerializationException;
import com.talbevan.scrollclicker.GameHarness;
import com.talbevan.scrollclicker.ScrollClickerGame;
import com.talbevan.scrollclicker.asset.GameContext;
import com.talbevan.scrollclicker.config.Config;
import com.talbevan.scrollclicker.config.EquipmentConfig;
import com.talbevan.scrollclicker.config.SkillConfig;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.stream.IntStream;

import static com.talbevan.scrollclicker.config.ItemType.*;
import static org.junit.jupiter.api.Assertions.*;

class ConfigTest {

    @Test
    void theGamesConfigGivesEachOfTheTwentyFiveHeroesItsSkillsAndEquipment() {
        GameContext ctx = ((GameScreen) GameHarness.started().game.getScreen()).screenContext;
        Config config = ScrollClickerGame.getConfig();
        assertEquals(IntStream.rangeClosed(1, 25).boxed().toList(), List.copyOf(config.getHeroes().keySet()));
        int[] skills = {6, 6, 5, 5, 5, 6, 5, 4, 4, 5, 5, 5, 5, 6, 5, 4, 5, 4, 6, 4, 4, 4, 4, 4, 4};
        for (int id = 1; id <= 25; id++) {
            assertEquals(skills[id - 1], config.getHeroes().get(id).getSkills().size());
            assertEquals(skills[id - 1], ctx.getHeroesByName().get("hero_" + (100 + id)).getSkillSlots().size());
            assertEquals(3, config.getEquipments().get(id).getEquipments().size());
        }
        List<SkillConfig> first = config.getHeroes().get(1).getSkills();
        assertEquals(List.of(MAGIC, CLICK, CLICK, CLICK, CLICK, AROUND), first.stream().map(SkillConfig::getType).toList());
        assertEquals(List.of(1.0, 2.0, 2.0, 2.5, 3.0, 0.03), first.stream().map(SkillConfig::getValue).toList());
        assertEquals(List.of(ALL_1, MAGIC), List.of(config.getHeroes().get(7).getSkills().get(0).getType(), config.getHeroes().get(7).getSkills().get(4).getType()));
        assertEquals(HEALTH, config.getHeroes().get(11).getSkills().get(0).getType());
        EquipmentConfig crit = config.getEquipments().get(1).getEquipments().get(0);
        assertEquals(CRIT, crit.getItemType());
        assertArrayEquals(new double[]{1.5, 2, 2.5, 3}, crit.getValues());
        assertEquals(ALL, config.getEquipments().get(25).getEquipments().get(2).getItemType());
        assertThrows(SerializationException.class, () -> Config.buildFromResource("[1, 2]"));
        assertThrows(IllegalArgumentException.class, () -> Config.buildFromResource("{skills:[{id:1,items:[[FAST,2]]}]}").init());
    }
}

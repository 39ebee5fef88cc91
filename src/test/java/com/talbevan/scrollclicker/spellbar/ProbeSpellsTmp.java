package com.talbevan.scrollclicker.spellbar;

import com.talbevan.scrollclicker.GameHarness;
import com.talbevan.scrollclicker.asset.GameContext;
import com.talbevan.scrollclicker.manager.BattleManager;
import com.talbevan.scrollclicker.manager.SkillManager;
import com.talbevan.scrollclicker.spell.SpellCell;
import com.talbevan.scrollclicker.screen.GameScreen;
import org.junit.jupiter.api.Test;

class ProbeSpellsTmp {
    @Test
    void probe() throws Exception {
        GameHarness h = GameHarness.started();
        GameScreen world = (GameScreen) h.game.getScreen();
        java.lang.reflect.Field f = GameScreen.class.getDeclaredField("screenContext");
        f.setAccessible(true);
        GameContext ctx = (GameContext) f.get(world);
        SpellBar bar = ctx.getBottomPanelView();
        System.out.println("bar stage " + (bar.getStage()!=null) + " pos " + bar.getX()+","+bar.getY()+" size "+bar.getWidth()+"x"+bar.getHeight() + " visible " + bar.isVisible());
        for (Spell s : bar.getSlots().values()) System.out.println(s.getSpellName()+" "+s.getImageName()+" unl "+s.isUnlocked()+" x "+s.getX()+" w "+s.getWidth()+" hero "+s.getSpellData().getHeroId());
        SpellCell cell = SkillManager.getSkills().get("spell_image_0");
        System.out.println("cell owner " + cell.getScreen().getHeroId() + " active " + cell.getScreen().isActive() + " level " + cell.getScreen().getLevel() + " cost " + cell.getCost() + " stage " + (cell.getStage()!=null));
        Spell s0 = bar.getSlots().get("spell0");
        GameHarness.tap(s0);
        h.frames(2);
        System.out.println("after tap locked: popup " + ctx.getHeroMenu().isVisible());
        BattleManager.setGold(1e6);
        cell.getScreen().setLevel(10);
        // open the side panel
        GameHarness.tap(ctx.getHeroButtonImage());
        h.seconds(1);
        System.out.println("panel open " + world.isPanelOpen() + " cell visible in hierarchy " + (cell.getStage()!=null));
        GameHarness.tap(cell);
        h.frames(2);
        System.out.println("selected " + cell.isSelected() + " unlocked " + s0.isUnlocked() + " gold " + BattleManager.getGold());
        GameHarness.tap(s0);
        System.out.println("after cast start " + s0.getStartTime() + " was " + s0.isWasActivated() + " dark " + s0.darkBackground.isVisible());
        for (int i = 0; i < 5; i++) { h.seconds(1); System.out.println("label '" + s0.getLabel().getText() + "' vis " + s0.getLabel().isVisible() + " kills " + BattleManager.getTotalKilledMonsters() + " clicks " + BattleManager.getTotalClicks()); }
    }
}

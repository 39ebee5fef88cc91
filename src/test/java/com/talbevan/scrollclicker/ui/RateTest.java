/*
 * Checks when the rating popup appears after a won map and what its buttons do. startOnMap builds
 * a harness whose platform counts resetItem calls in ratingPages, completes the tutorial and sets
 * the current and highest map. win highlights the next-level button, fires a change on it and
 * waits five seconds for the new map.
 */
package com.talbevan.scrollclicker.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.talbevan.scrollclicker.GameHarness;
import com.talbevan.scrollclicker.asset.GameContext;
import com.talbevan.scrollclicker.crypto.JsonCrypto;
import com.talbevan.scrollclicker.desktop.DesktopPlatform;
import com.talbevan.scrollclicker.helpers.SaveGameHelper;
import com.talbevan.scrollclicker.manager.BattleManager;
import com.talbevan.scrollclicker.manager.Gameplay;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class RateTest {
    int ratingPages;
    GameHarness harness;
    RatePopup popup;

    /** A game past its tutorial, on the given map. */
    void startOnMap(int map) {
        harness = new GameHarness(new DesktopPlatform() {
            public void resetItem() {
                // The Rate button's single call lands here, so ratingPages counts rating pages
                // opened.
                ratingPages++;
            }
        });
        harness.start();
        GameContext context = BattleManager.getHero().getScreen();
        for (String step : context.getTutorialManager().getCompletedSteps().keySet()) {
            context.getTutorialManager().completeStep(step);
        }
        popup = context.getRatePopup();
        Gameplay.setCombo(map);
        Gameplay.setMaxCombo(map);
    }

    /** The map is won and the player moves on with the green next-level button. */
    void win() {
        CollectedItemsPanel panel = BattleManager.getHero().getScreen().getCollectedItemsPanel();
        panel.highlightNext();
        // Child 5 of the panel's last group is the green next-level button; the change goes to its
        // inner button.
        GameHarness.change(((RoundLevelButton) ((Group) panel.getChildren().peek()).getChild(5)).getButton());
        harness.seconds(5);
    }

    @Test
    void aWinAboveMapFiveAsksForARatingAndRateOpensTheRatingPage() {
        startOnMap(6);
        win();
        assertEquals(7, Gameplay.getCombo());
        assertTrue(popup.isVisible());
        GameHarness.change(popup.ratingGroup.getChild(0));
        assertFalse(popup.isVisible());
        assertTrue(RatePopup.rated);
        assertEquals(1, ratingPages);
    }

    @Test
    void laterWaitsADayAndNeverStopsAsking() {
        // From map 4, the win to map 5 does not ask; the win from 5 to 6 does.
        startOnMap(4);
        win();
        assertFalse(popup.isVisible());

        win();
        assertTrue(popup.isVisible());
        // Child 7 sets remindAfter about a day ahead, within a minute, and the next win does not
        // ask.
        GameHarness.tap(popup.getChild(7));
        assertFalse(popup.isVisible());
        assertEquals(System.currentTimeMillis() + 86400000L, RatePopup.remindAfter, 60000);
        win();
        assertFalse(popup.isVisible());

        // With remindAfter in the past, the next win asks again.
        RatePopup.remindAfter = System.currentTimeMillis() - 1; // a day later
        win();
        assertTrue(popup.isVisible());
        // Child 8 closes the popup; pause then saves wasRated, and no later win asks. ratingPages
        // stays 0 here.
        GameHarness.tap(popup.getChild(8));
        assertFalse(popup.isVisible());
        harness.game.pause();
        assertTrue(JsonCrypto.decrypt(SaveGameHelper.JsonWorld.class,
                Gdx.app.getPreferences("saves").getString("json_world")).wasRated);
        win();
        assertFalse(popup.isVisible());
        assertEquals(0, ratingPages);
    }
}

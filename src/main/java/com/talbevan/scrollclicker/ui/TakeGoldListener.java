/*
 * Handles the popup's collect button. It credits offlineGold to the current and lifetime totals,
 * refreshes the HUD and coin display, and rechecks two gold achievements. It then hides the popup
 * and plays the gold sound. If the player can now afford hero_102, it may show a tutorial step.
 */
package com.talbevan.scrollclicker.ui;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.talbevan.scrollclicker.balance.Position2;
import com.talbevan.scrollclicker.helpers.ClickTextState;
import com.talbevan.scrollclicker.manager.AchievementManager;
import com.talbevan.scrollclicker.manager.BattleManager;
import com.talbevan.scrollclicker.manager.GameSession;
import com.talbevan.scrollclicker.hero.HeroSlot;

class TakeGoldListener extends ChangeListener {

        final WelcomePopup popup;

        TakeGoldListener(WelcomePopup popup) {
            this.popup = popup;
        }

        @Override
        public void changed(ChangeEvent event, Actor actor) {

            // Both totals grow by the same amount, so the achievement checks below see the updated
            // values.
            BattleManager.setGold(BattleManager.getGold() + popup.offlineGold);
            BattleManager
                    .setGoldFromBeginning(BattleManager
                            .getGoldFromBeginning()
                            + popup.offlineGold);

            BattleManager.getHud().onRefresh();
            GameSession.refreshCoins();

            AchievementManager.checkAchievement4(BattleManager.getGold());
            AchievementManager.checkAchievement3(BattleManager
                    .getGoldFromBeginning());

            popup.setVisible(false);

            SoundEffect.GOLD.play();

            if (BattleManager.getGold() >= popup.game.getHeroSlots()
                    .get("hero_102").getHero().getCost()) {

                if ((Boolean) popup.game.getTutorialManager().getCompletedSteps()
                        .get("step_7")) {

                    // Only acts while step_7 is done and step_8 is not. Both must be Boolean
                    // entries in the map, since they are unboxed.
                    if (!(Boolean) popup.game.getTutorialManager().getCompletedSteps()
                            .get("step_8")) {

                        if (popup.game.getGameScreen().isPanelOpen()) {
                            // With the panel open, step_8 is marked done and step_9 is shown
                            // beside hero_102's slot. A slot at stage (100, 200) gives (343, 115).
                            popup.game.getTutorialManager().completeStep(
                                    "step_8");
                            HeroSlot heroSlot = popup.game.getHeroSlots().get("hero_102");
                            Vector2 position = new Position2(heroSlot.getX(), heroSlot.getY());
                            heroSlot.getParent().localToStageCoordinates(position);

                            popup.game.getTutorialManager().showStepAt(position.x - 12f + 255, position.y - 85, "step_9");
                        } else {
                            // With the panel closed, step_8 is shown at a fixed spot. For a
                            // virtualHeight of 480, its y is (480 - 150) / 2 = 165.
                            popup.game.getTutorialManager().showStepAt(725, (ClickTextState.virtualHeight - 150f) / 2, "step_8");
                        }
                    }
                }
            }
        }
    }

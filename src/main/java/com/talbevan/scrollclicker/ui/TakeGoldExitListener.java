/*
 * Handles the popup's exit button, so closing the popup still hands over the offline gold. It adds
 * offlineGold to the current and lifetime totals, refreshes the HUD and coin display, and rechecks
 * two gold achievements. It then hides the popup and plays the gold sound. If the new total covers
 * hero_102's cost, it may move the tutorial on.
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

class TakeGoldExitListener extends ChangeListener {

        final WelcomePopup popup;

        TakeGoldExitListener(WelcomePopup popup) {
            this.popup = popup;
        }

        @Override
        public void changed(ChangeEvent event, Actor actor) {

                // Both totals grow by the same amount, and the achievement checks below read them
                // after the update.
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

                // The hero_102 slot must exist and hold a hero, since its cost is read directly.
                if (BattleManager.getGold() >= popup.game.getHeroSlots()
                        .get("hero_102").getHero().getCost()) {

                    // The completed-steps map must hold Boolean values for step_7 and step_8,
                    // because they are cast and unboxed.
                    if ((Boolean) popup.game.getTutorialManager().getCompletedSteps()
                            .get("step_7")) {

                        if (!(Boolean) popup.game.getTutorialManager().getCompletedSteps()
                                .get("step_8")) {

                            if (popup.game.getGameScreen().isPanelOpen()) {
                                popup.game.getTutorialManager().completeStep(
                                        "step_8");
                                // The slot's local position is converted in place to stage
                                // coordinates. A slot at stage (100, 200) puts the step_9 tip at
                                // (343, 115).
                                HeroSlot heroSlot = popup.game.getHeroSlots().get("hero_102");
                                Vector2 position = new Position2(heroSlot.getX(), heroSlot.getY());
                                heroSlot.getParent().localToStageCoordinates(position);

                                popup.game.getTutorialManager().showStepAt(position.x - 12f + 255, position.y - 85, "step_9");
                            } else {
                                // With the panel closed, step_8 is shown at x 725 and y
                                // (virtualHeight - 150) / 2. For a height of 480 that gives y 165.
                                popup.game.getTutorialManager().showStepAt(725, (ClickTextState.virtualHeight - 150f) / 2, "step_8");
                            }
                        }
                    }
                }

        }
    }

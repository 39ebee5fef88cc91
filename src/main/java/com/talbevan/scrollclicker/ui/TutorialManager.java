/*
 * Runs the numbered tutorial overlay: a pulsing circle with a tap frame inside it, a bobbing tutor
 * figure and a speech bubble, all added to the game stage. Callers place a step with showStepAt,
 * which positions the circle, sets the text and lays out the figure and bubble for that step. Taps
 * on the frame or circle reach onStepFrameTapped or onCircleTapped, which perform the step's game
 * action and call completeStep to record it and hide the overlay. Completion flags come from saved
 * data or defaults, and the static idle flag is false while a step is shown, which stops coin
 * drift.
 */
package com.talbevan.scrollclicker.ui;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.talbevan.scrollclicker.animation.AnimatedActor;
import com.talbevan.scrollclicker.asset.GameContext;
import com.talbevan.scrollclicker.balance.Position2;
import com.talbevan.scrollclicker.helpers.ClickTextState;
import com.talbevan.scrollclicker.helpers.SaveGameHelper.JsonTutorialStep;
import com.talbevan.scrollclicker.helpers.SaveGameHelper.JsonWorld;
import com.talbevan.scrollclicker.i18n.Localization;
import com.talbevan.scrollclicker.manager.BattleManager;
import com.talbevan.scrollclicker.manager.GameSession;
import com.talbevan.scrollclicker.spell.SpellCell;
import com.talbevan.scrollclicker.hero.HeroActor;
import com.talbevan.scrollclicker.hero.HeroSlot;
import com.talbevan.scrollclicker.spellbar.Spell;
import com.talbevan.scrollclicker.ui2.ScaledLabel;

import java.util.ArrayList;
import java.util.TreeMap;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class TutorialManager {

    /**
     * Name of the shown step, such as step_4, also used as the key into the completion map and the
     * localization text. It stays set after completeStep, so it keeps naming the last step shown.
     */
    private String currentStep;
    private Group circleGroup;
    private ScaledLabel bubbleLabel;
    private AnimatedActor tutorAnimation;
    private TextureAtlas tutorialAtlas;
    private TextureAtlas heroAtlas;
    private Group bubbleGroup;
    private Label.LabelStyle labelStyle;
    private Group frameGroup;
    private Image circleImage;
    /**
     * Static, so it is shared with CoinActor and across instances; each constructor resets it to
     * true.
     */
    private static boolean tutorialIdle;
    /**
     * Keys sort as strings, so iteration runs step_1, step_10, step_11, step_12, step_13, step_2
     * and so on, not in step order.
     */
    private TreeMap<String, Boolean> completedSteps = new TreeMap<>();

    GameContext game;

    /**
     * Hero whose Skill0 is bought at step_11; that step does nothing while this is null.
     */
    private HeroActor owner;
    /**
     * Spell bar button found at step_11 and activated by step_12.
     */
    private Spell targetSpell;

    public TutorialManager(JsonWorld data, GameContext context) {
        game = context;

        tutorialAtlas = game.getAssets().get("tutorial/tutorial.atlas");
        heroAtlas = game.getAssets().get("tutor_hero/tutor_hero.atlas");
        labelStyle = new Label.LabelStyle();
        labelStyle.font = game.getAssets().get("font_tutor.ttf", BitmapFont.class);
        // Line height becomes 1.35 times the cap height, and fixed-width digits keep numbers from
        // shifting as they change.
        labelStyle.font.getData().setLineHeight(labelStyle.font.getData().capHeight * 1.35f);
        labelStyle.font.setFixedWidthGlyphs("0123456789");
        tutorialIdle = true;

        // Saved steps replace the defaults entirely: only names present in the save enter the map.
        if (data != null) {
            for (JsonTutorialStep step : data.tutorial.steps) {
                completedSteps.put(step.name, step.completed);
            }
        } else {
            completedSteps.put("step_1", false);
            completedSteps.put("step_2", false);
            completedSteps.put("step_3", false);
            completedSteps.put("step_4", false);
            completedSteps.put("step_5", false);
            completedSteps.put("step_6", false);
            completedSteps.put("step_7", false);
            completedSteps.put("step_8", false);
            completedSteps.put("step_9", false);
            completedSteps.put("step_10", false);
            completedSteps.put("step_11", false);
            completedSteps.put("step_12", false);
            completedSteps.put("step_13", false);
        }

        buildCircle();
        buildBubble();
    }

    public static void setTutorialIdle(boolean tutorialIdle) {
        TutorialManager.tutorialIdle = tutorialIdle;
    }

    public static boolean isTutorialIdle() {
        return tutorialIdle;
    }

    private void buildBubble() {
        Array<TextureAtlas.AtlasRegion> frames = new Array<>();
        // i runs from 1 to 6, so six frames at 0.2 s each loop every 1.2 s.
        for (int i = 1; i < 7; i++) {
            frames.add(heroAtlas.findRegion("Tut_frames000" + i
            ));
        }
        Animation tutorAnim = new Animation(0.2f, frames, Animation.PlayMode.LOOP);
        ArrayList<Animation> listAnim = new ArrayList<>();
        listAnim.add(tutorAnim);
        tutorAnimation = new AnimatedActor(listAnim);

        bubbleGroup = new Group();
        // Nine-patch with no left or right border, a 50-unit top and an 8-unit bottom, stretched
        // to 1.2 times its width and 1.4 times its height; the group takes that size.
        Image bubble = new Image(new NinePatch(heroAtlas.findRegion("bubble"), 0, 0, 50, 8));
        bubble.setSize(bubble.getWidth() * 1.2f, bubble.getHeight() * 1.4f);
        bubbleGroup.setSize(bubble.getWidth(), bubble.getHeight());
        bubbleGroup.setTouchable(Touchable.disabled);

        tutorAnimation.setTouchable(Touchable.disabled);
        tutorAnimation.setPosition(0, 150);
        // Default layout, reused by several steps: figure at (0, 150), bubble overlapping the
        // figure's right edge by 20 and starting 70 below its middle.
        bubbleGroup.setPosition(tutorAnimation.getX() + tutorAnimation.getWidth() - 20, tutorAnimation.getY() + tutorAnimation.getHeight() / 2f - 70);

        bubbleLabel = new ScaledLabel(Localization.format("step_1"), labelStyle);
        bubbleLabel.setPosition(25, (bubbleGroup.getHeight() - bubbleLabel.getHeight()) / 2f);
        bubbleLabel.setFontScale(1.4f);
        bubbleLabel.setWidth(bubbleGroup.getWidth());
        bubbleLabel.setWrap(true);
        bubbleLabel.setAlignment(Align.center);
        // Figure, bubble and label ignore touches, so only the circle group takes taps.
        bubbleLabel.setTouchable(Touchable.disabled);

        // Tutor figure bobs up and down
        tutorAnimation.addAction(forever(sequence(
                moveBy(0, -20F, 0.5F),
                moveBy(0, 20F, 0.5F))));

        bubbleGroup.addActor(bubble);
        bubbleGroup.addActor(bubbleLabel);
    }

    private void buildCircle() {
        circleImage = new Image(tutorialAtlas.findRegion("tutorial_circle"));
        frameGroup = new Group();
        frameGroup.setSize(150, 150);

        // The circle group takes the doubled image size, so the image sits at (0, 0) and the
        // origin set below is the group's center, about which the 1.15 pulse scales.
        circleImage.setSize(circleImage.getWidth() * 2, circleImage.getHeight() * 2);

        circleGroup = new Group();
        circleGroup.setSize(circleImage.getWidth(), circleImage.getHeight());
        circleGroup.addAction(alpha(0.7F));
        circleGroup.addAction(forever(
                sequence(scaleTo(1.15F, 1.15F, 0.25F), scaleTo(1.0F, 1.0F, 0.25F))
        ));
        circleGroup.addListener(new TutorialCircleListener(this));

        circleImage.setPosition(
                (circleGroup.getWidth() - circleImage.getWidth()) / 2,
                (circleGroup.getHeight() - circleImage.getHeight()) / 2
        );

        circleGroup.setOrigin(circleImage.getX() + (circleImage.getWidth() / 2f), circleImage.getY() + (circleImage.getHeight() / 2f));
        // The frame is a child of the circle group, so a tap on it also bubbles to the circle
        // group's listener. Both handlers then run, but their step names do not overlap.
        frameGroup.addListener(new TutorialFrameListener(this));
        circleGroup.addActor(circleImage);
        circleGroup.addActor(frameGroup);
    }

    /**
     * Re-adding an actor already on the stage leaves it where it is, so toFront moves it to the
     * end of the root's children and the overlay draws above anything added since.
     */
    private void showStep() {
        game.getGameScreen().getGameStage().addActor(circleGroup);
        game.getGameScreen().getGameStage().addActor(tutorAnimation);
        game.getGameScreen().getGameStage().addActor(bubbleGroup);
        circleGroup.toFront();
        tutorAnimation.toFront();
        bubbleGroup.toFront();
        // Visibility and the idle flag change only when a step is set; completeStep undoes both.
        if (currentStep != null) {
            circleGroup.setVisible(true);
            tutorAnimation.setVisible(true);
            bubbleGroup.setVisible(true);
            tutorialIdle = false;
        }
        bubbleLabel.setText(Localization.format(currentStep));

        // Step 2 widens the label to 1.5 times the bubble and puts the figure's top at
        // ClickTextState.virtualHeight. The else branch restores the normal width, so the widening
        // does not carry into later steps.
        if (currentStep.equals("step_2")) {
            bubbleLabel.setWidth(bubbleGroup.getWidth() * 1.5f);
            tutorAnimation.setPosition(0, ClickTextState.virtualHeight - tutorAnimation.getHeight());
            bubbleGroup.setPosition(tutorAnimation.getX() + tutorAnimation.getWidth() - 50, tutorAnimation.getY() + tutorAnimation.getHeight() / 2f);
            bubbleLabel.setPosition(20, (bubbleGroup.getHeight() - bubbleLabel.getHeight()) / 2f);
        } else {
            bubbleLabel.setWidth(bubbleGroup.getWidth());
            bubbleLabel.setPosition(20, (bubbleGroup.getHeight() - bubbleLabel.getHeight()) / 2f);
        }

        // Steps 3, 4, 5 and 9 restore the default layout after step_2 moved the figure to the top.
        // Steps 1, 10 and 12 have no branch and keep the layout of the step before them: step_10
        // follows step_9 at (0, 150), and step_12 follows step_11 at (0, 250).
        if (currentStep.equals("step_3")) {
            tutorAnimation.setPosition(0, 150);
            bubbleGroup.setPosition(tutorAnimation.getX() + tutorAnimation.getWidth() - 20, tutorAnimation.getY() + tutorAnimation.getHeight() / 2f - 70);
            bubbleLabel.setPosition(20, (bubbleGroup.getHeight() - bubbleLabel.getHeight()) / 2f);
        }

        if (currentStep.equals("step_4")) {
            tutorAnimation.setPosition(0, 150);
            bubbleGroup.setPosition(tutorAnimation.getX() + tutorAnimation.getWidth() - 20, tutorAnimation.getY() + tutorAnimation.getHeight() / 2f - 70);
            bubbleLabel.setPosition(20, (bubbleGroup.getHeight() - bubbleLabel.getHeight()) / 2f);
        }
        if (currentStep.equals("step_5")) {
            tutorAnimation.setPosition(0, 150);
            bubbleGroup.setPosition(tutorAnimation.getX() + tutorAnimation.getWidth() - 20, tutorAnimation.getY() + tutorAnimation.getHeight() / 2f - 70);
            bubbleLabel.setPosition(20, (bubbleGroup.getHeight() - bubbleLabel.getHeight()) / 2f);
        }
        // Step_6 and step_8 pull the bubble 70 and 80 units over the figure and inset the label by
        // only 10.
        if (currentStep.equals("step_6")) {
            tutorAnimation.setPosition(0, 150);
            bubbleGroup.setPosition(tutorAnimation.getX() + tutorAnimation.getWidth() - 70, tutorAnimation.getY() + tutorAnimation.getHeight() / 2f - 70);
            bubbleLabel.setPosition(10, (bubbleGroup.getHeight() - bubbleLabel.getHeight()) / 2f);
        }
        if (currentStep.equals("step_7")) {
            tutorAnimation.setPosition(0, 100);
            bubbleGroup.setPosition(tutorAnimation.getX() + tutorAnimation.getWidth() - 20, tutorAnimation.getY() + tutorAnimation.getHeight() / 2f - 70);
            bubbleLabel.setPosition(20, (bubbleGroup.getHeight() - bubbleLabel.getHeight()) / 2f);
        }
        if (currentStep.equals("step_8")) {
            tutorAnimation.setPosition(0, 250);
            bubbleGroup.setPosition(tutorAnimation.getX() + tutorAnimation.getWidth() - 80, tutorAnimation.getY() + tutorAnimation.getHeight() / 2f - 70);
            bubbleLabel.setPosition(10, (bubbleGroup.getHeight() - bubbleLabel.getHeight()) / 2f);
        }
        if (currentStep.equals("step_9")) {
            tutorAnimation.setPosition(0, 150);
            bubbleGroup.setPosition(tutorAnimation.getX() + tutorAnimation.getWidth() - 20, tutorAnimation.getY() + tutorAnimation.getHeight() / 2f - 70);
            bubbleLabel.setPosition(20, (bubbleGroup.getHeight() - bubbleLabel.getHeight()) / 2f);
        }
        // Step_11 puts the bubble flush against the figure's right edge and shifts the label 20
        // units left of the bubble.
        if (currentStep.equals("step_11")) {
            tutorAnimation.setPosition(0, 250);
            bubbleGroup.setPosition(tutorAnimation.getX() + tutorAnimation.getWidth(), tutorAnimation.getY() + tutorAnimation.getHeight() / 2f - 70);
            bubbleLabel.setPosition(-20, (bubbleGroup.getHeight() - bubbleLabel.getHeight()) / 2f);
        }
        // Step_13 puts the figure at the top like step_2 but keeps the normal label width set by
        // the else branch above.
        if (currentStep.equals("step_13")) {
            tutorAnimation.setPosition(0, ClickTextState.virtualHeight - tutorAnimation.getHeight());
            bubbleGroup.setPosition(tutorAnimation.getX() + tutorAnimation.getWidth() - 20, tutorAnimation.getY() + tutorAnimation.getHeight() / 2f - 70);
            bubbleLabel.setPosition(-10, (bubbleGroup.getHeight() - bubbleLabel.getHeight()) / 2f);
        }
    }

    /**
     * Each if tests currentStep at that moment. completeStep leaves currentStep unchanged, so a
     * tap runs one branch unless a branch shows a new step.
     */
    final void onStepFrameTapped() {
        if (currentStep.equals("step_2")) {
            GameSession.pauseBriefly();

            completeStep(currentStep);
        }
        if (currentStep.equals("step_4")) {
            game.getGameScreen().playDefeatAnimation();
            game.getCollectedItemsPanel().updateLevels();

            completeStep(currentStep);
        }
        if (currentStep.equals("step_5")) {
            game.getCollectedItemsPanel().advance();

            completeStep(currentStep);
        }
        if (currentStep.equals("step_6")) {
            game.getGameScreen().togglePanel();

            completeStep(currentStep);
        }
        if (currentStep.equals("step_7")) {
            game.getHeroShopTable().upgradeHero(game.getHeroSlots().get("hero_101"));

            completeStep(currentStep);
        }
        if (currentStep.equals("step_8")) {
            game.getGameScreen().togglePanel();

            completeStep(currentStep);
        }
        // Step_9 promotes hero_102 and marks step_10 done ahead of time. After a 0.2 s delay it
        // shows step_10 through TutorialStep10Task, and tapping the circle there completes step_10
        // again.
        if (currentStep.equals("step_9")) {
            HeroSlot actor = game.getHeroSlots().get("hero_102");
            game.getHeroShopTable().promoteHero(actor,
                    game.getHeroShopTable().getHeroGroups().get("hero_102"), actor.getHero().getSlotGroup());

            completeStep(currentStep);
            completedSteps.put("step_10", true);

            actor.addAction(sequence(delay(0.2F), run(new TutorialStep10Task(this))));
        }
        // This check comes before step_11 because step_11 switches currentStep to step_12; in the
        // reverse order the same tap would also activate the spell.
        if (currentStep.equals("step_12")) {
            // Without a target found at step_11, the tap does nothing and the step stays open.
            if (targetSpell != null) {
                targetSpell.activate();
                game.getGameScreen().togglePanel();

                completeStep(currentStep);
            }
        }
        if (currentStep.equals("step_11")) {
            if (owner != null) {
                SpellCell cell = owner.getSkillSlots().get("Skill0");
                // Buys Skill0 with the current gold and records step_11 directly instead of
                // through completeStep, so the overlay stays shown and moves on to step_12.
                cell.purchase(BattleManager.getGold());
                completedSteps.put(currentStep, true);
                // Point the next step at the spell bar button of the bought skill
                Spell found = null;
                // Takes the first spell bar button whose image name equals the bought spell's id.
                // Its corner is converted to stage coordinates, and the circle is placed 46 units
                // left of it and 50 below.
                for (Spell spell : game.getSpellBar().getSlots().values()) {
                    if (spell.getImageName().equals(cell.getSpellId())) {
                        found = spell;
                        break;
                    }
                }
                // If no button matches, currentStep stays step_11 and the overlay stays up.
                if (found != null) {
                    Vector2 position = new Position2(found.getX(), found.getY());
                    game.getSpellBar().localToStageCoordinates(position);
                    targetSpell = found;
                    showStepAt(position.x - 46, position.y - 50, "step_12");
                }
            }
        }
        if (currentStep.equals("step_13")) {
            completeStep(currentStep);
        }
    }

    /**
     * Steps completed by tapping the circle itself; step_1 also starts the auto attack.
     */
    final void onCircleTapped() {
        if (currentStep.equals("step_1")) {
            BattleManager.autoAttack();

            completeStep(currentStep);
        }
        if (currentStep.equals("step_3")) {
            completeStep(currentStep);
        }
        if (currentStep.equals("step_10")) {
            completeStep(currentStep);
        }
    }

    /**
     * Returns the live map, so callers that change it change the tutorial state.
     */
    public TreeMap<String, Boolean> getCompletedSteps() {
        return completedSteps;
    }

    /**
     * The offsets fit a 1600 by 1200 circle group: x drops by (1600 - 150) / 2 = 725 and y by
     * (1200 - 150) / 2 = 525. The frame, centered in the group, adds the same amounts back only at
     * that size, so its lower-left corner lands on (x, y). For x 100 the group sits at -625 and
     * the frame at stage x 100.
     */
    public void positionCircle(float x, float y) {
        circleGroup.setPosition(
                x - (1600 - frameGroup.getWidth()) / 2f,
                y - (1200 - frameGroup.getHeight()) / 2f
        );
        // Keep the tap frame centered inside the circle group
        frameGroup.setPosition(
                (circleGroup.getWidth() - frameGroup.getWidth()) / 2,
                (circleGroup.getHeight() - frameGroup.getHeight()) / 2
        );
        // The origin is recomputed so the scale pulse stays centered on the image.
        circleGroup.setOrigin(
                circleImage.getX() + circleImage.getWidth() / 2f,
                circleImage.getY() + circleImage.getHeight() / 2f);
    }

    /**
     * Sets the step before laying out, because showStep reads currentStep for the text and
     * placement.
     */
    public void showStepAt(float x, float y, String step) {
        currentStep = step;
        positionCircle(x, y);
        showStep();
    }

    public void setOwner(HeroActor owner) {
        this.owner = owner;
    }

    /**
     * Hides the overlay without removing it from the stage, and showStep re-adds and reuses the
     * same actors. Setting the idle flag lets coins drift again.
     */
    public void completeStep(String step) {
        completedSteps.put(step, true);
        tutorialIdle = true;
        circleGroup.setVisible(false);
        tutorAnimation.setVisible(false);
        bubbleGroup.setVisible(false);
    }

}

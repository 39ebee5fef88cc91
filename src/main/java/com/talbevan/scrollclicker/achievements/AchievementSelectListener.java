/*
 * Fills the AchievementGrid's shared detail view when an achievement is chosen. It sets the
 * preview and badge images, the localized description, the bonus and the progress text, places the
 * labels, and then shows the overlay and the content.
 */
package com.talbevan.scrollclicker.achievements;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.talbevan.scrollclicker.i18n.Localization;

class AchievementSelectListener extends ChangeListener {

    final AchievementGrid panel;
    final String achievementName;
    final int index;
    final AchievementData achievement;

    AchievementSelectListener(AchievementGrid panel, String achievementName, int index, AchievementData achievement) {
        this.panel = panel;
        this.achievementName = achievementName;
        this.index = index;
        this.achievement = achievement;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        panel.textBuilder.setLength(0); // clear StringBuilder
        panel.previewImage.setDrawable(panel.skin.getDrawable(achievementName));
        // Badge and text keys use a 1-based number, so index 0 gives the drawable "achievement_1".
        panel.badgeImage.setDrawable(panel.skin.getDrawable("achievement_" + (index + 1)));

        panel.descriptionLabel.setWrap(true);
        // Wrapping only breaks lines once the label has a width, here 210.
        panel.descriptionLabel.setWidth(210f);

        // The inner format looks up the per-entry key, such as name_1, and passes that text as the
        // argument to the pattern under the achievement's own name.
        panel.descriptionLabel.setText(Localization.format(achievementName,
                Localization.format(achievementName + "_" + (index + 1))));
        // The bonus grows by 5 per step, so index 2 gives 15.
        panel.bonusLabel.setText(Localization.format("achievement_bonus", ((index + 1) * 5)));
        // Right-aligns the bonus 20 from the content's right edge and 20 above its bottom, using
        // the label's width after setText.
        panel.bonusLabel.setPosition(panel.content.getWidth() - panel.bonusLabel.getWidth() - 20f, 20f);
        panel.updateLabel(index + 1, achievement, panel.progressLabel);

        panel.descriptionLabel.setOrigin(
                panel.descriptionLabel.getWidth() / 2f,
                panel.descriptionLabel.getHeight() / 2f);
        // Places the description 10 right of the preview, with its top 10 below the preview's top.
        // It reads the label's height, so it depends on the text and width set above.
        panel.descriptionLabel.setPosition(panel.previewImage.getX() + panel.previewImage.getWidth() + 10f,
                panel.previewImage.getY() + panel.previewImage.getHeight() - panel.descriptionLabel.getHeight() - 10f);

        panel.overlay.setVisible(true);
        panel.content.setVisible(true);
    }
}

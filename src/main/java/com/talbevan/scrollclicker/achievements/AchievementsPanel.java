/*
 * Full-screen achievements view made of a background, a scroll pane over an AchievementGrid, two
 * overlay groups and an exit button, stacked in the order they are added, so the exit button draws
 * last. Tapping exit goes through CloseAchievementsListener, which reads the package-visible
 * content and grid fields to hide the overlays. refresh delegates to the grid's
 * hideUnlockedOverlays.
 */
package com.talbevan.scrollclicker.achievements;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.talbevan.scrollclicker.asset.GameContext;
import com.talbevan.scrollclicker.helpers.ClickTextState;
import com.talbevan.scrollclicker.ui.ButtonSoundStyle;
import com.talbevan.scrollclicker.ui.ScaledButton;

public class AchievementsPanel extends Group {

    private GameContext game;
    private Group exitButton;
    Group content;
    private Skin skin;
    AchievementGrid grid;
    private TextureAtlas atlas;
    private Image background;
    private ScrollPane scrollPane;

    public AchievementsPanel(GameContext screen) {
    	this.game = screen;
    	this.content = new Group();
    	content.setSize(800, ClickTextState.virtualHeight);
    	this.atlas = screen.getAssets().get("achievements/achievements.atlas");
    	
        this.background = new Image(atlas.findRegion("back"));
        this.background.setSize(800, ClickTextState.virtualHeight);
        this.skin = new Skin();
        
        // The skin wraps the same atlas so that addExitButton can look up its exit drawable; it
        // must be filled before that call.
        this.skin.addRegions(atlas);
        
        // Uses the background's preferred (atlas) size, not the 800 × virtual height set on the
        // image.
        setSize(background.getPrefWidth(), background.getPrefHeight());
        
        // The grid receives this panel while the constructor is still running, before the scroll
        // pane and the children are added.
        grid = new AchievementGrid(atlas, this);

        scrollPane = new ScrollPane(grid);
        // Uses the background's set size, 800 by the virtual height, less 29 px in height, shifted
        // 15 px left and 11 px up.
        scrollPane.setSize(background.getWidth(), background.getHeight() - 29);
        scrollPane.setPosition(-15, 11);
        scrollPane.debug();

        addActor(background);
        addActor(scrollPane);
        addActor(content);
        addActor(grid.getContent());
        addExitButton();
    }

    private void addExitButton()
    {
        ButtonSoundStyle buttonStyle = new ButtonSoundStyle();
        buttonStyle.up = skin.getDrawable("exit");

        exitButton = new Group();
        ScaledButton scaledButton = new ScaledButton(buttonStyle);
        // Shrinks the button to 1/1.6 of its preferred size, so 80 px becomes 50 px; the wrapping
        // group matches it and receives both the presses and the close listener.
        scaledButton.setSize(scaledButton.getPrefWidth() / 1.6f, scaledButton.getPrefHeight() / 1.6f);
        exitButton.setSize(scaledButton.getWidth(), scaledButton.getHeight());
        scaledButton.setPressTarget(exitButton);
        // Overhangs the right edge by 5 px. Its height scales with the virtual height: 15 px up, minus
        // one thirtieth of the screen height.
        exitButton.setPosition(800 + 5 - exitButton.getWidth(), ClickTextState.virtualHeight - exitButton.getHeight() + 15 - ClickTextState.virtualHeight / 30.f);

        exitButton.addActor(scaledButton);
        exitButton.addListener(new CloseAchievementsListener(this));
        addActor(exitButton);
    }

	public Group getContent() {
		return content;
	}

	public GameContext getGame() {
		return game;
	}

	public void refresh() {
		grid.hideUnlockedOverlays();
	}

}

/*
 * Builds a hidden purchase dialog with a title, an exit button and four product rows, each showing
 * a coin amount and a fixed dollar price on a buy button. The constructor sets the popup's size
 * before any builder runs, because every row, button and label is placed from getWidth and
 * getHeight. prices maps each product id to its coin amount and starts with fixed values.
 * refreshPrices recomputes those amounts from the hero slot count and rewrites the coin labels,
 * which exist only after construction. Draw order follows the addActor calls, so texts added last
 * render above the buttons and plates.
 */
package com.talbevan.scrollclicker.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.talbevan.scrollclicker.asset.GameContext;
import com.talbevan.scrollclicker.balance.NumberFormatter;
import com.talbevan.scrollclicker.balance.UpgradeFormulas;
import com.talbevan.scrollclicker.ui2.ScaledLabel;
import com.talbevan.scrollclicker.helpers.ClickTextState;
import com.talbevan.scrollclicker.i18n.Localization;

import java.util.TreeMap;

public class ShopPopup extends Group
{
	private Image background;
	
	private ScaledLabel coinLabel1;
	private ScaledLabel coinLabel2;
	private ScaledLabel coinLabel3;
	private ScaledLabel coinLabel4;

	private Label.LabelStyle titleStyle;
	private Label.LabelStyle priceStyle;
	
	Group       exitButton;

	private GameContext game;
	private Skin skin;
	private Group  slot1;
	private Group  slot2;
	private Group  slot3;
	private Group  slot4;
	
	private ButtonSoundStyle buyButtonStyle;
	
	/**
	 * Maps each product id to its coin amount; the coin labels show these values, and getPrices
	 * hands out this same map.
	 */
	private TreeMap<String,Double> prices = new TreeMap<String,Double>();
	
	public ShopPopup(GameContext game)
	{
		prices.put("com.talbevan.scrollclicker.product_1", 1e3);
		prices.put("com.talbevan.scrollclicker.product_2", 1e4);
		prices.put("com.talbevan.scrollclicker.product_3", 5e4);
		prices.put("com.talbevan.scrollclicker.product_4", 1e6);
		
		this.game = game;
		skin = new Skin((TextureAtlas) game.getAssets().get("popups/popups.atlas"));
		// With transform off, any scale or rotation set on this group is not applied to its
		// children; the button and price groups below do the same.
		this.setTransform(false);
		
		background = new Image(skin.getDrawable("info_back_purchase"));
		background.setSize(background.getWidth(), background.getHeight()*0.8f);
		
		this.setSize(background.getWidth(), background.getHeight());
		// Centred on the 800-wide layout and on the virtual height, then lifted 30 px.
		this.setPosition((800-this.getWidth())/2, (ClickTextState.virtualHeight-this.getHeight())/2 + 30);

		titleStyle = new Label.LabelStyle();
		titleStyle.font = game.getAssets().get("font_dps.ttf",BitmapFont.class);
		titleStyle.fontColor = Color.valueOf("f5efcb");
		
		priceStyle = new Label.LabelStyle();
		priceStyle.font = game.getAssets().get("font_dps.ttf",BitmapFont.class);
		
		buyButtonStyle = new ButtonSoundStyle();
		buyButtonStyle.up = skin.getDrawable("btn_green");
		
		slot1 = new Group();
		slot2 = new Group();
		slot3 = new Group();
		slot4 = new Group();
		
		// The background is added first so it draws beneath everything; the exit button and the
		// rows rely on the size set above.
		addActor(background);
		addExitButton();
		
		addProductRows();
		
		addTitle();

		this.setVisible(false);
	}
	
	/**
	 * Adds the buy button to the popup at once but returns its price text group unadded, so the
	 * caller can add every price group after all buttons and coin icons and have them draw on top.
	 */
	private Group addProductRow(Image background, Group buttonGroup, String productName)
	{
		buttonGroup.setTransform(false);
		ScaledButton scaledButton = new ScaledButton(buyButtonStyle);
		scaledButton.setSize(scaledButton.getPrefWidth()/1.1f, scaledButton.getPrefHeight()/1.1f);
		buttonGroup.setSize(scaledButton.getWidth(), scaledButton.getHeight());
		scaledButton.setPressTarget(buttonGroup);
		
		// The button sits 4 px in from the plate's right edge and is centred vertically on it.
		buttonGroup.setPosition(background.getX() + background.getWidth() - buttonGroup.getWidth() - 4, background.getY() + (background.getHeight() - buttonGroup.getHeight())/2);
		
		// the product number is the last character of the product name
		int i = Integer.valueOf(String.valueOf(productName.charAt(productName.length()-1)));
		
		// The product number picks the price, so product_3 gives 3 and 24,99; any other digit
		// keeps this default, and a name that does not end in a digit makes Integer.valueOf throw
		// NumberFormatException.
		String price = "49,99";
		
		switch (i) {
		case 1:
			price = "4,99";
			break;
		case 2:
			price = "9,99";
			break;
		case 3:
			price = "24,99";
			break;
		case 4:
			price = "49,99";
			break;
		}
		
		Group  priceGroup = new Group();
		priceGroup.setTransform(false);
		ScaledLabel  priceLabel  = new ScaledLabel(price + " $", priceStyle);
		priceLabel.setWidth(buttonGroup.getWidth());
		priceLabel.setAlignment(Align.center);
		// The text group sits over the button, so it must not catch the touches meant for buttonGroup.
		priceGroup.setTouchable(Touchable.disabled);
		priceLabel.setFontScale(1);
		// The label is as wide as the button, so the x offset is zero; for example, a 120 px
		// button yields a 120 px label that starts at the button's x.
		priceGroup.setPosition(buttonGroup.getX() + (buttonGroup.getWidth() - priceLabel.getWidth())/2, 
				buttonGroup.getY() + (buttonGroup.getHeight() - priceLabel.getHeight())/2 + 1);
		
		// Listeners go on the wrapping group, which is the button's press target; the hover
		// listener is also handed the price group, which the button treats as its secondary
		// target.
		buttonGroup.addListener(new OptionChangeListener(this, productName));
		buttonGroup.addListener(new GroupHoverListener(this, buttonGroup, priceGroup));
		addActor(buttonGroup);
		priceGroup.setSize(priceLabel.getWidth(), priceLabel.getHeight());
		priceGroup.addActor(priceLabel);
		scaledButton.setSecondaryTarget(priceGroup);
		buttonGroup.addActor(scaledButton);
		
		return priceGroup;
	}
	
	/**
	 * Adds the coin icon 20 px in from the plate's left edge, centred vertically, and returns an
	 * amount label placed 15 px to its right and half the plate wide, without adding that label.
	 */
	private ScaledLabel createCoinLabel(String drawableName, Image plateImage, double price) {
		// background for coins
		Image coinsBackground = new Image(skin.getDrawable(drawableName));
		coinsBackground.setSize(coinsBackground.getWidth(), coinsBackground.getHeight());
		coinsBackground.setPosition(plateImage.getX() + 20, plateImage.getY() + (plateImage.getHeight() - coinsBackground.getHeight())/2);

		addActor(coinsBackground);
		
		ScaledLabel coinLabel = new ScaledLabel(NumberFormatter.format(price),titleStyle);
		coinLabel.setTouchable(Touchable.disabled);
		coinLabel.setAlignment(Align.left);
		coinLabel.setWidth(plateImage.getWidth()/2);
		coinLabel.setPosition(coinsBackground.getX() + coinsBackground.getWidth() + 15, plateImage.getY() + (plateImage.getHeight() - coinLabel.getHeight())/2);
		
		return coinLabel;
	}

	private void addTitle()
	{
		ScaledLabel title = new ScaledLabel(Localization.format("choose_it_now"), titleStyle);
		title.setTouchable(Touchable.disabled);
		title.setFontScale(1.3f);
		// Centring multiplies the label width by the 1.3 font scale; the label's top sits 25 px
		// below the popup's upper edge.
		title.setPosition((this.getWidth() - title.getWidth()*1.3f)/2, this.getHeight() - title.getHeight() - 25);
		addActor(title);
	}

	private void addProductRows()
	{
		// background for 1st plate
		Image plate1 = new Image(skin.getDrawable("back_plate"));
		// Stacks four plates upward from y 14, each one plate height above the previous, so 60 px
		// plates land at 14, 74, 134 and 194; each is 26 px narrower than the popup and set 3 px
		// right of centre.
		plate1.setSize(this.getWidth() - 26, plate1.getHeight());
		plate1.setPosition((this.getWidth() - plate1.getWidth())/2 + 3, 14);
		

		// background for 2nd plate
		Image plate2 = new Image(skin.getDrawable("back_plate"));
		plate2.setSize(this.getWidth() - 26, plate2.getHeight());
		plate2.setPosition((this.getWidth() - plate2.getWidth())/2 + 3, plate1.getY() + plate2.getHeight());
		
		// background for 3rd plate
		Image plate3 = new Image(skin.getDrawable("back_plate"));
		plate3.setSize(this.getWidth() - 26, plate3.getHeight());
		plate3.setPosition((this.getWidth() - plate3.getWidth())/2 + 3, plate2.getY() + plate3.getHeight());
		
		// background for 4th plate
		Image plate4 = new Image(skin.getDrawable("back_plate"));
		plate4.setSize(this.getWidth() - 26, plate4.getHeight());
		plate4.setPosition((this.getWidth() - plate4.getWidth())/2 + 3, plate3.getY() + plate4.getHeight());
		
		addActor(plate1);
		addActor(plate2);
		addActor(plate3);
		addActor(plate4);
		
		// 1st button for 4th plate
		Group  priceGroup1 = addProductRow(plate4, slot1,"com.talbevan.scrollclicker.product_1");
		
		// 2nd button for 3rd plate
		Group  priceGroup2 = addProductRow(plate3, slot2,"com.talbevan.scrollclicker.product_2");
		
		// 3rd button for 2nd plate
		Group  priceGroup3 = addProductRow(plate2, slot3,"com.talbevan.scrollclicker.product_3");
		
		// 4th button for 1st plate
		Group  priceGroup4 = addProductRow(plate1, slot4,"com.talbevan.scrollclicker.product_4");
		
		// coin labels
		coinLabel1 = createCoinLabel("coins1", plate4, prices.get("com.talbevan.scrollclicker.product_1"));
		coinLabel2 = createCoinLabel("coins2", plate3, prices.get("com.talbevan.scrollclicker.product_2"));
		coinLabel3 = createCoinLabel("coins3", plate2, prices.get("com.talbevan.scrollclicker.product_3"));
		coinLabel4 = createCoinLabel("coins4", plate1, prices.get("com.talbevan.scrollclicker.product_4"));
		
		// Price groups and coin labels are added after all buttons and coin icons so that their
		// text draws over them.
		addActor(priceGroup1);
		addActor(priceGroup2);
		addActor(priceGroup3);
		addActor(priceGroup4);
		
		addActor(coinLabel1);
		addActor(coinLabel2);
		addActor(coinLabel3);
		addActor(coinLabel4);

	}
	
	private void addExitButton()
	{
		ButtonSoundStyle buttonStyle = new ButtonSoundStyle();
		buttonStyle.up = skin.getDrawable("exit");

		exitButton = new Group();
		exitButton.setTransform(false);
		ScaledButton scaledButton = new ScaledButton(buttonStyle);
		scaledButton.setSize(scaledButton.getPrefWidth()/1.6f, scaledButton.getPrefHeight()/1.6f);
		exitButton.setSize(scaledButton.getWidth(), scaledButton.getHeight());
		scaledButton.setPressTarget(exitButton);
		// The exit button sits flush with the right edge and pokes 5 px above the top.
		exitButton.setPosition(this.getWidth() - exitButton.getWidth(), this.getHeight() - exitButton.getHeight() + 5);
		
		exitButton.addActor(scaledButton);

		exitButton.addListener(new HideOnChangeListener(this));
		exitButton.addListener(new HoverTransformListener(this));
		
		addActor(exitButton);
	}

	public void refreshPrices()
	{
		// One less than the hero slot count is passed as the second argument for all four
		// products, so with no slots this is -1.
		int heroSize = game.getHeroSlots().size()-1;
		
		// 1st group calc
		prices.put("com.talbevan.scrollclicker.product_1", UpgradeFormulas.cumulativeCost(1, heroSize));
		// 2nd group calc
		prices.put("com.talbevan.scrollclicker.product_2", UpgradeFormulas.cumulativeCost(2, heroSize));
		// 3rd group calc
		prices.put("com.talbevan.scrollclicker.product_3", UpgradeFormulas.cumulativeCost(3, heroSize));
		// 4th group calc
		prices.put("com.talbevan.scrollclicker.product_4", UpgradeFormulas.cumulativeCost(4, heroSize));
	
		// Each coin label gets its new formatted amount only after all four prices are recomputed;
		// this relies on the labels made in the constructor.
		coinLabel1.setText(NumberFormatter.format(prices.get("com.talbevan.scrollclicker.product_1")));
		coinLabel2.setText(NumberFormatter.format(prices.get("com.talbevan.scrollclicker.product_2")));
		coinLabel3.setText(NumberFormatter.format(prices.get("com.talbevan.scrollclicker.product_3")));
		coinLabel4.setText(NumberFormatter.format(prices.get("com.talbevan.scrollclicker.product_4")));
	}

	/**
	 * Returns the map itself, so callers see the values from later refreshPrices calls.
	 */
	public TreeMap<String, Double> getPrices() {
		return prices;
	}
	
}

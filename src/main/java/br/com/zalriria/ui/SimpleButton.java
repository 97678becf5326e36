/*
 * A touch button that draws one texture when idle and another while pressed, with hits tested
 * against a rectangle fixed at construction. A press must begin with isTouchDown inside the bounds
 * and end with isTouchUp inside them; only then does the world play the press sound. A string
 * given at construction picks the type tag that callers test.
 */
package br.com.zalriria.ui;

import br.com.zalriria.gameworld.GameWorld;
import br.com.zalriria.helpers.AssetLoader;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

public class SimpleButton {

	private float x, y, width, height;

	private TextureRegion buttonUp;
	private TextureRegion buttonDown;
	
	private Rectangle bounds;
	private boolean isPressed = false;
	private ButtonType buttonType;
	private GameWorld myWorld;

	private static enum ButtonType{
		MENU,RUNNING,PAUSE,GAMEOVER,BUY
	};

	public SimpleButton(float x, float y, float width, float height,
			TextureRegion buttonUp, TextureRegion buttonDown, String buttonType, GameWorld myWorld) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;

		this.buttonUp = buttonUp;
		this.buttonDown = buttonDown;
		this.myWorld = myWorld;
		
		// A null or unrecognised string leaves buttonType null, so every isX check returns false.
		if(buttonType != null){
			if(buttonType.equals("MENU"))
				this.buttonType = ButtonType.MENU;
			else if(buttonType.equals("RUNNING"))
				this.buttonType = ButtonType.RUNNING;
			else if(buttonType.equals("PAUSE"))
				this.buttonType = ButtonType.PAUSE;
			else if(buttonType.equals("GAMEOVER"))
				this.buttonType = ButtonType.GAMEOVER;
			else if(buttonType.equals("BUY"))
				this.buttonType = ButtonType.BUY;
		}

		bounds = new Rectangle(x, y, width, height);
	}

	/**
	 * This only tests the point; unlike isTouchDown, it leaves the pressed state unchanged.
	 */
	public boolean isClicked(int screenX, int screenY) {
		return bounds.contains(screenX, screenY);
	}

	public void draw(SpriteBatch batcher) {

		if (isPressed) {
			batcher.draw(buttonDown, x, y, width, height);
		} else {
			
			batcher.draw(buttonUp, x, y, width, height);
		}

	}

	/**
	 * A touch outside the bounds returns false without clearing a press that is already held.
	 */
	public boolean isTouchDown(int screenX, int screenY) {

		if (bounds.contains(screenX, screenY)) {
			isPressed = true;
			return true;
		}

		return false;
	}
	
	public boolean isTouchUp(int screenX, int screenY) {

		// It only counts as a touchUp if the button is in a pressed state.
		if (bounds.contains(screenX, screenY) && isPressed) {
			isPressed = false;
			// The sound plays only when a tracked press is released inside the button.
			myWorld.play(AssetLoader.pressButton);
			return true;
		}

		// Whenever a finger is released, we will cancel any presses.
		isPressed = false;
		return false;
	}

	

	public ButtonType getButtonType() {
		return buttonType;
	}

	public boolean isMenu(){
		return buttonType == ButtonType.MENU;
	}
	
	public boolean isRunning(){
		return buttonType == ButtonType.RUNNING;
	}
	
	public boolean isGameover(){
		return buttonType == ButtonType.GAMEOVER;
	}
	
	public boolean isBuy(){
		return buttonType == ButtonType.BUY;
	}


}

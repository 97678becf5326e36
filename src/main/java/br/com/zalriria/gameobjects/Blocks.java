/*
 * A colored rectangle that slides left at 100 units per second as update is called each frame. It
 * counts as visible until its right edge reaches x = 0 or less.
 */
package br.com.zalriria.gameobjects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class Blocks {
	
	private Rectangle block;
	private Vector2 velocity;
	private Color color;
	
	public Blocks(float x, float y, float width, float height, Color color){
		block = new Rectangle(x,y,width,height);
		velocity = new Vector2(-100f,0f);
		this.color = color;
	}

	public void update(float delta) {
		block.setX(block.getX()+velocity.cpy().scl(delta).x);
	}

	public Rectangle getBlock() {
		return block;
	}
	
	public boolean isVisible(int gameWidth){
		// Example: x = -30 with width 30 sums to 0, so the block is no longer visible.
		return !(block.getX()+block.getWidth()<=0);
	}

	public Color getColor() {
		return color;
	}

}

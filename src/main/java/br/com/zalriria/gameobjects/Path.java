/*
 * Tracks a zigzag line whose last point, the head, moves diagonally on each update.
 * changeDirection freezes the head as a corner and flips the vertical direction. After
 * middleFound, every point also drifts left. collides and outBounds test only the head.
 */
package br.com.zalriria.gameobjects;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

public class Path {
	
	private List<Vector2> points;
	private Vector2 velocity;
	private Vector2 velocityX;
	private boolean findMiddle;
	
	public Path(float y){
		points = new ArrayList<Vector2>();
		points.add(new Vector2(0f, y));
		points.add(new Vector2(1f, y));
		velocity = new Vector2(100f, -100f);
		velocityX = new Vector2(0f,0f);
		findMiddle = false;
	}
	
	public float update(float delta){
		// At delta 1/60 the head advances about 1.667 in x, so distance is about
		// 1.667 × 0.02645833 ≈ 0.0441.
		float distance = (velocity.cpy().scl(delta).x)*0.02645833f;
		// Vector2.add changes the head in place, so the same object the renderer reads is moved.
		points.set(points.size()-1, points.get(points.size()-1).add(velocity.cpy().scl(delta)));
		if(findMiddle){
			for(Vector2 p:points){
				// The head shifts too: at delta 1/60 it gains 1.667 in x from velocity and loses
				// 1.667 here, so it stays put horizontally.
				p.add(velocityX.cpy().scl(delta));
			}
			return distance;
		}
		return distance;
	}
	
	public void changeDirection(){
		velocity.set(velocity.x,-velocity.y);
		// The copy is needed because add mutates in place; sharing one object would drag the
		// frozen corner along with the new head.
		points.add(new Vector2(points.get(points.size()-1)));
	}

	public List<Vector2> getPoints() {
		return points;
	}

	
	public void middleFound(){
		findMiddle=true;
		velocityX.set(-100f, 0f);
	}

	public boolean isFindMiddle() {
		return findMiddle;
	}

	public boolean collides(Blocks block) {
		return block.getBlock().contains(points.get(points.size()-1));
	}

	public boolean outBounds(int gameHeight) {
		return points.get(points.size()-1).y<90f||points.get(points.size()-1).y>(gameHeight-90);
	}

	public void reset(float y) {
		findMiddle=false;
		points.clear();
		points.add(new Vector2(0f, y));
		points.add(new Vector2(1f, y));
		velocity.set(100f, -100f);
		velocityX.set(0f,0f);
	}

}

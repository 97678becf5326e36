package br.com.zalriria.tweenaccessors;

/**
 * A single float that the tween engine animates, such as the fade overlay's alpha.
 */
public class Value {

	private float val;

	public float getValue() {
		return val;
	}

	public void setValue(float newVal) {
		val = newVal;
	}
}

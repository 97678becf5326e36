/*
 * Checks without a device how the path moves, turns and stays in its band, how blocks scroll and
 * leave, and how the language follows the country code.
 */
package br.com.zalriria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import br.com.zalriria.gameobjects.Blocks;
import br.com.zalriria.gameobjects.Path;
import br.com.zalriria.ui.LanguageManager;

import org.junit.Test;

/** The rules of the path, the blocks and the language, which need no device. */
public class RulesTest {

	@Test
	public void pathRisesTurnsOnAChangeOfDirectionAndStaysInItsBand() {
		Path path = new Path(240);
		path.update(0.5f);
		// After 0.5 s the head stands at x 51 and y 190, 50 above its start of 240.
		assertEquals(51, path.getPoints().get(1).x, 0.001);
		assertEquals(190, path.getPoints().get(1).y, 0.001);
		path.changeDirection();
		path.update(0.5f);
		assertEquals(3, path.getPoints().size());
		// After the turn, the new head comes back down at the same rate, from 190 to 240 in
		// another 0.5 s.
		assertEquals(240, path.getPoints().get(2).y, 0.001);
		// For a height of 480 the band runs from 90 to 390 inclusive; a tenth beyond either end is
		// out.
		assertFalse(new Path(90).outBounds(480));
		assertTrue(new Path(89.9f).outBounds(480));
		assertFalse(new Path(390).outBounds(480));
		assertTrue(new Path(390.1f).outBounds(480));
	}

	@Test
	public void blockScrollsLeftAndLeavesOnceItsRightEdgeReachesZero() {
		Blocks block = new Blocks(10, 100, 40, 40, null);
		block.update(0.5f);
		assertEquals(-40, block.getBlock().x, 0.001);
		// At x -40 a 40-wide block's right edge sits at 0, so it is gone; at -39.5 half a unit
		// still shows.
		assertFalse(block.isVisible(800));
		assertTrue(new Blocks(-39.5f, 100, 40, 40, null).isVisible(800));
	}

	@Test
	public void languageIsPortugueseForBrazilInAnyCaseAndEnglishOtherwise() {
		LanguageManager.load("br");
		assertEquals("Novo Jogo", LanguageManager.values.get("newgame"));
		LanguageManager.load("US");
		assertEquals("New Game", LanguageManager.values.get("newgame"));
		LanguageManager.load(null);
		assertEquals("New Game", LanguageManager.values.get("newgame"));
	}
}

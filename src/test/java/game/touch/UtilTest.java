package game.touch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The hit test of every button and the line breaking of every problem. */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {

	@Test
	public void edgesOfARectAreOutside() {
		assertTrue(Util.IsInRect(11, 11, 10, 10, 5, 5));
		assertFalse(Util.IsInRect(10, 12, 10, 10, 5, 5));
		assertFalse(Util.IsInRect(12, 15, 10, 10, 5, 5));
	}

	@Test
	public void textBreaksAtNewLinesAndAtTheWidth() {
		assertArrayEquals(new String[] {"A:对", "错"}, Util.splitString("A:对\n错", 200, 25));
		float width = Util.paint.measureText("答");
		String[] lines = Util.splitString("一二三四五", (int) (width * 2), 25);
		assertArrayEquals(new String[] {"一二", "三四", "五"}, lines);
		// a character wider than the line takes a line of its own
		assertArrayEquals(new String[] {"一", "二"}, Util.splitString("一二", (int) (width / 2), 25));
	}
}

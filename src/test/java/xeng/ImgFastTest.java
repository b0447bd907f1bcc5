/*
 * Checks ImgFast through GameHost's GL10, which draws nothing: text textures are cached by text
 * and colour, dropping the least recent once all MAXTEXT slots fill, and each image index maps
 * through idx to an imgdata entry.
 */
package xeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import question.act.GameHost;

/** The image slots and the text-texture cache that every drawn screen rests on. */
@RunWith(RobolectricTestRunner.class)
public class ImgFastTest {
	ImgFast imf = new ImgFast(RuntimeEnvironment.getApplication());

	@Test
	public void sameTextAndColourReuseASlotAndAFullCacheDropsTheLeastRecent() {
		int slot = imf.GetTextTexture(GameHost.GL, "开始", 0xffffffff);
		assertEquals(slot, imf.GetTextTexture(GameHost.GL, "开始", 0xffffffff));
		assertNotEquals(slot, imf.GetTextTexture(GameHost.GL, "开始", 0xff0000ff));
		// Starts at 2 because slots 0 and 1 already hold the white and blue texts, so this fills
		// every slot.
		for (int i = 2; i < ImgFast.MAXTEXT; i++) {
			imf.GetTextTexture(GameHost.GL, "text" + i, 0xffffffff);
		}
		// slot 0 is used again, so the blue text in slot 1 is the least recent
		imf.GetTextTexture(GameHost.GL, "开始", 0xffffffff);
		assertEquals(1, imf.GetTextTexture(GameHost.GL, "new", 0xffffffff));
		assertEquals("new", imf.textdata[1].str);
		assertEquals("开始", imf.textdata[slot].str);
	}

	@Test
	public void aTakenImageIndexIsRefused() {
		assertTrue(imf.LoadFromFile("res/back_0.png", 5));
		assertEquals(102, imf.imgdata[imf.idx[5]].w);
		// With index 5 taken, 6 is the next free index.
		assertEquals(6, imf.GetFreeRid(5));
		assertFalse(imf.LoadFromFile("res/back_1.png", 5));
	}

	@Test
	public void aMissingImageLeavesItsIndexFree() {
		assertFalse(imf.LoadFromFile("res/none.png", 5));
		assertFalse(imf.LoadFromRes(0, 5));
		assertEquals(5, imf.GetFreeRid(5));
		assertTrue(imf.LoadFromFile("res/back_0.png", 5));
		// The failed loads took no imgdata entry, so the first successful load gets entry 0.
		assertEquals(0, imf.idx[5]);
	}
}

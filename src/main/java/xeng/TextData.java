package xeng;

import android.graphics.Bitmap;

/**
 * One cached text texture of ImgFast: the text, its colour, its size and when it was last used.
 */
public class TextData {
	public boolean bUsed;
	public String str;
	public int color;
	public int iDelay;
	public Bitmap img;
	public int[] tex = new int[1];
	public int fw;
	public int fh;
	public int w;
	public int h;
}

package xeng;

import android.graphics.Bitmap;

/**
 * One loaded image of ImgFast: its bitmap until the texture is made, then the texture.
 */
public class ImageData {
	public short index;
	public Bitmap img;
	public short w;
	public short h;
	public int angle;
	public boolean bTextLoaded;
	public int[] tex = new int[1];
}

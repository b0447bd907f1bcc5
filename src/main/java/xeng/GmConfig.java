package xeng;

/**
 * The screen size: M3DFast.resize sets it to the real size, ImgFast reads it.
 */
public class GmConfig {
	public static int SCRW = 480;
	public static int SCRH = 800;
}

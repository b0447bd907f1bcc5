package game.touch;

import android.graphics.Paint;

import java.util.Vector;

public class Util {

	static Paint paint = new Paint();
	
	/**
	 * 把文本字符根据宽度width分割成字符串数组
	 * @param text
	 * @param width
	 * @param wordSize
	 * @return
	 */
	public static String[] splitString(String text,int width,int wordSize) {
		// A null text returns null. An empty text returns an empty array because the loop never
		// runs.
		String[] result = null;
		if (text != null) {
			Vector vec = new Vector();
			int k = 0;
			while (k < text.length()) {
				// 当前行结束位置
				int tmpStrEnd = 0;
				// 一行的累积宽度
				int tmpStrWidth = 0;
				// 下一行开始位置
				int tempLineStart = 0;
				int i;
				for (i = k; i < text.length(); i++) {
					char c = text.charAt(i);
					if (c == '\n') {
						tmpStrEnd = i;
						tempLineStart = i + 1;
						break;
					}
					// Each character is measured with the shared static Paint at its current text
					// size.
					tmpStrWidth += paint.measureText("" + c);
					if (tmpStrWidth <= width) {
						continue;
					}
					else{
						// When the width is exceeded, the line ends before character i and the
						// next line starts at i. A first character wider than the line gets the line
						// to itself.
						if (i == k) {
							i++;
						}
						if (tmpStrEnd == 0) {
							tmpStrEnd = i;
						}

						if (tempLineStart == 0) {
							tempLineStart = i;
						}

						break;
					}
				}
				// If the loop ran off the end of the text, the remainder becomes the last line.
				if (i == text.length()) {
					tmpStrEnd = i;
					tempLineStart = i;
				}
				vec.addElement(text.substring(k, tmpStrEnd));
				k = tempLineStart;
			}
			result = new String[vec.size()];
			for (int j = 0; j < vec.size(); j++) {
				// Lines are trimmed, so a space carried onto a new line is dropped.
				result[j] = ((String) vec.elementAt(j)).trim();
			}
		}
		return result;
	}

	/**
	 * IsInRect 判断一坐标是否在一矩形范围内
	 * 
	 * @param x
	 *            需要判断的坐标(x)
	 * @param y
	 *            需要判断的坐标(y)
	 * @param sx
	 *            起始坐标(sx)
	 * @param sy
	 *            起始坐标(sy)
	 * @param w
	 *            范围的宽
	 * @param h
	 *            范围的高
	 * @return true -在 ,否则 -false
	 */
	public static boolean IsInRect(int x, int y, int sx, int sy, int w, int h) {
		// The comparisons are strict, so a point exactly on an edge counts as outside.
		if ((x > sx) && (x < (sx + w)) && (y > sy) && (y < (sy + h))) {
			return true;
		}
		return false;
	}
}

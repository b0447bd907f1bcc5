/*
 * Stand-in for the engine's animation player, which this project does not have. Each frame of a
 * named animation is one image in the project's assets folder; the folder's anima.txt lists them,
 * one "name frame file" a line (aapt takes only ASCII file names). On its first draw a frame goes
 * into a free image slot, and every draw shows it at (x, y) in its own size.
 */
package xeng;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

public class XAnimaProject {
	private Context context;
	/** "name frame" to the image's file */
	private HashMap<String, String> files = new HashMap<String, String>();
	/** "name frame" to {image index, width, height} once loaded */
	private HashMap<String, int[]> frames = new HashMap<String, int[]>();

	public XAnimaProject(Context context) {
		this.context = context;
	}

	public void LoadAnimaProject(String folder) {
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				context.getAssets().open(folder + "/anima.txt"), "UTF-8"))) {
			String line;
			while ((line = in.readLine()) != null) {
				int file = line.lastIndexOf(' ');
				files.put(line.substring(0, file), folder + "/" + line.substring(file + 1));
			}
		} catch (IOException e) {
			System.out.println("LoadAnimaProject==" + e);
		}
	}

	public void DrawAnimaByName(M3DFast m3f, int x, int y, String name, int frame) {
		String key = name + " " + frame;
		int[] image = frames.get(key);
		if (image == null) {
			String file = files.get(key);
			if (file == null) {
				System.out.println("DrawAnimaByName: no image " + key);
				return;
			}
			BitmapFactory.Options size = new BitmapFactory.Options();
			size.inJustDecodeBounds = true;
			try (InputStream in = context.getAssets().open(file)) {
				BitmapFactory.decodeStream(in, null, size);
			} catch (IOException e) {
				System.out.println("DrawAnimaByName==" + e);
				return;
			}
			image = new int[] {m3f.getFreeResourceId(0), size.outWidth, size.outHeight};
			m3f.loadFromFile(file, image[0]);
			m3f.initTexture(image[0]);
			frames.put(key, image);
		}
		m3f.DrawImageEx(0, x, y, image[0], 0, 0, image[1], image[2], 255, 1.0f, 1.0f, 0, 0, 0);
	}
}

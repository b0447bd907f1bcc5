/*
 * Stand-in for the engine's renderer, which this project does not have. It draws with plain
 * OpenGL ES 1.0 on a 2D view of iNVPW x iNVPH with the origin top left: an image (its ImgFast
 * texture) and a text (ImgFast.GetTextTexture) as a textured rectangle, rectangles, lines and
 * circles flat, the clip by scissor and the filter colour as a tint. No 3D camera, rotation or
 * effects.
 */
package xeng;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class M3DFast_ {
	public static int iNVPW = 480;
	public static int iNVPH = 800;
	public GL10 mgl;
	public ImgFast imf;
	private final FloatBuffer vertices = buffer(64);
	private final FloatBuffer texCoords = buffer(8);
	private float filterR = 1, filterG = 1, filterB = 1;

	public M3DFast_(GL10 gl, ImgFast imf) {
		this.mgl = gl;
		this.imf = imf;
	}

	private static FloatBuffer buffer(int floats) {
		return ByteBuffer.allocateDirect(floats * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
	}

	/** The view is 2D: the camera position is not used. */
	public void LookAt(float sx, float sy, float sz, float dx, float dy, float dz) {
		mgl.glMatrixMode(GL10.GL_MODELVIEW);
		mgl.glLoadIdentity();
	}

	/** Sets up the 2D view of iNVPW x iNVPH; near and far are not used. */
	public void InitNDWH(float near, float far) {
		mgl.glMatrixMode(GL10.GL_PROJECTION);
		mgl.glLoadIdentity();
		mgl.glOrthof(0, iNVPW, iNVPH, 0, -1, 1);
		mgl.glMatrixMode(GL10.GL_MODELVIEW);
		mgl.glEnable(GL10.GL_BLEND);
		mgl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	}

	/**
	 * Draws the part (sx, sy, w, h) of image index at (dx, dy), scaled by sw and sh, with alpha ab
	 * (0 to 255). False when no image is loaded at index.
	 */
	public boolean DrawImageEx(int dest, int dx, int dy, int index, int sx, int sy, int w, int h, int ab, float sw, float sh, int ra, int ratx, int raty) {
		if (imf.idx[index] == ImgFast.MAXIMG) {
			return false;
		}
		ImageData img = imf.imgdata[imf.idx[index]];
		mgl.glColor4f(filterR, filterG, filterB, ab / 255f);
		texture(imf._extend_gettexbyindex(index), dx, dy, w * sw, h * sh, (float) sx / img.w,
				(float) sy / img.h, (float) (sx + w) / img.w, (float) (sy + h) / img.h);
		return true;
	}

	/** Draws the text with its top left at (dx, dy). */
	public void DrawText(int dest, int dx, int dy, String text, int color) {
		TextData t = imf.textdata[imf.GetTextTexture(mgl, text, color)];
		mgl.glColor4f(filterR, filterG, filterB, 1);
		texture(t.tex[0], dx, dy, t.w, t.h, 0, 0, 1, 1);
	}

	public void FillRect_2D(int x1, int y1, int x2, int y2, int color) {
		flat(color);
		draw(GL10.GL_TRIANGLE_STRIP, x1, y1, x2, y1, x1, y2, x2, y2);
	}

	public void DrawLine(int sx, int sy, int dx, int dy, int color) {
		flat(color);
		draw(GL10.GL_LINES, sx, sy, dx, dy);
	}

	/** The outline of the ellipse of radii rw and rh around (ox, oy). */
	public void DrawCircle(int ox, int oy, int rw, int rh, int color) {
		float[] points = new float[64];
		for (int i = 0; i < 32; i++) {
			double a = Math.PI * i / 16;
			points[2 * i] = ox + rw * (float) Math.cos(a);
			points[2 * i + 1] = oy + rh * (float) Math.sin(a);
		}
		flat(color);
		draw(GL10.GL_LINE_LOOP, points);
	}

	public int MakeColor(int r, int g, int b, int a) {
		return (a << 24) | (r << 16) | (g << 8) | b;
	}

	/** Clips to the view's rectangle from (sx, sy) to (dx, dy). */
	public void SetViewClip(int sx, int sy, int dx, int dy) {
		float kx = (float) GmConfig.SCRW / iNVPW;
		float ky = (float) GmConfig.SCRH / iNVPH;
		mgl.glEnable(GL10.GL_SCISSOR_TEST);
		mgl.glScissor((int) (sx * kx), (int) ((iNVPH - dy) * ky), (int) ((dx - sx) * kx), (int) ((dy - sy) * ky));
	}

	public void NoClip() {
		mgl.glDisable(GL10.GL_SCISSOR_TEST);
	}

	/** Tints the images and texts drawn after it. */
	public void SetFilterColor(float r, float g, float b) {
		filterR = r;
		filterG = g;
		filterB = b;
	}

	public void NoFilterColor() {
		SetFilterColor(1, 1, 1);
	}

	private void texture(int tex, float x, float y, float w, float h, float u0, float v0, float u1, float v1) {
		mgl.glEnable(GL10.GL_TEXTURE_2D);
		mgl.glBindTexture(GL10.GL_TEXTURE_2D, tex);
		texCoords.clear();
		texCoords.put(new float[] {u0, v0, u1, v0, u0, v1, u1, v1}).position(0);
		mgl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		mgl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords);
		draw(GL10.GL_TRIANGLE_STRIP, x, y, x + w, y, x, y + h, x + w, y + h);
	}

	private void flat(int color) {
		mgl.glDisable(GL10.GL_TEXTURE_2D);
		mgl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		mgl.glColor4f(((color >> 16) & 0xff) / 255f, ((color >> 8) & 0xff) / 255f, (color & 0xff) / 255f,
				(color >>> 24) / 255f);
	}

	private void draw(int mode, float... points) {
		vertices.clear();
		vertices.put(points).position(0);
		mgl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		mgl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertices);
		mgl.glDrawArrays(mode, 0, points.length / 2);
	}
}

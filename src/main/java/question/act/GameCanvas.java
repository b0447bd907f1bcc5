/*
 * An OpenGL renderer that builds the engine objects and advances the game once per frame.
 * onSurfaceCreated creates M3DFast, the XAnimaProject and GmPlay, then loads animations.
 * onSurfaceChanged resizes and records the real screen size. onDrawFrame clears the buffers, sets
 * the camera and calls GmPlay.GmTimer. The constructor publishes the instance in the static
 * gameCanvas field.
 */
package question.act;

import android.content.Context;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import xeng.M3DFast;
import xeng.M3DFast_;
import xeng.XAnimaProject;

public class GameCanvas implements GLSurfaceView.Renderer {
	M3DFast m3f;
	GmPlay game;
	public static GameCanvas gameCanvas;
	XAnimaProject ani;
	public int iRealScrW;
	public int iRealScrH;
	private Context context;

	public GameCanvas(Context context) {
		this.context = context;
		gameCanvas = this;
	}

	public void onDrawFrame(GL10 gl) {
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		m3f.LookAt(100.0f, 100.0f, 100.0f, 0.0f, 0.0f, 0.0f);
		m3f.InitNDWH(50.0f, 50.0f);
		game.GmTimer();
	}

	public void onSurfaceChanged(GL10 gl, int width, int height) {
		m3f.resize(width, height);
		System.out.println("手机真实宽:" + width);
		System.out.println("手机真实高:" + height);
		// These match GmPlay's default SCRW and SCRH of 480 and 800.
		M3DFast_.iNVPW = 480;
		M3DFast_.iNVPH = 800;
		iRealScrH = height;
		iRealScrW = width;
		System.out.println(game.SCRW + "   " + game.SCRH);
	}

	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		gl.glClearColor(0, 0, 0, 1.0f);
		// GLSurfaceView calls this on the render thread before the other two callbacks, so m3f and
		// game are set before they run. A new surface rebuilds them.
		m3f = new M3DFast(gl, context);
		ani = new XAnimaProject(context);
		game = new GmPlay( m3f, ani, context);
		game.InitAnima();
	}
}

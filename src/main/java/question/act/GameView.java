/*
 * The GL view that hosts the game. Its constructor creates the static SoundGame and LoadData,
 * loads saved data, installs GameCanvas as renderer in on-demand mode, and starts a thread that
 * asks for a frame every 50 ms, about 20 per second. Touch down and up events go to GmPlay as int
 * coordinates.
 */
package question.act;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import game.view.GameScreen;

import loaddata.LoadData;

import sound.SoundGame;

public class GameView extends GLSurfaceView {
	private GameCanvas canvas;
	public static LoadData loadData;
	public static SoundGame soundGame;
	public GameView(Context context) {
		super(context);
		soundGame=new SoundGame();
		loadData=new LoadData(context,GameScreen.gameScr);
		System.out.println("GameView"+loadData.getMusic());
		reLoadData();
		canvas = new GameCanvas(context);
		setRenderer(canvas);
		// GLSurfaceView allows this only after setRenderer; from then on a frame is drawn only
		// when requestRender is called.
		setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
		new Thread() {
			public void run() {
				// The loop has no exit; an interrupt is only printed and the loop keeps going.
				while (true) {
					try {
						requestRender();
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}.start();
	}
	public static void reLoadData() {
		loadData.loadGameMessage();
	}

	public boolean onTouchEvent(MotionEvent event) {
		// Until onSurfaceCreated has built the game on the render thread, touches are dropped.
		if (canvas.game == null) {
			return true;
		}
		// Other actions, such as move and cancel, are ignored but still reported as handled.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			canvas.game.onTouchDown((int) event.getX(), (int) event.getY());
			break;
		case MotionEvent.ACTION_UP:
			canvas.game.onTouchUp((int) event.getX(), (int) event.getY());
			break;
		}
		return true;
	}

}

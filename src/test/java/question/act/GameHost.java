package question.act;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import game.view.GameScreen;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The part of the host that Robolectric lacks: the GL surface (480 x 800, a GL10 that draws
 * nothing), the frames, the taps on the GameView and the Back key. The tests drive the game with
 * it, and it starts the game for a person:
 * mvn test -Dtest=GameHost -Dsteps="240,355 back frames:70"
 * where a step is a tap at x,y, back, or frames:N.
 */
@RunWith(RobolectricTestRunner.class)
public class GameHost {
	/** How many shapes the GL10 was asked to draw. */
	public static int draws;
	public static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] {GL10.class}, (proxy, method, args) -> {
				draws += method.getName().equals("glDrawArrays") ? 1 : 0;
				return method.getReturnType() == int.class ? 0 : null;
			});
	public ActivityController<QuestionsActivity> controller;
	public QuestionsActivity activity;
	GameView view;

	/** Starts the activity, or starts it again as after a restart, and runs the first frame. */
	public GameHost start() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		controller = Robolectric.buildActivity(QuestionsActivity.class).setup();
		activity = controller.get();
		view = (GameView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		GameCanvas.gameCanvas.onSurfaceCreated(GL, null);
		GameCanvas.gameCanvas.onSurfaceChanged(GL, 480, 800);
		return frames(1);
	}

	/** The shapes that one frame draws. */
	public int drawsOfFrame() {
		draws = 0;
		frames(1);
		return draws;
	}

	public GameHost frames(int count) {
		for (int i = 0; i < count; i++) {
			GameCanvas.gameCanvas.onDrawFrame(GL);
		}
		shadowOf(Looper.getMainLooper()).idle();
		return this;
	}

	public GameHost tap(int x, int y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		frames(1);
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, y, 0));
		return frames(1);
	}

	public GameHost back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		return frames(1);
	}

	public int mainSta() {
		return GameScreen.gameScr.mainSta;
	}

	@Test
	public void play() {
		start();
		System.out.println("start: mainSta " + mainSta());
		for (String step : System.getProperty("steps", "").trim().split("\\s+")) {
			if (step.equals("back")) {
				back();
			} else if (step.startsWith("frames:")) {
				frames(Integer.parseInt(step.substring(7)));
			} else if (!step.isEmpty()) {
				String[] xy = step.split(",");
				tap(Integer.parseInt(xy[0]), Integer.parseInt(xy[1]));
			}
			System.out.println(step + ": mainSta " + mainSta());
		}
	}
}

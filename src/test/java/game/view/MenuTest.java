/*
 * Robolectric tests that drive the app through GameHost: they start it, tap screen coordinates,
 * press back and render frames. They then check the main state, the current menu, the number of
 * draws in a frame, the music player and the saved preferences. Screen broadcasts are sent to the
 * application, and the main looper is idled so that receivers run before the asserts.
 */
package game.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import debug.Debug;

import game.view.menu.MenuItem;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import question.act.GameHost;
import question.act.GameView;
import question.act.QuestionsActivity;

/** Start, menu, exit, screen off and on, billing start and the debug overlay. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	/**
	 * JUnit makes a new test object for each test, so every test starts with a fresh host.
	 */
	GameHost host = new GameHost();

	static SharedPreferences saved() {
		// This is the same file the activity's getPreferences uses, named after the activity
		// class.
		return RuntimeEnvironment.getApplication().getSharedPreferences("QuestionsActivity", Context.MODE_PRIVATE);
	}

	static void broadcast(String action) {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action));
		// Runs the queued receivers now; without this, the broadcast would not have arrived by the
		// time of the assert.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startShowsTheMenuWithMusic() {
		host.start();
		assertEquals(1, host.mainSta());
		assertEquals("总菜单", GameScreen.gameScr.menuScreen.getCurMenu().getTitle());
		// the background and the four buttons, each found in the art
		assertEquals(5, host.drawsOfFrame());
		assertTrue(GameView.soundGame.mMediaPlayer.isPlaying());
		// a tap on a new start, before its render thread has built the game, is dropped
		ViewGroup content = Robolectric.buildActivity(QuestionsActivity.class).setup().get().findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 240, 355, 0)));
	}

	@Test
	public void menuOpensItsSubmenuAndBackGoesUp() {
		host.start();
		MenuItem top = GameScreen.gameScr.menuScreen.getCurMenu();
		host.tap(240, 355);
		assertEquals("开始游戏", GameScreen.gameScr.menuScreen.getCurMenu().getTitle());
		// no game saved: 继续游戏 is hidden, so the background and 关卡, 返回
		assertEquals(3, host.drawsOfFrame());
		// 241, 511 is the back item of this submenu.
		host.tap(241, 511);
		assertSame(top, GameScreen.gameScr.menuScreen.getCurMenu());
		host.tap(240, 355).back();
		assertSame(top, GameScreen.gameScr.menuScreen.getCurMenu());
		assertFalse(host.activity.isFinishing());
		host.back();
		assertTrue(host.activity.isFinishing());
	}

	@Test
	public void exitKeepsTheExtraTimeAndCloses() {
		// A preset stock of extra time that the exit button must leave untouched.
		saved().edit().putInt("addTimeMax", 3).commit();
		host.start().tap(345, 706);
		assertTrue(host.activity.isFinishing());
		assertEquals(3, saved().getInt("addTimeMax", 0));
	}

	@Test
	public void musicWaitsForTheUnlockWhileTheScreenIsOff() {
		host.start();
		broadcast(Intent.ACTION_SCREEN_OFF);
		// Pausing and resuming while the screen is off must not restart the music.
		host.controller.pause();
		host.controller.resume();
		assertFalse(GameView.soundGame.mMediaPlayer.isPlaying());
		broadcast(Intent.ACTION_USER_PRESENT);
		assertTrue(GameView.soundGame.mMediaPlayer.isPlaying());
		broadcast(Intent.ACTION_SCREEN_ON);
		host.controller.pause();
		assertFalse(GameView.soundGame.mMediaPlayer.isPlaying());
		// paused: an unlock starts nothing
		broadcast(Intent.ACTION_USER_PRESENT);
		assertFalse(GameView.soundGame.mMediaPlayer.isPlaying());
		host.controller.resume();
		assertTrue(GameView.soundGame.mMediaPlayer.isPlaying());
	}

	@Test
	public void billingInitResultReachesTheHandler() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// IAPHandler prints the billing init result to standard out, so the output is captured for
		// the check below; the finally block restores it even if start throws.
		System.setOut(new PrintStream(printed, true));
		try {
			host.start();
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString().contains("初始化结果：初始化成功"));
	}

	@Test
	public void debugOverlayDrawsTheStateLog() {
		host.start();
		int plain = host.drawsOfFrame();
		Debug.isDebug = true;
		try {
			// The overlay adds one draw per log line, up to maxLine lines.
			assertEquals(plain + Math.min(Debug.size(), Debug.maxLine), host.drawsOfFrame());
			assertEquals("主状态1", Debug.getLog(0));
		} finally {
			// Debug.isDebug is static, so it is reset here for later tests.
			Debug.isDebug = false;
		}
	}
}

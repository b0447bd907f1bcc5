/*
 * Robolectric tests of whole game sessions, driven by screen taps through GameHost. Helpers open a
 * stage through the menus, answer by tapping fixed option rows, and pick either the right answer
 * or a wrong one from the current problem. The tests then read GameScreen's static instance, the
 * stage's counters, the time manager, the sound pool's shadow and the saved preferences. Time
 * limits are reached by moving a start time back instead of waiting.
 */
package game.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import game.stage.Problem;
import game.stage.Result;
import game.stage.Stage;
import game.stage.StageConstant;
import game.stage.StageManager;
import game.view.struct.LineItem;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import loaddata.LoadData;

import mm.purchasesdk.Purchase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import question.act.GameHost;
import question.act.GameView;
import question.act.QuestionsActivity;
import question.act.R;
import sound.SoundGame;

/** Settings, stages, play, results, pause, leave, continue, extra time, shop and trial. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
	/**
	 * Screen centres of the buttons for stages 0 to 3 on the stage selection screen.
	 */
	static final int[][] STAGE_BUTTON = {{150, 230}, {350, 365}, {150, 520}, {350, 650}};
	GameHost host = new GameHost();

	@Before
	public void start() {
		host.start();
	}

	static GameScreen game() {
		return GameScreen.gameScr;
	}

	/** 开始游戏, 关卡, then the stage's button. */
	void startStage(int stage) {
		// 240, 355 opens the start submenu, and 241, 391 opens the stage selection.
		host.tap(240, 355).tap(241, 391).tap(STAGE_BUTTON[stage][0], STAGE_BUTTON[stage][1]);
	}

	/** Taps option 0 to 3 (A to D), which stand at fixed rows. */
	void answer(int option) {
		// Option 0 is at y 385 and each later option is 90 lower: 475, 565 and 655.
		host.tap(60, 385 + 90 * option);
	}

	void answerRight() {
		answer(game().getCurProblem().getRightIndex());
	}

	void answerWrong() {
		// Picks any index but the right one: 1 when the right answer is 0, otherwise 0.
		answer(game().getCurProblem().getRightIndex() == 0 ? 1 : 0);
	}

	static boolean played(int sound) throws Exception {
		// soundPool is private, so it is read by reflection; the Robolectric shadow records each
		// resource that was played.
		Field pool = SoundGame.class.getDeclaredField("soundPool");
		pool.setAccessible(true);
		return shadowOf((SoundPool) pool.get(GameView.soundGame)).wasResourcePlayed(sound);
	}

	static List<String> titles(Stage stage) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < stage.getProblemSize(); i++) {
			titles.add(stage.getProblem(i).getTitle());
		}
		return titles;
	}

	@Test
	public void settingsSwitchMusicAndSoundAndRememberThem() throws Exception {
		// 106, 706 opens the settings screen, state 3.
		host.tap(106, 706);
		assertEquals(3, host.mainSta());
		host.tap(140, 385);
		assertFalse(GameView.soundGame.mMediaPlayer.isPlaying());
		// Turns sound off, then 70, 70 goes back to the menu.
		host.tap(345, 385).tap(70, 70);
		assertEquals(1, host.mainSta());
		assertFalse(GameView.loadData.getMusic());
		assertFalse(GameView.loadData.getSound());
		assertFalse(MenuTest.saved().getBoolean("sound", true));
		startStage(0);
		answerRight();
		assertFalse(played(R.raw.right));
		// Waits out the answer display, leaves the stage through back and the confirm button,
		// returns to the top menu, and switches music on again.
		host.frames(61).back().tap(109, 531).tap(70, 70).tap(241, 511).tap(106, 706).tap(140, 385);
		assertTrue(GameView.soundGame.mMediaPlayer.isPlaying());
		assertTrue(MenuTest.saved().getBoolean("music", false));
	}

	@Test
	public void eachStageButtonStartsItsStage() {
		// A separate bank built from the same asset. Problems are compared as sets of titles, so
		// play order does not count.
		StageManager bank = new LoadData(host.activity, null).buildStage();
		host.tap(240, 355).tap(241, 391);
		for (int stage = 0; stage < 4; stage++) {
			host.tap(STAGE_BUTTON[stage][0], STAGE_BUTTON[stage][1]);
			assertEquals(41, host.mainSta());
			assertEquals(stage, game().curStage.getStageIndex());
			List<String> played = titles(game().curStage);
			List<String> inBank = titles(bank.getStage(stage));
			assertTrue(played.containsAll(inBank) && inBank.containsAll(played));
			// Back asks whether to leave; 109, 531 confirms and lands on stage selection, state 4.
			host.back().tap(109, 531);
			assertEquals(4, host.mainSta());
		}
		host.tap(70, 70);
		assertEquals(1, host.mainSta());
	}

	@Test
	public void answersAreMarkedScoredAndMoveOn() throws Exception {
		startStage(1);
		Stage stage = game().curStage;
		// Five seconds are allotted per problem.
		assertEquals(stage.getProblemSize() * 5, game().timeMan.getAllTime());
		Problem first = game().getCurProblem();
		answerRight();
		assertEquals("Yes", game().strYN);
		assertTrue(played(R.raw.right));
		assertEquals(first.getMark(), stage.getMarks());
		// while the answer shows, taps are ignored
		answerWrong();
		assertEquals(1, stage.getDoneProblems());
		assertEquals(0, stage.getProblemIndex());
		// The answer stays shown for a number of frames, and after 61 frames the next problem
		// comes up.
		host.frames(61);
		assertEquals(1, stage.getProblemIndex());
		assertFalse(game().bGamePause);
		answerWrong();
		assertEquals("No", game().strYN);
		assertTrue(played(R.raw.wrong));
		assertEquals(first.getMark(), stage.getMarks());
		assertEquals(1, stage.getErrorProblemS());
		// 301, 731 moves on from the third problem without answering it, so the index reaches 3
		// while only two problems are done.
		host.frames(61).tap(301, 731);
		assertEquals(3, stage.getProblemIndex());
		assertEquals(2, stage.getDoneProblems());
	}

	@Test
	public void aLongQuestionOrOptionPushesTheLaterRowsDown() {
		startStage(1);
		Problem problem = game().getCurProblem();
		problem.setTitle("一\n二\n三\n四\n五\n六");
		((Result) problem.getResults().get(0)).setTitle("一\n二\n三");
		ProblemScreen screen = game().problemScreen;
		screen.reset();
		// Lays out the changed texts; each row must start at or below the bottom of the row above
		// it.
		screen.checkLine(problem);
		LineItem optionB = null;
		for (int i = 1; i < screen.size(); i++) {
			LineItem above = screen.getItem(i - 1);
			assertTrue(screen.getItem(i).y >= above.y + above.h);
			optionB = optionB == null && screen.getItem(i).getAnswerIndex() == 1 ? screen.getItem(i) : optionB;
		}
		// Layout coordinates sit offset by 25, 145 on screen, and 5 more lands inside option B's
		// row.
		host.tap(25 + optionB.x + 5, 145 + optionB.y + 5);
		assertEquals(1, GameScreen.playerSelect);
	}

	@Test
	public void lastAnswerShowsTheResultsAndEndsTheSavedGame() {
		startStage(0);
		int size = game().curStage.getProblemSize();
		for (int i = 0; i < size; i++) {
			answerRight();
			host.frames(61);
		}
		// State 8 is the result screen.
		assertEquals(8, host.mainSta());
		assertEquals(1.0f, game().rightRate, 0);
		assertTrue(game().bGamePass);
		int petal = game().flowerEffect[0].getY();
		host.frames(1);
		// On a pass, each petal falls 20 per frame.
		assertEquals(petal + 20, game().flowerEffect[0].getY());
		host.tap(401, 301);
		assertEquals(4, host.mainSta());
		host.tap(70, 70);
		// Leaving a finished stage saves -1, so nothing is left to continue.
		assertEquals(-1, GameView.loadData.getStageIndex());
	}

	@Test
	public void timeRunningOutShowsTheResults() {
		startStage(3);
		answerWrong();
		host.frames(61);
		// Moves the start back past all of the allotted time, so the next frame finds it used up.
		game().timeMan.setStartTime(game().timeMan.getStartTime() - game().timeMan.getAllTime() - 1);
		host.frames(1);
		assertEquals(8, host.mainSta());
		assertEquals(0f, game().rightRate, 0);
		assertFalse(game().bGamePass);
	}

	@Test
	public void sixtyPercentPasses() {
		startStage(0);
		Stage stage = game().curStage;
		// The threshold is three fifths, rounded down: with 5 problems, 3 right answers pass and 2
		// do not.
		stage.setRightProblemS(stage.getProblemSize() * 3 / 5);
		game().setMainSta(8);
		assertTrue(game().bGamePass);
		game().bGamePass = false;
		stage.setRightProblemS(stage.getProblemSize() * 3 / 5 - 1);
		game().setMainSta(8);
		assertFalse(game().bGamePass);
		int petal = game().flowerEffect[0].getY();
		host.frames(1);
		// Without a pass, the petals stay still.
		assertEquals(petal, game().flowerEffect[0].getY());
	}

	@Test
	public void pauseStopsTheClockUntilResumed() {
		startStage(2);
		// Makes three seconds appear to have passed before the pause.
		game().timeMan.setStartTime(game().timeMan.getStartTime() - 3);
		host.tap(181, 731);
		assertEquals(9, host.mainSta());
		int used = game().timeMan.getOldTime();
		assertTrue(used >= 3);
		// a long pause: its 100 seconds must not count once play resumes
		game().timeMan.setStartTime(game().timeMan.getStartTime() - 100);
		// 240, 350 is the resume item of the pause screen.
		host.tap(240, 350);
		assertEquals(41, host.mainSta());
		assertFalse(game().bGamePause);
		assertTrue(game().timeMan.getAllUseTime() - used < 50);
		// Pauses again, then 240, 490 closes the activity.
		host.tap(181, 731).tap(240, 490);
		assertTrue(host.activity.isFinishing());
	}

	@Test
	public void leavingAsksThenSavesOrResumes() {
		startStage(1);
		host.tap(56, 741);
		assertEquals(10, host.mainSta());
		assertEquals("是否返回关卡?", game().confirmString);
		// 371, 531 declines and play goes on; back then asks again.
		host.tap(371, 531);
		assertEquals(41, host.mainSta());
		host.back();
		assertEquals(10, host.mainSta());
		host.tap(109, 531);
		assertEquals(4, host.mainSta());
		// Confirming saves the stage, here stage 1.
		assertEquals(1, MenuTest.saved().getInt("stageIndex", -1));
	}

	@Test
	public void continueResumesTheSavedStageAfterARestart() {
		// With nothing saved, continue leaves the top menu in place.
		host.tap(240, 355).tap(241, 271);
		assertEquals(1, host.mainSta());
		host.tap(241, 511).tap(240, 355).tap(241, 391).tap(STAGE_BUTTON[2][0], STAGE_BUTTON[2][1]);
		answerRight();
		host.frames(61);
		game().timeMan.setStartTime(game().timeMan.getStartTime() - 4);
		Stage left = game().curStage;
		List<String> order = titles(left);
		host.tap(56, 741).tap(109, 531);
		int usedTime = left.getTimeManager().getOldTime();

		// A new host reads the saved game back from preferences, as it would after a restart.
		host = new GameHost().start();
		host.tap(240, 355).tap(241, 271);
		Stage resumed = game().curStage;
		assertEquals(41, host.mainSta());
		assertEquals(2, resumed.getStageIndex());
		assertEquals(order, titles(resumed));
		assertEquals(1, resumed.getProblemIndex());
		// The problem's index is its play position, because getStageSys renumbers it.
		assertEquals(1, game().getCurProblem().getIndex());
		assertEquals(left.getMarks(), resumed.getMarks());
		assertEquals(1, resumed.getRightProblemS());
		assertEquals(1, resumed.getDoneProblems());
		int clock = game().timeMan.getAllUseTime() - usedTime;
		// The restored clock starts from the saved time, within a small margin.
		assertTrue(clock >= 0 && clock < 50);
	}

	@Test
	public void extraTimeIsUsedOrSentToTheShop() {
		startStage(0);
		host.tap(426, 741);
		// With no extra time in stock, the button shows this toast.
		assertEquals("请到商店中购买", ShadowToast.getTextOfLatestToast());
		host.back().tap(109, 531).tap(70, 70).tap(241, 511).tap(222, 691);
		// Approves the pending order of the shop button tapped just before.
		Purchase.getInstance().payNextOrder();
		host.tap(127, 207).tap(70, 70);
		assertEquals(1, GameScreen.addTimeMax);
		startStage(0);
		game().timeMan.setStartTime(game().timeMan.getStartTime() - 15);
		host.tap(426, 741);
		assertEquals(0, GameScreen.addTimeMax);
		assertEquals(0, MenuTest.saved().getInt("addTimeMax", -1));
		// Using one extra time leaves less than the 15 backdated seconds counted as used.
		assertTrue(game().timeMan.getAllUseTime() < 15);
	}

	@Test
	public void shopButtonsGrantTheirTimeOnlyWhenPaid() {
		// The time granted by each of the six shop buttons, in order.
		int[] grants = {1, 3, 8, 12, 18, 27};
		host.tap(222, 691);
		assertEquals(11, host.mainSta());
		int expected = 0;
		for (int i = 0; i < 6; i++) {
			// Two columns at x 127 and 342, with rows 205 apart starting at y 207; button 3, for
			// example, is at 342, 412.
			int x = i % 2 == 0 ? 127 : 342;
			int y = 207 + i / 2 * 205;
			host.tap(x, y);
			// An unpaid tap grants nothing.
			assertEquals(expected, GameScreen.addTimeMax);
			Purchase.getInstance().payNextOrder();
			host.tap(x, y);
			expected += grants[i];
			assertEquals(expected, GameScreen.addTimeMax);
			assertEquals(expected, MenuTest.saved().getInt("addTimeMax", 0));
		}
		host.tap(70, 70);
		assertEquals(1, host.mainSta());
	}

	@Test
	public void trialOrdersTheFullVersionAfterFiveMinutes() {
		startStage(0);
		// Backdates the stage start by five minutes, the trial's limit.
		game().selectStageTime -= 5 * 60 * 1000;
		host.frames(1);
		assertEquals(1, host.mainSta());
		// Before payment, the saved genuineCode is not 101; after payment it is 101.
		assertNotEquals(101, QuestionsActivity.smsMng.genuineCode);
		Purchase.getInstance().payNextOrder();
		host.tap(241, 511);
		startStage(0);
		assertEquals(41, host.mainSta());
		assertEquals(101, MenuTest.saved().getInt("genuineCode", 0));
		game().selectStageTime -= 5 * 60 * 1000;
		host.frames(1);
		// Once paid, the five-minute limit no longer ends the stage.
		assertEquals(41, host.mainSta());
	}

	@Test
	public void bankHasFourStagesOfWellFormedProblems() throws Exception {
		StageManager bank = new LoadData(host.activity, null).buildStage();
		// Using \A as the delimiter reads the whole asset as one token.
		String art = new Scanner(host.activity.getAssets().open("res/anima.txt"), "UTF-8").useDelimiter("\\A").next();
		assertEquals(4, bank.getStageSize());
		for (int s = 0; s < 4; s++) {
			Stage stage = bank.getStage(s);
			assertTrue(stage.getProblemSize() >= 4 && stage.getProblemSize() <= 6);
			for (int p = 0; p < stage.getProblemSize(); p++) {
				Problem problem = stage.getProblem(p);
				int answers = problem.getProblemType() == StageConstant.PT_JUDGEMENT ? 2 : 4;
				assertEquals(answers, problem.getResults().size());
				assertTrue(problem.getRightIndex() < answers);
				// Every named picture must appear in the art list followed by " 0 ".
				assertTrue(problem.getImgName() == null || art.contains(problem.getImgName() + " 0 "));
				for (int r = 0; r < answers; r++) {
					String picture = problem.getResults().get(r).getImgName();
					assertTrue(picture == null || art.contains(picture + " 0 "));
					assertFalse("notxt".equals(problem.getResults().get(r).getTitle()));
				}
			}
		}
		// A problem whose answers are pictures only, with empty answer titles and no question
		// picture.
		Problem pictures = bank.getStage(1).getProblem(4);
		assertEquals("", pictures.getResults().get(0).getTitle());
		assertNull(pictures.getImgName());
	}
}

/*
 * Keeps the game's settings and one saved stage in the activity's preferences, and reads the
 * question bank from a text asset. buildStage must run first, because saveGameMessage and
 * getStageSys both read the bank it leaves in the field. saveGameMessage stores a stage's play
 * order as positions of the very same Problem objects in that bank. loadGameMessage fills the
 * fields from preferences, and getStageSys then rebuilds the saved stage in the saved order. The
 * music and sound toggles are written at once, while the saved game is written only by
 * saveGameMessage.
 */
package loaddata;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import game.stage.Problem;
import game.stage.Result;
import game.stage.Stage;
import game.stage.StageManager;
import game.view.GameScreen;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The kept settings and the saved game, in the activity's preferences beside the values of
 * GameScreen.writeDB, and the question bank from assets/questions.txt.
 */
public class LoadData {
	private Context context;
	/**
	 * Activity.getPreferences uses a file named after the activity's class, and every key in this
	 * class lives in that file.
	 */
	private SharedPreferences settings;
	/** The bank in its file order, as buildStage read it. */
	private StageManager bank;
	private boolean music;
	private boolean sound;
	private int stageIndex;
	private int problemIndex;
	private int marks;
	private int doProblems;
	private int undoProblems;
	private int errorProblemS;
	private int rightProblemS;
	private int usedTime;
	/** The saved stage's problems in play order, as positions in the bank, e.g. "2,0,1," */
	private String order;

	/**
	 * The context is cast to Activity, so any other kind of Context throws ClassCastException
	 * here.
	 */
	public LoadData(Context context, GameScreen gameScreen) {
		this.context = context;
		settings = ((Activity) context).getPreferences(Context.MODE_PRIVATE);
	}

	public void loadGameMessage() {
		music = settings.getBoolean("music", true);
		sound = settings.getBoolean("sound", true);
		// -1 means there is no stage to continue; saveGameMessage writes the same value when a
		// stage is over.
		stageIndex = settings.getInt("stageIndex", -1);
		problemIndex = settings.getInt("problemIndex", 0);
		marks = settings.getInt("marks", 0);
		doProblems = settings.getInt("doProblems", 0);
		undoProblems = settings.getInt("undoProblems", 0);
		errorProblemS = settings.getInt("errorProblemS", 0);
		rightProblemS = settings.getInt("rightProblemS", 0);
		usedTime = settings.getInt("usedTime", 0);
		order = settings.getString("order", "");
	}

	/**
	 * Keeps the stage's progress; a stage that is over leaves no game to continue.
	 */
	public void saveGameMessage(Stage stage) {
		StringBuilder playOrder = new StringBuilder();
		// This reads bank, so buildStage must already have run on this object.
		Stage inBank = bank.getStage(stage.getStageIndex());
		for (int i = 0; i < stage.getProblemSize(); i++) {
			for (int j = 0; j < inBank.getProblemSize(); j++) {
				// Problems are matched by identity, not by title, so a played problem that is not
				// the bank's own object adds nothing. Example: bank P0, P1, P2 played as P2, P0,
				// P1 gives "2,0,1,".
				if (inBank.getProblem(j) == stage.getProblem(i)) {
					playOrder.append(j).append(',');
				}
			}
		}
		SharedPreferences.Editor editor = settings.edit();
		// The progress fields are still written for a finished stage, but the -1 makes it look the
		// same as having nothing saved.
		editor.putInt("stageIndex", stage.isOver() ? -1 : stage.getStageIndex());
		editor.putInt("problemIndex", stage.getProblemIndex());
		editor.putInt("marks", stage.getMarks());
		editor.putInt("doProblems", stage.getDoneProblems());
		editor.putInt("undoProblems", stage.getUndoProblems());
		editor.putInt("errorProblemS", stage.getErrorProblemS());
		editor.putInt("rightProblemS", stage.getRightProblemS());
		editor.putInt("usedTime", stage.getTimeManager().getOldTime());
		editor.putString("order", playOrder.toString());
		// commit writes synchronously, so the values are stored before this method returns.
		editor.commit();
	}

	/**
	 * One problem a line: stage|title|picture|mark|type|right answer|answer|picture|answer|picture...
	 */
	public StageManager buildStage() {
		bank = new StageManager();
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(
					context.getAssets().open("questions.txt"), "UTF-8"));
			String line;
			while ((line = in.readLine()) != null) {
				// split takes a regex, so the pipe has to be escaped; String.split also drops
				// trailing empty fields.
				String[] field = line.split("\\|");
				int index = Integer.parseInt(field[0]);
				// Lines may come in any stage order: if the first line is for stage 2, empty
				// stages 0, 1 and 2 are created.
				while (bank.getStageSize() <= index) {
					bank.addStages(new Stage(bank.getStageSize()));
				}
				Stage stage = bank.getStage(index);
				// A problem's index is its position within its stage, in file order.
				Problem problem = new Problem(stage.getProblemSize());
				problem.setTitle(field[1]);
				problem.setImgName(field[2]);
				// A non-numeric field throws NumberFormatException, which the IOException handler
				// below does not catch.
				problem.setMark(Integer.parseInt(field[3]));
				problem.setProblemType(Integer.parseInt(field[4]));
				problem.setRightIndex(Integer.parseInt(field[5]));
				// Answers come as title and picture pairs starting at field 6; ten fields give i =
				// 6 and 8, so two results indexed 0 and 1.
				for (int i = 6; i + 1 < field.length; i += 2) {
					Result result = new Result();
					result.setIndex(problem.getResults().size());
					result.setTitle(field[i]);
					result.setImgName(field[i + 1]);
					problem.addResult(result);
				}
				stage.addProblem(problem);
			}
			in.close();
		} catch (IOException e) {
			// On a read failure, the bank keeps the lines that were read before it.
			System.out.println("buildStage==" + e);
		}
		return bank;
	}

	/**
	 * The bank with the saved stage's problems in the order they were saved in.
	 */
	public StageManager getStageSys() {
		StageManager stageSys = new StageManager();
		for (int s = 0; s < bank.getStageSize(); s++) {
			Stage stage = bank.getStage(s);
			// A stageIndex of -1 matches no stage, so every bank stage is returned unchanged.
			if (s == stageIndex) {
				stage = new Stage(s);
				// "2,0,1," splits into 2, 0 and 1, because split drops the trailing empty field.
				String[] positions = order.split(",");
				for (int i = 0; i < positions.length; i++) {
					Problem problem = bank.getStage(s).getProblem(Integer.parseInt(positions[i]));
					// This renumbers the bank's own Problem object, so its index becomes its play
					// position; for example, bank problem 2 gets index 0.
					problem.setIndex(i);
					stage.addProblem(problem);
				}
			}
			stageSys.addStages(stage);
		}
		return stageSys;
	}

	public boolean getMusic() {
		return music;
	}

	public void setMusic() {
		// The value flips and is committed at once, independent of saveGameMessage.
		music = !music;
		settings.edit().putBoolean("music", music).commit();
	}

	public boolean getSound() {
		return sound;
	}

	public void setSound() {
		sound = !sound;
		settings.edit().putBoolean("sound", sound).commit();
	}

	public int getStageIndex() {
		return stageIndex;
	}

	public int getProblemIndex() {
		return problemIndex;
	}

	public int getMarks() {
		return marks;
	}

	public int getDoProblems() {
		return doProblems;
	}

	public int getUndoProblems() {
		return undoProblems;
	}

	public int getErrorProblemS() {
		return errorProblemS;
	}

	public int getRightProblemS() {
		return rightProblemS;
	}

	public int getUsedTime() {
		return usedTime;
	}
}

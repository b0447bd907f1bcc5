/*
 * The single activity that hosts the game. onCreate publishes the instance statically, goes
 * fullscreen without a title bar, starts the screen listener, and creates SMSManager and the
 * GameView content. onPause and onResume pause or start music from the saved music setting, the
 * resume flag and the screen-off flag. The back key goes to GmPlay.onBack, and a handler message
 * with code 4 finishes the activity.
 */
package question.act;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import question.act.mmsms.SMSManager;

public class QuestionsActivity extends Activity {
	public static SMSManager smsMng;
	public static QuestionsActivity questionsActivity = null;
	private PowerManager.WakeLock _mWakeLock;
	PowerListener powerListener;
	private GameView gameView;

	/**
	 * Created during field setup on the main thread, so messages run there. Codes other than 4 are
	 * ignored.
	 */
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 4:
				QuestionsActivity.questionsActivity.finish();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		questionsActivity = this;
		System.out.println("onCreate==========");
		isOnCreate=true;
		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		powerListener = new PowerListener(this);
		powerListener.powerisOpen();
		smsMng = new SMSManager(this);
		// The GameView constructor creates the static loadData and soundGame that onPause and
		// onResume use.
		gameView = new GameView(this);
		setContentView(gameView);
	}

	public boolean resume = false;

	@Override
	protected void onPause() {
		super.onPause();
		resume = false;
		System.out.println("________onPauseonPauseonPauseonPauseonPause");
		if (GameView.loadData.getMusic()) {
			System.out.println("________");
			GameView.soundGame.pauseMusic();
		}
	}

	private boolean isOnCreate = false;

	@Override
	protected void onResume() {
		super.onResume();
		// Only the first resume after onCreate reaches this block. Each setting that reads false
		// has its setter called; later resumes skip it.
		if (isOnCreate) {
			if (!GameView.loadData.getSound()) {
				GameView.loadData.setSound();
			}
			if (!GameView.loadData.getMusic()) {
				GameView.loadData.setMusic();
			}
			isOnCreate = false;
		}
		System.out.println("___________onResumeonResumeonResume-------------"
				+ GameView.loadData.getMusic());
		resume = true;
		// onResume can run while the screen is still off, so music waits until unlock, which
		// PowerListener handles.
		if (!powerListener.onScreenOff) {
			if (GameView.loadData.getMusic()) {
				System.out.println("4444444444playMusic");
				GameView.soundGame.playMusic();
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		GameView.soundGame.stopMusic();
		System.out.println("________onDestroy_____________________");
		// Ends the whole process, so static fields such as gp and loadData do not outlive the
		// activity.
		System.exit(0);
		powerListener.mScreenObserver.stopScreenStateUpdate();
	}

	@Override
	protected void onStop() {
		super.onStop();
		System.out.println("________onStop_____________________");
	}

	/**
	 * Back is always consumed, even before GmPlay exists; other keys get default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (GmPlay.gp != null) {
				GmPlay.gp.onBack();
			}
			flag = true;
			break;
		default:
			flag = super.onKeyDown(keyCode, event);
			break;
		}
		return flag;
	}
}

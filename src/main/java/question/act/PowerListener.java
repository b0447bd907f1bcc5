/*
 * Tracks screen on, off and unlock events through ScreenObserver. powerisOpen registers three
 * callbacks: screen off sets the public onScreenOff flag, screen on clears it, and unlock resumes
 * music. QuestionsActivity reads onScreenOff in onResume to decide whether to start music.
 */
package question.act;

import android.util.Log;

public class PowerListener {
	private String TAG = "ScreenObserverActivity";
	public ScreenObserver mScreenObserver;
	boolean onScreenOn=false;
	public boolean onScreenOff=false;
    QuestionsActivity questionsActivity;
	public PowerListener(QuestionsActivity questionsActivity) {
		this.questionsActivity=questionsActivity;
	}

	public void powerisOpen() {
		mScreenObserver = new ScreenObserver(
			QuestionsActivity.questionsActivity);
		mScreenObserver.requestScreenStateUpdate(new ScreenObserver.ScreenStateListener() {
			@Override
			public void onScreenOn() {
				doSomethingOnScreenOn();
			}

			@Override
			public void onScreenOff() {
				doSomethingOnScreenOff();
			}

			@Override
			public void onUnlock() {
				doSomethingonUnlock();
			}
		});
	}

	private void doSomethingonUnlock() {
		// Both conditions are needed, so unlocking while the activity is paused does not start
		// music.
		if (GameView.loadData.getMusic()&&QuestionsActivity.questionsActivity.resume) {
			GameView.soundGame.playMusic();
		}
		System.out.println("解锁后");
	}

	private void doSomethingOnScreenOn() {

		Log.i(TAG, "Screen is on");
		onScreenOff=false;
		System.out.println("屏幕=================" + " is on on");
	}

	private void doSomethingOnScreenOff() {
		Log.i(TAG, "Screen is off");
		 onScreenOff=true;
		System.out.println("屏幕=============== is off");
	}

}

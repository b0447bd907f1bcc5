/*
 * The central game object linking the engine to GameScreen. The constructor stores itself in the
 * static gp field, which other classes read for screen size and the back key, then builds
 * GameScreen and its stage data. Each frame GmTimer draws and then runs logic. Touch and back
 * calls pass straight to GameScreen.
 */
package question.act;

import android.content.Context;

import game.view.GameScreen;

import xeng.M3DFast;
import xeng.XAnimaProject;

public class GmPlay {
	//记录手指按下的是哪个区域
	public int iPointArea = 0;
	public int iTouchDown_x;
	public int iTouchDown_y;
	public M3DFast m3f;
	public XAnimaProject xani;
	public static GmPlay gp;
	/**
	 * Logical screen size, used by MenuScreen to lay out items.
	 */
	public int SCRW = 480;
	public int SCRH = 800;
	GameScreen gameScr;

	public GmPlay(M3DFast m3f, XAnimaProject ani, Context context) {
		gp = this;
		this.m3f = m3f;
		this.xani = ani;
		gameScr = new GameScreen(this, context);
		gameScr.initStageData();
	}
	public void GmTimer() {
		gameScr.drawGameScreen();
		gameScr.logic();
	}

	public void InitAnima() {
		xani.LoadAnimaProject("res");
	}

	public void onTouchUp(int x, int y) {
		gameScr.onTouchUp(x, y);
	}

	public void onTouchDown(int x, int y) {
		gameScr.onTouchDown(x, y);
	}

	public void onBack() {
		gameScr.onBack();
	}
}

/*
 * Turns raw touch-down coordinates into game coordinates, picks a handler from the shared
 * GameScreen's main state, and hit-tests that screen's buttons. Each handler writes the touched
 * button's code into a field for that screen, which other code reads and clears through the
 * getters and setters. Main-menu touches instead mark the matching MenuItem with setTouchMenu(1),
 * and setMenuTouchIndex puts any marked item back to -1. Touching a shop buy button also starts a
 * payment order straight away.
 */
package game.touch;

import game.view.GameScreen;
import game.view.menu.MenuItem;
import game.view.menu.MenuScreen;
import game.view.struct.DrawConstant;

import question.act.GameCanvas;
import question.act.GmPlay;
import question.act.QuestionsActivity;

public class TouchDown implements DrawConstant {

	/**
	 * Starts at -1, the same value as null_touch, so "no touch" reads the same for every screen.
	 */
	int stageContIndex = -1;
	int gameOverClose = -1;
	/**
	 * Field initializers run in textual order, so this must stay above the fields that copy its
	 * value; changing it later does not change their starting values.
	 */
	public int null_touch = -1;
	
	private int selectIndexTouch = null_touch;
	private int setUpIndexTouch = null_touch;
	private int pauseIndexTouch = null_touch;
	
	/**
	 * One flag per shop buy button, indexed like gameScr.buyBtn. This class only ever writes 1, so
	 * clearing a flag is up to whoever calls setShopTouchIndex.
	 */
	public int[] shopIndexTouch = new int[6];
	private int confirmExitTouch=null_touch;
	
	private int backBtnIndex = null_touch;
	
	GmPlay gm;
	/**
	 * Read once at construction, so GameScreen.gameScr must already be set; if it is null, every
	 * touch throws and is swallowed by the catch in onTouchDown.
	 */
	GameScreen gameScr = GameScreen.gameScr;
	MenuScreen menuScr;
	
	public TouchDown(GmPlay gm,MenuScreen menu){
		this.gm = gm;
		this.menuScr = menu;
	}
	public void onTouchDown(int x, int y) {
		try {
			// scale real screen coordinates to game coordinates
			int mx = (short) (gm.SCRW * x / GameCanvas.gameCanvas.iRealScrW);
			// Multiplying before dividing keeps integer precision. For example, SCRH 480, real
			// height 960 and y 300 give 480*300/960 = 150.
			int my = (short) (gm.SCRH * y / GameCanvas.gameCanvas.iRealScrH);

			// States with no case here ignore the touch.
			switch (gameScr.getMainSta()) {
			case STA_MAIN_MENU:
				menuOfonTouchDown(mx, my);
				break;
			case STA_SETUP:
				setUpOfTouchDown(mx, my);
				break;
			case STA_SELECT_STAGE:
				SelectSatgeOfonTouchDown(mx, my);
				break;
			case STA_GAME_OVER:
				gameOverOfTouchDown(mx, my);
				break;
			case STA_GAME_PAUSE:
				gamePauseOfTouchDown(mx, my);
				break;
			case STA_CONFIRM_EXIT:
				gameExitConfimTouchDown(mx, my);
				break;
			case STA_SHOP:
				shopOfTouchDown(mx, my);
				break;
			case STA_STAGE_CONTENT:
				stageContentOfTouchDown(mx, my);
				break;
			default:
				break;
			}

		} catch (Exception e) {
			// Any exception from a handler, such as an out-of-range array index, is printed and
			// the touch is dropped.
			System.out.println("onTouchDown===="+e);
		}
	}

	private void shopOfTouchDown(int x, int y) {
		// Cleared first, so a touch that misses every buy button leaves payIndex null.
		gameScr.payIndex=null;
		// The index i is also used in shopIndexTouch, which has six slots, so buyBtn must not hold
		// more than six buttons.
		for (int i = 0; i < gameScr.buyBtn.length; i++) {
			// IsInRect uses strict comparisons, so a point exactly on a button's edge counts as a
			// miss.
			if (Util.IsInRect(x, y, gameScr.buyBtn[i].getX(),
					gameScr.buyBtn[i].getY(),
					gameScr.buyBtn[i].getW(),
					gameScr.buyBtn[i].getH())) {
				setShopTouchIndex(i,1);
				// Button i maps to PAYCODE_(i+2). For example, the second button (i = 1) selects
				// PAYCODE_3.
				switch (i) {
				case 0:
					gameScr.payIndex=QuestionsActivity.smsMng.PAYCODE_2;
					break;
				case 1:
					gameScr.payIndex=QuestionsActivity.smsMng.PAYCODE_3;
					break;
				case 2:
					gameScr.payIndex=QuestionsActivity.smsMng.PAYCODE_4;
					break;
				case 3:
					gameScr.payIndex=QuestionsActivity.smsMng.PAYCODE_5;
					break;
				case 4:
					gameScr.payIndex=QuestionsActivity.smsMng.PAYCODE_6;
					break;
				case 5:
					gameScr.payIndex=QuestionsActivity.smsMng.PAYCODE_7;
					break;

				default:
					break;
				}
				
				// The order is placed on touch down itself. The return makes the first hit button
				// win and skips the back-button check.
				QuestionsActivity.smsMng.order(QuestionsActivity.questionsActivity, QuestionsActivity.smsMng.mListener, gameScr.payIndex);
				return;
			}
		}
		// Stores the back button's menu state, not a button index, for getShopBackBtnIndex.
		if (Util.IsInRect(x, y, gameScr.back.getX(), gameScr.back.getY(),
				gameScr.back.getW(), gameScr.back.getH()))
			setShopBackIndex(gameScr.back.getMenuSTA());
	}
	
	public void setShopBackIndex(int index){
		backBtnIndex = index;
	}
	
	public int getShopBackBtnIndex(){
		return backBtnIndex;
	}
	
	private void gameExitConfimTouchDown(int x,int y){
		// Both confirm buttons use a fixed 138x59 hit box at the positions kept in gameScr.
		if(Util.IsInRect(x, y, gameScr.confirmExitMenuLeftX, gameScr.confirmExitMenuLeftY, 138, 59)){
			setConfirmTouchIndex(confirmExitLeftPoint);
		}
		else if(Util.IsInRect(x, y, gameScr.confirmExitMenuRightX,
				gameScr.confirmExitMenuRightY,
				138, 59 )){
			setConfirmTouchIndex(confirmExitRightPoint);
		}
	}
	
	private void gamePauseOfTouchDown(int x,int y){
		// Both pause buttons share menuScr's x and a fixed 211x79 box. The one at y 402 maps to
		// pauseBackPoint and the one at y 318 maps to pauseGotoGamePoint.
		if(Util.IsInRect(x, y, menuScr.getMenuX(),
				402,
				211, 79 ))
			setPauseTouchIndex(pauseBackPoint);
		else if(Util.IsInRect(x, y, menuScr.getMenuX(), 318,
				211, 79))
			setPauseTouchIndex(pauseGotoGamePoint);
		
	}
	
	private void setUpOfTouchDown(int x, int y) {
		// Checks run in order and the first hit wins, so overlapping rectangles favour music, then
		// sound, then back.
		if (Util.IsInRect(x, y, gameScr.music.getX(), gameScr.music.getY(),
				gameScr.music.getW(), gameScr.music.getH()))
			setSetingTouchIndex(musicOpenPoint);
		else if (Util.IsInRect(x, y, gameScr.sound.getX(), gameScr.sound.getY(),
				gameScr.sound.getW(), gameScr.sound.getH()))
			setSetingTouchIndex(soundOpenPoint);
		else if (Util.IsInRect(x, y, gameScr.back.getX(), gameScr.back.getY(),
				gameScr.back.getW(), gameScr.back.getH()))
			setSetingTouchIndex(settingBackPoint);

	}

	private void gameOverOfTouchDown(int x, int y) {
		// Uses the back button's position but a fixed 102x102 box instead of its own width and
		// height.
		if (Util.IsInRect(x, y, gameScr.back.getX(),gameScr.back.getY(), 102, 102))
			setTouchGameOverTouchIndex(gameOverColsePoint);
		
	}

	private void stageContentOfTouchDown(int x, int y) {
		// The order of checks decides overlaps: next, then back, then pause, then add-time.
		if (Util.IsInRect(x, y, gameScr.next.getX(), gameScr.next.getY(),
				gameScr.next.getW(), gameScr.next.getH()))
			setTouchStageTouchIndex(stagetContentnextPagePint);
		else if (Util.IsInRect(x, y, gameScr.back.getX(), gameScr.back.getY(),
				gameScr.back.getW(), gameScr.back.getH()))
			setTouchStageTouchIndex(stageContentBackPoint);
		else if (Util.IsInRect(x, y, gameScr.pause.getX(), gameScr.pause.getY(),
				gameScr.pause.getW() , gameScr.pause.getH()))
			setTouchStageTouchIndex(stageContentPausePoint);
		else if (Util.IsInRect(x, y, gameScr.addTime.getX(), gameScr.addTime.getY(),
				gameScr.addTime.getW() , gameScr.addTime.getH()))
			setTouchStageTouchIndex(stagetAddTimePint);
	}

	private void SelectSatgeOfonTouchDown(int x, int y) {
		// Stores the touched button's menu state (getMenuSTA), so getSelectStageTouchIndex returns
		// a state code rather than 0 to 4.
		if (Util.IsInRect(x, y, gameScr.stage_0.getX(), gameScr.stage_0.getY(),
				gameScr.stage_0.getW(), gameScr.stage_0.getH()))
			setSelectStageTouchIndex(gameScr.stage_0.getMenuSTA());
		else if (Util.IsInRect(x, y, gameScr.stage_1.getX(), gameScr.stage_1.getY(),
				gameScr.stage_1.getW(), gameScr.stage_1.getH())) 
			setSelectStageTouchIndex(gameScr.stage_1.getMenuSTA());
		else if (Util.IsInRect(x, y, gameScr.stage_2.getX(), gameScr.stage_2.getY(),
				gameScr.stage_2.getW(), gameScr.stage_2.getH()))
			setSelectStageTouchIndex(gameScr.stage_2.getMenuSTA());
		else if (Util.IsInRect(x, y, gameScr.stage_3.getX(), gameScr.stage_3.getY(),
				gameScr.stage_3.getW(), gameScr.stage_3.getH())) 
			setSelectStageTouchIndex(gameScr.stage_3.getMenuSTA());
		else if (Util.IsInRect(x, y, gameScr.back.getX(), gameScr.back.getY(),
				gameScr.back.getW(), gameScr.back.getH()))
			setSelectStageTouchIndex(gameScr.back.getMenuSTA());
	}

	private void menuOfonTouchDown(int x, int y) {
		// Finds the item under the point, then marks the entry in the current menu whose title is
		// the same object. The == comparison matches references, not string contents.
		MenuItem selectMenu = menuScr.getSelectIndexOfMenu(x, y);
		if(selectMenu!=null){
			MenuItem mi = menuScr.getCurMenu();	
	
			for (int i = 0; i < mi.size(); i++) {
				MenuItem tmi = mi.get(i);
				if (tmi.getTitle() == selectMenu.getTitle()) {
					// The mark 1 stays until setMenuTouchIndex resets it to -1.
					tmi.setTouchMenu(1);
					return;
				}
			}
		}
	}

	//setings
	public void setSetingTouchIndex(int index) {
		this.setUpIndexTouch = index;
	}

	public int getSetingTouchIndex() {
		return this.setUpIndexTouch;
	}
	
	//shop
	public void setShopTouchIndex(int index,int value) {
		// index must be 0 to 5, the size of shopIndexTouch.
		this.shopIndexTouch[index] = value;
	}

	public int getShopTouchIndex(int index) {
		return this.shopIndexTouch[index];
	}
	
	//stage
	public void setTouchStageTouchIndex(int i) {
		this.stageContIndex = i;
	}

	public int getStageTouchIndex() {
		return this.stageContIndex;
	}
	
	public void setTouchGameOverTouchIndex(int index) {
		this.gameOverClose = index;
	}

	public int getTouchGameOverTouchIndex() {
		return this.gameOverClose;
	}
	
	public void setSelectStageTouchIndex(int index) {
		this.selectIndexTouch = index;
	}

	public int getSelectStageTouchIndex() {
		return this.selectIndexTouch;
	}
	
	public void setPauseTouchIndex(int index) {
		this.pauseIndexTouch = index;
	}

	public int getPauseTouchIndex() {
		return this.pauseIndexTouch;
	}
	
	public void setConfirmTouchIndex(int index){
		this.confirmExitTouch = index;
	}
	
	public int getConfirmTouchIndex(){
		return this.confirmExitTouch;
	}
	
	public void setMenuTouchIndex(){
		MenuItem mi = menuScr.getCurMenu();	
		for(int i=0;i<mi.size();i++){
			MenuItem tmi = mi.get(i);
			// Only items marked 1 are reset, and any other value is left unchanged.
			if(tmi.getTouchMenu()==1){
				tmi.setTouchMenu(-1);
			}
		}
	}
}

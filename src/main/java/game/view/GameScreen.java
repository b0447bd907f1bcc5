/*
 * Runs one game screen as a state machine: mainSta picks which draw routine, touch handler and
 * per-frame logic branch runs, and within this class every state change goes through setMainSta,
 * which also rebuilds that state's button bounds. Picking a stage reshuffles the problems, resets
 * the time bar and lets touches on the answer panel score the current problem. After an answer,
 * logic waits a fixed number of frames and then moves to the next problem or ends the round.
 * Progress is saved through GameView.loadData, while the extra-time count and a genuine code go to
 * SharedPreferences through writeDB and readDB.
 */
package game.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.widget.Toast;

import debug.Debug;

import game.stage.Problem;
import game.stage.Stage;
import game.stage.StageManager;
import game.stage.TimeManager;
import game.touch.TouchDown;
import game.touch.Util;
import game.view.menu.MenuItem;
import game.view.menu.MenuScreen;
import game.view.struct.DrawConstant;
import game.view.struct.FlowerEffect;

import java.util.Random;

import question.act.GameCanvas;
import question.act.GameView;
import question.act.GmPlay;
import question.act.QuestionsActivity;

public class GameScreen implements DrawConstant {
	/**
	 * Static handle set to the latest instance in the constructor; touch handlers read button
	 * bounds through it.
	 */
	public static GameScreen gameScr;
	/**
	 * Shared with the active stage through setTimeManager in beginGameOfStage, so stage and screen
	 * see one timer.
	 */
	public TimeManager timeMan = new TimeManager();
	public int mainSta = STA_MAIN_MENU;
	ProblemScreen problemScreen = new ProblemScreen();
	public static int playerSelect = NullSelect;
	/**
	 * Remaining extra-time uses; loaded by readDB, decremented per use in onTouchStageContent and
	 * written back at once.
	 */
	public static int addTimeMax = 0;
	int iPassCnt = 0;
	/**
	 * Holds Yes, No or empty for the last answer; countResult scores only on Yes or No.
	 */
	public String strYN = "";
	/**
	 * True from an answer until logic advances; while set, stage touches and the back key are
	 * ignored.
	 */
	boolean isDoing = false;
	/**
	 * True while the right/wrong animation plays; logic clears it after 8 animation frames.
	 */
	public boolean isPlaySound = false;
	
	/**
	 * Wait after an answer, in logic calls; timeCnt must exceed it, so the advance happens on the
	 * 61st call.
	 */
	int betweenProblemTime = 60;
	/**
	 * Fraction of right answers rounded to two decimals by countRightRate; 0.60 or more counts as
	 * a pass.
	 */
	float rightRate = 0f;
	boolean bGamePass = false;
	public boolean bGamePause = false;

	public int timeRectX = 93;
	public int timeRectY = 22;
	public int timeRectW = 373;
	/**
	 * Number of one-pixel slices of the time bar to draw; starts at timeRectW and shrinks with
	 * remaining time.
	 */
	int rectLen = timeRectW;
	public int pieceW = 1;
	int timeCnt;
	public int rightAniFrame = 0;
    public int stageAniFrame = 0;
    String confirmString = "";
	int frameCnt;
	/**
	 * Falling particles for the game-over screen, rebuilt each time that state is entered.
	 */
	FlowerEffect[] flowerEffect = new FlowerEffect[80];
    Random rn= new Random();
	public int selectMenuY=115;
	public String payIndex = null;

	/**
	 * Top-left corners of the confirm dialog's two 138x59 buttons, computed once from the screen
	 * size.
	 */
	public int confirmExitMenuLeftX;
	public int confirmExitMenuLeftY;
	public int confirmExitMenuRightX;
	public int confirmExitMenuRightY;

	public MenuItem music;
	public MenuItem sound;
	public MenuItem back;
	public MenuItem next;//下一页
	int[] randomTiMuNum;
	public MenuItem stage_0;
	public MenuItem stage_1;
	public MenuItem stage_2;
	public MenuItem stage_3;
	public MenuItem addTime;
	public MenuItem pause;//游戏暂停
	int frontStat = -1;//临时存储游戏当前状态,用于选择相应目标返回
	public StageManager stageMng;
	public Stage curStage;
	public TouchDown touchDown;
	GmPlay gmPlay;
	/**
	 * Millisecond time the current play window started; logic compares it with gameTime.
	 */
	long selectStageTime = 0;
	
	MenuScreen menuScreen;
	
	public MenuItem[] buyBtn = new MenuItem[6];
	private String[] buyBtnName = {"加时1次","加时11次","加时24次","加时56次","加时75次","加时100次",};
	/**
	 * Play window before an order is triggered: 5*60*1000 = 300000 ms.
	 */
	long gameTime = 5*60*1000;
	/**
	 * Set when logic triggers an order, so it fires once; cleared on the next start or continue
	 * from the menu.
	 */
	private boolean isPay = false;

	/**
	 * Builds the menu and touch handler and registers this instance as gameScr before any touch
	 * can read it. stageMng stays null until initStageData runs. readDB needs
	 * QuestionsActivity.questionsActivity to be set already.
	 */
	public GameScreen(GmPlay _gmplay,Context context) {
		gmPlay = _gmplay;
		menuScreen = new MenuScreen();
		gameScr = this;
		stageMng = null;
		curStage = null;
		touchDown = new TouchDown(_gmplay,menuScreen);
		initConfirmExitMenuXY();
		// The stored extra time and full version, before any writeDB keeps them again.
		readDB();
	}

	/**
	 * Puts each particle at a random x in 0..479 and stacks them above the screen at y = -30*i, so
	 * particle 79 starts at -2370. Each gets a random angle in 0..359; logic then moves them down
	 * 20 per frame.
	 */
	private void initFlowerEffect() {		
		try{	
	        for(int i=0;i<flowerEffect.length;i++){
	        	flowerEffect[i] = new FlowerEffect();
	        	flowerEffect[i].setX(rn.nextInt(480));
	        	flowerEffect[i].setY(-i*30);
	        	flowerEffect[i].angle = rn.nextInt(360);
	        	flowerEffect[i].modifyX=0;
	        }
		}catch (Exception e) {
			System.out.println("initFlowerEffect===="+e);
		}
	}
	
	/**
	 * Centres a 420x224 dialog and places the buttons 10 px inside its bottom edge: left at 10 px
	 * in, right at 420-138-10 = 272 px in. On a 480x800 screen this gives left (40, 502) and right
	 * (302, 502). drawConfirmExit draws with the same formulas, so both must change together.
	 */
	private void initConfirmExitMenuXY(){
		confirmExitMenuLeftX = (gmPlay.SCRW-420)/2+10;
		confirmExitMenuLeftY = (gmPlay.SCRH-224)/2+224-10;
		confirmExitMenuRightX = (gmPlay.SCRW-420)/2+420-138-10;
		confirmExitMenuRightY = (gmPlay.SCRH-224)/2+224-10;
		
	}
	
	/**
	 * Clears and refills the debug log every frame, then draws the current state. Stage content
	 * also draws the extra-time counter. Debug lines start at y 400, are 40 px apart and begin at
	 * topIndex, with at most maxLine lines.
	 */
	public void drawGameScreen() {
		Debug.clear();
		Debug.addLog("主状态"+getMainSta());
		if (menuScreen.getCurMenu()!=null){
			Debug.addLog("主菜单状态"+menuScreen.getCurMenu().getMenuSTA());
		}
		switch (getMainSta()) {
		case STA_MAIN_MENU:
			drawMenu();
			break;
		case STA_SETUP:
			drawSetting();
			break;
		case STA_SELECT_STAGE:
			drawSelectStage();
			break;
		case STA_RECOMMENDATION:
			drawRecommendation();
			break;
		case STA_CIRCLE_GAME:
			drawCircleGame();
			break;
		case STA_GAME_OVER:
			drawGameOver();
			break;
		case STA_GAME_PAUSE:
			drawGamePause();
			break;
		case STA_CONFIRM_EXIT:
			drawConfirmExit();
			break;
		case STA_SHOP:
			drawShop();
			break;
		case STA_STAGE_CONTENT:
			drawStageContent();
			drawGameAddTime();
			break;
		default:
			break;
		}

		if (menuScreen.getCurMenu()!=null){
			Debug.addLog("cur is "+ menuScreen.getCurMenu().getTitle());
			if (menuScreen.getCurMenu().getFrontMenu()!=null){
			Debug.addLog("frontMenu Title is "+ menuScreen.getCurMenu().getFrontMenu().getTitle());
			}
		}
		
		if (Debug.isDebug) {
			for (int i = Debug.topIndex; i < Debug.topIndex	+ Debug.maxLine && i < Debug.size(); i++) {
				gmPlay.m3f.DrawText(0, 0, (i - Debug.topIndex) * 40 + 400, Debug.getLog(i),0xffffff00);
			}
		}
	}
	
	private void drawConfirmExit(){
		// Draws the screen that was left so the dim overlay covers it; frontStat picks which one.
		drawFrontStat();
		gmPlay.m3f.FillRect_2D(0,0, gmPlay.SCRW, gmPlay.SCRH,0xc8000000);
		gmPlay.m3f.setFontSize(35.0f);
		gmPlay.xani.DrawAnimaByName(gmPlay.m3f, (gmPlay.SCRW-420)/2-20,(gmPlay.SCRH-224)/2, "通用系统弹出框",0);

		gmPlay.m3f.DrawText(0,(gmPlay.SCRW-420)/2+105,(gmPlay.SCRH-224)/2+ 94, confirmString, 0xff00ffff);
		gmPlay.m3f.setFontSize(25);
		gmPlay.m3f.DrawText(0,(gmPlay.SCRW-420)/2+10+44,(gmPlay.SCRH-224)/2+224-10+17, "确定", 0xff00ffff);
		gmPlay.m3f.DrawText(0,(gmPlay.SCRW-420)/2+420-138-10+44,(gmPlay.SCRH-224)/2+224-10+17, "取消", 0xff00ffff);
	}
	
	/**
	 * Only the main menu and stage content have a background here; any other frontStat draws
	 * nothing behind the dialog.
	 */
	private void drawFrontStat(){
		switch (frontStat) {
		case STA_MAIN_MENU:
			drawMenu();
			break;
		case STA_STAGE_CONTENT:
			drawStageContent();
			break;
		}
	}
	
	private void drawGamePause(){
		drawStageContent();
		gmPlay.m3f.FillRect_2D(0,0, gmPlay.SCRW, gmPlay.SCRH,0xc8000000);
		// Frame 1 highlights a button while the pause touch index points at it.
		gmPlay.xani.DrawAnimaByName(gmPlay.m3f, gmPlay.SCRW/2-50,300, "继续游戏",touchDown.getPauseTouchIndex()==pauseGotoGamePoint?1:0);
		gmPlay.xani.DrawAnimaByName(gmPlay.m3f, gmPlay.SCRW/2-50,440, "退出游戏",touchDown.getPauseTouchIndex()==pauseBackPoint?1:0);
	}

	/**
	 * Needs curStage set. Each value is placed with (230 - character count)/2 + 155: a score of 85
	 * has 2 characters, so it is drawn 269 px in. Used time is in seconds and is split into
	 * minutes and seconds from 60 up, e.g. 125 becomes 2 minutes 5 seconds.
	 */
	private void drawGameOver() {
		int STR_DEF_FONT = 25;
		gmPlay.m3f.setFontSize(STR_DEF_FONT);
		int drawX = (gmPlay.SCRW-446)/2;
		int drawY = (gmPlay.SCRH-337)/2;
		int row1Y = 80+17;
		int row2Y = 137+18;
		int row3Y = 196+18;
		int row4Y = 255+17;
		int sapceW1 = 80;
		int sapceW2;
		
		gmPlay.m3f.FillRect_2D(0,0, gmPlay.SCRW, gmPlay.SCRH,0xc8000000);
		gmPlay.xani.DrawAnimaByName(gmPlay.m3f, drawX, drawY, "结算框",0);

		if(bGamePass){
			gmPlay.xani.DrawAnimaByName(gmPlay.m3f, drawX-20, drawY-70, "过关",0);
			drawEffectAni();
		}
		gmPlay.m3f.DrawText(0,drawX+sapceW1,drawY+97,"本关得分", 0xff0000ff);	
		sapceW2 = (230-(curStage.getMarks()+"").length())/2+155;
		gmPlay.m3f.DrawText(0,drawX+sapceW2,drawY+97+2, curStage.getMarks()+"", 0xff0000ff);	

		gmPlay.m3f.DrawText(0,drawX+sapceW1,drawY+155, "正确题数", 0xff0000ff);	
		sapceW2 = (230-(curStage.getRightProblemS()+"").length())/2+155;
		gmPlay.m3f.DrawText(0,drawX+sapceW2,drawY+155+2, curStage.getRightProblemS()+"", 0xff0000ff);	

		gmPlay.m3f.DrawText(0,drawX+sapceW1,drawY+214,"消耗时长", 0xff0000ff);	
		if(timeMan.getOldTime()/60!=0){
			sapceW2 = (230-(timeMan.getOldTime()/60+"分"+timeMan.getOldTime()%60+"秒").length())/2+155-STR_DEF_FONT;
			gmPlay.m3f.DrawText(0,drawX+sapceW2,drawY+214+2,timeMan.getOldTime()/60+"分"+timeMan.getOldTime()%60+"秒", 0xff0000ff);
		}else{
			sapceW2 = (230-(timeMan.getOldTime()%60+"秒").length())/2+155-15;
			gmPlay.m3f.DrawText(0,drawX+sapceW2,drawY+214+2,timeMan.getOldTime()%60+"秒", 0xff0000ff);
		}
		gmPlay.m3f.DrawText(0,drawX+sapceW1,drawY+272,"正确百分比", 0xff0000ff);	
		// A zero rate prints 0; otherwise the integer percent over 100 is shown, e.g. 0.67 prints
		// 67/100.
		if(rightRate==0){
			sapceW2 = (230-("0").length())/2+155;
			gmPlay.m3f.DrawText(0,drawX+sapceW2+15,drawY+272+2, "0", 0xff0000ff);	
		}else{
			sapceW2 = (230-(rightRate*100+"/100").length())/2+160-35;
			gmPlay.m3f.DrawText(0,drawX+sapceW2+15,drawY+272+2, (int)(rightRate*100)+"/100", 0xff0000ff);	
		}
		// The close button uses the back bounds that initStateXY sets for the game-over state.
		gmPlay.xani.DrawAnimaByName(gmPlay.m3f, back.getX(), back.getY(), "关闭", touchDown.getTouchGameOverTouchIndex()==gameOverColsePoint?1:0);
	}
	
	private void drawEffectAni() {
		// Draws frames 0 to 9 of the pass effect at the origin on every frame.
		for(int i=0;i<10;i++){
			gmPlay.xani.DrawAnimaByName(gmPlay.m3f, 0, 0, "过关特效", i);
		}
	}

	/**
	 * Issues one draw call per pixel of rectLen, so a full 373 px bar costs 373 calls per frame.
	 */
	private void drawTimeRect(){
		try{	
			for(int i=0;i<rectLen;i++){
				gmPlay.xani.DrawAnimaByName(gmPlay.m3f, timeRectX+i, timeRectY, "时间拆分", 1);
			}
		}catch (Exception e) {
			System.out.println("drawTimeRect===="+e);
		
		}
	}
	private void drawStageContent() {
		// The whole frame sits in one try, so an exception such as a null curStage skips the rest
		// of the stage drawing.
		try{	
			gmPlay.xani.DrawAnimaByName(gmPlay.m3f, 0, 0, "答题", 0);
			drawTimeRect();
			
			gmPlay.m3f.setFontSize(25.0f);
			// Stage and problem numbers are shown 1-based.
			gmPlay.m3f.DrawText(0, 90, 110,"关卡"+(curStage.getStageIndex()+1)+"   第"+(getCurProblem().getIndex()+1)+"题", 0xffffffff);
			problemScreen.drawProblem(gmPlay.m3f,gmPlay.xani, drawResultAddX, drawProblemScreenX, drawProblemScreenY);
			try{
				// The next-page arrow shows only while the stage has a further problem.
				if(curStage.isHasNextProblem()){
					gmPlay.xani.DrawAnimaByName(gmPlay.m3f, next.getX(), next.getY(), "左右翻页", touchDown.getStageTouchIndex()==stagetContentnextPagePint?1:0);
				}
			}catch (Exception e) {
				System.out.println("请选择:请选择:请选择:请选择:"+e);
			}
			
			gmPlay.m3f.setFontSize(25.0f);
			gmPlay.m3f.DrawText(0,gmPlay.SCRW-150, gmPlay.SCRH-510,"已得分:"+curStage.getMarks(), 0xffffffff);
			gmPlay.xani.DrawAnimaByName(gmPlay.m3f, back.getX(), back.getY(), "返回主页", touchDown.getStageTouchIndex()==stageContentBackPoint?1:0);
			gmPlay.xani.DrawAnimaByName(gmPlay.m3f, pause.getX(), pause.getY(), "暂停", touchDown.getStageTouchIndex()==stageContentPausePoint?1:0);
			gmPlay.xani.DrawAnimaByName(gmPlay.m3f, addTime.getX(), addTime.getY(), "加时",touchDown.getStageTouchIndex()==stagetAddTimePint?1:0);
		}catch (Exception e) {
			System.out.println("drawStageContent===="+e);
		}
	}
	
	private void drawGameAddTime(){
		// Shows the extra-time count 70 px below the add-time button.
		gmPlay.m3f.DrawText(0,addTime.getX(), addTime.getY()+70,"X", 0xffedf3d7);	
		gmPlay.m3f.DrawText(0,addTime.getX()+25, addTime.getY()+70,Integer.toString(addTimeMax), 0xffedf3d7);	
	}

	/**
	 * Resets the per-problem answer state, then prepares the problem panel for the current
	 * problem, so it must run after nextProblem or setProblemIndex.
	 */
	private void initIntoNextProblemData() {//初始化进入下一题数据
		playerSelect = NullSelect;
		strYN = "";
		isDoing = false;
		isPlaySound = false;
		try {
			problemScreen.reset();
			problemScreen.checkLine(getCurProblem());
		} catch (Exception e) {
			System.out.println("initIntoNextProblemData=="+e);
		}
	}

	/**
	 * A button is highlighted when the touch index equals its menuSTA: 0..3 for the stages, 10 for
	 * back.
	 */
	private void drawSelectStage() {
		gmPlay.xani.DrawAnimaByName(gmPlay.m3f, 0, 0, "选着关卡", 0);
		gmPlay.m3f.setFontSize(40.0f);
		gmPlay.xani.DrawAnimaByName(gmPlay.m3f, 
				stage_0.getX(), 
				stage_0.getY(), stage_0.getTitle(), touchDown.getSelectStageTouchIndex()==stage_0.getMenuSTA()?1:0);
		
		gmPlay.xani.DrawAnimaByName(gmPlay.m3f, 
				stage_1.getX(), 
				stage_1.getY(), stage_1.getTitle(), touchDown.getSelectStageTouchIndex()==stage_1.getMenuSTA()?1:0);
		
		gmPlay.xani.DrawAnimaByName(gmPlay.m3f, 
				stage_2.getX(), 
				stage_2.getY(), stage_2.getTitle(), touchDown.getSelectStageTouchIndex()==stage_2.getMenuSTA()?1:0);
		
		gmPlay.xani.DrawAnimaByName(gmPlay.m3f, 
				stage_3.getX(), 
				stage_3.getY(), stage_3.getTitle(), touchDown.getSelectStageTouchIndex()==stage_3.getMenuSTA()?1:0);
		
		gmPlay.xani.DrawAnimaByName(gmPlay.m3f, 
				back.getX(), 
				back.getY(), "返回", touchDown.getSelectStageTouchIndex()==back.getMenuSTA()?1:0);
	}
	/**
	 * Only location 1 is handled: it centres one digit (23 px) or two digits (46 px) in width w,
	 * drawing the second digit 26 px after the first. For index 7 and w 100, x moves by 38. Values
	 * of three or more digits, and locations 0 and 2, leave both digits at -1 and draw nothing.
	 */
	private void DrawNum(int index,String imgName,int x,int y,int location,int w){//0左边 1中间 2右边
		String str = Integer.toString(index);
		int len = str.length();
		int shiWei = -1;
		int geWei = -1;
		switch(location){
		case 1:	
			if(len==1){
				x+=(w-23)/2;
				geWei = index%10;
			}else if (len==2){
				x+=(w-46)/2;
				shiWei = index/10;
				geWei = index%10;
			}
			break;
		case 0:
			break;
		case 2:
			break;
		}
		if(shiWei!=-1&&geWei!=-1){
			gmPlay.xani.DrawAnimaByName(gmPlay.m3f, x, y, imgName, shiWei);
			gmPlay.xani.DrawAnimaByName(gmPlay.m3f, x+26, y, imgName, geWei);
		}else if (geWei!=-1){
			gmPlay.xani.DrawAnimaByName(gmPlay.m3f, x, y, imgName, geWei);
		}
	}
	private void drawSetting() {
		gmPlay.xani.DrawAnimaByName(gmPlay.m3f, 0, 0, "设置和继续游戏画面", 0);
		// The frame logic is the reverse of the other buttons: frame 0 when the setting touch
		// index points at the button.
		if(GameView.loadData.getMusic()){
			gmPlay.xani.DrawAnimaByName(gmPlay.m3f, 
					music.getX(), 
					music.getY(), "音乐开启", touchDown.getSetingTouchIndex()==musicOpenPoint?0:1);
		}else{
			gmPlay.xani.DrawAnimaByName(gmPlay.m3f, 
					music.getX(), 
					music.getY(), "音乐关闭", touchDown.getSetingTouchIndex()==musicOpenPoint?0:1);	
		}
		if(GameView.loadData.getSound()){
			gmPlay.xani.DrawAnimaByName(gmPlay.m3f, 
					sound.getX(), 
					sound.getY(), "音效开启", touchDown.getSetingTouchIndex()==soundOpenPoint?0:1);
		}else{
			gmPlay.xani.DrawAnimaByName(gmPlay.m3f, 
					sound.getX(), 
					sound.getY(), "音效关闭", touchDown.getSetingTouchIndex()==soundOpenPoint?0:1);
		}	
		gmPlay.xani.DrawAnimaByName(gmPlay.m3f, 
				back.getX(), 
				back.getY(), "返回", touchDown.getSetingTouchIndex()==settingBackPoint?1:0);
	}
	
	private void drawShop() {
		gmPlay.xani.DrawAnimaByName(gmPlay.m3f, 0, 0, "设置和继续游戏画面", 0);
		// The frame comes straight from the shop touch state of each button.
		for(int i=0;i<buyBtn.length;i++){
			gmPlay.xani.DrawAnimaByName(gmPlay.m3f, 
					buyBtn[i].getX(), 
					buyBtn[i].getY(), buyBtn[i].getTitle(), touchDown.getShopTouchIndex(i));
		}
		gmPlay.xani.DrawAnimaByName(gmPlay.m3f, 
				back.getX(), 
				back.getY(), "返回", touchDown.getShopBackBtnIndex()==back.getMenuSTA()?1:0);
	}
	
	
	private void drawMenu() {
		// The background depends on whether the current menu has a state other than
		// MENU_STA_OF_NULL.
		if(menuScreen.getCurMenu().getMenuSTA()!=MENU_STA_OF_NULL){
			gmPlay.xani.DrawAnimaByName(gmPlay.m3f, 0, 0, "开场界面", 0);
		}else{
			gmPlay.xani.DrawAnimaByName(gmPlay.m3f, 0, 0, "设置和继续游戏画面", 0);
		}
		MenuItem mi = menuScreen.getCurMenu();
		gmPlay.m3f.setFontSize(40.0f);

		//读档 判断是否可继续游戏
		boolean isload=false;
		// A saved stage index other than -1 means a game can be continued; without one, the
		// continue item is skipped.
		if (GameView.loadData.getStageIndex()!=-1){
			isload = true;
		}
		MenuItem tmi;
		for(int i=0;i<mi.size();i++){
			tmi = mi.get(i);
			
			//未读档情况
			if (!isload && !tmi.getTitle().equals("继续游戏")){
	
				gmPlay.xani.DrawAnimaByName(gmPlay.m3f, tmi.getX(), tmi.getY(), tmi.getTitle(),tmi.getTouchMenu()==1?1:0);
							
			}else if (isload){
				gmPlay.xani.DrawAnimaByName(gmPlay.m3f, tmi.getX(), tmi.getY(), tmi.getTitle(),tmi.getTouchMenu()==1?1:0);
			}	 
		}
	}

	private void drawRecommendation() {
		gmPlay.m3f.setFontSize(25.0f);
		gmPlay.xani.DrawAnimaByName(gmPlay.m3f, 0, 0, "设置和继续游戏画面", 0);
		// Placeholder screen; its back label sits at (300, SCRH-100).
		gmPlay.m3f.DrawText(0,(gmPlay.SCRW-125)/2, gmPlay.SCRH/2-25, "画精品推荐", 0xffff00ff);

		drawBack(300,gmPlay.SCRH-100);
	}

	private void drawCircleGame() {
		gmPlay.m3f.setFontSize(25.0f);
		gmPlay.xani.DrawAnimaByName(gmPlay.m3f, 0, 0, "设置和继续游戏画面", 0);
		gmPlay.m3f.DrawText(0,(gmPlay.SCRW-125)/2, gmPlay.SCRH/2-25, "画游戏圈圈", 0xffff00ff);
		
		drawBack(300,gmPlay.SCRH-100);
	}

	private void drawBack(int x,int y){
		gmPlay.m3f.DrawText(0, x,y, "返回", 0xffff00ff);
	}
	
	/**
	 * Scales physical touch coordinates to the logical screen: with SCRW 480 and a real width of
	 * 1080, x 540 becomes 240. Each handler runs before its pressed highlight is cleared. The main
	 * menu is the exception, where the highlight is reset first. Any exception is logged and the
	 * touch is dropped.
	 */
	public void onTouchUp(int x,int y){
		try {
			short s = (short) (gmPlay.SCRW * x / GameCanvas.gameCanvas.iRealScrW);
			short s1 = (short) (gmPlay.SCRH * y / GameCanvas.gameCanvas.iRealScrH);
			switch (getMainSta()) {

			case STA_MAIN_MENU:
				touchDown.setMenuTouchIndex();
				onTouchLogicOfMenu(s, s1);
				break;
			case STA_SETUP:
				onTouchLogicOfSetup(s, s1);
				touchDown.setSetingTouchIndex(touchDown.null_touch);
				break;
			case STA_SELECT_STAGE:
				onTouchSelectStage(s, s1);
				touchDown.setSelectStageTouchIndex(touchDown.null_touch);
				break;
			case STA_STAGE_CONTENT:
				onTouchStageContent(s, s1);
				touchDown.setTouchStageTouchIndex(touchDown.null_touch);
				break;
			case STA_GAME_OVER:
				onTouchGameOver(s, s1);
				touchDown.setTouchGameOverTouchIndex(touchDown.null_touch);
				break;
			case STA_CONFIRM_EXIT:
				onTouchGameConfirmExit(s, s1);
				touchDown.setConfirmTouchIndex(touchDown.null_touch);
				break;
			case STA_GAME_PAUSE:
				onTouchGamePause(s, s1);
				touchDown.setPauseTouchIndex(touchDown.null_touch);
				break;
			case STA_SHOP:
				onTouchOfShop(s,s1);
				// Clears every shop button's pressed flag to 0 after the touch.
				for(int i=0;i<touchDown.shopIndexTouch.length;i++){
					touchDown.setShopTouchIndex(i, 0);
				}
				touchDown.setShopBackIndex(touchDown.null_touch);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			System.out.println("onTouchUp===="+e);
		}
	}

	
	private void onTouchOfShop(int x,int y){
		if (Util.IsInRect(x, y, gameScr.back.getX(), gameScr.back.getY(), gameScr.back.getW(), gameScr.back.getH())) {
			setMainSta(STA_MAIN_MENU);
		}
	}
	
	public void onTouchDown(int x, int y) {
		// Only records which button is pressed for highlighting; actions run on touch up.
		touchDown.onTouchDown(x, y);
	}

	/**
	 * The left button saves preferences and then either ends the process or returns to stage
	 * select, depending on confirmString. The right button cancels and returns to frontStat.
	 */
	private void onTouchGameConfirmExit(int x, int y) {
		if(Util.IsInRect(x,y,confirmExitMenuLeftX,confirmExitMenuLeftY,138,59)){
			if (confirmString.equals(STREXIT)) {
				writeDB();
				System.exit(0);
			} else if (confirmString.equals(STRBACKSTAGE)) {
				writeDB();
				setMainSta(STA_SELECT_STAGE);
			}
		}else if(Util.IsInRect(x,y,confirmExitMenuRightX,confirmExitMenuRightY,138,59)){
				backFrontSta();
		}
	}

	/**
	 * Only these three values are handled; stage content resumes through pauseToGame so the saved
	 * progress is reloaded.
	 */
	private void backFrontSta(){
		switch(frontStat){
		case STA_GAME_PAUSE:
			setMainSta(STA_GAME_PAUSE);
			break;
		case STA_STAGE_CONTENT:
			pauseToGame();
			break;
		case STA_MAIN_MENU:
			setMainSta(STA_MAIN_MENU);
			break;
		}
	}
	
	/**
	 * Reloads the progress saved before pausing into curStage, switches to stage content and
	 * restarts the timer at the current second. logic also calls it to move on between problems.
	 */
	private void pauseToGame(){
		bGamePause = false;
		GameView.reLoadData();
		setValueFromeLoadData();
		setMainSta(STA_STAGE_CONTENT);
		//重新开始计时
		timeMan.setStartTime((int)System.currentTimeMillis()/1000);
	}
	
	private void onTouchGameOver(int x, int y) {
		// The game-over close hit area is a fixed 102x102 at the back button position.
		if(Util.IsInRect(x,y,gameScr.back.getX(),gameScr.back.getY(),102,102)){
			writeDB();
			setMainSta(STA_SELECT_STAGE);
		}
	}
	
	private void onTouchGamePause(int x, int y) {
		// The exit area at y 440 is tested first; message 4 goes to the activity handler, as the
		// exit menu item does.
		if(Util.IsInRect(x,y,gmPlay.SCRW/2-50,440,211,102)){
			Message message = new Message();
			message.what = 4;
			QuestionsActivity.questionsActivity.mHandler.sendMessage(message);
		}else if(Util.IsInRect(x,y,gmPlay.SCRW/2-50,300,211,102)){	
			pauseToGame();
		}
	}
	
	/**
	 * Stores the extra-time count and genuine code; commit writes synchronously before returning.
	 */
	public void writeDB(){
		SharedPreferences settings = QuestionsActivity.questionsActivity.getPreferences(Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("addTimeMax", addTimeMax);
		editor.putInt("genuineCode", QuestionsActivity.smsMng.genuineCode);
		editor.commit();
	}
	
	/**
	 * Missing keys read as 0, so a first run has no extra time and genuine code 0.
	 */
	public void readDB(){
		SharedPreferences settings = QuestionsActivity.questionsActivity.getPreferences(Context.MODE_PRIVATE);
		QuestionsActivity.smsMng.genuineCode = settings.getInt("genuineCode", 0);
		addTimeMax = settings.getInt("addTimeMax",0);
	}
	
	/**
	 * Does nothing while an answer is being shown. The add-time check is separate from the chain
	 * below, so the same touch is still tested against next, back, pause and the answers.
	 */
	private void onTouchStageContent(int x, int y) {
		if(!isDoing){
			if(Util.IsInRect(x,y,addTime.getX(),addTime.getY(),addTime.getW(),addTime.getH())){
				// Each use is written to preferences at once, then the timer restarts from now and
				// is cleared.
				if(addTimeMax>0){
					addTimeMax--;
					writeDB();
					timeMan.setStartTime((int)System.currentTimeMillis()/1000);
					timeMan.clear();
				}else{
					Toast.makeText(QuestionsActivity.questionsActivity, "请到商店中购买",Toast.LENGTH_SHORT ).show();
				}
			}
			try{
				if(Util.IsInRect(x, y, next.getX(),next.getY(),next.getW(),next.getH())){
					// On the last problem the next button does nothing; the round ends through
					// logic instead.
					if(curStage.getProblemIndex()==curStage.getProblemSize()-1){//最后一题不做操作
						
					}else{
						curStage.nextProblem();
						initIntoNextProblemData();
						// Moving on from a paused state resumes the timer from now.
						if(bGamePause){
							bGamePause = false;
							timeMan.setStartTime((int)System.currentTimeMillis()/1000);
						}
					}
				}else if (Util.IsInRect(x, y, back.getX(), back.getY(), back.getW(), back.getH())) {
					// Pauses the timer and saves progress before asking for confirmation;
					// frontStat lets cancel come back here.
					bGamePause = true;
					timeMan.setPauseLogic();
					GameView.loadData.saveGameMessage(curStage);
					confirmString = STRBACKSTAGE;
					setMainSta(STA_CONFIRM_EXIT);
					frontStat = STA_STAGE_CONTENT;
				} else if (Util.IsInRect(x, y, pause.getX(), pause.getY(), pause.getW(), pause.getH())) {
					bGamePause = true;
					timeMan.setPauseLogic();
					GameView.loadData.saveGameMessage(curStage);
					setMainSta(STA_GAME_PAUSE);
					
				} else {
					if(!isDoing){
						// Answer hits are tested relative to the problem panel origin; -1 means no
						// answer was hit.
						int value = problemScreen.getKeyUpAnswer(x - drawProblemScreenX, y - drawProblemScreenY);
						if (value != -1) {// 玩家选择
							playerSelect = value;

							// 判断结果
							if (playerSelect == getCurProblem().getRightIndex()) {
								strYN = Yes;
								GameView.soundGame.playSound(1, false);
							} else if (playerSelect != getCurProblem().getRightIndex() && playerSelect != NullSelect) {
								strYN = No;
								GameView.soundGame.playSound(0, false);
							} else {
								strYN = "";
							}
							
							// Scoring runs before the save below, so the saved progress includes
							// this answer.
							countResult();

							// 结果啊图
							isDoing = true;
							isPlaySound = true;
							bGamePause = true;
							// The timer stays paused during feedback; pauseToGame restarts it when
							// logic advances.
							timeMan.setPauseLogic();
							
							GameView.loadData.saveGameMessage(curStage);
							// The 60-frame wait before the next problem counts from this answer.
							timeCnt = 0;
						}
					}
				}
			}catch (Exception e) {
				System.out.println("onTouchStageContent==="+e);
			}
		}
	}
	
	private void onTouchOnBack(int x, int y) {
		// Hit area 80x40 at the same point where drawBack places its label.
		if (Util.IsInRect(x, y, 300, gmPlay.SCRH-100, 80, 40)) {
			setMainSta(STA_MAIN_MENU);
		}
	}
	
	private void onTouchSelectStage(int x, int y) {
		// Buttons are tested in order and the first hit wins.
		if (Util.IsInRect(x, y, gameScr.stage_0.getX(), gameScr.stage_0.getY(), 
				gameScr.stage_0.getW(), gameScr.stage_0.getH())) {
			beginGameOfStage(0);
		} else if (Util.IsInRect(x, y,gameScr.stage_1.getX(), gameScr.stage_1.getY(),
				gameScr.stage_1.getW(), gameScr.stage_1.getH())) {
			beginGameOfStage(1);
		} else if (Util.IsInRect(x, y,gameScr.stage_2.getX(), gameScr.stage_2.getY(),
								gameScr.stage_2.getW(), gameScr.stage_2.getH())) {
			beginGameOfStage(2);
		} else if (Util.IsInRect(x, y,gameScr.stage_3.getX(), gameScr.stage_3.getY(),
				gameScr.stage_3.getW(), gameScr.stage_3.getH())) {
			beginGameOfStage(3);	
		} else if (Util.IsInRect(x, y, gameScr.back.getX(), gameScr.back.getY(), 
										gameScr.back.getW(), gameScr.back.getH())) {
			setMainSta(STA_MAIN_MENU);
		}
	}
	
	private void beginGameOfStage(int stageIndex) {
		// -1 means start from the first problem.
		beginGameOfStage(stageIndex, -1);
	}

	/**
	 * Needs stageMng built by initStageData. Every stage is replaced by a reshuffled copy and
	 * curStage is read again from the new manager. If that throws, curStage keeps the stage read
	 * before the shuffle. The timer, score, problem index, pass and pause flags are then reset
	 * before the state switch.
	 */
	private void beginGameOfStage(int stageIndex,int problemIndex) {
		if (problemIndex==-1){
			problemIndex=0;
		}
		curStage = stageMng.getStage(stageIndex);
		
		//打乱题目顺序
		try {
			stageMng = randomCurrentStageProblem(curStage,stageIndex);
			System.out.println("stageIndex=="+stageIndex);
			curStage = stageMng.getStage(stageIndex);
		} catch (Exception e) {
			System.out.println("beginGameOfStage(@@@@,@@@)=="+e);
		}
		
		curStage.setTimeManager(timeMan);
		initNewTimeRect();
		rightRate = 0;
		curStage.newGame();
		curStage.setProblemIndex(problemIndex);//题目进度
		bGamePass = false;
		bGamePause = false;
		initIntoNextProblemData();
		setMainSta(STA_STAGE_CONTENT);
	}
	
	
	/**
	 * Resumes with the stage order held in loadData instead of reshuffling, so a continued game
	 * keeps its saved problem order. The pause flag is left to the caller.
	 */
	private void beginGameOfStageOld(int stageIndex,int problemIndex) {//old data
		if (problemIndex==-1){
			problemIndex=0;
		}
		try {
			//老数据
			stageMng=GameView.loadData.getStageSys();
		} catch (Exception e) {
			System.out.println("beginGameOfStage(@@@@,@@@)=="+e);
		}
	
		curStage = stageMng.getStage(stageIndex);
		
		curStage.setTimeManager(timeMan);
		initNewTimeRect();
		rightRate = 0;
		curStage.newGame();
		curStage.setProblemIndex(problemIndex);//题目进度
		bGamePass = false;
		
		initIntoNextProblemData();
		setMainSta(STA_STAGE_CONTENT);
	}
	

	/**
	 * Builds a new manager where each stage gets a new Stage of the same index. Its problems
	 * follow a fresh random permutation, and each problem's index is rewritten to its new
	 * position. The Problem objects themselves are reused, so the old stages see the new indexes
	 * too. The curStage parameter is used only for logging.
	 */
	private StageManager randomCurrentStageProblem(Stage curStage,int stageIndex) {//打乱各关卡题目顺序
		StageManager newMng = new StageManager();
		System.out.println("打乱题目 顺序       题目 个数:"+curStage.getProblemSize());
		int stageIdx = 0;
		try {
			for (; stageIdx < stageMng.getStageSize(); stageIdx++) {
				Stage stage = stageMng.getStage(stageIdx);
				Rndomint(stage.getProblemSize());
				Stage newStage = new Stage(stageIdx);
				for (int i = 0; i < stage.getProblemSize(); i++) {
					stage.getProblem(randomTiMuNum[i]).setIndex(i);
					Problem p = stage.getProblem(randomTiMuNum[i]);
					
					System.out.println(i+"题目是:"+ p.getTitle() + "图片是:" + p.getImgName());
					for (int j = 0; j < p.getResults().size(); j++) {
						System.out.println("   答案:" + p.getResults().get(j).getTitle());
					}
					newStage.addProblem(p);
				}
				newMng.addStages(newStage);
			}
			return newMng;
		} catch (Exception e) {
			System.out.println("what is this?"+e);
		}
		return newMng;
	}
	

	/**
	 * Fills randomTiMuNum with a permutation of 0..k-1 by rejection: each draw is retried, and the
	 * scan restarts from 0 whenever it repeats an earlier value. k = 0 gives an empty array. rn is
	 * also replaced with a new Random.
	 */
	private void Rndomint(int k) {// 生成一个随机顺序的整型数组
		randomTiMuNum = new int[k];

		rn = new Random();
		for (int i = 0; i < k; i++) {
			randomTiMuNum[i] = rn.nextInt(k);

			for (int j = 0; j < i;) {
				if (randomTiMuNum[i] == randomTiMuNum[j]){
					randomTiMuNum[i] = rn.nextInt(k);
					j = 0;
				}else{
					j++;
				}
			}
		}
	}
	
	/**
	 * Starts a full bar and sets total time to problems times getDoTimes; 10 problems with
	 * getDoTimes 30 gives 300.
	 */
	private void initNewTimeRect(){
		rectLen = timeRectW;
    	timeMan.setStartTime((int)System.currentTimeMillis()/1000);
    	timeMan.setAllTime(curStage.getProblemSize()*timeMan.getDoTimes());
	}
	private void onTouchLogicOfSetup(int x, int y) {
		if (Util.IsInRect(x, y, gameScr.music.getX(), gameScr.music.getY(), 
				gameScr.music.getW(), gameScr.music.getH())) {	
			// The music flag is flipped first and playback then follows it; the sound toggle only
			// flips its flag.
			GameView.loadData.setMusic();
			if(GameView.loadData.getMusic()){
				GameView.soundGame.playMusic();
			}else{
				GameView.soundGame.pauseMusic();
			}
		} else if (Util.IsInRect(x, y,gameScr.sound.getX(), gameScr.sound.getY(),
				gameScr.sound.getW(), gameScr.sound.getH())) {
				GameView.loadData.setSound();
		} else if (Util.IsInRect(x, y, gameScr.back.getX(), gameScr.back.getY(), 
				gameScr.back.getW(), gameScr.back.getH())) {
				setMainSta(STA_MAIN_MENU);
		}
	}
	

	
	private void onTouchLogicOfMenu(int x, int y) {
		try {
			MenuItem selectMenu = menuScreen.getSelectIndexOfMenu(x, y);
			if (selectMenu != null) {
				// A menu item without children fires its event; one with children becomes the
				// current menu.
				if (selectMenu.size() == 0) {// 判断是直接响应事件
					eventOfMenuSta(selectMenu);
				} else {// 还要进入下级菜单
					menuScreen.setCurMenu(selectMenu);
				}
			}
		} catch (Exception e) {
			System.out.println("onTouchLogicOfMenu===="+e);
		}
	}
	
	private void eventOfMenuSta(MenuItem selectMenu){
		switch(selectMenu.getMenuSTA()){
		case MENU_STA_GOTO_FRONT_GAME_INDEX://继续游戏
			//付费
			readDB();
			if (!isPay){
				selectStageTime = System.currentTimeMillis();
			}
			isPay = false;
			if(GameView.loadData.getStageIndex()!=-1){
				gotoFrontGame();
			}
			break;
		case MENU_STA_SELECT_STAGE_INDEX://开始游戏  转到场景画面
			//付费
			readDB();
			if (!isPay){
				selectStageTime = System.currentTimeMillis();
			}
			isPay = false;
			setMainSta(STA_SELECT_STAGE);
			break;
		case MENU_STA_RECOMMENDATION_INDEX://画精品推荐
			Message message2 = new Message();
    		// Message codes 3, 1 and 4 are handled by the activity's handler.
    		message2.what = 3;
    		 QuestionsActivity.questionsActivity.mHandler.sendMessage(message2);
			break;
		case MENU_STA_CIRCLEGAME_INDEX://画游戏圈圈
			Message message3 = new Message();
    		message3.what = 1;
    		 QuestionsActivity.questionsActivity.mHandler.sendMessage(message3);
			break;
		case MENU_STA_GAME_SETING_INDEX:
			setMainSta(STA_SETUP);
			break;
		case MENU_STA_BACK_INDEX:
			menuScreen.setCurMenu(menuScreen.getCurMenu().getFrontMenu());
			break;
		case MENU_STA_EXIT_GAME_INDEX://退出游戏
			writeDB();
			Message message1 = new Message();
    		message1.what = 4;
    		QuestionsActivity.questionsActivity.mHandler.sendMessage(message1);
			break;
		case MENU_STA_SHOP_INDEX://进入商店
			setMainSta(STA_SHOP);
			break;
		}
	}
	
	/**
	 * Restores the saved stage and problem, then the saved counters and used time, then the bar
	 * length from the remaining time. The bar is recomputed even when there is no saved stage.
	 */
	private void gotoFrontGame(){
		System.out.println("继续游戏时关卡:"+GameView.loadData.getStageIndex());
		bGamePause = false;
		try {
			if((GameView.loadData.getStageIndex()!=-1)){
				beginGameOfStageOld(GameView.loadData.getStageIndex(),GameView.loadData.getProblemIndex());
				setValueFromeLoadData();
				setMainSta(STA_STAGE_CONTENT);
			}
			System.out.println("gotoFrontGame");
			newOldRectlen();//按已用时间计算剩余时间条
		} catch (Exception e) {
			System.out.println("gotoFrontGame=="+e);
		}
	}
	
	/**
	 * Scales the bar to the remaining time with integer math: 373*150/300 = 186. Skipped when
	 * total time is 0; logic ends the round once rectLen drops below 0.
	 */
	private void newOldRectlen(){
		if(timeMan.getAllTime()!=0){
			rectLen = timeRectW*timeMan.remainTime()/timeMan.getAllTime();
		}
	}
	
	/**
	 * Copies the saved counters into curStage and the used time into timeMan; an exception leaves
	 * the later fields unset.
	 */
	private void setValueFromeLoadData() {
		try {
			 curStage.setMarks(GameView.loadData.getMarks());//总得分
			 curStage.setDoneProblems(GameView.loadData.getDoProblems());//完成题目
			 curStage.setUndoProblems(GameView.loadData.getUndoProblems());//未完成 
			 curStage.setErrorProblemS(GameView.loadData.getErrorProblemS());
			 curStage.setRightProblemS(GameView.loadData.getRightProblemS());
			 timeMan.setOldTime(GameView.loadData.getUsedTime());
		} catch (Exception e) {
			System.out.println("setValueFromeLoadData"+e);
		}
	}
	
	/**
	 * Builds the stages only once; beginGameOfStage relies on it having run.
	 */
	public void initStageData(){
		if(stageMng==null){
			stageMng=GameView.loadData.buildStage();
		}
	}
	
	/**
	 * The main menu reloads saved data. Game over computes the pass rate and particles before
	 * drawing. initStateXY runs for every state and always replaces back.
	 */
	public void setMainSta(int mainSta) {
		this.mainSta = mainSta;
		if(mainSta==STA_MAIN_MENU){
			GameView.reLoadData();
		}else if(mainSta==STA_GAME_OVER){
			countRightRate();
			initFlowerEffect();
		}
		initStateXY(mainSta);
	}
	private void initStateXY(int state){
		// back is recreated with menuSTA 10 at (5,5) 130x130 for every state; the cases below only
		// move it. Other buttons are built once and reused.
		back = new MenuItem();
		back.setMenuSTA(10);
		back.setBounds(5,5,130,130);
		switch (state) {
		case STA_SETUP:
			if(music==null){//设置
				music = new MenuItem();
				music.setBounds(GmPlay.gp.SCRW/2-200,GmPlay.gp.SCRH/2-65,200,100);
			}
			if(sound==null){
				sound = new MenuItem();
				sound.setBounds(GmPlay.gp.SCRW/2+5,GmPlay.gp.SCRH/2-65,200,100);
			}
			break;
		case STA_SELECT_STAGE:
			//返回
			back = new MenuItem();
			back.setBounds(5,5,130,130);
			//舞台选择
			if(stage_0 == null){
				stage_0 = new MenuItem();
				stage_0.setTitle("关卡选择1");
				stage_0.setMenuSTA(0);
				stage_0.setBounds(55,135,190,190);
			}
			if(stage_1 == null){
				stage_1 = new MenuItem();
				stage_1.setTitle("关卡选择2");
				stage_1.setMenuSTA(1);
				stage_1.setBounds(255,270,190,190);
			}
			if(stage_2 == null){
				stage_2 = new MenuItem();
				stage_2.setTitle("关卡选择3");
				stage_2.setMenuSTA(2);
				stage_2.setBounds(55,425,190,190);
			}
			if(stage_3 == null){
				stage_3 = new MenuItem();
				stage_3.setTitle("关卡选择4");
				stage_3.setMenuSTA(3);
				stage_3.setBounds(255,555,190,190);
			}
			break;
		case STA_GAME_OVER:	
			back.setBounds(gmPlay.SCRW - 130, gmPlay.SCRH / 2 -150 , 102, 102);
			break;
		case STA_SHOP:
			for(int i=0;i<buyBtn.length;i++){
				buyBtn[i] = new MenuItem();
				buyBtn[i].setTitle( buyBtnName[i]);
				buyBtn[i].setMenuSTA(i);
				if(i%2==0){
					// Two columns: even indexes at x 35, odd at x 250, rows 205 px apart, so index
					// 5 lands at (250, 525).
					buyBtn[i].setBounds(35,115+i/2*205, 185, 185);
				}else{
					buyBtn[i].setBounds(250,115+i/2*205, 185, 185);
				}
			}
			break;
		case STA_STAGE_CONTENT:
			back.setBounds(5, 690, 102, 102);
			if(pause==null){
				pause = new MenuItem();
				pause.setBounds(130, 680, 102, 102);
			}
			if(next==null){
				next = new MenuItem();
				next.setBounds(250, 680, 102, 102);//左右翻页
			}
			if(addTime==null){
				addTime = new MenuItem();
				addTime.setBounds(375,690, 102,102);
			}
			break;
		}
	}
	public int getMainSta() {
		return mainSta;
	}
	
	public Problem getCurProblem(){
		return curStage.getCurProblem();
	}
	
	/**
	 * Runs once per frame; only game over and stage content have per-frame work.
	 */
	public void logic() {
		
		switch (getMainSta()) {
		
		case STA_GAME_OVER:	
			// Particles move only on a pass: each turns 20 degrees and falls 20 px, and wraps from
			// below 800 back to -100. stageAniFrame advances once per particle and cycles 0..10.
			if((int)(rightRate*100)>=60){
			 int i=0;
			try {
				for(;i<flowerEffect.length;i++){
					flowerEffect[i].angle+=20;
					int y = flowerEffect[i].getY();
					y+=20;
					if(y>800){
						y = -100;
					}
					flowerEffect[i].setY(y);
					if(++stageAniFrame>=11){
						stageAniFrame=0;
					}
				}
			} catch (Exception e) {
				System.out.println("STA_GAME_OVER==="+e);
			}
			}
			break;
		case STA_STAGE_CONTENT:
			// After gameTime from selectStageTime, unless the genuine code is 101 or an order is
			// pending, one order is triggered and the rest of this frame is skipped.
			if(System.currentTimeMillis()-selectStageTime >= gameTime
					&&QuestionsActivity.smsMng.genuineCode != 101
						&&!isPay){
				isPay=true;
				QuestionsActivity.smsMng.order(QuestionsActivity.questionsActivity, QuestionsActivity.smsMng.mListener, QuestionsActivity.smsMng.PAYCODE_1);
				break;
			}
			
			try {
				// The feedback animation shows 8 frames, each for 3 calls, so 24 calls in total.
				if(isPlaySound){
					frameCnt++;
					if(frameCnt%3==0){
						rightAniFrame++;
					if(rightAniFrame>=8){
					rightAniFrame = 0;
					frameCnt = 0;
					
					isPlaySound = false;
						}
					}
				}
				if (isDoing) {
					timeCnt++;
					if (timeCnt > betweenProblemTime) {
						timeCnt = 0;
						// After the last problem, unanswered count = size - done; the round is
						// marked over, saved and ends. Otherwise the next problem loads and
						// pauseToGame reloads the progress saved at the answer.
						if (!curStage.isHasNextProblem()) {
							curStage.setUndoProblems(
									curStage.getProblemSize() - curStage.getDoneProblems());
							curStage.setOver(true);
							timeMan.setPauseLogic();
							GameView.loadData.saveGameMessage(curStage);
							setMainSta(STA_GAME_OVER);
						} else {
							curStage.nextProblem();
							initIntoNextProblemData();
							pauseToGame();
						}
					}
				} else {
					// The bar shrinks only while the timer runs.
					if (!bGamePause) {
						newOldRectlen();
					}
				}
				// A negative bar means time ran out, which ends the round just as finishing the
				// last problem does.
				if (rectLen < 0) {
					curStage.setOver(true);
					timeMan.setPauseLogic();
					GameView.loadData.saveGameMessage(curStage);
					setMainSta(STA_GAME_OVER);
				}
			} catch (Exception e) {
				System.out.println("logic--STA_STAGE_CONTENT====="+e);
			}
			break;
		}
	}
	
	/**
	 * A right answer adds the mark and counts done and right; a wrong one counts done and error;
	 * an empty result changes nothing.
	 */
	private void countResult(){
		if (strYN.equals(Yes)) {// 选择正确的题目
			curStage.setMarks(curStage.getMarks() + getCurProblem().getMark());//加分
			curStage.setDoneProblems(curStage.addDoneProblems());//完成题目数
			curStage.setRightProblemS(curStage.addRightProblems());//正确题目
		}else if (strYN.equals(No)) {
			curStage.setDoneProblems(curStage.addDoneProblems());//已完成
			curStage.setErrorProblemS(curStage.addErrorProblems());//错误题目
		}
	}
	
	/**
	 * Rounds to two decimals: 2 of 3 right gives 0.6667*100+0.5 = 67.17, cut to 67, so 0.67 and a
	 * pass. bGamePass is only set here and reset in beginGameOfStage.
	 */
	private void countRightRate() {
		rightRate = curStage.getRightProblemS()*1.0f / curStage.getProblemSize();
		rightRate = (int) (rightRate*100+0.5f)*1.0f/100;
		if((int)(rightRate*100)>=60){	bGamePass = true;}
	}
	
	/**
	 * Handles the hardware back key per state; states not listed ignore it.
	 */
	public void onBack(){
		switch (getMainSta()) {
		case STA_MAIN_MENU:
			System.out.println("=="+menuScreen.getCurMenu().getTitle());
			// Any menu other than the start-game submenu sends message 4; that submenu goes up one
			// level.
			if(menuScreen.getCurMenu().getTitle()!="开始游戏"){//返回 弹出退出的菜单
				Message message1 = new Message();
				message1.what = 4;
				QuestionsActivity.questionsActivity.mHandler.sendMessage(message1);
			}else{//返回上一级
				menuScreen.setCurMenu(menuScreen.getCurMenu().getFrontMenu());
			}
			break;
		case STA_SETUP:
			setMainSta(STA_MAIN_MENU);
			break;
		case STA_SELECT_STAGE:
			setMainSta(STA_MAIN_MENU);
			break;
		case STA_GAME_PAUSE:
			pauseToGame();
			break;
		case STA_CIRCLE_GAME:
			setMainSta(STA_SELECT_STAGE);
			break;
		case STA_GAME_OVER:
			setMainSta(STA_SELECT_STAGE);
			break;
		case STA_STAGE_CONTENT:
			// Acts like the on-screen back button but is ignored while answer feedback runs.
			if(!isDoing){
				bGamePause = true;
				timeMan.setPauseLogic();
				GameView.loadData.saveGameMessage(curStage);
				confirmString = STRBACKSTAGE;
				setMainSta(STA_CONFIRM_EXIT);
				frontStat = STA_STAGE_CONTENT;
			}
			break;
		case STA_SHOP:
			setMainSta(STA_MAIN_MENU);
			break;
		}
	}
}

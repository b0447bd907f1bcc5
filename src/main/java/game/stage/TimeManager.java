package game.stage;

import game.view.GameScreen;

public class TimeManager {
	int time;
	int doProblemTime=5; 			//单题做题时间
	public static TimeManager timeMan;
	int allTime=0;
	int startTime=0;							//游戏启动时间
	int currentTime=0;
	int oldTime=0;									//由于暂停，存储上次已经消耗的时间
	
	/**
	 * Each new instance replaces the static timeMan.
	 */
	public TimeManager()
	{
		timeMan=this;
	}
	/**
	 * @return the allTime
	 */
	public int getAllTime() {
		return allTime;
	}
	/**
	 * @param allTime the allTime to set
	 */
	public void setAllTime(int allTime) {
		this.allTime = allTime;
	}
	/**
	 * @return the startTime
	 */
	public int getStartTime() {
		return startTime;
	}
	/**
	 * @param startTime the startTime to set
	 */
	public void setStartTime(int startTime) {
		this.startTime = startTime;
	}
	/**
	 * @return the curTime
	 */
	public int getCurrentTime() {
		return currentTime;
	}
	/**
	 * @param curTime the curTime to set
	 */
	public void setCurrentTime(int curTime) {
		this.currentTime = curTime;
	}
	
	
	/**
	 * @return the oldTime
	 */
	public int getOldTime() {
		return oldTime;
	}
	/**
	 * @param oldTime the oldTime to set
	 */
	public void setOldTime(int oldTime) {
		this.oldTime = oldTime;
	}
	
	/**
	 * @return the doTimes
	 */
	public int getDoTimes() {
		return doProblemTime;
	}
	
	
	public void clear()
	{
		oldTime=0;
	}
	
	
	public int getCurUseTime()
	{
	    // The cast applies to the milliseconds before the division by 1000, so startTime must be
	    // set with the same expression for the difference to be elapsed seconds.
	    return (int)System.currentTimeMillis()/1000-startTime;
	}
	
	public int getAllUseTime()
	{
	    return getCurUseTime()+oldTime;
	}
	
	/**
	 * Seconds left are allTime minus the current run and the time banked before pauses; the result
	 * can go negative.
	 */
	public int remainTime()
	{
	    time=getCurUseTime();
	    return allTime - getAllUseTime();
	}
	
	/**
	 * Banks the total used time in oldTime. On resume startTime must be reset, or the paused span
	 * is counted again.
	 */
	public void setPauseLogic()
	{
		GameScreen.gameScr.bGamePause=true;											
		time=getCurUseTime();
		setOldTime(getAllUseTime());
	}
		
}

/*
 * Holds one level: an ordered list of Problem objects with a cursor, per-play counters for score,
 * right, wrong, done and undone problems, and a TimeManager. Callers add problems, move the cursor
 * with frontProblem and nextProblem, and read getCurProblem, checking isHasFrontProblem and
 * isHasNextProblem to decide whether navigation is possible. newGame resets the counters for a
 * replay, and createStageTest fills a stage with random problems.
 */
package game.stage;

import java.util.Random;
import java.util.Vector;

public class Stage implements StageConstant{

	private int stageIndex;
	private Vector<Problem> problems;
	private int problemIndex;
	private TimeManager timeManager;
	
	private boolean isOver;
	/* 通关得分*/
	int marks=0;
		
	/* 做错题数*/
	int errorProblemS=0;
			
	/* 做对题数*/
	int rightProblemS =0;
			
	/* 没做的题数*/
	int UndoProblems =0;
			
	/* 已有做的题数*/
	int doneProblems =0;
	
	/* 每关正确率*/
	float everyStageRightRate =0f;	
	
	
	public Stage(int stageIndex)
	{
		setStageIndex(stageIndex);
		init();
		
	}
	
	/**
	 * Resets to an empty problem list at position 0; the score counters and the time manager are
	 * left as they were.
	 */
	public void init()
	{
		problems=new Vector<Problem>();
		problemIndex=0;
		setOver(false);
	}
	
	
	public void readData()
	{
	}
	
	private void setStageIndex(int stageIndex)
	{
		this.stageIndex=stageIndex;
	}
	public int getStageIndex()
	{
	
		return stageIndex;
	}
	
	
	public void setProblemIndex(int problemIndex)
	{
		this.problemIndex=problemIndex;
	}
	public int getProblemIndex()
	{
		return problemIndex;
	}
	
	public void addProblem(Problem problem)
	{
		problems.add(problem);
	}
	
	public Problem getProblem(int index)
	{
		return problems.get(index);
	}
	/**
	 * Throws when no problems have been added, since index 0 is then out of range.
	 */
	public Problem getCurProblem()
	{
		return problems.get(problemIndex);
	}
	public void frontProblem()
	{
		if (problemIndex>0)
		{
			problemIndex--;
			if (problemIndex<0)
			{
				problemIndex=0;
			}
		}
	}
	
	/**
	 * Advances only while a later problem exists, so with 3 problems the index stops at 2; with
	 * none it stays 0.
	 */
	public void nextProblem()
	{
		if (problemIndex<getProblemSize()-1)
		{
			problemIndex++;
		}
	}
	
	/**
	 * Returns the first offset at which strProImgName occurs in strProTitle, or -1 if it does not
	 * occur; for example, title "ab12" with name "12" gives 2. An empty name gives 0 for any
	 * non-empty title.
	 */
	public int diffProblemTitleTextAndImage(String strProTitle,String strProImgName)
	{
	    //如果题目标题里面没有图片名称，就返回-1
	    int tmpIndex=-1;
	    for (int i=0;i<strProTitle.length();i++)
	    {
	        if (strProTitle.startsWith(strProImgName,i))
	        {
	            tmpIndex=i;
	            break;
	        }
	    }
	    return tmpIndex;
	}
	
	public int getProblemSize()
	{
		return problems.size();
	}
	public boolean isHasFrontProblem()
	{
		return getProblemIndex()>0;
	}
	public boolean isHasNextProblem()
	{
		return getProblemIndex()<getProblemSize()-1;
	}
	
	public void clear()
	{
		problems.removeAllElements();
	}
	
	
	/**
	 * A coin flip that is true about half the time; the test builder uses it to decide whether an
	 * item gets an image.
	 */
	public static boolean isHasImage()
	{
		return new Random().nextInt(2)!=0;
	}
	
	
	public int getMarks() {
		return marks;
	}
	public void setMarks(int marks) {
		this.marks = marks;
	}
	
	
	
	/**
	 * @return the errorProblemS
	 */
	public int getErrorProblemS() {
		return errorProblemS;
	}
	
	/**
	 * @return the errorProblemS
	 */
	public int addErrorProblems() {
		// Pre-increments, so the returned value includes this error, for example 3 after the third
		// call.
		return ++errorProblemS;
	}
	
	/**
	 * @param errorProblemS the errorProblemS to set
	 */
	public void setErrorProblemS(int errorProblemS) {
		this.errorProblemS = errorProblemS;
	}
	/**
	 * @return the rightProblemS
	 */
	public int getRightProblemS() {
		return rightProblemS;
	}
	/**
	 * @return the rightProblemS
	 */
	public int addRightProblems() {
		rightProblemS+=1;
		return rightProblemS;
	}
	
	/**
	 * @param rightProblemS the rightProblemS to set
	 */
	public void setRightProblemS(int rightProblemS) {
		this.rightProblemS = rightProblemS;
	}
	/**
	 * @return the undoProblems
	 */
	public int getUndoProblems() {
		return UndoProblems;
	}
	/**
	 * @param undoProblems the undoProblems to set
	 */
	public void setUndoProblems(int undoProblems) {
		UndoProblems = undoProblems;
	}
	/**
	 * @return the doneProblems
	 */
	public int getDoneProblems() {
		return doneProblems;
	}
	/**
	 * @param doneProblemS the doneProblems to set
	 */
	public void setDoneProblems(int doneProblemS) {
		this.doneProblems = doneProblemS;
	}
	
	/**
	 * @return the doneProblems
	 */
	public int addDoneProblems() {
		return ++doneProblems;
	}
	public boolean isOver() {
		return isOver;
	}
	public void setOver(boolean isOver) {
		this.isOver = isOver;
	}
	
	/**
	 * Zeroes the score and all counters and clears the stored paused time. setTimeManager must
	 * have been called first, or timeManager is null here. The problem list and the cursor are
	 * kept.
	 */
	public void newGame()
	{
		setOver(false);
		setMarks(0);
		setDoneProblems(0);
		setUndoProblems(0);
		setErrorProblemS(0);
		setRightProblemS(0);
		timeManager.clear();
	}
	
	/**
	 * Sums each problem's mark; for example, marks 1, 2 and 2 give 5, and an empty stage gives 0.
	 */
	public int getAllMarks()
	{
		int value=0;
		for (int i=0;i<getProblemSize();i++)
		{
			value+=getProblem(i).getMark();
		}
		return value;
	}

	public void setTimeManager(TimeManager timeManager) {
		this.timeManager = timeManager;
	}

	public TimeManager getTimeManager() {
		return timeManager;
	}
	
    /**
     * Builds a random stage for testing: 2 to 7 problems, each with a 30 to 33 character title
     * drawn from the pool, a mark of 1 or 2, and a random type. Option 0 is always the right
     * answer.
     */
    public static Stage createStageTest(int stageIndex)
	{
    	int minProblem=2;
		Stage s=new Stage(stageIndex);
		Random r= new Random();
	 
		int problemCount=minProblem+r.nextInt(6);
		String titles="01我人有的和主产不为这经以发了民同工要在地一上是中二三四五六七八九十";
		StringBuffer title=new StringBuffer();
		for (int i=0;i<problemCount;i++)
		{
			
			Problem problem=new Problem(i);
			int fontSize=30+r.nextInt(4);
			// The same builder is reused for every problem and option title, so it is emptied
			// before each new title.
			title.delete(0,title.length());
			for (int iTitle=0;iTitle<fontSize;iTitle++)
			{
				title.append(titles.charAt(r.nextInt(titles.length()))) ;
			}
		
			
			if (isHasImage())
			{
				problem.setImgName("英国国旗");
			}
			problem.setTitle(title.toString());
			problem.setMark((r.nextInt(2)+1));							
			
			// Odd values make a choice question with four options; otherwise the question is
			// true/false with two.
			if (Math.abs(r.nextInt())%2!=0)
			{
				problem.setProblemType(StageConstant.PT_CHOSE);
				for (int j=0;j<4;j++)
			 {
					 String str="";
					 if (new Random().nextInt(4)==0)
					{
						 str="";
					}
					 else
					 {
						 str="左大本营在要厅要在地地地地地一一和主产人我我我我多会轻";
					 }
					 Result result=new Result();
					 title.delete(0,title.length());
					 // Option titles are 3 to 5 random characters, appended after the optional
					 // fixed prefix.
					 fontSize=3+r.nextInt(3);
					 for (int iTitle=0;iTitle<fontSize;iTitle++)
						{
							title.append(titles.charAt(r.nextInt(titles.length()))) ;
						}
					 result.setIndex(j);
					 if (isHasImage())
					 {
					
						 result.setImgName("加拿大国旗");
					 
					 }
					 
					 result.setTitle(str+title.toString());
					 problem.addResult(result);
					
				}
				problem.setRightIndex(0);
			}
			else
			{
				problem.setProblemType(StageConstant.PT_JUDGEMENT);
				Result result=new Result();
				result.setTitle(""+titles.charAt(0));
				if (isHasImage())
				{
					 
					result.setImgName("加拿大国旗");
				}
				 
				result.setIndex(0);
				problem.addResult(result);
				 
				result=new Result();
				result.setTitle(""+titles.charAt(1));
				isHasImage();
				 
				result.setIndex(1);
				problem.addResult(result);
				problem.setRightIndex(0);
			}
			
			s.addProblem(problem);
		}
		
		return s;
	}
    /**
     * Concatenates the problem count, then each problem's description, numbered from 0.
     */
    public String getString()
	{
		StringBuffer sb=new StringBuffer();
		sb.append("本关共"+getProblemSize()+"个题");
		for (int i=0;i<getProblemSize();i++)
		{
			Problem p=getProblem(i);
			sb.append("第"+i+"题的信息是--->");
			sb.append("\t\t\t"+p.getString());
		}
		return sb.toString();
	}
}

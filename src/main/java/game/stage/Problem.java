/*
 * Models one question: its answer options as Result objects, the index of the correct option, and
 * the index the player picked, which stays NULL_ANSWER until a pick is made. setResultIndexLogic
 * records a pick and grades it against rightIndex.
 */
package game.stage;

import java.util.Vector;

public class Problem extends ProblemResultBase {
	
	
	/**
	 * 题号，C-第index题
	 */
	private int index;
	private int mark;
	private int problemType;
	private Vector<Result> results;
	private int rightIndex;
	private int answerIndex=NULL_ANSWER;
	
	public Problem(int _index)
	{
		setIndex(_index);
		init();
	}

	/**
	 * Replaces the option list with an empty one; the constructor calls it, so calling it later
	 * discards any results already added.
	 */
	public void init()
	{
		results=new Vector<Result>();
	}

	

	
	public void setMark(int mark)
	{
		this.mark=mark;
	}

	
	public int getMark()
	{
		return mark;
	}


	public void addResult(Result r)
	{
		results.add(r);
	}

	public void setResults(Vector<Result> _results)
	{
		results=_results;
	}

	
	public Vector<Result> getResults()
	{
		return results;
	}
	
	public void setProblemType(int problemType)
	{
		this.problemType=problemType;
	}
	
	public int getProblemType()
	{
		return problemType;
	}
	
	/**
	 * An out-of-range index, such as 4 when there are four options, leaves answerIndex unchanged
	 * and returns IsWrong. Otherwise the pick is stored and compared, so with rightIndex 0 a pick
	 * of 0 returns IsRight.
	 */
	public boolean setResultIndexLogic(int index)
	{
		boolean returnIsRight=StageConstant.IsWrong;
		if (index >= 0 && index < results.size())
		{
			//更改当前输入的答案，
			setAnswerIndex(index);
			if (getRightIndex()==getAnswerIndex()) {
				returnIsRight=StageConstant.IsRight;
			} else {
				
				returnIsRight=StageConstant.IsWrong;
			} 
						
		}
		return returnIsRight;
	}
	
	public void setRightIndex(int rightIndex)
	{
		this.rightIndex=rightIndex;
	}
	
	public int getRightIndex()
	{
		return rightIndex;
	}

	public void setAnswerIndex(int answerIndex) {
		this.answerIndex=answerIndex;
	}

	public int getAnswerIndex() {
		return answerIndex;
	}
	
	public String getString()
	{
		StringBuffer sb=new StringBuffer();
		sb.append("本题标题是:"+getTitle()+"--->");
		sb.append("本题类型是:"+getProblemType()+"--->");
		sb.append("本题正确答案是:"+getRightIndex()+"--->");
		for (int i=0;i<results.size();i++)
		{
			sb.append("本答案的标题是:"+results.get(i).getTitle()+"--->");
		}
		return sb.toString();
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int _index) {
		index=_index;
	}
	
}

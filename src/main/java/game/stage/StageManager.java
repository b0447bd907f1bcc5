/*
 * Keeps the list of stages and pages through it for display, pageShowMaxItem stages per page (5 by
 * default). curPageShowItemIndex is the first stage shown and curPage is a zero-based page
 * counter; nextPage and frontPage move both together, and getCurPageItem returns the current
 * page's stages. createStageSystemTest builds a random set of stages.
 */
package game.stage;

import java.util.Random;
import java.util.Vector;

public class StageManager implements StageConstant{
	public static int stageCount=0;	 
     
    private int pageShowMaxItem;                      //一页显示多少个项目
    
    private int curPage;
    private int curPageShowItemIndex=0;
    private Vector<Stage> stages;
    public StageManager()
	{
		stages=new Vector<Stage>();
		setPageShowMaxItem(5);
		setCurPageShowItemIndex(0);
	}
	
	public void addStages(Stage stage)
	{
		stages.add(stage);
	}

	public Stage getStage(int index)
	{
		return stages.get(index);
	}

	public int getStageSize()
	{
		return stages.size();
	}

	/**
	 * @param curPageShowItemIndex the curPageShowItem to set
	 */
	public void setCurPageShowItemIndex(int curPageShowItemIndex) {
	    this.curPageShowItemIndex = curPageShowItemIndex;
	     
	}

	/**
	 * @return the curPageShowItem
	 */
	public int getCurPageShowItemIndex() {
	    return curPageShowItemIndex;
	}
	
	public boolean isHasFrontPage()
	{
		return getCurPageShowItemIndex()>0;
	}
	
	public boolean isHasNextPage()
	{
		return getCurPageShowItemIndex()+getPageShowMaxItem()<getStageSize();
	}

	/**
	 * @param pageShowMaxItem the pageShowMaxItem to set
	 */
	public void setPageShowMaxItem(int pageShowMaxItem) {
	    this.pageShowMaxItem = pageShowMaxItem;
	}

	/**
	 * @return the pageShowMaxItem
	 */
	public int getPageShowMaxItem() {
	    return pageShowMaxItem;
	}
	
	/**
	 * Steps the first shown item back one page, not below 0; the page counter only moves while it
	 * is above the first page.
	 */
	public void frontPage()
	{
		if (curPageShowItemIndex>0)
		{
			curPageShowItemIndex-=getPageShowMaxItem();
			if (curPageShowItemIndex<0)
			{
				curPageShowItemIndex=0;
			}
			 
		}
		if (getCurPage()>1)
		{
			curPage--;
			if (getCurPage()<0)
			{
				curPage=0;
			}
		}
	}
	
	/**
	 * Moves forward only when a stage lies beyond the current page; with 12 stages it moves from
	 * item 5 to 10, but not on from 10.
	 */
	public void nextPage()
	{
		if (curPageShowItemIndex+getPageShowMaxItem() < getStageSize())
		{
			curPageShowItemIndex+=getPageShowMaxItem();
		}
		if (getCurPage()<getAllPage())
		{
			curPage++;
		}
	}
	
	/**
	 * Ceiling division: 12 stages at 5 per page gives 2 full pages plus 1 for the remainder, 3 in
	 * all. pageShowMaxItem must be non-zero.
	 */
	public int getAllPage()
	{
		int i=getStageSize()/getPageShowMaxItem();
		return i+(getStageSize()%getPageShowMaxItem()==0?0:1);
	}
	
	/**
	 * Converts the zero-based counter to a 1-based page number.
	 */
	public int getCurPage()
	{
		return curPage+1;
	}
	
	public Vector<Stage> getCurPageItem()
	{
		Vector<Stage> curPage=new Vector<Stage>();
		// Copies at most one page of stages, stopping at the end of the list; starting at 10 with
		// 12 stages yields stages 10 and 11.
		for (int i=getCurPageShowItemIndex(); i<getCurPageShowItemIndex()+getPageShowMaxItem(); i++)
		{
			if (i>=getStageSize())
			{
				break;
			}
			else
			{
				curPage.add(getStage(i));
			}
		}
		
		return curPage;
	}
	
	
    
	public static StageManager createStageSystemTest()
	{
		StageManager ss=new StageManager();
		stageCount=10+(new Random().nextInt(4));
		System.out.println("关数"+stageCount);
		for (int i=0;i<stageCount;i++)
		{
			Stage s=Stage.createStageTest(i);
			ss.addStages(s);
		}
		return ss;
	}
	
	public String print()
	{
		StringBuffer sb=new StringBuffer();
		sb.append("共"+getStageSize()+"关"+ StageConstant.changeLine);
		// The header is printed on its own first, then again at the start of the full output with
		// every stage's details.
		System.out.println(sb.toString());
		for (int i=0;i<getStageSize();i++)
		{
			Stage s=getStage(i);
			sb.append("第"+i+"关的信息是"+StageConstant.changeLine);
			sb.append(s.getString());
		}
		System.out.println(sb.toString());
		return sb.toString();
	}

}

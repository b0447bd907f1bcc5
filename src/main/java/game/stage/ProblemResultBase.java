/*
 * Holds the title, image name and mark shared by questions and answer options; the setters map
 * marker strings to an empty title or to no image.
 */
package game.stage;

/**
 *题目和选答案接口
 */
public abstract class ProblemResultBase implements StageConstant{
	/**
	 * 标题
	 * 有文字和图片列
	 */
	private String title=null;
	
	/**
	 * 图片名称，
	 */
	private String imgName= null;
	
	/**
	 * 分数，用来表示这道题或这个答案的分值
	 */
	private int mark;
	
	/**
	 * A null argument throws NullPointerException because equals is called on it; setImgName
	 * behaves the same way.
	 */
	public void setTitle(String _title)
	{
			if (_title.equals("notxt"))
			{
				title="";
			}
			else
			{
				title=_title;
			}
	}

	
	public String getTitle()
	{
			return title;
	}
	
	public void setImgName(String _imgName)
	{
			if (_imgName.equals("nopic"))
			{
				imgName=null;
			}
			else
			{
				imgName=_imgName;
			}
	}

	
	public String getImgName()
	{
			return imgName;
	}
	
	public void setMark(int _mark)
	{
			mark=_mark;
	}

	
	public int getMark()
	{
			return mark;
	}
	
}

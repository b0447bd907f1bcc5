/*
 * An answer option with a position; getIndexOfABCD turns 0 to 3 into "A:" to "D:", and any other
 * position throws.
 */
package game.stage;

public class Result extends ProblemResultBase  {
	/**
	 * 用来区分是A、B、C、D哪次的
	 */
	private int index;


	public void setIndex(int _index)
	{
		index=_index;
	}

	
	public int getIndex()
	{
		return index;
	}
	public final String getIndexOfABCD() {
		String []value= new String []{"A", "B", "C", "D"};
		return value[getIndex()] + ":";
	}
	
	
}

/*
 * Keeps a static, process-wide log of strings, plus a scroll position topIndex that up and down
 * keep inside the log's range.
 */
package debug;

import java.util.Vector;

public class Debug {

	private static Vector vlog = new Vector();
	public static boolean isDebug=false;
	public static int maxLine=5;
	public static int topIndex=0;
	
	public Debug(){
		
	}
	
	public static void addLog(String str)
	{
		vlog.add(str);
	}
	
	public static void clear()
	{
		vlog.clear();
	}
	
	public static int size()
	{
		return vlog.size();
	}
	
	public static String getLog(int index)
	{
		return (String)vlog.get(index);
	}
	
	public static void up()
	{
		topIndex--;
		if (topIndex<0)
		{
			topIndex=0;
		}
	}
	/**
	 * Clamps to size-1 and then to 0, so on an empty log topIndex stays 0.
	 */
	public static void down()
	{
		topIndex++;
		if (topIndex>=size())
		{
			topIndex=size()-1;
		}
		if (topIndex<0)
		{
			topIndex=0;
		}
	}
}

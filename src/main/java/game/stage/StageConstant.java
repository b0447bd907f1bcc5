/*
 * Shared constants: the question types, the grading results, the unanswered marker -1, and the
 * separator used in description strings.
 */
package game.stage;

public interface StageConstant {

	/**
	 * 判断题
	 */
	public static final byte PT_JUDGEMENT=0;

	/**
	 * 选择题
	 */
	public static final byte PT_CHOSE=1;

	public static final boolean IsRight=true;
	
	public static final boolean IsWrong=false;
	
	public static final byte NULL_ANSWER=-1;
	
	/**
	 * 改行符
	 */
	public static final String changeLine="--->";
	
}

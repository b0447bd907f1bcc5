/*
 * A plain holder for one laid-out element: public position and size fields, a text or image name,
 * an integer mark, and an answer index that stays -1 until it is set.
 */
package game.view.struct;

public class LineItem {

	public int x;
	public int y;
	public int w;
	public int h;
	private int mark;
	private int answerIndex = -1;
	private String str = null;
	private String imgname = null;
	
	public void setStr(String str){
		this.str = str;
	}
	public String getStr(){
		return str;
	}
	public void setImgname(String imgname){
		this.imgname = imgname;
	}
	public String getImgname(){
		return imgname;
	}
	public int getMark() {
		return mark;
	}
	public void setMark(int _mark) {
		this.mark = _mark;
	}
	public void setAnswerIndex(int answerIndex) {
		this.answerIndex = answerIndex;
	}
	public int getAnswerIndex() {
		return answerIndex;
	}
	
}

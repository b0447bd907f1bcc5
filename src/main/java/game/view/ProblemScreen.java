/*
 * Lays out a question and its answer options as a list of LineItems with relative positions, then
 * draws them and marks the player's choice. checkLine runs checkItemNew for the question and then
 * for each Result in order. checkItemNew wraps the text with Util.splitString and places each line
 * relative to the last item added, plus an image item when there is an image name. getKeyUpAnswer
 * hit-tests these same rectangles to turn a touch into an answer index. Items accumulate, so clear
 * or reset must run before laying out the next problem.
 */
package game.view;

import game.stage.Problem;
import game.stage.ProblemResultBase;
import game.stage.Result;
import game.touch.Util;
import game.view.struct.DrawConstant;
import game.view.struct.LineItem;

import java.util.Vector;

import xeng.M3DFast;
import xeng.XAnimaProject;

public class ProblemScreen implements DrawConstant {

	/**
	 * Kept in layout order. Each new item's y comes from the last one, and drawing adds screen
	 * offsets to these relative coordinates.
	 */
	private Vector<LineItem> drawItem = new Vector<LineItem>();

	/**
	 * 添加项
	 * 
	 * @param item
	 */
	public void addItem(LineItem item) {
		drawItem.add(item);
	}

	/**
	 * 清空
	 * 
	 */
	public void clear() {
		drawItem.removeAllElements();
	}

	/**
	 * 取得相应的项
	 * 
	 * @param index
	 * @return
	 */
	public LineItem getItem(int index) {

		return drawItem.get(index);
	}

	/**
	 * 取得大小
	 * 
	 * @return
	 */
	public int size() {
		return drawItem.size();
	}

	/**
	 * 重置
	 * 
	 */
	public void reset() {
		clear();
	}

	/**
	 * 取得最后的项目
	 * 
	 * @return
	 */
	public LineItem getLastItem() {
		// Returns null when the list is empty, which is how the first line of a layout gets y 0.
		return drawItem.size() > 0 ? drawItem.get(drawItem.size() - 1)
				: null;
	}

	public int getKeyUpAnswer(int x, int y) {
		System.out.println("getKeyUpAnswer");
		int value = -1;
		for (int i = 0; i < drawItem.size(); i++) {
			LineItem item = drawItem.get(i);
			// Edges count as inside here, unlike IsInRect. The first item in list order wins, and
			// question lines return -1 because their answer index is -1.
			if (x >= item.x && x <= item.x + item.w && y >= item.y
					&& y <= item.y + item.h) {
				value = item.getAnswerIndex();
				break;
			}
		}
		
		return value;
	}

	/**
	 * 检查行
	 * 
	 * @param curProblem
	 */
	public void checkLine(Problem curProblem) {
		// The question is laid out first so that the options stack below it.
		checkItemOfProblem(curProblem);
		for (int i = 0; i < curProblem.getResults().size(); i++) {
			checkItemOfResult(curProblem,curProblem.getResults()
					.get(i));
		}
	}

	
	private void checkItemOfResult(Problem curProblem,Result result){
		checkItemNew(result,result.getIndexOfABCD());
	}
	
	private void checkItemOfProblem(Problem curProblem){
		checkItemNew(curProblem,"问题:");
	}
	
	
	/**
	 * 根据图片和文字检查其各项
	 * 
	 * @param
	 */
	private void checkItem(ProblemResultBase item,String prefix) {
		
		//控制字开始的SPAN
		int spaceH=50;
		
		String tempstr;
		// A non-zero mark is appended in parentheses. For example, mark 5 adds "(5分)" after the
		// title.
		if (item.getMark() != 0) {
			tempstr = prefix+item.getTitle() + "(" + item.getMark()+ "分)";
		} else {
			tempstr = prefix+item.getTitle();
		}

		String[] returnValue = Util.splitString(tempstr, problemW, drawProblemFontSize);
		LineItem curItem = null;
		for (int i = 0; i < returnValue.length; i++) {
			LineItem lastItem = getLastItem();
			curItem = new LineItem();

			curItem.setStr(returnValue[i]);
			
			curItem.x = initProOrAnswX;

			if (lastItem != null) {
				// An "A:" line is placed from lastItem.h alone, not lastItem.y: with h 40 it lands
				// at y 230 without an image and at 210 with one.
				if (item instanceof Result && getABCD(curItem) == 0) {
					if (item.getImgName() == null) {
						curItem.y = lastItem.h + 120+ spaceH+20;
					} else {
						curItem.y = lastItem.h + 120 +spaceH;
					}

				}else if(item instanceof Result && item.getImgName() != null){
					curItem.y = lastItem.y + lastItem.h;
				}else if(item instanceof Result && item.getImgName() == null){
					// Continuation lines of a text-only option are indented 25 and stacked
					// directly below. A new option line gets an extra spaceH gap.
					if(getABCD(curItem) == -1){
						 curItem.y =lastItem.y+lastItem.h;	
						 curItem.x+=25;
					}else{
						 curItem.y =lastItem.y+lastItem.h+spaceH;	
					}
				} else {
					curItem.y = lastItem.y + lastItem.h;
				}
				curItem.h = 40;
				curItem.w = curItem.getStr().length() * 30;

			} else {
				curItem.y = 0;
				curItem.h = 40;
				curItem.w = curItem.getStr().length() * 30;
			}
			
			if(item instanceof Result){
				curItem.setAnswerIndex(((Result)item).getIndex());
			}else{
				curItem.setAnswerIndex(-1);
			}
			
			addItem(curItem);
		}
		if (item.getImgName() != null) {
			LineItem lastItem = getLastItem();
			curItem = new LineItem();
			if (lastItem != null) {
				curItem.x += 50;
				// The image item keeps LineItem's starting x plus 50 and sits spaceH-40 = 10 below
				// the last line.
				curItem.y = lastItem.y + lastItem.h + spaceH-40;
				curItem.h = imageH;
				curItem.w = imageW;
			} else {
				curItem.y = 0;
			}

			curItem.h = imageH;
			// The width ends up as 300 no matter what imageW is, because this overrides the
			// assignment above.
			curItem.w =300 ;

			curItem.setImgname(item.getImgName());
			
			if(item instanceof Result){
				curItem.setAnswerIndex(((Result)item).getIndex());
			}
			addItem(curItem);
		}
	}

	/**
	 * 根据图片和文字检查其各项
	 * 
	 * @param
	 */
	private void checkItemNew(ProblemResultBase item,String prefix) {
		
		int spaceH=50;
		String tempstr;
		// The mark suffix works as in checkItem, so wrapping happens on the full string, mark
		// included.
		if (item.getMark() != 0) {
			tempstr = prefix+item.getTitle() + "(" + item.getMark()+ "分)";
		} else {
			tempstr = prefix+item.getTitle();
		}
		LineItem curItem = null;
		String[] returnValue = Util.splitString(tempstr, problemW, drawProblemFontSize);
		for (int i = 0; i < returnValue.length; i++) {
			// The last item is read again on each pass so that wrapped lines stack one below
			// another.
			LineItem lastItem = getLastItem();
			curItem = new LineItem();

			curItem.setStr(returnValue[i]);
			curItem.x = initProOrAnswX;

			if (lastItem != null) {
				// A line starting with "A:" to "D:" goes to a fixed row: 220, 310, 400 or 490,
				// each 90 apart, or just below the line before it when a long question or an
				// earlier option reaches past that row.
				if (item instanceof Result && getABCD(curItem) != -1) {			
					switch (getABCD(curItem)) {
					case 0:
						if (item.getImgName() == null) {
							curItem.y = 220;
						} else {
							curItem.y = 220;
						}

						break;
					case 1:
						if (item.getImgName() == null) {
							curItem.y = 310;
						} else {
							curItem.y = 310;
						}

						break;
					case 2:
						if (item.getImgName() == null) {
							curItem.y = 400;
						} else {
							curItem.y = 400;
						}

						break;
					case 3:
						if (item.getImgName() == null) {
							curItem.y = 490;
						} else {
							curItem.y = 490;
						}

						break;
					default:
						break;
					}
					// This keeps an option from overlapping earlier text. If the question's last
					// line sits at y 200 with h 40, option A moves from 220 down to 240.
					curItem.y = Math.max(curItem.y, lastItem.y + lastItem.h);
				
				} else if (item instanceof Result && item.getImgName() != null) {
					curItem.y = lastItem.y + lastItem.h;
				} else if (item instanceof Result && item.getImgName() == null) {
					// Continuation lines of a text-only option are indented 25 so that they sit
					// under the text after the "A:" badge.
					curItem.y = lastItem.y + lastItem.h;
					curItem.x+=25;
				} else {
					curItem.y = lastItem.y + lastItem.h;
				}
				curItem.h = 40;
				// Width is estimated at 30 per character, so 10 characters make a 300-wide hit box
				// for getKeyUpAnswer.
				curItem.w = curItem.getStr().length() * 30;
			} else {
				curItem.y = 0;
				curItem.h = 40;
				curItem.w = curItem.getStr().length() * 30;
			}
			
			if (item instanceof Result) {
				curItem.setAnswerIndex(((Result) item).getIndex());
			} else {
				curItem.setAnswerIndex(-1);
			}

			addItem(curItem);
		}

		if (item.getImgName() != null) {
			LineItem lastItem = getLastItem();
			curItem = new LineItem();
			if (lastItem != null) {
				curItem.x += 50;
				curItem.y = lastItem.y + lastItem.h + spaceH-40;
				curItem.h = imageH;
				curItem.w = imageW;
			} else {
				curItem.y = 0;
			}

			curItem.h = imageH;
			// As in checkItem, the width is fixed at 300 after the branch, while the height stays
			// imageH.
			curItem.w = 300;

			curItem.setImgname(item.getImgName());

			// A question's image item is given no answer index and keeps LineItem's initial value.
			if (item instanceof Result) {
				curItem.setAnswerIndex(((Result) item).getIndex());
			}

			addItem(curItem);
		}
	}

	/**
	 * 画问题
	 * 
	 * @param m3f
	 */
	public void drawProblem(M3DFast m3f, XAnimaProject xani,int resultAddX,int drawProblemScreenX,int drawProblemScreenY) {
		try {
			for (int i = 0; i < size(); i++) {
				LineItem item = getItem(i);
				if (item.getImgname() != null) {
					if (item.getAnswerIndex() ==  GameScreen.playerSelect ) {
						xani.DrawAnimaByName(m3f, drawProblemScreenX+item.x, drawProblemScreenY+item.y,
								item.getImgname(),0);
					} else {
						xani.DrawAnimaByName(m3f, drawProblemScreenX+item.x, drawProblemScreenY+item.y,
								item.getImgname(),0);
					}
				}

				if (item.getStr() != null) {
					m3f.setFontSize(drawProblemFontSize);
					// A line of two or more characters starting with "A:" to "D:" draws the option
					// badge frame 0 to 3, then draws its text 37 to the right.
					if (item.getStr().length() >= 2) {
						if (getABCD(item) != -1) {
							xani.DrawAnimaByName(m3f, drawProblemScreenX+item.x, drawProblemScreenY+item.y,"选项",
									getABCD(item));
							if (item.getStr().length() >= 3) {
								// 选项文字去掉 "A:" 前缀
								m3f.DrawText(0, item.x+ (drawProblemScreenX+37), item.y+ (drawProblemScreenY+8),item.getStr().substring(2,
								item.getStr().length()),-1);
							}
						}else {
							if (item.getAnswerIndex() == -1) {
								m3f.DrawText(0, drawProblemScreenX+item.x, item.y+ (drawProblemScreenY+8),
										item.getStr(),
										-1);
							} else {
								m3f.DrawText(0, drawProblemScreenX+item.x, item.y+ (drawProblemScreenY+8),
										item.getStr(),
										-1);

							}
						}

					} else {
						if (item.getAnswerIndex() == -1) {
							m3f.DrawText(0, drawProblemScreenX+item.x, item.y+ (drawProblemScreenY+8),
									item.getStr(),
									-1);
						} else {
							m3f.DrawText(0, drawProblemScreenX+item.x, item.y+ (drawProblemScreenY+8),
									item.getStr(),
									-1);

						}
					}
					drawSelectAnswerSign(m3f,xani,drawProblemScreenX,drawProblemScreenY);
				}
			}
		} catch (Exception e) {
			System.out.println("Item===" + e);
		}
	}

	/**
	 * 画选择的答案
	 */
	public void drawSelectAnswerSign(M3DFast m3f, XAnimaProject xani,int drawProblemScreenX,int drawProblemScreenY) {
		// Nothing is marked until the player has picked an answer.
		if (GameScreen.playerSelect != NullSelect) {
			LineItem item = null;
			for (int i = 0; i < size(); i++) {
				 item = getItem(i);
				if (item.getStr() != null) {
					// Only the first text item with the chosen answer index gets the mark: frame 0
					// if correct and 1 if wrong. The correct-answer effect plays only while
					// isPlaySound is set.
					if (item.getAnswerIndex() == GameScreen.playerSelect) {
						xani.DrawAnimaByName(m3f, item.x + (drawProblemScreenX-10),item.y + (drawProblemScreenY-5),"对错",
								isSelectRight(item) ? 0
										: 1);
						if(isSelectRight(item)){
							if(GameScreen.gameScr.isPlaySound){
								xani.DrawAnimaByName(m3f, drawProblemScreenX+ item.x,
										drawProblemScreenY+ item.y,
										"答对特效",GameScreen.gameScr.rightAniFrame);
							}								
						}
						break;
					}
				}
			}
			// 选错时标出正确答案
			if (!isSelectRight(item)) {
				for (int i = 0; i < size(); i++) {
					item = getItem(i);
					if (item.getStr() != null) {
						// Only option lines of the correct answer get the tick, so its
						// continuation lines and image stay unmarked.
						if (item.getAnswerIndex() == GameScreen.gameScr.getCurProblem().getRightIndex() && getABCD(item) != -1) {
							xani.DrawAnimaByName(m3f, item.x + (drawProblemScreenX-10),item.y + (drawProblemScreenY-5),"对错",
									0);
					
						}
				    }
					}
			    }
		}
	}

	private boolean isSelectRight(LineItem item) {
		return item.getAnswerIndex() == GameScreen.gameScr.getCurProblem()
				.getRightIndex();
	}

	private int getABCD(LineItem item) {
		int frameNum = -1;
		// Lines shorter than two characters cannot carry an "A:"-style prefix.
		if(item.getStr().length()<2){
			return -1;
		}else if (item.getStr().substring(0, 2).equals("A:"))
			frameNum = 0;
		else if (item.getStr().substring(0, 2).equals("B:"))
			frameNum = 1;
		else if (item.getStr().substring(0, 2).equals("C:"))
			frameNum = 2;
		else if (item.getStr().substring(0, 2).equals("D:"))
			frameNum = 3;
		// Returns 0 to 3 for "A:" to "D:" with an ASCII colon and -1 otherwise. The result also
		// serves as the frame of the option badge animation.
		return frameNum;
	}

}

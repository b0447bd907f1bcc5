package game.view.struct;

/**
 * One petal of the pass effect: where it is, how far it has turned and its sideways drift.
 */
public class FlowerEffect {
	private int x;
	private int y;
	public int angle;
	public int modifyX;

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getY() {
		return y;
	}
}

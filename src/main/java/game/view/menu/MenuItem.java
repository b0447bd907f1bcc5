/*
 * Each object is one node in a menu tree. A node holds a title, a rectangle (x, y, w, h), an
 * integer action code (menuSTA), a touch code, an ordered list of child nodes and a link to its
 * parent. Children are appended with add and read back by position. A node with no children counts
 * as final. print walks the tree depth first and writes each node's title, child count and parent
 * title to standard output.
 */
package game.view.menu;

import java.util.Vector;

public class MenuItem {
	private String title = null;
	private int x;
	private int y;
	private int h, w;
	private String imgStr = null;
	private int menuSTA;
	private int touchMenu;
	private Vector<MenuItem> subMenuItem = new Vector<MenuItem>();
	private MenuItem frontMenu;
	/**
	 * The parent link is set only here or through setFrontMenu. add does not set it, so a child
	 * must be built with its parent passed in, as MenuScreen does.
	 */
	public MenuItem(MenuItem frontmi) {
		setFrontMenu(frontmi);
	}

	public MenuItem() {
		this(null);
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getX() {
		return x;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getY() {
		return y;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setW(int w) {
		this.w = w;
	}

	public int getW() {
		return w;
	}

	public void setH(int h) {
		this.h = h;
	}

	public int getH() {
		return h;
	}

	public void setBounds(int x, int y, int w, int h) {
		setX(x);
		setY(y);
		setW(w);
		setH(h);
	}

	public void setPoint(int x, int y) {
		setX(x);
		setY(y);
	}

	/**
	 * Unlike the four-argument overload, this one leaves the position unchanged.
	 */
	public void setBounds(int w, int h) {
		setW(w);
		setH(h);
	}

	public void setTouchMenu(int _touchmenu) {
		touchMenu = _touchmenu;
	}

	public int getTouchMenu() {
		return touchMenu;
	}

	private void setSubMenuItem(Vector<MenuItem> subMenuItem) {
		this.subMenuItem = subMenuItem;
	}

	private Vector<MenuItem> getSubMenuItem() {
		return subMenuItem;
	}

	public void setMenuSTA(int menuSTA) {
		this.menuSTA = menuSTA;
	}

	public int getMenuSTA() {
		return menuSTA;
	}

	public void add(MenuItem mi) {
		subMenuItem.add(mi);
	}

	/**
	 * Indexes follow insertion order; an index outside 0..size()-1 makes Vector throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public MenuItem get(int index) {
		return subMenuItem.get(index);
	}

	public int size() {
		return subMenuItem.size();
	}

	/**
	 * True for a leaf, meaning an item that acts rather than opening a submenu.
	 */
	public boolean isFinal() {
		return subMenuItem.size() == 0;
	}

	public void setFrontMenu(MenuItem frontMenu) {
		this.frontMenu = frontMenu;
	}

	public MenuItem getFrontMenu() {
		return frontMenu;
	}

	/**
	 * Recurses once per child, so the depth of the call stack equals the depth of the tree below
	 * this node.
	 */
	public void print() {
		System.out.println("标题" + getTitle() + "子个数" + size() + " 上一级是否空"
				+ (getFrontMenu() == null));
		if (getFrontMenu() != null) {
			System.out.println("上级是" + getFrontMenu().getTitle());
		}
		for (int i = 0; i < size(); i++) {
			MenuItem mi = get(i);
			mi.print();
		}
	}
}

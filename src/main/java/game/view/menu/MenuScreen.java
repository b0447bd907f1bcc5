/*
 * Builds a fixed two-level menu under a root item and keeps one level as current for hit testing.
 * The constructor makes the root current and then calls init. init reads the screen size from the
 * shared GmPlay.gp, so GmPlay must exist before a MenuScreen is created. Top-level items get an
 * action code from DrawConstant and a hard-coded rectangle. Only the first item receives children,
 * stacked in a column.
 */
package game.view.menu;

import game.view.struct.DrawConstant;

import question.act.GmPlay;

public class MenuScreen implements DrawConstant {
	private MenuItem mainMenu = new MenuItem();
	private MenuItem curMenu;
	int menuX;
	int menuY;
	int menuH;
	int menuW;
	public MenuScreen() {
		mainMenu.setTitle("总菜单");
		curMenu = mainMenu;
		init();
	}

	public void init() {
		init1();
	}

	private void init1() {
		menuH = 102;
		menuW = 90;
		// With the default 480x800 screen, menuX = (480-263)/2 = 108 after integer division, and
		// menuY = (800-210)/2 = 295.
		menuX = (GmPlay.gp.SCRW - 263) / 2;
		menuY = (GmPlay.gp.SCRH - 210) / 2;
		String[][] menuStr = { { "开始游戏", MENU_STA_OF_NULL + "" },
				{ "游戏设置", MENU_STA_GAME_SETING_INDEX + "" },
				{ "商店", MENU_STA_SHOP_INDEX + "" },
				{ "退出游戏", MENU_STA_EXIT_GAME_INDEX + "" } };
		// Rows match top-level items by index: row 0 holds three children for the first item, and
		// rows 1 and 2 are empty.
		String[][][] subMenuStr = {
				{
						{ "继续游戏", MENU_STA_GOTO_FRONT_GAME_INDEX + "" }, // 开始游戏子菜单
						{ "关卡", MENU_STA_SELECT_STAGE_INDEX + "" },
						{ "返回", MENU_STA_BACK_INDEX + "" } },
				{},
				{} };
		MenuItem mi,submi;
		for (int i = 0; i < menuStr.length; i++) {
			mi = new MenuItem(mainMenu);
			mi.setTitle(menuStr[i][0]);
			mi.setMenuSTA(Integer.parseInt(menuStr[i][1]));
			if (i == 0) {
				// Only this item depends on screen size: with SCRW 480 its box starts at x =
				// 108+25 = 133.
				mi.setBounds(menuX+25, 310, 263, 90);
				getMainMenu().add(mi);
			}
			if (i == 1) {
				mi.setBounds(61, 655, menuW, menuH);
				getMainMenu().add(mi);
			}
			if (i == 2) {
				mi.setBounds(177, 640, menuW, menuH);
				getMainMenu().add(mi);
			}
			if (i == 3) {
				mi.setBounds(300, 655, menuW, menuH);
				getMainMenu().add(mi);
			}
			if (i == 4) {
				mi.setBounds(410, 655, menuW, menuH);
				getMainMenu().add(mi);
			}

		}
		// Needs the root to have at least subMenuStr.length children already, or get(i) throws.
		for (int i = 0; i < subMenuStr.length; i++) {
			mi = getMainMenu().get(i);
			for (int subi = 0; subi < subMenuStr[i].length; subi++) {
				submi = new MenuItem(mi);
				submi.setTitle(subMenuStr[i][subi][0]);
				submi.setMenuSTA(Integer.parseInt(subMenuStr[i][subi][1]));
				// Children are centred by the offset of 50 and spaced 120 apart vertically. At a
				// width of 480 they sit at x 190 and y 220, 340 and 460.
				submi.setBounds(GmPlay.gp.SCRW / 2 - 50, subi * 120+220, 102,102);
				mi.add(submi);
			}
		}
	}

	public void setMainMenu(MenuItem mainMenu) {
		this.mainMenu = mainMenu;
	}

	public MenuItem getMainMenu() {
		return mainMenu;
	}

	public void setCurMenu(MenuItem curMenu) {
		this.curMenu = curMenu;
	}

	public MenuItem getCurMenu() {
		return curMenu;
	}

	/**
	 * Checks only the current level's children, in insertion order, with edges inclusive, and
	 * returns the first match or null. For example, the item at (61, 655) sized 90x102 matches x
	 * 61..151 and y 655..757.
	 */
	public MenuItem getSelectIndexOfMenu(int x, int y) {
		MenuItem mi;
		for (int i = 0; i < getCurMenu().size(); i++) {
			mi = getCurMenu().get(i);
			if (mi.getX() <= x && mi.getX() + mi.getW() >= x
					&& mi.getY() <= y && mi.getY() + mi.getH() >= y) {
				return mi;
			}
		}
		return null;
	}

	public void print() {
		mainMenu.print();
	}
	public int getMenuX() {
		return menuX;
	}
	public int getMenuY() {
		return menuY;
	}

	public int getMenuH() {
		return menuH;
	}

	public int getMenuW() {
		return menuW;
	}
}

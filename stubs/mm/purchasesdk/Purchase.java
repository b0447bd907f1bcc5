/*
 * Stand-in for the billing service's SDK, which can't be had here. It reaches no server and
 * takes no money: init reports success, and every order is answered unpaid. Only a test's own
 * call to payNextOrder makes the next order answer paid.
 */
package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;

public class Purchase {
	public static final int INIT_OK = 100;
	/** IAPListener takes this code as paid. */
	public static final int ORDER_PAID = 102;
	public static final int ORDER_UNPAID = 401;
	private static Purchase instance;
	private boolean payNext = false;

	public static Purchase getInstance() {
		if (instance == null) {
			instance = new Purchase();
		}
		return instance;
	}

	public void setAppInfo(String appId, String appKey) {
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(INIT_OK);
	}

	public void order(Context context, String payCode, OnPurchaseListener listener) {
		HashMap<String, String> info = new HashMap<String, String>();
		info.put("Paycode", payCode);
		int code = payNext ? ORDER_PAID : ORDER_UNPAID;
		payNext = false;
		listener.onBillingFinish(code, info);
	}

	/** For tests only: the next order is answered paid. */
	public void payNextOrder() {
		payNext = true;
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_OK:
			return "初始化成功";
		case ORDER_PAID:
			return "订购成功";
		case ORDER_UNPAID:
			return "未付费";
		default:
			return "未知结果" + code;
		}
	}
}

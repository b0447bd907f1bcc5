/*
 * Sets up the purchase SDK once per activity and offers ordering and dismissal of the progress
 * dialog. The constructor builds the dialog, an IAPHandler and an IAPListener, then hands the app
 * info and that listener to the Purchase singleton. Callers then use order and
 * dismissProgressDialog. The PAYCODE fields and genuineCode are public and are read or written by
 * IAPListener through QuestionsActivity.smsMng.
 */
package question.act.mmsms;

import android.app.ProgressDialog;
import android.content.Context;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import question.act.QuestionsActivity;

public class SMSManager {
    private static final String APPID = "YOUR_APP_ID";
    private static final String APPKEY = "YOUR_APP_KEY";
    private Context context;
    public IAPHandler iapHandler;
    public IAPListener mListener;
    private ProgressDialog mProgressDialog;
    public final String PAYCODE_1 = "YOUR_PAYCODE_1";
    public final String PAYCODE_2 = "YOUR_PAYCODE_2";
    public final String PAYCODE_3 = "YOUR_PAYCODE_3";
    public final String PAYCODE_4 = "YOUR_PAYCODE_4";
    public final String PAYCODE_5 = "YOUR_PAYCODE_5";
    public final String PAYCODE_6 = "YOUR_PAYCODE_6";
    public final String PAYCODE_7 = "YOUR_PAYCODE_7";
    public Purchase purchase;
    /**
     * Stays 0 until a successful billing for PAYCODE_1 sets it to 101.
     */
    public int genuineCode = 0;

    public SMSManager(QuestionsActivity questionsActivity) {
        this.initMMSDK(questionsActivity);
    }

    private void initMMSDK(QuestionsActivity questionsActivity) {
        this.mProgressDialog = new ProgressDialog(questionsActivity);
        this.mProgressDialog.setIndeterminate(true);
        this.mProgressDialog.setMessage("\u8bf7\u7a0d\u5019...");
        this.context = questionsActivity;
        this.iapHandler = new IAPHandler(questionsActivity);
        this.mListener = new IAPListener(questionsActivity, this.iapHandler);
        // setAppInfo runs before init, each in its own try, so a failure in setAppInfo is printed
        // and init is still attempted.
        this.purchase = Purchase.getInstance();
        try {
            this.purchase.setAppInfo(APPID, APPKEY);
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        try {
            this.purchase.init(this.context, this.mListener);
            return;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }

    public void dismissProgressDialog() {
        // Checking isShowing makes this a no-op when the dialog is already closed, so every
        // listener callback can call it.
        if (this.mProgressDialog != null && this.mProgressDialog.isShowing()) {
            this.mProgressDialog.dismiss();
        }
    }

    /**
     * The listener passed here receives this order's results, and it need not be mListener. SDK
     * exceptions are printed and not rethrown, so the caller gets no failure signal.
     */
    public void order(Context context, OnPurchaseListener onPurchaseListener, String payCode) {
        try {
            this.purchase.order(context, payCode, onPurchaseListener);
            return;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }
}

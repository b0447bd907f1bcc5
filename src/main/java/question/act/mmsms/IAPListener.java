/*
 * Receives the purchase SDK callbacks and turns their status codes into result text, item grants
 * and dismissal of the progress dialog. SMSManager builds one instance with the activity and its
 * IAPHandler and passes it to Purchase.init, so init, billing and query results all arrive here.
 * onInitFinish is the one callback that sends its result text to the handler as a message; billing
 * and query results are printed to standard output. A successful billing runs addGameItem, which
 * changes static state on GameScreen and QuestionsActivity.smsMng and then saves through writeDB.
 */
package question.act.mmsms;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import game.view.GameScreen;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import question.act.QuestionsActivity;

public class IAPListener
implements OnPurchaseListener {
    private QuestionsActivity context;
    private IAPHandler iapHandler;
    private final String TAG = "IAPListener";

    public IAPListener(Context context, IAPHandler iAPHandler) {
        // The cast requires the passed Context to be a QuestionsActivity; any other type throws
        // ClassCastException here.
        this.context = (QuestionsActivity)context;
        this.iapHandler = iAPHandler;
    }

    @Override
    public void onAfterApply() {
    }

    @Override
    public void onAfterDownload() {
    }

    @Override
    public void onBeforeApply() {
    }

    @Override
    public void onBeforeDownload() {
    }

    /**
     * Codes 102, 104 and 1001 count as success and any other code as failure, whose text comes
     * from Purchase.getReason. On success each of the five info fields is appended only when it is
     * non-null and not blank; for example OrderId "A1" and Paycode "P2" add ",OrderID ：
     * A1,Paycode:P2" to the base text.
     */
    @Override
    public void onBillingFinish(int code, HashMap info) {
        Log.d("IAPListener", "billing finish, status code = " + code);
        String result = "\u8ba2\u8d2d\u7ed3\u679c\uff1a\u8ba2\u8d2d\u6210\u529f";
        this.iapHandler.obtainMessage(10001);
        if (code == 102 || code == 104 || code == 1001) {
            if (info != null) {
                String leftDay = (String)info.get("LeftDay");
                if (leftDay != null && leftDay.trim().length() != 0) {
                    result = String.valueOf(result) + ",\u5269\u4f59\u65f6\u95f4 \uff1a " + leftDay;
                }
                String orderId = (String)info.get("OrderId");
                if (orderId != null && orderId.trim().length() != 0) {
                    result = String.valueOf(result) + ",OrderID \uff1a " + orderId;
                }
                String paycode = (String)info.get("Paycode");
                if (paycode != null && paycode.trim().length() != 0) {
                    result = String.valueOf(result) + ",Paycode:" + paycode;
                }
                String tradeId = (String)info.get("TradeID");
                if (tradeId != null && tradeId.trim().length() != 0) {
                    result = String.valueOf(result) + ",tradeID:" + tradeId;
                }
                String orderType = (String)info.get("OrderType");
                if (orderType != null && orderType.trim().length() != 0) {
                    result = String.valueOf(result) + ",ORDERTYPE:" + orderType;
                }
                // The item is granted only when info is non-null, so a success code with a null
                // map grants nothing.
                this.addGameItem(paycode);
            }
        } else {
            result = "\u8ba2\u8d2d\u7ed3\u679c:" + Purchase.getReason(code);
            // info may be null on failure, so the lookup is guarded and yields a null pay code.
            String paycode = info != null ? (String)info.get("Paycode") : null;
            // Calling equals on the constant means a null paycode simply gives false and leaves
            // the screen state alone.
            if (QuestionsActivity.smsMng.PAYCODE_1.equals(paycode)) {
                GameScreen.gameScr.setMainSta(1);
            }
        }
        // Runs after either branch, so the dialog is closed whether the billing succeeded or
        // failed.
        QuestionsActivity.smsMng.dismissProgressDialog();
        System.out.println(result);
    }

    /**
     * Sends the init result to the handler as a message with what 10000, so the handler decides
     * how to show it.
     */
    @Override
    public void onInitFinish(int code) {
        Log.d("IAPListener", "Init finish, status code = " + code);
        // obtainMessage ties the message to iapHandler; sendToTarget then queues it on that
        // handler's thread.
        Message message = this.iapHandler.obtainMessage(10000);
        String result = "\u521d\u59cb\u5316\u7ed3\u679c\uff1a" + Purchase.getReason(code);
        message.obj = result;
        message.sendToTarget();
    }

    /**
     * Only code 101 takes the success text, with LeftDay, OrderId and Paycode appended when they
     * are non-blank; any other code yields the Purchase.getReason text instead.
     */
    @Override
    public void onQueryFinish(int code, HashMap info) {
        this.iapHandler.obtainMessage(10002);
        String result = "\u67e5\u8be2\u6210\u529f,\u8be5\u5546\u54c1\u5df2\u8d2d\u4e70";
        if (code != 101) {
            result = "\u67e5\u8be2\u7ed3\u679c\uff1a" + Purchase.getReason(code);
        } else {
            String leftDay = (String)info.get("LeftDay");
            if (leftDay != null && leftDay.trim().length() != 0) {
                result = String.valueOf(result) + ",\u5269\u4f59\u65f6\u95f4 \uff1a " + leftDay;
            }
            String orderId = (String)info.get("OrderId");
            if (orderId != null && orderId.trim().length() != 0) {
                result = String.valueOf(result) + ",OrderID \uff1a " + orderId;
            }
            String paycode = (String)info.get("Paycode");
            if (paycode != null && paycode.trim().length() != 0) {
                result = String.valueOf(result) + ",Paycode:" + paycode;
            }
        }
        System.out.println(result);
        QuestionsActivity.smsMng.dismissProgressDialog();
    }

    @Override
    public void onUnsubscribeFinish(int code) {
    }

    // Grants the item bought with the given pay code and saves the game data
    private void addGameItem(String payCode) {
        // Each pay code is tested separately. PAYCODE_1 sets genuineCode to 101, and PAYCODE_2 to
        // PAYCODE_7 raise GameScreen.addTimeMax by 1, 3, 8, 12, 18 or 27. For example, PAYCODE_4
        // with addTimeMax at 2 leaves 10. payCode must be non-null because equals is called on it.
        if (payCode.equals(QuestionsActivity.smsMng.PAYCODE_1)) {
            QuestionsActivity.smsMng.genuineCode = 101;
        }
        if (payCode.equals(QuestionsActivity.smsMng.PAYCODE_2)) {
            GameScreen.addTimeMax++;
        }
        if (payCode.equals(QuestionsActivity.smsMng.PAYCODE_3)) {
            GameScreen.addTimeMax += 3;
        }
        if (payCode.equals(QuestionsActivity.smsMng.PAYCODE_4)) {
            GameScreen.addTimeMax += 8;
        }
        if (payCode.equals(QuestionsActivity.smsMng.PAYCODE_5)) {
            GameScreen.addTimeMax += 12;
        }
        if (payCode.equals(QuestionsActivity.smsMng.PAYCODE_6)) {
            GameScreen.addTimeMax += 18;
        }
        if (payCode.equals(QuestionsActivity.smsMng.PAYCODE_7)) {
            GameScreen.addTimeMax += 27;
        }
        // writeDB runs for any pay code, even one matching none of the seven, so the current
        // values are saved in every case.
        GameScreen.gameScr.writeDB();
    }
}

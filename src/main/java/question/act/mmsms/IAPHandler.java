package question.act.mmsms;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import question.act.QuestionsActivity;

/**
 * Receives the billing messages of IAPListener on the main thread; 10000 carries the init result.
 */
public class IAPHandler extends Handler {

    public IAPHandler(QuestionsActivity questionsActivity) {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 10000) {
            System.out.println(msg.obj);
        }
    }
}

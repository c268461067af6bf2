/*
 * Stand-in for the exocr card OCR SDK, which no registry here serves (named as the app calls it):
 * the bank-card scanner. The scanner is a camera device, not present here: a scan ends at once
 * with no card (the callback gets false) and c() holds no card. The style setters are kept.
 */
package exocr.bankcard;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class c {

    private static final c INSTANCE = new c();
    private boolean flag;
    private int frameColor;
    private int textColor;
    private int maskColor;
    private String tipText;

    public static c a() {
        return INSTANCE;
    }

    /** Scans a card for the activity and tells the callback how it ended. */
    public void a(Activity activity, final f callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.b(false);
            }
        });
    }

    /** The card the last scan read; none here. */
    public EXBankCardInfo c() {
        return null;
    }

    public void a(boolean flag) {
        this.flag = flag;
    }

    public void a(int color) {
        this.textColor = color;
    }

    public void b(int color) {
        this.frameColor = color;
    }

    public void c(int color) {
        this.maskColor = color;
    }

    public void b(String tipText) {
        this.tipText = tipText;
    }
}

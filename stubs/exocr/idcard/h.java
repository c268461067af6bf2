/*
 * Stand-in for the exocr card OCR SDK, which no registry here serves (named as the app calls it):
 * the ID-card scanner. The scanner is a camera device, not present here: a scan ends at once with
 * no card (the callback gets false) and d() holds no card. The style setters are kept.
 */
package exocr.idcard;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import exocr.a.a_2;
import exocr.exocrengine.EXIDCardResult;

public class h {

    private static final h INSTANCE = new h();
    private boolean flag;
    private int frameColor;
    private int maskColor;

    public static h a() {
        return INSTANCE;
    }

    /** Scans a card for the activity and tells the callback how it ended. */
    public void a(Activity activity, final a_2 callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.c(false);
            }
        });
    }

    /** The card the last scan read; none here. */
    public EXIDCardResult d() {
        return null;
    }

    public void c(boolean flag) {
        this.flag = flag;
    }

    public void b(int color) {
        this.frameColor = color;
    }

    public void d(int color) {
        this.maskColor = color;
    }
}

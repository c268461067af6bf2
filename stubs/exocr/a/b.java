/*
 * Stand-in for the exocr card OCR SDK, which no registry here serves (named as the app calls it;
 * no readable name of this member is known here): the OCR engine an activity opens with a(..)
 * and closes with b(). The recognition engine is a camera device, not present here.
 */
package exocr.a;

import android.content.Context;

public class b {

    private static final b INSTANCE = new b();
    private Context context;

    public static b a() {
        return INSTANCE;
    }

    /** Opens the engine for the given context. */
    public void a(Context context) {
        this.context = context;
    }

    /** Closes the engine. */
    public void b() {
        context = null;
    }
}

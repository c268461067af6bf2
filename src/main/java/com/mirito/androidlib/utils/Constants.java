/*
 * Collects app-wide values in one class: string keys and names, numeric request, result, mode and
 * error codes, and a few non-final static fields. Those non-final fields work as writable state
 * shared by every class in the process.
 */
package com.mirito.androidlib.utils;

/**
 * The final fields with literal or constant-expression initializers are compile-time constants, so
 * callers get their values copied in when compiled; a changed value reaches a caller only after
 * that caller is recompiled too.
 */
public class Constants {

    //服务器地址
    public static final String SERVER_URL = "http://192.168.3.115:12580";

    //SNS服务器地址
    public static final String SNS_URL = "http://sns.whalecloud.com";

    public static final String SHARED_PREFERENCES_NAME = "SharedPreferences";

    //需要回调
    public static final String NEED_CALLBACK_KEY = "NeedCallback";

    /**
     * 是否是从登录页面点的返回
     */
    public static final String LOGIN_GO_BACK_KEY = "is_login_activity_go_cback";

    public static final int REQUEST_CODE_1001 = 1001;

    public static final String APP_SP_NAME = "app_sp";

    /**
     * STATE_FIRST to STATE_THIRD are not final, so any code in the process can overwrite them.
     * Each starts at -1 and keeps the last value assigned until the process restarts.
     */
    public static int STATE_FIRST = -1;
    public static int STATE_SECOND = -1;
    public static int STATE_THIRD = -1;

    /**
     * 缓存目录
     */
    public static final String CACHE_DIR = "/data/data/com.mirito/cache/";

    public static final String DEVICE_TYPE_KEY = "deviceType";

    /**
     * 客服联系方式（银行卡解绑审核页显示、可复制）
     */
    public static final String SERVICE_CONTACT = "400-000-0000";

    /**
     * 从“我的”设置用户名后打开的页面
     */
    public static final String REDIRECT_URL = "https://wap.savings.example/user/profile";
    /**
     * These are mutable statics that start empty. Every user of the class sees the last
     * assignment, and nothing synchronizes writes from different threads.
     */
    public static String MUTABLE_TEXT_FIRST = "";
    public static String MUTABLE_TEXT_SECOND = "";

    /**
     * FLAG is non-final and starts true, so its current value depends on whatever code last
     * assigned it.
     */
    public static boolean FLAG = true;

    public static final String NOTICE_MSG_KEY = "notice_msg_key";

    /**
     * Each CODE_n equals the number in its name, running 1 to 12 with no gaps.
     */
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;
    public static final int CODE_5 = 5;
    public static final int CODE_6 = 6;
    public static final int CODE_7 = 7;
    public static final int CODE_8 = 8;
    public static final int CODE_9 = 9;
    public static final int CODE_10 = 10;
    public static final int CODE_11 = 11;
    public static final int CODE_12 = 12;

    /**
     * MODE_1 and MODE_2 have the same values as CODE_1 and CODE_2, so the two groups cannot be
     * told apart by value alone.
     */
    public static final int MODE_0 = 0;
    public static final int MODE_1 = 1;
    public static final int MODE_2 = 2;

    public static final String TEXT_FIRST = "";
    public static final String TEXT_SECOND = "";
    public static final String TEXT_THIRD = "";

    public static final String TEXT_FOURTH = "";
    public static final String TEXT_FIFTH = "";
    public static final String TEXT_SIXTH = "";
    public static final String TEXT_SEVENTH = "";
    public static final String TEXT_EIGHTH = "";
    public static final String TEXT_NINTH = "";
    public static final String TEXT_TENTH = "";

    public static final String TEXT_ELEVENTH = "";
    public static final String TEXT_TWELFTH = "";
    public static final String TEXT_THIRTEENTH = "";
    public static final String TEXT_FOURTEENTH = "";
    public static final String TEXT_FIFTEENTH = "";
    public static final String TEXT_SIXTEENTH = "";
    public static final String TEXT_SEVENTEENTH = "";
    public static final String TEXT_EIGHTEENTH = "";
    public static final String TEXT_NINETEENTH = "";

    public static final int ERROR_CODE_MINUS_3 = -3;
    public static final int ERROR_CODE_11002 = 2 * 5501;
    /**
     * This is written as the previous constant plus one, so the two codes always stay adjacent and
     * the expression is folded at compile time.
     */
    public static final int ERROR_CODE_11003 = 2 * 5501 + 1;

}

/*
 * Maps string state codes and product-type codes to drawable resource ids and to fixed code
 * strings, all through one lazily created shared instance. Each method is a stateless switch on
 * its argument, so calls can come in any order. A code with no matching case yields 0 for the icon
 * methods and an empty string for the code methods. Because Java's switch on a String dereferences
 * it, a null argument throws NullPointerException, so callers must pass a non-null code.
 */
package com.mirito.activity.display;

import com.mirito.activity.R;

/**
 * 产品映射类，如图标、状态等
 */
public class ProductMapper
{
    /**
     * Private so that the holder's static field is the only instance created.
     */
    private ProductMapper() {}

    /**
     * Holder idiom: INSTANCE is built when InstanceHolder is first initialised, which happens on
     * the first call here, and JVM class initialisation makes that happen once without explicit
     * locking.
     */
    public final static ProductMapper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Full-size icons for states "1" to "4"; any other state leaves 0, so callers should treat 0
     * as no icon rather than pass it on as a resource id.
     */
    public int getStatusIcon(String state) {
        int statusIconId = 0;
        switch (state) {
            case "1" : //持有
                statusIconId = R.drawable.icon_holding;
                break;
            case "2" : // 审核中
                statusIconId = R.drawable.icon_under_review;
                break;
            case "3" : //转让中
                statusIconId = R.drawable.icon_transfering;
                break;
            case "4" : //已退出
                statusIconId = R.drawable.icon_quited;
                break;
            default :
                break;
        }
        return statusIconId;
    }

    /**
     * Same state codes as getStatusIcon but returns the mark variants, e.g. "3" gives
     * icon_mark_transfering instead of icon_transfering.
     */
    public int getStatusMarkIcon(String state) {
        int statusIconId = 0;
        switch (state) {
            case "1" : //持有
                statusIconId = R.drawable.icon_mark_holding;
                break;
            case "2" : // 审核中
                statusIconId = R.drawable.icon_mark_under_review;
                break;
            case "3" : //转让中
                statusIconId = R.drawable.icon_mark_transfering;
                break;
            case "4" : //已退出
                statusIconId = R.drawable.icon_mark_quited;
                break;
            default :
                break;
        }
        return statusIconId;
    }

    /**
     * Uses a separate eleven-value scheme, "0" to "10", compared as whole strings, so "10" matches
     * only its own case and never "1". States "4" and "6" both map to icon_mark_under_review. The
     * default has no assignment, so unknown states fall through to return 0.
     */
    public int getNumericMarkIcon(String state) {
        int iconRid = 0;
        switch (state) {
            case "0"://匹配中
                iconRid = R.drawable.icon_mark_matching;
                break;
            case "1"://持有中
                iconRid = R.drawable.icon_mark_holding;
                break;
            case "2"://已提交债权转让
                iconRid = R.drawable.icon_mark_quiting_new;
                break;
            case "3"://已退出
                iconRid = R.drawable.icon_mark_quited;
                break;
            case "4"://持有待收
                iconRid = R.drawable.icon_mark_under_review;
                break;
            case "5"://队列买入
                iconRid = R.drawable.icon_mark_queue_transfer;
                break;
            case "6"://持有待收
                iconRid = R.drawable.icon_mark_under_review;
                break;
            case "7"://手动买入
                iconRid = R.drawable.icon_mark_hand_transfer;
                break;
            case "8"://成立期
                iconRid = R.drawable.icon_status_compose;
                break;
            case "9"://续存期
                iconRid = R.drawable.icon_mark_contiueing;
                break;
            case "10"://资产延期
                iconRid = R.drawable.icon_asset_delay;
                break;
            default :
        }
        return iconRid;
    }

    /**
     * 可退出的资产,退出之前状态
     */
    public int getShortStatusMarkIcon(String state) {
        // Differs from getStatusMarkIcon for the same codes: "2" maps to the quitting icon here,
        // and "4" takes the under-review icon that getStatusMarkIcon uses for "2".
        int statusIconId = 0;
        switch (state) {
            case "1" : //持有
                statusIconId = R.drawable.icon_mark_holding;
                break;
            case "2" : // 退出中
                statusIconId = R.drawable.icon_mark_quiting_new;
                break;
            case "3" : //已退出
                statusIconId = R.drawable.icon_mark_quited;
                break;
            case "4" : //待收中
                statusIconId = R.drawable.icon_mark_under_review;
                break;
            default :
                break;
        }
        return statusIconId;
    }

    /**
     * Only types "0", "1", "3", "4" and "6" set a code, e.g. "6" gives "5141". Types "2" and "7"
     * have explicit cases but leave the empty string, the same result as an unknown type.
     */
    public String getChannelCode(String productType) {
        String channelCode = "";
        switch (productType) {
            case "1" : //聚投PLUS
                channelCode = "5100";
                break;
            case "2" : //升财宝
                break;
            case "3" : //散标
                channelCode = "5130";
                break;
            case "6" : //安心赚
                channelCode = "5141";
                break;
            case "4" : //月月赚
                channelCode = "5110";
                break;
            case "0" : //定投宝
                channelCode = "5090";
                break;
            case "7" : //安心盈
                break;
            default :
                break;
        }
        return channelCode;
    }

    /**
     * First of four parallel plan-code tables keyed by the same product type; type "0" yields
     * "5091", "5092", "5093" and "5094" from A to D. Types "2", "3", "5" and "7" return "" in all
     * four.
     */
    public String getPlanCodeA(String productType) {
        String planCode = "";
        switch (productType) {
            case "0" : // 定投宝
                planCode = "5091";
                break;
            case "1" : // 聚投PLUS
                planCode = "5101";
                break;
            case "2" : // 升财宝
                break;
            case "3" : // 散标
                break;
            case "4" : // 月月赚
                planCode = "5111";
                break;
            case "5" :
                break;
            case "6" : // 安心赚
                planCode = "5142";
                break;
            case "7" : // 安心盈
                break;
            default :
                break;
        }
        return planCode;
    }

    /**
     * Second plan-code table; same keys as getPlanCodeA, each set value one higher than in A, e.g.
     * "1" gives "5102".
     */
    public String getPlanCodeB(String productType) {
        String planCode = "";
        switch (productType) {
            case "0" : // 定投宝
                planCode = "5092";
                break;
            case "1" : // 聚投PLUS
                planCode = "5102";
                break;
            case "2" : // 升财宝
                break;
            case "3" : // 散标
                break;
            case "4" : // 月月赚
                planCode = "5112";
                break;
            case "5" :
                break;
            case "6" : // 安心赚
                planCode = "5143";
                break;
            case "7" : // 安心盈
                break;
            default :
                break;
        }
        return planCode;
    }
    
    /**
     * Third plan-code table; e.g. type "4" gives "5113" and type "6" gives "5144".
     */
    public String getPlanCodeC(String productType) {
        String planCode = "";
        switch (productType) {
            case "0" : // 定投宝
                planCode = "5093";
                break;
            case "1" : // 聚投PLUS
                planCode = "5103";
                break;
            case "2" : // 升财宝
                break;
            case "3" : // 散标
                break;
            case "4" : // 月月赚
                planCode = "5113";
                break;
            case "5" :
                break;
            case "6" : // 安心赚
                planCode = "5144";
                break;
            case "7" : // 安心盈
                break;
            default :
                break;
        }
        return planCode;
    }
    
    /**
     * Fourth table; unlike A to C, type "6" returns "" here, and type "4" gives "5140" rather than
     * following the 511x values it has in A to C.
     */
    public String getPlanCodeD(String productType) {
        String planCode = "";
        switch (productType) {
            case "0" : // 定投宝
                planCode = "5094";
                break;
            case "1" : // 聚投PLUS
                planCode = "5104";
                break;
            case "2" : // 升财宝
                break;
            case "3" : // 散标
                break;
            case "4" : // 月月赚
                planCode = "5140";
                break;
            case "5" :
                break;
            case "6" : // 安心赚
                break;
            case "7" : // 安心盈
                break;
            default :
                break;
        }
        return planCode;
    }

    /**
     * First of four rate-code tables; only types "1" and "4" produce a value, e.g. "1" gives
     * "5105" here, and every other type returns "".
     */
    public String getRateCodeA(String productType) {
        String rateCode = "";
        switch (productType) {
            case "0" : // 定投宝
                break;
            case "1" : // 聚投PLUS
                rateCode = "5105";
                break;
            case "2" : // 升财宝
                break;
            case "3" : // 散标
                break;
            case "4" : // 月月赚
                rateCode = "5114";
                break;
            case "5" :
                break;
            case "6" : // 安心赚
                break;
            case "7" : // 安心盈
                break;
            default :
                break;
        }
        return rateCode;
    }

    /**
     * Second rate-code table; type "4" gives "5116", so the type-"4" values across A to D are not
     * consecutive.
     */
    public String getRateCodeB(String productType) {
        String rateCode = "";
        switch (productType) {
            case "0" : // 定投宝
                break;
            case "1" : // 聚投PLUS
                rateCode = "5106";
                break;
            case "2" : // 升财宝
                break;
            case "3" : // 散标
                break;
            case "4" : // 月月赚
                rateCode = "5116";
                break;
            case "5" :
                break;
            case "6" : // 安心赚
                break;
            case "7" : // 安心盈
                break;
            default :
                break;
        }
        return rateCode;
    }

    /**
     * Third rate-code table: "5107" for type "1" and "5117" for type "4".
     */
    public String getRateCodeC(String productType) {
        String rateCode = "";
        switch (productType) {
            case "0" : // 定投宝
                break;
            case "1" : // 聚投PLUS
                rateCode = "5107";
                break;
            case "2" : // 升财宝
                break;
            case "3" : // 散标
                break;
            case "4" : // 月月赚
                rateCode = "5117";
                break;
            case "5" :
                break;
            case "6" : // 安心赚
                break;
            case "7" : // 安心盈
                break;
            default :
                break;
        }
        return rateCode;
    }

    /**
     * Fourth rate-code table: "5108" for type "1" and "5118" for type "4".
     */
    public String getRateCodeD(String productType) {
        String rateCode = "";
        switch (productType) {
            case "0" : // 定投宝
                break;
            case "1" : // 聚投PLUS
                rateCode = "5108";
                break;
            case "2" : // 升财宝
                break;
            case "3" : // 散标
                break;
            case "4" : // 月月赚
                rateCode = "5118";
                break;
            case "5" :
                break;
            case "6" : // 安心赚
                break;
            case "7" : // 安心盈
                break;
            default :
                break;
        }
        return rateCode;
    }

    /**
     * Not initialised until getInstance first touches INSTANCE, which is what delays creating the
     * mapper until it is needed.
     */
    private final static class InstanceHolder
    {
        public final static ProductMapper INSTANCE = new ProductMapper();
    }
}

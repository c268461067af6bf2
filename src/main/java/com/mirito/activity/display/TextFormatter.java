/*
 * Static helpers that turn raw strings and doubles into display text: grouping card numbers,
 * parsing and formatting yuan amounts with BigDecimal truncation or rounding, converting a tagged
 * segment into highlighted HTML, building fixed-label strings and naming product types. No state
 * is kept, so each method stands alone.
 */
package com.mirito.activity.display;

import android.text.Html;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;

import com.mirito.androidlib.utils.StringUtils;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextFormatter {
    /**
     * 格式化银行卡号
     */
    public static String formatBankCardNumber(String number) {
        // Removing all spaces lets already-grouped input be regrouped; a null number throws
        // NullPointerException.
        number = number.toString().trim();
        number = number.replaceAll(" ", "");
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < number.length(); i++) {
            buffer.append(number.charAt(i));
            // Adds a space after the 4th, 8th, 12th and 16th characters unless that character is
            // last, so 16 digits give four groups with no trailing space and 19 digits give
            // 4/4/4/4/3.
            if (i == 3 || i == 7 || i == 11 || i == 15) {
                if (i != number.length() - 1) {
                    buffer.append(" ");
                }
            }
        }
        return buffer.toString();
    }

    /**
     * 提取以元为单位的金额
     */
    public static double extractYuanAmount(String str) {
        double amount = 0;
        if (str.contains("元")) {
            // Strips every character in the U+4E00 to U+9FA5 range, e.g. "12.5元" becomes "12.5".
            // Any other text left, such as a comma, makes Double.valueOf throw
            // NumberFormatException. Input without 元 returns 0.
            Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]");
            Matcher matcher = pattern.matcher(str);
            amount = Double.valueOf(matcher.replaceAll(""));
        }
        return amount;
    }

    /**
     * 格式化金额,保留两位小数,且不四舍五入
     */
    public static String formatAmount(Double amount) {
        if (amount == null) {
            return null;
        }
        // toString gives BigDecimal the decimal text rather than the binary expansion; ROUND_DOWN
        // truncates toward zero, so 12.349 becomes 12.34, and %.2f pads 12.3 to "12.30" using the
        // default locale's separator.
        BigDecimal bigDecimal = new BigDecimal(amount.toString());
        double value = bigDecimal.setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
        return String.format("%.2f", value);
    }

    /**
     * 创建高亮文本
     */
    public static Spanned buildHighlightedText(String content, String fontTag) {
        Spanned spannedContent;
        if (!TextUtils.isEmpty(content)) {
            // Expects exactly one <RRJC>…</RRJC> pair. If the closing tag is missing, indexOf
            // returns -1 and substring throws. fontTag must be an opening font tag, because
            // "</font>" is appended after it. Untagged content is kept literal, but tagged content
            // goes through Html.fromHtml.
            if (content.contains("<RRJC>")) {// 含关键字
                // E.g. "a<RRJC>b</RRJC>c" gives pre "a", middle "b</RRJC>c", highlight
                // fontTag+"b"+"</font>" and last "c"; when the closing tag ends the string, split
                // drops the trailing empty part, giving length 1, so lastStr stays "".
                String preStr = content.split("<RRJC>")[0];
                String lastStr = "";
                if (content.split("</RRJC>").length == 2) {
                    lastStr = content.split("</RRJC>")[1];
                }
                String middleStr = content.split("<RRJC>")[1];
                String highlightStr = fontTag + middleStr.substring(0, middleStr.indexOf("</RRJC>")) + "</font>";
                spannedContent = Html.fromHtml(preStr + highlightStr + lastStr);
            } else {
                spannedContent = new SpannedString(content);
            }
        } else {
            spannedContent = null;
        }
        return spannedContent;
    }

    /**
     * 剩余免费次数
     */
    public static String formatFreeTimesText(String freeTimes) {
        // E.g. "3" gives "剩余免费次数：3次"; when StringUtils.isEmpty reports the input as empty, "-"
        // stands in for the count.
        StringBuilder builder = new StringBuilder();
        builder.append("剩余免费次数：");
        if(!StringUtils.isEmpty(freeTimes))
            builder.append(freeTimes);
        else
            builder.append("-");
        builder.append("次");
        return builder.toString();
    }

    public static String appendYuanUnit(String s) {
        // A null s makes the StringBuilder constructor throw NullPointerException.
        return new StringBuilder(s).append("元").toString();
    }

    public static String prependText(String str, String unit) {
        // The unit goes before str, e.g. ("100", "¥") gives "¥100".
        return new StringBuilder(unit).append(str).toString();
    }
    
    /**
     * 两个金额数目相乘
     */
    public static double multiplyAmounts(double x, double y) {
        // String.valueOf yields the short decimal form, so 0.1 × 3 multiplies exactly to 0.3
        // before converting back to double.
        BigDecimal xDecimal = new BigDecimal(String.valueOf(x));
        BigDecimal yDecimal = new BigDecimal(String.valueOf(y));
        xDecimal = xDecimal.multiply(yDecimal);
        return xDecimal.doubleValue();
    }

    /**
     * 计算后向上取整，保留两位小数
     */
    public static double subtractAmounts(Double x, Double y) {
        // ROUND_UP rounds away from zero, so 10.001 − 0 gives 10.01 and −0.001 gives −0.01; a null
        // argument throws NullPointerException.
        BigDecimal xDecimal = new BigDecimal(x.toString());
        BigDecimal yDecimal = new BigDecimal(y.toString());
        xDecimal = xDecimal.subtract(yDecimal);
        xDecimal = xDecimal.setScale(2, BigDecimal.ROUND_UP);
        return xDecimal.doubleValue();
    }

    public static double parseAmount(String amount) {
        // Throws NumberFormatException for non-numeric text.
        return Double.valueOf(amount);
    }

    /**
     * 根据产品码转化成产品名
     */
    public static String getProductName(String balanceProductCode) {
        // Uses the same type codes as the ProductMapper tables; type "5" and any unknown code
        // return "".
        String productName = "";
        switch (balanceProductCode) {
        case "1": // 聚投PLUS
            productName = "聚投PLUS";
            break;
        case "2": // 升财宝
            productName = "升财宝";
            break;
        case "3": // 散标
            productName = "散标";
            break;
        case "6": // 安心赚
            productName = "安心赚";
            break;
        case "4": // 月月赚
            productName = "月月赚";
            break;
        case "0": // 定投宝
            productName = "定投宝";
            break;
        case "7": // 安心盈
            productName = "安心盈";
            break;
        default:
            break;
        }
        return productName;
    }
}

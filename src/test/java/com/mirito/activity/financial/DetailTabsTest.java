/*
 * Robolectric tests of the purchase detail screens, each opened with the extras its list row
 * passes, checking the tabbed pager below the buy area. Each test waits for text of the first tab,
 * calls slideUp to drag the page until the SlideDetailsLayout opens and the pager is on screen,
 * then selects tabs through SmallTabStrip and waits for the text that tab's request brings. Tabs
 * with paged records are scrolled through scrollListsToEnd, which finds every RecyclerView under
 * the pager. The last test serves a changed store to check the copy of two help links.
 */
package com.mirito.activity.financial;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import backend.Store;

import com.google.gson.JsonObject;
import com.mirito.activity.R;
import com.mirito.activity.business.financial.dtb.view.DtbSureActivity;
import com.mirito.activity.business.financial.jcjhtransfer.view.JcjhTransferSureActivity;
import com.mirito.activity.business.financial.yyz.view.YyzSureActivity;
import com.mirito.activity.business.financial.zqxm.view.ZqxmSureActivity;
import com.mirito.activity.custom.widgets.SlideDetailsLayout;
import com.mirito.activity.custom.widgets.SmallTabStrip;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The detail tabs of the purchase screens: a plan's detail, join records and questions; a borrow
 * project's information, repayment plan and lenders; a debt's project; a jutou debt's plan.
 */
public class DetailTabsTest extends FinancialCase {

    /**
     * The tab views are the children of the strip's first child, in tab order, so index 0 is the
     * first tab and a click on one selects its page.
     */
    private static void selectTab(Activity screen, int index) {
        SmallTabStrip strip = (SmallTabStrip) screen.findViewById(R.id.mine_offers_tabs);
        ((ViewGroup) strip.getChildAt(0)).getChildAt(index).performClick();
    }

    /**
     * Checks that the buy button is on screen, drags up over the page (each drag scrolls it on)
     * until the details open, and checks that their pager then shows on screen.
     */
    private static void slideUp(Activity screen) throws Exception {
        // One Rect is reused by both visibility checks; getGlobalVisibleRect fills it and returns
        // whether any part is on screen.
        Rect shown = new Rect();
        assertTrue("buy button shown", screen.findViewById(R.id.btn_submit).getGlobalVisibleRect(shown));
        View page = screen.findViewById(R.id.sv_refresh);
        SlideDetailsLayout slide = (SlideDetailsLayout) screen.findViewById(R.id.sv_switch);
        // At most ten drags, so a layout that never opens ends the loop and the assert below it
        // fails; the loop stops as soon as status leaves CLOSE.
        for (int i = 0; i < 10 && slide.status == SlideDetailsLayout.Status.CLOSE; i++) {
            // The scroll of the first child, the top page, taken before each drag to compare
            // against.
            int scrolled = slide.getChildAt(0).getScrollY();
            // Each drag moves up half the page's height, starting 10 px above its bottom.
            drag(page, -page.getHeight() / 2f);
            assertTrue("a drag up scrolls the page or opens the details",
                    slide.getChildAt(0).getScrollY() > scrolled || slide.status == SlideDetailsLayout.Status.OPEN);
        }
        View pager = screen.findViewById(R.id.mine_offers_viewpager);
        // A height over 100 px requires more of the pager than a sliver to be on screen.
        waitUntil(() -> pager.getGlobalVisibleRect(shown) && shown.height() > 100);
    }

    @Test
    public void planDetailTabsShowTheDetailTheJoinRecordsAndTheQuestions() throws Exception {
        DtbSureActivity screen = Robolectric.buildActivity(DtbSureActivity.class, intent(DtbSureActivity.class)
                .putExtra("title", "定期计划 90天").putExtra("planId", "101").putExtra("templateId", "11")
                .putExtra("type", "1")).setup().get();
        ViewPager pager = (ViewPager) screen.findViewById(R.id.mine_offers_viewpager);
        // texts does not lay lists out, so this text is checked in the first tab as laid out by
        // the screen, before any slide.
        waitUntil(() -> texts(pager).contains("资金出借给平台上经审核的借款项目，到期一次性返还本息。"));
        slideUp(screen);
        selectTab(screen, 1);
        // shownTexts lays every list out to hold all its rows, so records below the visible area
        // still count.
        waitUntil(() -> shownTexts(pager).contains("13*****0000"));
        // The second page of the 12 join records comes when the list is scrolled to its end.
        scrollListsToEnd(pager);
        // Of the 12 join records, the one ending in 0011 is the twelfth, which comes only with the
        // second page.
        waitUntil(() -> shownTexts(pager).contains("13*****0011"));
        selectTab(screen, 2);
        waitUntil(() -> shownTexts(pager).contains("什么是定期计划？"));
    }

    @Test
    public void borrowDetailTabsShowTheProjectItsRepaymentPlanAndItsLenders() throws Exception {
        YyzSureActivity screen = Robolectric.buildActivity(YyzSureActivity.class, intent(YyzSureActivity.class)
                .putExtra("borrowId", "201").putExtra("getProjectType", "2")).setup().get();
        ViewPager pager = (ViewPager) screen.findViewById(R.id.mine_offers_viewpager);
        // The borrower name of project 201 marks the information tab as loaded.
        waitUntil(() -> texts(pager).contains("张**"));
        slideUp(screen);
        selectTab(screen, 1);
        // A date from the repayment plan marks the second tab as loaded.
        waitUntil(() -> shownTexts(pager).contains("2027-12-15"));
        selectTab(screen, 2);
        // The third tab holds the lenders, paged like the join records: the twelfth lender comes
        // with page 2.
        waitUntil(() -> shownTexts(pager).contains("13*****0000"));
        scrollListsToEnd(pager);
        waitUntil(() -> shownTexts(pager).contains("13*****0011"));
    }

    @Test
    public void debtDetailTabShowsTheProjectBehindTheDebt() throws Exception {
        ZqxmSureActivity screen = Robolectric.buildActivity(ZqxmSureActivity.class, intent(ZqxmSureActivity.class)
                .putExtra("getProjectType", "3").putExtra("debtId", "301").putExtra("borrowId", "201")).setup().get();
        ViewPager pager = (ViewPager) screen.findViewById(R.id.mine_offers_viewpager);
        waitUntil(() -> texts(pager).contains("张**"));
        slideUp(screen);
        selectTab(screen, 1);
        // The project's repayment plan date shows in the debt's second tab too.
        waitUntil(() -> shownTexts(pager).contains("2027-12-15"));
    }

    @Test
    public void jutouDebtDetailTabsShowThePlanItsJoinRecordsAndQuestions() throws Exception {
        JcjhTransferSureActivity screen = Robolectric.buildActivity(JcjhTransferSureActivity.class,
                intent(JcjhTransferSureActivity.class).putExtra("type", "7").putExtra("debId", "701")).setup().get();
        ViewPager pager = (ViewPager) screen.findViewById(R.id.mine_offers_viewpager);
        waitUntil(() -> texts(pager).contains("聚财计划 6个月"));
        slideUp(screen);
        selectTab(screen, 1);
        waitUntil(() -> shownTexts(pager).contains("13*****1001"));
        // A scroll of the records ends at a list edge, which hands the slide layout of this host.
        scrollListsToEnd(pager);
        // Selecting the next tab after the scroll checks the tabs still answer after the records
        // hand the scroll on.
        selectTab(screen, 2);
        waitUntil(() -> shownTexts(pager).contains("什么是聚财计划？"));
    }

    @Test
    public void theGainsWayAndTheQuitPeriodHelpsShowTheirOwnCopies() throws Exception {
        Store store = Store.load();
        // The first plan in the store is edited in place, before serve, to carry two help copies
        // of its own.
        JsonObject plan = store.get("plans").getAsJsonArray().get(0).getAsJsonObject();
        plan.addProperty("copywritingOne", "收益方式的说明");
        plan.addProperty("copywritingTwo", "退出周期的说明");
        serve(store);
        DtbSureActivity screen = Robolectric.buildActivity(DtbSureActivity.class, intent(DtbSureActivity.class)
                .putExtra("title", "定期计划 90天").putExtra("planId", "101").putExtra("templateId", "11")
                .putExtra("type", "1")).setup().get();
        ViewPager pager = (ViewPager) screen.findViewById(R.id.mine_offers_viewpager);
        waitUntil(() -> texts(pager).contains("资金出借给平台上经审核的借款项目，到期一次性返还本息。"));
        // The links are clicked in the first tab without sliding up, as texts has already found it
        // loaded.
        pager.findViewById(R.id.tv_gainsWay).performClick();
        waitUntil(() -> helpShown(screen, "收益方式的说明"));
        pager.findViewById(R.id.tv_quitTime).performClick();
        waitUntil(() -> helpShown(screen, "退出周期的说明"));
    }

    private static boolean helpShown(DtbSureActivity screen, String copy) {
        Fragment help = screen.getSupportFragmentManager().findFragmentByTag("");
        // The null checks keep waitUntil polling until the fragment exists and has built its view.
        return help != null && help.getView() != null && texts(help.getView()).contains(copy);
    }

    /**
     * Scrolls each list found under the pager, whichever page it belongs to.
     */
    private static void scrollListsToEnd(View pager) {
        for (RecyclerView list : lists(pager)) {
            scrollToEnd(list);
        }
    }

    /**
     * Depth first, and it does not look inside a RecyclerView, so lists nested in rows are not
     * gathered.
     */
    private static List<RecyclerView> lists(View view) {
        List<RecyclerView> out = new ArrayList<>();
        if (view instanceof RecyclerView) {
            out.add((RecyclerView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(lists(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}

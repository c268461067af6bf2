/*
 * Robolectric tests of the discovery tab inside MainActivity, run against the backend state that
 * is set up fresh for each test. openDiscovery builds MainActivity, switches its pager to the
 * discovery tab, finds the DiscoveryFragment and waits until the message label is filled, which
 * marks the page as loaded. Tests either read the store to know the expected numbers or edit it
 * before opening, so the screen loads the changed data. Lists are measured and laid out by hand
 * before their rows are read, because RecyclerView creates its children only during layout.
 */
package com.mirito.activity.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.mirito.activity.R;
import com.mirito.activity.business.discovery.RecommendAdapter;
import com.mirito.activity.business.discovery2.EnterpriseFragment;
import com.mirito.activity.business.discovery2.RecommendFragment;
import com.mirito.activity.business.financial.dtb.view.DtbSureActivity;
import com.mirito.activity.business.h5web.H5WebActivity;
import com.mirito.activity.business.main.view.DiscoveryFragment;
import com.mirito.activity.business.main.view.MainActivity;
import com.mirito.activity.business.main.view.PlayActivity;
import com.mirito.activity.business.mine.view.MessageActivity;
import com.mirito.activity.business.user.view.LoginActivity;
import com.mirito.activity.entity.DiscoveryEntity;
import com.mirito.activity.entity.NoticeMsgEntity;
import com.mirito.androidlib.utils.SpUtils;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/**
 * The discovery tab: find/index, find/icon and find/message fill the banner, the four icons with
 * their badges and the info flipper; each opens its target; the lists show the module kinds.
 */
public class DiscoveryTabTest extends DiscoveryCase {

    /**
     * Set by openDiscovery. tap and the intent checks read started activities from this activity's
     * shadow, so openDiscovery must run first.
     */
    private MainActivity main;

    private DiscoveryFragment openDiscovery() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class, new Intent(app(), MainActivity.class)).setup().get();
        main.getViewPager().setCurrentItem(MainActivity.TAB_DISCOVERY);
        final DiscoveryFragment discovery = child(main.getSupportFragmentManager().getFragments(), DiscoveryFragment.class);
        // The message label's text is the sign that the screen's data has arrived. Each call
        // builds a fresh MainActivity and replaces main.
        waitFor(() -> "消息中心".equals(text(discovery, R.id.tv_discovery_label_message)));
        return discovery;
    }

    /**
     * Returns the first fragment of the given type and fails the test, rather than returning null,
     * when there is none.
     */
    private static <T> T child(java.util.List<Fragment> fragments, Class<T> type) {
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    private static View view(Fragment fragment, int id) {
        return fragment.getView().findViewById(id);
    }

    /**
     * Clicks the view and returns the next intent started from main, or null if the click started
     * nothing.
     */
    private Intent tap(Fragment fragment, int id) {
        view(fragment, id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void discoveryLoadsAndTheInviteIconOpensItsPage() throws Exception {
        DiscoveryFragment discovery = openDiscovery();
        assertEquals("邀请好友", text(discovery, R.id.tv_discovery_label_invite));
        final ImageView icon = (ImageView) view(discovery, R.id.iv_discovery_label_invite);
        // The icon counts as loaded once Glide has set its own drawable type, meaning the image
        // request has finished.
        waitFor(() -> icon.getDrawable() instanceof GlideDrawable);

        Intent page = tap(discovery, R.id.rl_discovery_label_invite);
        assertStarted(H5WebActivity.class, page);
        // The invite page opens as a shareable H5 page: its URL, isShare "1" and share id "101"
        // must all match the backend data.
        assertEquals("https://wap.savings.example/invite", page.getStringExtra("heml_url_text"));
        assertEquals("1", page.getStringExtra("isShare"));
        assertEquals("101", page.getStringExtra("share_id"));
    }

    /**
     * Counts the coupons whose isused is "0" in the account's stored list. The badge is expected
     * to show this number as text.
     */
    private int unusedCoupons(String phone) {
        int unused = 0;
        for (JsonElement coupon : store.accounts().getAsJsonObject(phone).getAsJsonArray("coupons")) {
            if ("0".equals(coupon.getAsJsonObject().get("isused").getAsString())) {
                unused++;
            }
        }
        return unused;
    }

    @Test
    public void signInAndBenefitsNeedALogin() throws Exception {
        DiscoveryFragment discovery = openDiscovery();
        // cleanStart leaves no login, so the benefit badge is hidden and both entries route to
        // LoginActivity.
        assertEquals(View.GONE, view(discovery, R.id.bv_discovery_label_benifit).getVisibility());
        assertStarted(LoginActivity.class, tap(discovery, R.id.rl_discovery_label_sign));
        assertStarted(LoginActivity.class, tap(discovery, R.id.rl_discovery_label_benifit));
    }

    @Test
    public void theBenefitBadgeCountsUnusedCouponsUntilTheBenefitsAreOpenedThatDay() throws Exception {
        loginAs(SAVER_PHONE, SAVER_PASSWORD);
        final DiscoveryFragment discovery = openDiscovery();
        // Computed from the store, so the expectation follows whatever coupons the backend starts
        // with.
        final String unusedCoupons = String.valueOf(unusedCoupons(SAVER_PHONE));
        waitFor(() -> unusedCoupons.equals(text(discovery, R.id.bv_discovery_label_benifit)));
        Intent sign = tap(discovery, R.id.rl_discovery_label_sign);
        assertStarted(H5WebActivity.class, sign);
        assertEquals("https://wap.savings.example/sign", sign.getStringExtra("heml_url_text"));

        // Opening the benefits is what the next check depends on: a discovery page opened
        // afterwards must hide the badge.
        assertEquals("com.mirito.activity.business.assets.view.MineOffersActivity",
                tap(discovery, R.id.rl_discovery_label_benifit).getComponent().getClassName());
        DiscoveryFragment again = openDiscovery();
        assertEquals(View.GONE, view(again, R.id.bv_discovery_label_benifit).getVisibility());
    }

    @Test
    public void theMessageBadgeSubtractsNoticesReadHereAndOpensTheMessages() throws Exception {
        // Stored before the screen opens: a record of one notice, id 5, already read on this
        // device, kept under notice_msg_key.
        NoticeMsgEntity read = new NoticeMsgEntity();
        read.setTotalCount(1);
        read.setLastNoticeId("");
        read.setNoticeIds(Arrays.asList("5"));
        SpUtils.put("notice_msg_key", new Gson().toJson(read));

        DiscoveryFragment discovery = openDiscovery();
        // Without a login find/icon counts the site's notices as unread; one of them was read here.
        int notices = store.get("notices").getAsJsonArray().size();
        // With n notices in the store the badge reads n-1; with three, for example, it reads "2".
        assertEquals(String.valueOf(notices - 1), text(discovery, R.id.bv_discovery_label_message));
        Intent messages = tap(discovery, R.id.rl_discovery_label_message);
        assertStarted(MessageActivity.class, messages);
        assertNotNull(messages.getSerializableExtra("mailTipsBean"));
    }

    @Test
    public void theBannerAndTheInfoFlipperOpenTheirPages() throws Exception {
        DiscoveryFragment discovery = openDiscovery();
        final ViewFlipper flipper = (ViewFlipper) view(discovery, R.id.viewFlipper);
        // The flipper fills with one info item from the backend; waiting on its child count marks
        // that load as done.
        waitFor(() -> flipper.getChildCount() == 1);
        assertEquals(View.VISIBLE, view(discovery, R.id.native_ll).getVisibility());
        assertEquals("新手专享", ((TextView) flipper.getChildAt(0).findViewById(R.id.title_top)).getText().toString());
        flipper.getChildAt(0).performClick();
        Intent info = shadowOf(main).getNextStartedActivity();
        assertStarted(H5WebActivity.class, info);
        assertEquals("https://wap.savings.example/activity/novice", info.getStringExtra("heml_url_text"));

        View banner = view(discovery, R.id.banner);
        // Under Robolectric nothing is laid out unless asked, so the banner and its inner pager
        // are sized at 480 by 200 before a page child exists to click.
        layout(banner, 480, 200);
        android.support.v4.view.ViewPager pages = (android.support.v4.view.ViewPager) ((android.view.ViewGroup) banner).getChildAt(0);
        layout(pages, 480, 200);
        pages.getChildAt(0).performClick();
        Intent bannerPage = shadowOf(main).getNextStartedActivity();
        assertStarted(H5WebActivity.class, bannerPage);
        assertEquals("https://wap.savings.example/activity/novice", bannerPage.getStringExtra("heml_url_text"));
        // Opened while logged out, the banner page carries isLogin "0".
        assertEquals("0", bannerPage.getStringExtra("isLogin"));
    }

    @Test
    public void theRecommendListOpensThePlanAndTheEnterpriseListPlaysItsVideo() throws Exception {
        DiscoveryFragment discovery = openDiscovery();
        RecommendFragment recommend = child(discovery.getChildFragmentManager().getFragments(), RecommendFragment.class);
        final RecyclerView plans = (RecyclerView) recommend.getView().findViewById(R.id.recycler_view);
        // Waits for the adapter to hold three rows before layout, so every row becomes a child.
        waitFor(() -> plans.getAdapter() != null && plans.getAdapter().getItemCount() == 3);
        // A height of 1600 pixels leaves room for the rows to be created as children.
        layout(plans, 480, 1600);
        assertEquals("定期计划 90天", ((TextView) plans.getChildAt(0)
                .findViewById(R.id.tv_discovery_recommends_1_module_name)).getText().toString());
        plans.getChildAt(0).performClick();
        Intent plan = shadowOf(main).getNextStartedActivity();
        assertStarted(DtbSureActivity.class, plan);
        // The first row's plan id and template id are passed on to the confirm screen.
        assertEquals("101", plan.getStringExtra("planId"));
        assertEquals("11", plan.getStringExtra("templateId"));

        ((TabLayout) view(discovery, R.id.tab_layout)).getTabAt(3).select();
        // Read from the child fragments after tab 3 is selected; two videos are expected in its
        // list.
        EnterpriseFragment enterprise = child(discovery.getChildFragmentManager().getFragments(), EnterpriseFragment.class);
        final RecyclerView videos = (RecyclerView) enterprise.getView().findViewById(R.id.recycler_view);
        waitFor(() -> videos.getAdapter().getItemCount() == 2);
        layout(videos, 480, 1600);
        // The second video row's play icon is clicked, so the URL asserted belongs to that row.
        videos.getChildAt(1).findViewById(R.id.iv_video_play).performClick();
        Intent video = shadowOf(main).getNextStartedActivity();
        assertStarted(PlayActivity.class, video);
        assertEquals("https://wap.savings.example/video/intro.mp4", video.getStringExtra("url"));
    }

    @Test
    public void recommendRowsShowEachIconInItsOwnSlotAndAModuleWithNoTypeAsAProduct() throws Exception {
        // Edits the backend's recommend data before the screen opens. The third module's four
        // icons each get a distinct image path ending in ?0 to ?3, so each slot can be matched to
        // its icon.
        JsonArray modules = store.getObject("discovery").getAsJsonObject("1").getAsJsonArray("moduleList");
        JsonArray icons = modules.get(2).getAsJsonObject().getAsJsonArray("iconList");
        for (int i = 0; i < 4; i++) {
            icons.get(i).getAsJsonObject().addProperty("imgPath", "{server}files/placeholder.png?" + i);
        }
        RecommendFragment recommend = child(openDiscovery().getChildFragmentManager().getFragments(), RecommendFragment.class);
        final RecyclerView rows = (RecyclerView) recommend.getView().findViewById(R.id.recycler_view);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3);
        // A taller layout of 4000 pixels so that the third row, the icon row, is created as a
        // child.
        layout(rows, 480, 4000);
        int[] slots = {R.id.iv_discovery_recommends_8_label_1, R.id.iv_discovery_recommends_8_label_2,
                R.id.iv_discovery_recommends_8_label_3, R.id.iv_discovery_recommends_8_label_4};
        for (int i = 0; i < 4; i++) {
            // The model field of the tag on each slot's image view is read by reflection. Slot i
            // must end with ?i, so a shared or swapped icon fails.
            Object model = ReflectionHelpers.getField(rows.getChildAt(2).findViewById(slots[i]).getTag(), "model");
            assertTrue(model.toString().endsWith("placeholder.png?" + i));
        }

        // A module whose type comes as null, as the app's Gson reads it.
        JsonObject untyped = modules.get(0).getAsJsonObject();
        // Parsed through Gson, a JsonNull type leaves moduleType null on the entity.
        untyped.add("moduleType", JsonNull.INSTANCE);
        ((RecommendAdapter) rows.getAdapter()).replaceData(
                Arrays.asList(new Gson().fromJson(untyped, DiscoveryEntity.ModuleListBean.class)));
        // The replaced data is laid out again, and the untyped module must still render as the
        // product row with its name.
        layout(rows, 480, 4000);
        assertEquals("定期计划 90天", ((TextView) rows.getChildAt(0)
                .findViewById(R.id.tv_discovery_recommends_1_module_name)).getText().toString());
    }
}

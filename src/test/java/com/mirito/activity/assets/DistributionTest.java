/*
 * Opens AssetDistributionActivity as the logged-in saver and waits until the invested principal is
 * shown. It checks the amounts and the number of holdings, then reads the pie chart view's private
 * pieDataList by reflection to check each slice's percent. The second test restarts the backend
 * with a small frozen amount to check how a tiny slice is enlarged.
 */
package com.mirito.activity.assets;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.mirito.activity.R;
import com.mirito.activity.business.assets.view.AssetDistributionActivity;
import com.mirito.activity.entity.AssetsPieData;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Asset distribution (AssetDistributionActivity, opened from the total on the assets tab): the amounts, the
 * holdings, and the pie's three slices (invested, usable, frozen).
 */
public class DistributionTest extends AssetsTestCase {

    private AssetDistributionActivity open() throws Exception {
        loginAs(SAVER_PHONE, SAVER_PASSWORD);
        AssetDistributionActivity activity = Robolectric.buildActivity(AssetDistributionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AssetDistributionActivity.class)).setup().get();
        // The principal text gets its currency suffix only when the response is bound, so the
        // suffix marks that loading is done.
        waitFor(() -> text(activity, R.id.tv_invest_principal).endsWith("元"));
        return activity;
    }

    private static List<AssetsPieData> slices(AssetDistributionActivity activity) {
        // Slices come in the order invested, usable, frozen, as the assertions below index them.
        return ReflectionHelpers.getField(activity.findViewById(R.id.pcv_assets_chart_view), "pieDataList");
    }

    @Test
    public void showsTheAmountsHoldingsAndSlices() throws Exception {
        AssetDistributionActivity activity = open();
        // 11800.00 principal + 1000.00 usable + 0.00 frozen + 157.14 interest to come = 12957.14.
        assertEquals("12957.14元", text(activity, R.id.tv_assets_account));
        assertEquals("11800.00元", text(activity, R.id.tv_invest_principal));
        assertEquals("1000.00元", text(activity, R.id.tv_available_balance));
        assertEquals("0.00元", text(activity, R.id.tv_freeze_amount));
        assertEquals(4, ((RecyclerView) activity.findViewById(R.id.rv_holding_list)).getAdapter().getItemCount());
        List<AssetsPieData> slices = slices(activity);
        assertEquals(3, slices.size());
        // no frozen funds: the rounding gap goes to the invested slice
        assertEquals(0.9219f, slices.get(0).getPercent(), 0.00001f);
        assertEquals(0.0781f, slices.get(1).getPercent(), 0.00001f);
        assertEquals(0f, slices.get(2).getPercent(), 0f);
    }

    @Test
    public void aSliceUnder1PercentIsShownAs1PercentTakenFromTheLargest() throws Exception {
        // With 10.00 frozen the base is 12810. The frozen share of 0.0009 is raised to 0.01, and
        // the 0.0091 this adds is taken from the invested slice: 0.9211 − 0.0091 = 0.9120.
        restartBackendWithSaver("frozenAmount", "10.00");
        List<AssetsPieData> slices = slices(open());
        // 11800 / 1000 / 10 of 12810: 0.9211, 0.0780, 0.0009
        assertEquals(0.01f, slices.get(2).getPercent(), 0.00001f);
        assertEquals(0.0780f, slices.get(1).getPercent(), 0.00001f);
        assertEquals(0.9120f, slices.get(0).getPercent(), 0.00001f);
        assertEquals(1f, slices.get(0).getPercent() + slices.get(1).getPercent() + slices.get(2).getPercent(), 0.00001f);
    }
}

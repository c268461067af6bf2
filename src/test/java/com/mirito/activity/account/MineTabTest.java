/*
 * Drives the mine page of MainActivity through mineTab, which opens the main screen and moves its
 * pager to TAB_MINE, then checks the page in two states. When loginAs runs before the page opens,
 * the test reads the user's name and the routes to account security and settings. With no login,
 * the page shows its login button and sends the account-security row to LoginActivity. Each route
 * is checked with nextStarted on the same activity.
 */
package com.mirito.activity.account;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.mirito.activity.R;
import com.mirito.activity.business.main.view.MainActivity;
import com.mirito.activity.business.mine.view.AccountSecurityActivity;
import com.mirito.activity.business.mine.view.SettingActivity;
import com.mirito.activity.business.user.view.LoginActivity;

import org.junit.Test;

/**
 * The mine tab: the user's name from user/index, and its entries to account security and settings.
 */
public class MineTabTest extends AccountCase {

    /**
     * The login state has to be settled before this is called, because the page reads that state
     * when the main screen opens.
     */
    private static MainActivity mineTab() throws Exception {
        MainActivity main = open(MainActivity.class);
        main.getViewPager().setCurrentItem(MainActivity.TAB_MINE);
        return main;
    }

    @Test
    public void loggedInTheTabShowsTheUserAndOpensAccountSecurityAndSettings() throws Exception {
        loginAs(SAVER_PHONE, SAVER_PASSWORD);
        final MainActivity main = mineTab();
        // The name comes from a server reply, so it is polled with waitFor rather than read once
        // after opening.
        waitFor(() -> "小储".equals(((TextView) main.findViewById(R.id.tv_mine_name)).getText().toString()));
        // Once a user is shown, the login button is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.btn_mine_login).getVisibility());

        tap(main, R.id.tv_mine_account_security);
        assertStarted(AccountSecurityActivity.class, nextStarted(main));
        tap(main, R.id.tv_mine_settings);
        assertStarted(SettingActivity.class, nextStarted(main));
    }

    @Test
    public void loggedOutTheTabAsksForALogin() throws Exception {
        MainActivity main = mineTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_mine_login).getVisibility());
        // Logged out, the same row that opens AccountSecurityActivity for a user leads to
        // LoginActivity instead.
        tap(main, R.id.tv_mine_account_security);
        assertStarted(LoginActivity.class, nextStarted(main));
    }
}

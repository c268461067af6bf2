/*
 * Screen callbacks for the user's invest list: a refresh request, the list result, a loading flag
 * and an empty state.
 */
package com.mirito.activity.business.assets.view;

import com.mirito.activity.app.AppView;
import com.mirito.activity.entity.MineInvestListResult;

public interface MineInvestListView extends AppView {

    void refreshList();

    void showMineInvestList(MineInvestListResult mineInvestListResult);

    void setLoading(boolean loading);

    void showEmpty();
}

/*
 * Screen callbacks for an everyday home page: its result entity, a loading flag and a text
 * message.
 */
package com.mirito.activity.business.assets.view;

import com.mirito.activity.app.AppView;
import com.mirito.activity.entity.MakeEverydayHomeResult;

public interface EverydayHomeView extends AppView {

    void showEverydayHome(MakeEverydayHomeResult result);

    void setLoading(boolean loading);

    void showMessage(String message);
}

/*
 * Screen callbacks for invest confirmation: a text message and a loading flag.
 */
package com.mirito.activity.business.assets.view;

import com.mirito.activity.app.AppView;

public interface InvestConfirmView extends AppView {

    void showMessage(String message);

    void setLoading(boolean loading);
}

/*
 * Presenter contract for AppointmentQuitView: raise an appointment quit for an investment, or
 * request its index data.
 */
package com.mirito.activity.business.assets.presenter;

import com.mirito.activity.business.assets.view.AppointmentQuitView;
import com.mirito.androidlib.mvp.presenter.BasePresenter;

public interface AppointmentQuitContract extends BasePresenter<AppointmentQuitView> {
	void raiseAppointmentQuit(String deadline, String investId);
	void requestAppointmentQuitIndex(String type, String investId);
}

/*
 * A full-width dialog fragment, anchored to the bottom of the screen, that hosts a CityPicker with
 * cancel and complete buttons. onAttach keeps the host activity as the result callback only if it
 * implements CitySelectCallback. onCreateView inflates the layout and calls bindViews before
 * setListeners, because setListeners uses the views that bindViews assigns. Complete hands the
 * picker's current city string to the callback and dismisses, while cancel only dismisses. onStart
 * sizes the window, and onDetach drops the callback.
 */
package com.mirito.activity.custom.widgets;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mirito.activity.R;

public class CityPickerDialogFragment extends DialogFragment implements View.OnClickListener, CityPicker.OnSelectingListener {
    public interface CitySelectCallback {
        void onCitySelected(View view, Object result);
    }

    private static final String TAG = "LocationCityFragment";
    private TextView cancelView;
    private TextView completeView;
    /**
     * Holds the picker bound by this instance's bindViews.
     */
    private CityPicker cityPicker;
    private CitySelectCallback callback;
    private Activity activity;

    public static CityPickerDialogFragment newInstance() {
        return new CityPickerDialogFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        // If the activity does not implement CitySelectCallback, callback stays null and the
        // complete button only dismisses the dialog.
        if (activity instanceof CitySelectCallback) {
            callback = (CitySelectCallback) activity;
        } else {
            try {
                throw new Exception();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog() is null when the fragment is added as a plain view rather than shown as a
        // dialog. Window features must be requested before content is set, which is why this runs
        // before the view is returned.
        if (getDialog() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        View view = inflater.inflate(R.layout.location_city_dialog, container, false);
        bindViews(view);
        setListeners();
        return view;
    }

    private void bindViews(View view) {
        cancelView = (TextView) view.findViewById(R.id.tv_dialogCancel);
        completeView = (TextView) view.findViewById(R.id.tv_dialogComplete);
        cityPicker = (CityPicker) view.findViewById(R.id.mCityPicker);
    }

    private void setListeners() {
        cancelView.setOnClickListener(this);
        completeView.setOnClickListener(this);
        cityPicker.setOnSelectingListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        // The window exists only once the dialog has started, so sizing happens here. On a 1080 px
        // wide screen, the window becomes 1080 px wide with the fixed dimension's height, and sits
        // at the bottom.
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.width = dm.widthPixels;
        layoutParams.height = getResources().getDimensionPixelOffset(R.dimen.mine_locationcity_dialog);
        layoutParams.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onSelected(boolean isSelected) {
        if (isSelected) {
            cityPicker.getCityString();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialogCancel:
                dismiss();
                break;
            case R.id.tv_dialogComplete:
                if (null != callback) {
                    // The value passed is the picker's city string turned into a String, and the
                    // view passed is the complete button.
                    callback.onCitySelected(v, cityPicker.getCityString().toString());
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDetach() {
        // Clearing the callback keeps taps on a detached fragment from reaching the old activity
        // through it.
        callback = null;
        super.onDetach();
    }

    /**
     * Returns the fixed TAG constant, so callers can use the same tag whenever they show or look
     * up this fragment.
     */
    public String getFragmentTag() {
        return TAG;
    }
}

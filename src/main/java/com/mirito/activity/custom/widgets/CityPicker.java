/*
 * Two NumberPickers side by side for province and city, filled from assets/city.json, which Gson
 * parses into CityData. Province names come from CityListManager over the provinces list. Changing
 * the province rebuilds the city wheel from cityMap for that name and resets it to the first
 * entry. A change on either wheel notifies the listener, and getCityString reads both wheel
 * positions. If the asset can't be read or parsed, loading stops and both wheels stay empty.
 */
package com.mirito.activity.custom.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mirito.activity.entity.CityInfo;
import com.mirito.activity.utils.CityListManager;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 省市两级滚轮，数据取自 assets/city.json（provinces：省列表；cities：省名 -> 市列表）
 */
public class CityPicker extends LinearLayout {

    private NumberPicker provincePicker;
    private NumberPicker cityPicker;
    /**
     * Names in wheel order, indexed by the picker values. They must be replaced together with
     * setValues so values and names stay in step.
     */
    private ArrayList<String> provinceNames = new ArrayList<>();
    private ArrayList<String> cityNames = new ArrayList<>();
    private HashMap<String, List<CityInfo>> cityMap = new HashMap<>();
    private OnSelectingListener onSelectingListener;

    public CityPicker(Context context) {
        this(context, null);
    }

    public CityPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        provincePicker = new NumberPicker(context);
        cityPicker = new NumberPicker(context);
        addView(provincePicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(cityPicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        loadData(context);
        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // newVal indexes provinceNames directly, because setValues maps values 0 to n-1
                // onto the names.
                showCities(provinceNames.get(newVal));
                notifySelected();
            }
        });
        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                notifySelected();
            }
        });
    }

    private void loadData(Context context) {
        CityData data;
        try {
            // Any exception while opening or parsing returns early, which leaves the empty lists
            // and map.
            InputStreamReader reader = new InputStreamReader(context.getAssets().open("city.json"), "UTF-8");
            data = new Gson().fromJson(reader, new TypeToken<CityData>() {}.getType());
            reader.close();
        } catch (Exception e) {
            return;
        }
        cityMap = data.cities;
        provinceNames = new ArrayList<>(CityListManager.getInstance().loadCities(data.provinces));
        setValues(provincePicker, provinceNames);
        if (!provinceNames.isEmpty()) {
            // Fills the city wheel for the first province, which matches the province wheel's
            // starting value of 0.
            showCities(provinceNames.get(0));
        }
    }

    private void showCities(String provinceName) {
        cityNames = new ArrayList<>(CityListManager.getInstance().loadCitiesForFirst(cityMap, provinceName));
        setValues(cityPicker, cityNames);
    }

    private static void setValues(NumberPicker picker, List<String> names) {
        // Clears the displayed names first, so the old array, which may be shorter than the new
        // range, isn't used while min and max change.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        // An empty list still gives the range 0 to 0, so the wheel shows a single plain value with
        // no name.
        picker.setMaxValue(Math.max(names.size() - 1, 0));
        if (!names.isEmpty()) {
            picker.setDisplayedValues(names.toArray(new String[names.size()]));
        }
        // Always returns to the first entry, e.g. switching province shows that province's first
        // city.
        picker.setValue(0);
    }

    private void notifySelected() {
        if (onSelectingListener != null) {
            // Always passes true.
            onSelectingListener.onSelected(true);
        }
    }

    /**
     * 选中的省市，以空格分隔，如 "广东省 深圳市"
     */
    public String getCityString() {
        // Empty until province data has loaded.
        if (provinceNames.isEmpty()) {
            return "";
        }
        String province = provinceNames.get(provincePicker.getValue());
        // Returns the province alone when it has no cities, otherwise "province city" joined by a
        // space.
        return cityNames.isEmpty() ? province : province + " " + cityNames.get(cityPicker.getValue());
    }

    public void setOnSelectingListener(OnSelectingListener onSelectingListener) {
        this.onSelectingListener = onSelectingListener;
    }

    public interface OnSelectingListener {
        void onSelected(boolean isSelected);
    }

    private static class CityData {
        List<CityInfo> provinces;
        HashMap<String, List<CityInfo>> cities;
    }
}

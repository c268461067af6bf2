/*
 * Keeps three parallel name and id list pairs for picking cities at up to three levels, with one
 * shared instance created lazily by getInstance. Each load method clears its own pair and refills
 * it in order from CityInfo entries, so names and ids line up by index. The returned names list is
 * the manager's own list, so a later load for the same level changes what earlier callers hold.
 */
package com.mirito.activity.utils;

import android.content.Context;

import com.mirito.activity.entity.CityInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 城市列表管理
 *
 */
public class CityListManager {

	private Context context;

	private CityListManager() {
	}

	private ArrayList<String> cityNames = new ArrayList<String>();
	private ArrayList<String> firstCityNames = new ArrayList<String>();
	private ArrayList<String> secondCityNames = new ArrayList<String>();
	/**
	 * The id lists can also be swapped through the setters; later loads clear and fill whichever
	 * list is currently assigned.
	 */
	public ArrayList<String> cityIds = new ArrayList<String>();
	public ArrayList<String> firstCityIds = new ArrayList<String>();
	public ArrayList<String> secondCityIds = new ArrayList<String>();

	public ArrayList<String> getCityIds() {
		return cityIds;
	}

	public ArrayList<String> getFirstCityIds() {
		return firstCityIds;
	}

	public void setFirstCityIds(ArrayList<String> firstCityIds) {
		this.firstCityIds = firstCityIds;
	}

	public ArrayList<String> getSecondCityIds() {
		return secondCityIds;
	}

	public void setSecondCityIds(ArrayList<String> secondCityIds) {
		this.secondCityIds = secondCityIds;
	}

	public void setCityIds(ArrayList<String> cityIds) {
		this.cityIds = cityIds;
	}

	public static CityListManager instance = null;

	/**
	 * 获取城市列表管理的实例
	 *
	 * @return CityListManager
	 */
	public static CityListManager getInstance() {
		if (instance == null) {
			instance = new CityListManager();
		}
		return instance;
	}

	/**
	 * 加载市级城市
	 *
	 * @param list 城市列表数据
	 */
	public ArrayList<String> loadCities(List<CityInfo> list) {

		// Both lists are emptied before refilling so repeated loads never pile up entries; a null
		// list argument throws in the loop.
		if (cityIds.size()>0) {
			cityIds.clear();
		}
		if (cityNames.size() > 0) {
			cityNames.clear();
		}
		for (int i = 0; i < list.size(); i++) {
			cityNames.add(list.get(i).getCity_name());
			cityIds.add(list.get(i).getId());
		}
		return cityNames;
	}

	public ArrayList<String> loadCitiesForFirst(
			HashMap<String, List<CityInfo>> map, String firstCityName) {

		if (firstCityIds.size() > 0) {
			firstCityIds.clear();
		}
		if (firstCityNames.size() > 0) {
			firstCityNames.clear();
		}
		// A key missing from the map, or one mapped to an empty list, leaves both first-level
		// lists empty and returns the empty names list.
		List<CityInfo> mArrayList = map.get(firstCityName);
		if (null != mArrayList && mArrayList.size() > 0) {
			for (int i = 0; i < mArrayList.size(); i++) {
				firstCityNames.add(mArrayList.get(i).getCity_name());
				firstCityIds.add(mArrayList.get(i).getId());
			}
		}
		return firstCityNames;
	}

	public ArrayList<String> loadCitiesForSecond(HashMap<String, List<CityInfo>> map, String secondCityName) {
		if (secondCityIds.size() > 0) {
			secondCityIds.clear();
		}
		if (secondCityNames.size() > 0) {
			secondCityNames.clear();
		}
		// Same lookup as the first level but on the second pair of lists, which stay independent
		// of the other levels.
		List<CityInfo> mArrayList = map.get(secondCityName);
		if (null != mArrayList && mArrayList.size() > 0) {
			for (int i = 0; i < mArrayList.size(); i++) {
				secondCityNames.add(mArrayList.get(i).getCity_name());
				secondCityIds.add(mArrayList.get(i).getId());
			}
		}

		return secondCityNames;
	}
}

/*
 * greenDAO property converter that stores a list of SwitchItem as a JSON string column and parses
 * it back with Gson.
 */
package com.mirito.activity.session;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mirito.activity.entity.ContinueToInvestSwitchEntity.SwitchItem;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 数据存储的是java对象，自动明文数据转换为java对象
 **/
public class SwitchItemConverter implements PropertyConverter<ArrayList<SwitchItem>,String> {
    @Override
    public String convertToDatabaseValue(ArrayList<SwitchItem> value) {
        return toJson(value);
    }

    @Override
    public ArrayList<SwitchItem> convertToEntityProperty(String json) {
        return parseSwitchItems(json);
    }

    //解析json 列表
    public ArrayList<SwitchItem> parseSwitchItems(String json){
        // The anonymous TypeToken subclass keeps the element type; a raw ArrayList class would
        // make Gson return maps instead of SwitchItem objects.
        Type listType = new TypeToken<ArrayList<SwitchItem>>(){}.getType();
        return new Gson().fromJson(json, listType);
    }

    public String toJson(ArrayList<SwitchItem> value) {
        // Gson writes a null list as the text "null", which parses back to null.
        return new Gson().toJson(value);
    }
}

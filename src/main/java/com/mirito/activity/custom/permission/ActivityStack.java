/*
 * Keeps one process-wide list of Activity objects used as a stack: push appends, remove drops the
 * first equal entry, and top reads the last one appended. getActivities returns the shared list
 * itself, so changes made through it alter the stack.
 */
package com.mirito.activity.custom.permission;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity堆栈类
 */
public class ActivityStack{

    private static List<Activity> activities=new ArrayList<>();

    public static List<Activity> getActivities(){
        return activities;
    }

    /**
     * 堆栈压入Activity对象
     */
    public static void push(Activity activity){
        activities.add(activity);
    }

    /**
     * 堆栈移除Activity对象
     */
    public static void remove(Activity activity){
        activities.remove(activity);
    }

    /**
     * 获取最上层的activity对象
     */
    public static Activity top(){
        // Returns null on an empty stack, where get(-1) would throw.
        if(activities.isEmpty()){
            return null;
        }
        return activities.get(activities.size() - 1);
    }

    /**
     * 获取Activity堆栈大小
     */
    public static int size(){
        return activities.size();
    }
}

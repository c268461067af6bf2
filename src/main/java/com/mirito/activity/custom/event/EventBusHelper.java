/*
 * A process-wide singleton that keeps registered FragmentEventListener objects. When post receives
 * a LoginEntity, it calls onLoginSuccess on each of them.
 */
package com.mirito.activity.custom.event;

import com.mirito.activity.entity.LoginEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 把登录事件转给已注册的页面
 */
public class EventBusHelper {

    private static final EventBusHelper INSTANCE = new EventBusHelper();

    private final List<FragmentEventListener> listeners = new ArrayList<>();

    public static EventBusHelper getInstance() {
        return INSTANCE;
    }

    public void register(FragmentEventListener listener) {
        // Registering the same listener twice keeps a single entry, so it is notified once per
        // post.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(FragmentEventListener listener) {
        listeners.remove(listener);
    }

    public void post(LoginEntity loginEntity) {
        // Looping over a copy lets a listener unregister itself, or others, inside onLoginSuccess
        // without breaking the loop.
        for (FragmentEventListener listener : new ArrayList<>(listeners)) {
            listener.onLoginSuccess(loginEntity);
        }
    }
}

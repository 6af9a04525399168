package com.dh.framework.manager;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the DH union SDK's cache: string values in memory, and the observers that fill
 * them when the SDK starts (init).
 */
public class CacheManager {
    private static final Map<String, String> CACHE = new HashMap<>();
    private static final List<Observer> OBSERVERS = new ArrayList<>();

    public interface Observer {
        int initType();

        void init(Context context);
    }

    public static synchronized void registerObserver(Observer observer) {
        OBSERVERS.add(observer);
    }

    public static synchronized void put(String key, String value) {
        CACHE.put(key, value);
    }

    /** Returns "" when the key is unset. */
    public static synchronized String getString(String key) {
        String value = CACHE.get(key);
        return value == null ? "" : value;
    }

    public static void init(Context context) {
        List<Observer> observers;
        synchronized (CacheManager.class) {
            observers = new ArrayList<>(OBSERVERS);
        }
        for (Observer observer : observers) {
            observer.init(context);
        }
    }
}

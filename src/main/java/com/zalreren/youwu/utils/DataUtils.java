/*
 * Stores app settings in the application's private "data" SharedPreferences so they survive
 * restarts, behind a lazily created singleton. Server config items are kept as strings under a
 * "config_" prefix and read back one at a time by name; the other values each sit under a single
 * int or boolean key. Every write uses apply(), so it reaches memory at once and disk later.
 */
package com.zalreren.youwu.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.zalreren.youwu.CallApplication;
import com.zalreren.youwu.entity.ConfigItem;

import java.util.List;

/**
 * 本地存储（SharedPreferences），重启后仍在
 */
public class DataUtils {
    private static DataUtils instance;

    /**
     * synchronized so two threads calling at the same moment cannot each create an instance.
     */
    public static synchronized DataUtils getInstance() {
        if (instance == null) {
            instance = new DataUtils();
        }
        return instance;
    }

    /**
     * Looked up on every call rather than cached, so the application instance must exist before
     * first use.
     */
    private SharedPreferences preferences() {
        return CallApplication.getInstance().getSharedPreferences("data", Context.MODE_PRIVATE);
    }

    /**
     * 保存配置，每项以名称为键
     */
    public void setConfig(List<ConfigItem> config) {
        SharedPreferences.Editor editor = preferences().edit();
        // Items with the same name overwrite each other and the last one in the list wins; stored
        // keys missing from the list are kept, and a null value removes its key, since putString
        // treats null as a remove.
        for (ConfigItem item : config) {
            editor.putString("config_" + item.getName(), item.getValue());
        }
        editor.apply();
    }

    public String getConfig(String name) {
        // Returns null when the name was never stored, which MySwitch treats the same as an empty
        // value.
        return preferences().getString("config_" + name, null);
    }

    public int getControl() {
        // Reads 0 until something is stored, so callers can take a value above 0 to mean the
        // config has been saved.
        return preferences().getInt("control", 0);
    }

    public void setControl(int control) {
        preferences().edit().putInt("control", control).apply();
    }

    public void setControl1(int control1) {
        preferences().edit().putInt("control1", control1).apply();
    }

    public int getAmount() {
        return preferences().getInt("amount", 0);
    }

    public void setAmount(int amount) {
        preferences().edit().putInt("amount", amount).apply();
    }

    /**
     * 首次启动前为 true，set_first(true) 记下首次启动
     */
    public boolean is_first() {
        return !preferences().getBoolean("first", false);
    }

    public void set_first(boolean first) {
        preferences().edit().putBoolean("first", first).apply();
    }

    public boolean getks() {
        return preferences().getBoolean("ks", false);
    }

    public void setks(boolean ks) {
        preferences().edit().putBoolean("ks", ks).apply();
    }

    public void setUnlock(boolean unlock) {
        preferences().edit().putBoolean("unlock", unlock).apply();
    }
}

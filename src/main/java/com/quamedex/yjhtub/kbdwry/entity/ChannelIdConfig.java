package com.quamedex.yjhtub.kbdwry.entity;

import com.quamedex.yjhtub.kbdwry.App;

import d.r;
import d.x.b0;

import java.util.HashMap;

import jzfd.wbji.kbdwry.R;

public final class ChannelIdConfig {
    public static final ChannelIdConfig INSTANCE;
    private static final HashMap<String, Integer> values;


    private ChannelIdConfig() {
    }

    /**
     * Looks up the app's channel string resource. Returns null for any channel not listed below,
     * and keys match case-sensitively.
     */
    public static final Integer getValue() {
        return values.get(App.e().getString(R.string.channel));
    }

    static {
        INSTANCE = new ChannelIdConfig();
        values = b0.e(r.a("huawei", 8), r.a("vivo", 9), r.a("xiaomi", 11), r.a("oppo", 12), r.a("tecent", 13), r.a("wandoujia", 14), r.a("three", 15), r.a("baidu", 16), r.a("meizu", 17));
    }
}

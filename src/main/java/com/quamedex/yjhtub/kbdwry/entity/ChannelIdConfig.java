/*
 * Maps the channel name held in the string resource R.string.channel to an integer id. getValue
 * returns null when the string is not one of the nine keys.
 */
package com.quamedex.yjhtub.kbdwry.entity;

import com.quamedex.yjhtub.kbdwry.App;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import java.util.HashMap;

import jzfd.wbji.kbdwry.R;

public final class ChannelIdConfig {
    public static final ChannelIdConfig INSTANCE;
    private static final HashMap<String, Integer> values;


    private ChannelIdConfig() {
    }

    /**
     * Needs App.getInstance() to be set up first, since the lookup key comes from its string
     * resource.
     */
    public static final Integer getValue() {
        return values.get(App.getInstance().getString(R.string.channel));
    }

    static {
        INSTANCE = new ChannelIdConfig();
        // The table is filled once when the class loads and never changes afterwards.
        values = MapsKt.hashMapOf(TuplesKt.to("huawei", 8), TuplesKt.to("vivo", 9), TuplesKt.to("xiaomi", 11), TuplesKt.to("oppo", 12), TuplesKt.to("tecent", 13), TuplesKt.to("wandoujia", 14), TuplesKt.to("three", 15), TuplesKt.to("baidu", 16), TuplesKt.to("meizu", 17));
    }
}

/*
 * Kotlin one-argument function that takes the icon id list collected by IconsLoader and replaces
 * the FxAdapter's data with it; invoke casts its argument and returns Unit.
 */
package com.quamedex.yjhtub.kbdwry.activity;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class AdapterUpdater extends Lambda implements Function1 {
    final FxAdapter adapter;

    AdapterUpdater(FxAdapter fxAdapter) {
        super(1);
        this.adapter = fxAdapter;
    }

    public final void updateIcons(ArrayList<Integer> icons) {
        adapter.setList(icons);
    }

    @Override
    public Object invoke(Object p1) {
        updateIcons((ArrayList) p1);
        return Unit.INSTANCE;
    }
}

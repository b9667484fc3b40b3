/*
 * Lists formula images for a name prefix given in the "Name" extra. init builds a RecyclerView
 * with an FxAdapter, then starts an IconsLoader on a new thread; the loader collects mipmap ids
 * and posts LoaderCallback to the main thread, which calls AdapterUpdater to set the ids on the
 * adapter. Companion.start is the entry point that builds the intent carrying the name.
 */
package com.quamedex.yjhtub.kbdwry.activity;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quamedex.yjhtub.kbdwry.ad.AdActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.HashMap;

import jzfd.wbji.kbdwry.R;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.concurrent.ThreadsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.anko.internals.AnkoInternals;

public final class FxActivity extends AdActivity {
    /**
     * Static holder for start, which launches this activity.
     */
    public static final Companion companion = new Companion(null);
    /**
     * Created lazily on first lookup; maps view id to the found view.
     */
    private HashMap _$_findViewCache;

    // 在后台线程中按名称前缀查找公式图片
    private final void loadIcons(String name, Function1<? super ArrayList<Integer>, Unit> callback) {
        // Each call gets a fresh list, so results of separate loads never mix.
        IconsLoader iconsLoader = new IconsLoader(this, name, new ArrayList(), callback);
        // Arguments are start now, non-daemon, default class loader, default name, and priority
        // -1, which leaves the thread's default priority.
        ThreadsKt.thread(true, false, null, null, -1, iconsLoader);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_fx;
    }

    /**
     * A null lookup result is cached as null, so that id is looked up again on the next call.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            this._$_findViewCache.put(id, view);
        }
        return view;
    }

    @Override
    protected void init() {
        String stringExtra = getIntent().getStringExtra("Name");
        // A missing or empty name closes the page before any view is set up or any thread starts.
        if (stringExtra == null || stringExtra.length() == 0) {
            finish();
            return;
        }
        ((QMUITopBarLayout) _$_findCachedViewById(R.id.topBar)).setTitle("公式");
        ((QMUITopBarLayout) _$_findCachedViewById(R.id.topBar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FxActivity.this.finish();
            }
        });
        FxAdapter fxAdapter = new FxAdapter(R.layout.item_fx);
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.recycler_fx);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        RecyclerView recyclerView2 = (RecyclerView) _$_findCachedViewById(R.id.recycler_fx);
        recyclerView2.setAdapter(fxAdapter);
        // The adapter starts empty and is filled once the background scan finishes.
        loadIcons(stringExtra, new AdapterUpdater(fxAdapter));
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * A null context does nothing; the name goes under the "Name" key that init reads.
         */
        public final void start(Context context, String name) {
            if (context != null) {
                AnkoInternals.internalStartActivity(context, FxActivity.class, new Pair[]{TuplesKt.to("Name", name)});
            }
        }
    }

}

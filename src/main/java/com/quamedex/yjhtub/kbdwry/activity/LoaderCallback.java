/*
 * Runs on the main thread and passes the loader's collected id list to its callback.
 */
package com.quamedex.yjhtub.kbdwry.activity;

final class LoaderCallback implements Runnable {
    final IconsLoader loader;

    LoaderCallback(IconsLoader iconsLoader) {
        this.loader = iconsLoader;
    }

    @Override
    public final void run() {
        loader.callback.invoke(loader.list);
    }
}

/*
 * Wraps one MyLifeModel so that EventBus delivers it to the methods subscribed to this event type.
 */
package com.quamedex.yjhtub.kbdwry.entity;

/**
 * EventBus event: new retirement figures to show.
 */
public class RefreshMyLife {
    private MyLifeModel model;

    public RefreshMyLife(MyLifeModel model) {
        this.model = model;
    }

    public MyLifeModel getModel() {
        return model;
    }
}

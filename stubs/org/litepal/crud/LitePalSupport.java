/*
 * Stand-in for LitePal's LitePalSupport (org.litepal), which no registry here serves: a model
 * class that extends it is stored as a row of its own SQLite table through LitePal.
 */
package org.litepal.crud;

import org.litepal.LitePal;

public class LitePalSupport {

    /** Row id once saved, 0 before. */
    protected long baseObjId;

    protected long getBaseObjId() {
        return baseObjId;
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    /** Inserts this object, or updates its row when it was saved before. */
    public boolean save() {
        // Errors thrown below propagate; LitePal's save catches them and returns false.
        return LitePal.saveModel(this);
    }

    public int delete() {
        if (!isSaved()) {
            return 0;
        }
        int rows = LitePal.delete(getClass(), baseObjId);
        baseObjId = 0;
        return rows;
    }
}

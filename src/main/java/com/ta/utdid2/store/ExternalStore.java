package com.ta.utdid2.store;

import java.io.File;

/**
 * Opens the SpStore files kept in one directory, for example on external storage.
 */
public class ExternalStore {
    private final File dir;

    public ExternalStore(String path) {
        this.dir = new File(path);
    }

    /**
     * Returns the store named name in this directory, read afresh from its file. The mode is
     * unused: a store file has one mode only.
     */
    public SpStore getPrefs(String name, int mode) {
        return new SpStore(new File(this.dir, name));
    }
}

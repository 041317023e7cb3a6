package com.fenralia.app.newsmodule.fragment.baoliao.model;

/**
 * A picked local media file; two are the same media when their paths are equal.
 */
public class LocalMediaWithState {
    public final String path;

    public LocalMediaWithState(String path) {
        this.path = path;
    }

    @Override
    public boolean equals(Object o) {
        // Matching paths make two picks equal, so adding the same file twice to a set keeps only
        // one.
        return o instanceof LocalMediaWithState && path.equals(((LocalMediaWithState) o).path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}

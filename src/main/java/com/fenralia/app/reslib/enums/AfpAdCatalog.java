package com.fenralia.app.reslib.enums;

import java.io.Serializable;

/**
 * The advertising slot of a column ("ad" in the navigation JSON).
 */
public class AfpAdCatalog implements Serializable {
    /**
     * This stays 0 when it is never set.
     */
    public int position_id;

    public void setPosition_id(int position_id) {
        this.position_id = position_id;
    }
}

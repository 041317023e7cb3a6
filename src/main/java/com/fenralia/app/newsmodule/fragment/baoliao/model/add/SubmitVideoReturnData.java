package com.fenralia.app.newsmodule.fragment.baoliao.model.add;

import java.util.List;

/**
 * Reply of the VMS video upload; state true is success.
 */
public class SubmitVideoReturnData {

    /**
     * A missing field reads as false and so counts as failure.
     */
    public boolean state;

    public List<VideoReturnData> data;

    public boolean isState() {
        return state;
    }
}

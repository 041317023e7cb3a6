// Stand-in for the Chinamcloud acquisition SDK (com.chinamcloud.collect): records each favor call.
package com.chinamcloud.collect;

import com.fenralia.app.user.model.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AcquisitionManager {
    private static final AcquisitionManager instance = new AcquisitionManager();

    /**
     * One entry per favor call: user id, content id, domain, url, title, content.
     */
    public final List<String[]> favors = Collections.synchronizedList(new ArrayList<>());

    public static AcquisitionManager getInstance() {
        return instance;
    }

    public void favor(UserInfo userInfo, String id, String domain, String url, String title, String content) {
        favors.add(new String[]{userInfo == null ? null : userInfo.getUserid(), id, domain, url, title, content});
    }
}

// Stand-in for the Touchtv analysis SDK (com.touchtv.analysisSDK): records the news ids it is given.
package com.touchtv.analysisSDK;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TouchtvAnalytics {
    private static final TouchtvAnalytics instance = new TouchtvAnalytics();

    public final List<String> readNewsIds = Collections.synchronizedList(new ArrayList<>());

    public static TouchtvAnalytics getInstance() {
        return instance;
    }

    public void readNews(String id) {
        readNewsIds.add(id);
    }
}

// Stand-in for the app-factory InflateFactory2 (com.google.android.factory2, not a Google library):
// a LayoutInflater.Factory2 that leaves every view to the default inflater, so it tracks no views
// and removeDestoryView has none to drop. The app never installs it.
package com.google.android.factory2.view.layoutInflate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

public class InflateFactory2 implements LayoutInflater.Factory2 {
    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return null;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return null;
    }

    public void removeDestoryView() {
    }
}

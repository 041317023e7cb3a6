package com.fenralia.app.newsmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding for baoniao_navlist_purtextitem_footer, which has no views with ids and no variables.
 */
public class BaoniaoNavlistPurtextitemFooterBindingImpl extends PlainLayoutBinding {

    /**
     * Nothing to bind: the superclass handles the root view alone.
     */
    public BaoniaoNavlistPurtextitemFooterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}

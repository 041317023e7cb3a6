package com.fenralia.app.newsmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding for txqc_videolive_leftview_layout, which has no views with ids and no variables.
 */
public class TxqcVideoliveLeftviewLayoutBindingImpl extends PlainLayoutBinding {

    /**
     * root is the inflated layout root; the tag mapping and dirty-flag setup live in
     * PlainLayoutBinding.
     */
    public TxqcVideoliveLeftviewLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}

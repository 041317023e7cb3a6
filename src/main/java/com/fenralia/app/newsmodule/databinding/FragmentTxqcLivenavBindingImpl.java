package com.fenralia.app.newsmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding for fragment_txqc_livenav, which has no views with ids and no variables.
 */
public class FragmentTxqcLivenavBindingImpl extends PlainLayoutBinding {

    /**
     * root is the inflated layout root; the tag mapping and dirty-flag setup all live in
     * PlainLayoutBinding.
     */
    public FragmentTxqcLivenavBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}

package com.fenralia.app.newsmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding for yunfu_activity_org_invalidate, which has no views with ids and no variables.
 */
public class YunfuActivityOrgInvalidateBindingImpl extends PlainLayoutBinding {

    /**
     * root is the inflated layout root; the tag mapping and dirty-flag setup live in
     * PlainLayoutBinding.
     */
    public YunfuActivityOrgInvalidateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}

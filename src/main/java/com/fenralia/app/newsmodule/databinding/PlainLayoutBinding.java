package com.fenralia.app.newsmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Shared body of the bindings whose layout has only a root view: no views with ids, no variables,
 * no expressions.
 */
abstract class PlainLayoutBinding extends ViewDataBinding {

    PlainLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means this binding observes no local fields, which is why onFieldChange can always
        // return false.
        super(bindingComponent, root, 0);
        // Slot 0 of the bindings array is the root, found through its "layout/<name>_0" tag.
        View mboundView0 = (View) mapBindings(bindingComponent, root, 1, null, null)[0];
        // Clears the layout tag before setRootTag stores this binding on the root.
        mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // One bit stands for "everything changed"; executeBindings clears it, and then
            // hasPendingBindings turns false.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports every variable as taken and keeps none, since the layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

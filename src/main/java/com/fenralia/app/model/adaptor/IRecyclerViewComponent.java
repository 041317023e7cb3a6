package com.fenralia.app.model.adaptor;

import com.fenralia.app.model.component.ComponentItem;

/**
 * A row of the component list: the component it shows and its view type (a ComponentType code).
 */
public interface IRecyclerViewComponent {
    ComponentItem getComponentModel();

    /**
     * Used as the RecyclerView view type, so rows with equal codes share a layout.
     */
    int getItemType();
}

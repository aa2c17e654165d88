package com.cyvelix.listener;

import com.cyvelix.model.ListItem;

import java.util.List;

/**
 * Delivers a loaded list of ListItem, or an error message string.
 */
public interface ListCallback {

    void onLoaded(List<ListItem> objects);

    void onError(String string);

}

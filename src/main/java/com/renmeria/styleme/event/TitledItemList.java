/*
 * Pairs a title with a list of ImageFolder items; the constructor stores the given list reference,
 * not a copy.
 */
package com.renmeria.styleme.event;

import com.renmeria.styleme.models.ImageFolder;

import java.util.ArrayList;

public class TitledItemList extends BaseViewData {
    public String title;
    public ArrayList<ImageFolder> items;

    public TitledItemList(String title, ArrayList<ImageFolder> items) {
        this.title = title;
        this.items = items;
    }
}

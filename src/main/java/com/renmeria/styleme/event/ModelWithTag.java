/*
 * Pairs a CpsItemModel with a tag string and, unlike most classes in this package, extends no base
 * type.
 */
package com.renmeria.styleme.event;

import com.renmeria.styleme.models.CpsItemModel;

public class ModelWithTag {
    public ModelWithTag(CpsItemModel model, String tag) {
        this.item = model;
        this.tag = tag;
    }

    public CpsItemModel item;
    public String tag;
}

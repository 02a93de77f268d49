package com.renmeria.styleme.events;

import com.renmeria.styleme.models.TagModel;

import java.util.ArrayList;

/**
 * FlagEvent result that also carries an ArrayList of TagModel in a public field.
 */
public class MyTagsEvent extends FlagEvent {

    public ArrayList<TagModel> model;
}

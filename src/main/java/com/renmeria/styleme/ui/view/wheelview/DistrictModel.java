package com.renmeria.styleme.ui.view.wheelview;

/**
 * A district of the location picker's data: its name, code and postcode.
 */
public class DistrictModel {

    private String name;
    private String id;
    private String zipcode;

    public DistrictModel(String name, String id, String zipcode) {
        this.name = name;
        this.id = id;
        this.zipcode = zipcode;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getZipcode() {
        return zipcode;
    }
}

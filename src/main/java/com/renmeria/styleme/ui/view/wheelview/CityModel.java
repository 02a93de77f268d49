package com.renmeria.styleme.ui.view.wheelview;

import java.util.ArrayList;
import java.util.List;

/**
 * A city of the location picker's data, with its districts in file order.
 */
public class CityModel {

    private String name;
    private List<DistrictModel> districtList = new ArrayList<DistrictModel>();

    public CityModel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<DistrictModel> getDistrictList() {
        return districtList;
    }
}

/*
 * Builds a province, city and district tree while a SAX parser streams through the file. The
 * fields province and city hold the element that is currently open: startElement appends each new
 * model to its open parent and endElement clears the matching field, so a city or district with no
 * open parent is dropped. getDataList returns the list being filled, so it is complete only after
 * parsing ends.
 */
package com.renmeria.styleme.ui.view.wheelview;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * SAX handler for the location picker's data file, assets/province_data.xml:
 * <pre>
 * &lt;root&gt;
 *   &lt;province name="..."&gt;
 *     &lt;city name="..."&gt;
 *       &lt;district name="..." id="..." zipcode="..."/&gt;
 *     &lt;/city&gt;
 *   &lt;/province&gt;
 * &lt;/root&gt;
 * </pre>
 * Provinces, cities and districts keep the order of the file.
 */
public class ProvinceXmlHandler extends DefaultHandler {

    private final List<ProvinceModel> provinceList = new ArrayList<ProvinceModel>();
    private ProvinceModel province;
    private CityModel city;

    public List<ProvinceModel> getDataList() {
        return provinceList;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // qName can be empty depending on how the SAX parser is set up, so localName is used in
        // that case.
        String tag = qName.length() > 0 ? qName : localName;
        if ("province".equals(tag)) {
            // Added to the list at once, so the cities appended to it later are part of the
            // result. An absent attribute gives a null name.
            province = new ProvinceModel(attributes.getValue("name"));
            provinceList.add(province);
        } else if ("city".equals(tag) && province != null) {
            city = new CityModel(attributes.getValue("name"));
            province.getCityList().add(city);
        } else if ("district".equals(tag) && city != null) {
            city.getDistrictList().add(new DistrictModel(attributes.getValue("name"),
                    attributes.getValue("id"), attributes.getValue("zipcode")));
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        String tag = qName.length() > 0 ? qName : localName;
        if ("province".equals(tag)) {
            // Cleared so that a city outside any province is skipped.
            province = null;
        } else if ("city".equals(tag)) {
            city = null;
        }
    }
}

/*
 * Holds post fields with defaults: type 1, empty text, a price range of 0 to 0, an 800×800 image
 * size, template 10 and empty lists for audio sources, circle ids and image details.
 */
package com.renmeria.styleme.models;

import java.util.ArrayList;

public class PostModel2 extends BaseModel {

    public int postsType = 1;
    public String description = "";

    public float priceMin = 0;
    public float priceMax = 0;

    public ArrayList<String> audioSrcs = new ArrayList<>();
    public ArrayList<Integer> circleIds = new ArrayList<>();
    public String imgSrc = "";

    public int imgWidth = 800;
    public int imgHeight = 800;

    public ArrayList<ImgModel> imgDetail = new ArrayList<>();
    /**
     * 地址名称
     */
    public String positionName = "";
    /**
     * 地址
     */
    public String position = "";
    public int templateId = 10;
}

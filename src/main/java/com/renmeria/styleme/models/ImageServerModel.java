/*
 * Holds an image server address, a result count and a list of server addresses.
 */
package com.renmeria.styleme.models;

import java.util.ArrayList;

/**
 * 图片服务器返回地址对象
 */
public class ImageServerModel extends BaseModel {

    public String imageServer;
    public int resultNum;
    public ArrayList<String> imgServerArray;

}

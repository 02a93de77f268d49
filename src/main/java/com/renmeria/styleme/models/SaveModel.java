/*
 * Image details saved for a post, all held as strings, including width and height.
 */
package com.renmeria.styleme.models;

/**
 * 发帖保存信息
 */
public class SaveModel extends BaseModel {

    public String imageServer;          //图片服务器地址,没有域名前缀
    public String imageName;            //photo图片名称
    public String width;                //图片宽度
    public String height;               //图片高度
}

/*
 * Holds an id with horizontal and vertical double coordinates for a picture.
 */
package com.renmeria.styleme.models;

/**
 * 图的坐标对象
 */
public class CoordinateModel {
    public long id;
    // 水平方向的坐标
    public double horizontalCoordinate;
    // 垂直方向的坐标
    public double verticalCoordinate;

}

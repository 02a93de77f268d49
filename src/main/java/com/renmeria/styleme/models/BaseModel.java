package com.renmeria.styleme.models;

/**
 * 实体包基类
 */
public abstract class BaseModel {
}

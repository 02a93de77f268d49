package com.renmeria.styleme.loader;

/**
 * Fresco加载器
 */
public class FrescoImageLoader implements ImageLoader {

}

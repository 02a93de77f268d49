/*
 * Marker type for image loaders, serializable so implementations can be passed along.
 */
package com.renmeria.styleme.loader;

import java.io.Serializable;

public interface ImageLoader extends Serializable {

}

/*
 * Receives a status code and a Bitmap, possibly null, forwarded by FashionLib.callback.
 */
package com.renmeria.fashion;

import android.graphics.Bitmap;

public interface FashionnessCallback {
	void callback(int status, Bitmap image);
}

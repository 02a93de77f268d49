package com.renmeria.styleme;

import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.content.res.Resources;
import android.graphics.drawable.DrawableInflater;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;

/**
 * The host's part: on a device the framework's drawables load through the boot class loader. The
 * support library's TintResources hands Resources the JVM's system class loader, which on Robolectric
 * is not the one that holds the framework, so drawables of the framework's own classes (a
 * ProgressBar's) are loaded from the sandbox's class loader instead (robolectric.properties).
 */
@Implements(value = DrawableInflater.class, isInAndroidSdk = false)
public class HostDrawableInflater {
    @RealObject
    private DrawableInflater real;

    @Implementation
    protected void __constructor__(Resources res, ClassLoader classLoader) {
        Shadow.invokeConstructor(DrawableInflater.class, real, from(Resources.class, res),
                from(ClassLoader.class, DrawableInflater.class.getClassLoader()));
    }
}

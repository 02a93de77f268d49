/*
 * Turns resource names into generated R ids by reflectively reading the static int fields of
 * R.drawable and R.array.
 */
package com.renmeria.styleme.tools;

import android.util.Log;

import com.renmeria.styleme.R;

import java.lang.reflect.Field;

public class ReflectUtils {

	
    public static int getResourceByReflect(String imageName){
    	Class drawable = R.drawable.class;
    	Field field;
    	int r_id;
    	try {
    		field = drawable.getField(imageName);
    		// The field is static, so getInt ignores its argument and returns the resource id.
    		r_id = field.getInt(field.getName());
    	} catch (Exception e) {
	    	// An unknown drawable name falls back to the launcher icon id, so callers always get a
	    	// usable id.
	    	r_id=R.mipmap.ic_launcher;
	    	Log.e("ERROR", String.valueOf(e.getMessage()));
    	}
    	return r_id;
    }

    public static int getArrayIdByReflect(String arrayName){
        Class array = R.array.class;
        Field field;
        // Stays -1 when the lookup throws, and callers such as FashionConmmentUtils test for that
        // value.
        int a_Id=-1;
        try {
            field = array.getField(arrayName);
            a_Id = field.getInt(field.getName());
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        return a_Id;
    }

}

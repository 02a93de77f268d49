/*
 * Picks a random fashion remark for a score from string-array resources. Each array is named by
 * gender plus score band and is found by name through ReflectUtils. If the chosen gender's array
 * is missing, is empty, or starts with an empty string, the other gender's array for the same band
 * is tried. If both fail, an empty string is returned.
 */
package com.renmeria.styleme.tools;

import android.content.Context;
import android.text.TextUtils;

public class FashionConmmentUtils {

    private static final int LOW = 65;  //分数不高于这个分值评语低
    private static final int MIDDLE = 75; //分数不高于这个分值评语中等
    /**
     * Scores above this value fall into the "_super_height" band.
     */
    private static final int HEIGHT = 85;

    /**
     * 获取评语，本性别无评语时取另一性别的评语
     * @param context
     * @param isFemale
     * @param fashionScores
     * @return
     */
    public static String getFashionConmment(Context context, boolean isFemale, int fashionScores){
        String commment = "";
        String femaleStr = "female";
        String maleStr = "male";
        String lowStr = "_low";
        String middleStr = "_middle";
        String heightStr = "_height";
        String super_heightStr = "_super_height";

        String titleNme = "";
        // The bands are inclusive at their upper bound: 65 gives "_low", 70 "_middle", 80
        // "_height" and 86 "_super_height". Negative scores land in "_low".
        if(fashionScores <= LOW){
            titleNme = lowStr;
        }else if(fashionScores<=MIDDLE){
            titleNme = middleStr;
        }else if(fashionScores <= HEIGHT){
            titleNme = heightStr;
        }else{
            titleNme = super_heightStr;
        }

        // -1 is the "name not found" value returned by ReflectUtils.getArrayIdByReflect.
        int arrayResId = -1;
        if(isFemale){
            arrayResId=ReflectUtils.getArrayIdByReflect(femaleStr+titleNme);
        }else{
            arrayResId=ReflectUtils.getArrayIdByReflect(maleStr+titleNme);
        }

        // An array whose first entry is empty counts as having no remarks. Math.random() lies in
        // [0,1), so the scaled and floored index always stays in range; for example, length 4 and
        // 0.9 give index 3.
        if(-1 != arrayResId && context.getResources().getStringArray(arrayResId).length != 0 && !TextUtils.isEmpty(context.getResources().getStringArray(arrayResId)[0])){
            commment = context.getResources().getStringArray(arrayResId)[(int) (Math.random()*context.getResources().getStringArray(arrayResId).length)];
        }

        // Fallback: the same band with the opposite gender.
        if(TextUtils.isEmpty(commment)){
            if(!isFemale){
                arrayResId=ReflectUtils.getArrayIdByReflect(femaleStr+titleNme);
            }else{
                arrayResId=ReflectUtils.getArrayIdByReflect(maleStr+titleNme);
            }

            if(-1 != arrayResId && context.getResources().getStringArray(arrayResId).length != 0 && !TextUtils.isEmpty(context.getResources().getStringArray(arrayResId)[0])){
                commment = context.getResources().getStringArray(arrayResId)[(int) (Math.random()*context.getResources().getStringArray(arrayResId).length)];
            }
        }
        return commment;
    }

}

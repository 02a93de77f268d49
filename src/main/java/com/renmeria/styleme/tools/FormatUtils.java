/*
 * Formats integers with three-digit zero padding and extracts single decimal digits.
 */
package com.renmeria.styleme.tools;

import java.text.DecimalFormat;

public class FormatUtils {

   public static String int2ThreeFigures(int i){
      // 7 gives "007" and 1234 gives "1234"; extra digits are kept, and -7 gives "-007".
      DecimalFormat df = new DecimalFormat("000");
      return df.format(i);
   }


      public static int getSingleDigits(int i){
         // Java's remainder keeps the sign, so -23 gives -3.
         return i%10;
      }

      public static int getTensDigits(int i){
            int a = i/10;
         return a%10;
         }

      public static int getHundredsDigits(int i){
           // For example, 4567 / 100 = 45, and 45 % 10 gives 5.
           int a = i/100;
           return a%10;
       }
}

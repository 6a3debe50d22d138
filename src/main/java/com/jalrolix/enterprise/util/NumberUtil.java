/*
 * Lenient number parsing that returns a default instead of throwing, plus trimming of ".0" from
 * printed floats.
 */
package com.jalrolix.enterprise.util;

public class NumberUtil {
    
    public static float removeNull(Object o){
        
        return removeNull(o,0);
    }
    /**
     * Returns c for null or unparseable input. Float.parseFloat tolerates surrounding whitespace.
     */
    public static float removeNull(Object o,float c){
        float f1 = c;
        if (o != null){
            try{
                f1 = Float.parseFloat(o.toString());
            }catch(NumberFormatException nfe){
                
            }
        }
        return f1;
    }
    
    /**
     * null or non-numeric text gives 0.
     */
    public static long convertStrTolong(String srt){
        long l = 0;
        if (srt != null){
            try{
                l = Long.parseLong(srt);
            }catch(NumberFormatException nfe){
                
            }
        }
        return l;
    }
    
    public static int removeIntNull(Object o){
        return removeIntNull(o,0);
    }
    
    /**
     * Returns i unchanged for null or a non-integer string such as "3.5".
     */
    public static int removeIntNull(Object o,int i){
        if (o != null){
            try{
                i = Integer.parseInt(o.toString());
            }catch(NumberFormatException nfe){
                
            }
        }
        return i;
    }
    
    /**
     * Splits the printed float at its dot and drops a lone "0" fraction, so 33 gives "33" and 2.5
     * stays "2.5".
     */
    public static String formatNumber(float f){
        String temp = String.valueOf(f);
        String temp1 = temp.substring(0,temp.indexOf("."));
        String temp2 = temp.substring(temp.indexOf(".")+1);
        return temp1+(temp2.equals("0")?"":"."+temp2);
    }
    
    public static void main(String[] args) {
        System.out.println(formatNumber(33));
    }
}

/*
 * Static helpers that turn text into java.util.Date, java.sql.Date and Timestamp values and back,
 * plus day, hour and year arithmetic and a few label and HTML option builders. Every method builds
 * its own SimpleDateFormat or Calendar on each call, so nothing is shared between calls. All of
 * them use the default time zone and locale, except getDaySub, which reads in UTC. Parse failures
 * are caught and printed, and the caller gets null (for dates) or 0 (for longs), so callers must
 * check for those. Blank-string checks go through StringUtil.removeNull, which trims.
 */
package com.jalrolix.enterprise.util;

import android.annotation.SuppressLint;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
    
    /**
     * Date-only parse. The overloads here differ only in the pattern they pass on.
     */
    public static Date convertStrToDate(String str){
        return convertStrToDate(str, "yyyy-MM-dd");
    }
    
    public static Date convertStrToDateNow(String str){
        return convertStrToDate(str, "yyyy-MM-dd HH:mm:ss");
    }
    
    /**
     * Returns epoch milliseconds, or 0 when the text does not match the pattern.
     */
    public static long convertStrToLong(String str){
        return convertStrToLong(str, "yyyy-MM-dd HH:mm:ss");
    }
    
    /**
     * Returns null on a ParseException. SimpleDateFormat.parse reads from the start of the text
     * and ignores anything left over, so a full "yyyy-MM-dd HH:mm:ss" string read with
     * "yyyy-MM-dd" gives midnight of that day.
     */
    public static Date convertStrToDate(String str,String strPattern){
        Date date = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(strPattern);
            date = sdf.parse(str);
        } catch (ParseException pe) {
            pe.printStackTrace();
        }
        return date;
    }
    
    /**
     * A result of 0 means either a parse failure or the epoch itself, and callers cannot tell
     * which.
     */
    public static long convertStrToLong(String date,String strPattern){
        long dd = 0;
        try {
            SimpleDateFormat sf = new SimpleDateFormat(strPattern);
            Date parsed= sf.parse(date);
            dd=parsed.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dd;
    }
    public static Timestamp convertStrToTimestamp(String str,String strPattern){
        Timestamp timestamp = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(strPattern);
            // Timestamp is built from the parsed milliseconds, so its nanosecond field only
            // carries what the pattern supplies.
            timestamp = new Timestamp(sdf.parse(str).getTime());
        } catch (ParseException pe) {
            pe.printStackTrace();
        }
        return timestamp;
    }
    
    public static java.sql.Date convertStrToSQLDate(String str){
        // Null, empty and whitespace-only input give null. Other text is read as yyyy-MM-dd. If
        // that parse fails, convertStrToDate returns null and getTime throws NullPointerException.
        if (StringUtil.removeNull(str).equals("")){
            return null;
        }else{
            return new java.sql.Date(convertStrToDate(str).getTime());
        }
    }
    
    /**
     * Takes no argument and wraps the current instant, time of day included.
     */
    public static java.sql.Date convertStrToSQLDate(){
        return new java.sql.Date(new Date().getTime());
    }
    
    public static java.sql.Date convertStrToSQLDate(Date date){
        return new java.sql.Date(date.getTime());
    }
    
    
    /**
     * Read with the date-only pattern, so the timestamp lands at local midnight. Blank input gives
     * null, as in convertStrToSQLDate.
     */
    public static Timestamp convertStrToTimestamp(String str){
        if (StringUtil.removeNull(str).equals("")){
            return null;
        }else{
            return new Timestamp(convertStrToDate(str).getTime());
        }
    }
    
    public static Timestamp convertStrToTimestamp(Date date){
        if (date == null){
            return null;
        }else{
            return new Timestamp(date.getTime());
        }
    }
    
    public static String getDateString(){
        Calendar c = Calendar.getInstance();
        
        return getDateString(c.getTime(),"yyyy-MM-dd HH:mm:ss");
    }
    
    /**
     * 14 digits with no separators, the same layout StringUtil.gettime builds.
     */
    public static String getDateHelpString(){
        Calendar c = Calendar.getInstance();
        
        return getDateString(c.getTime(),"yyyyMMddHHmmss");
    }
    
    public static String getDateString(String gs){
        Calendar c = Calendar.getInstance();
        Date d = c.getTime();
        return getDateString(d,gs);
    }
    
    
    
    public static String getTomorrowDate(){
        // The pattern ends in a space, so appending the literal gives "yyyy-MM-dd 00:00:00".
        SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd ");
        Calendar calendar=Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        
        return df.format(calendar.getTime())+"00:00:00";
    }
    
    /**
     * The date's hour, minute and second are read in the default zone, and milliseconds are
     * ignored. At exact midnight it moves n-1 days, otherwise n days. For n=3, a midnight date
     * gives the day two days on, while 08:30 gives the day three days on.
     */
    public static String getNtoDate(Date date,int n){
        
        int hour=date.getHours() ;
        
        
        int minuter=date.getMinutes() ;
        int secoud=date.getSeconds() ;
        SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd");
        
        Calendar calendar=Calendar.getInstance();
        
        calendar.setTime(date);
        
        String s="";
        if(hour==0&&minuter==0&&secoud==0){
            calendar.add(Calendar.DAY_OF_YEAR, n-1);
            s=df.format(calendar.getTime());
        }else{
            calendar.add(Calendar.DAY_OF_YEAR, n);
            s=df.format(calendar.getTime());
            
            
        }
        
        return s;
    }
    
    /**
     * Always moves n calendar days, whatever the time, and appends midnight.
     */
    public static String BegetNtoDate(Date date,int n){
        Calendar calendar=Calendar.getInstance();
        calendar.setTime(date);
        SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd");
        calendar.add(Calendar.DAY_OF_YEAR, n);
        
        return df.format(calendar.getTime())+" 00:00:00";
    }
    
    /**
     * Today plus i days. The pattern keeps its trailing space, so the result ends in a space.
     */
    public static String getFailureTime(int i){
        SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd ");
        Calendar calendar=Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, i);
        return df.format(calendar.getTime());
    }
    
    public static String getDateString(Date d){
        
        return getDateString(d,"yyyy-MM-dd");
    }
    
    public static String getGeneralDateString(Date d){
        
        return getDateString(d,"yyyy-MM-dd HH:mm:ss");
    }
    
    public static String getDateString(Date d,String strPattern){
        // A null date returns null instead of throwing.
        String s = null;
        if (d == null)
            return s;
        SimpleDateFormat sdf = new SimpleDateFormat(strPattern);
        s = sdf.format(d);
        return s;
    }
    
    public static boolean equals(Date d){
        return equals(d,new Date());
    }
    
    /**
     * Compares calendar days in the default zone. A null d2 gives false, while a null d1 yields a
     * null string and its equals call throws NullPointerException.
     */
    public static boolean equals(Date d1,Date d2){
        return getDateString(d1).equals(getDateString(d2));
    }
    
    public static java.sql.Date getSQLDate(int year,int month,int date,int hour,int minute,int second){
        return new java.sql.Date(getDate(year,month,date,hour,minute,second).getTime());
    }
    
    /**
     * month is zero-based as Calendar expects, so 0 is January, unlike getMonth, which returns 1
     * to 12. Milliseconds keep the current instant's value, and out-of-range fields roll over
     * because the Calendar is lenient.
     */
    public static Date getDate(int year,int month,int date,int hour,int minute,int second){
        Calendar c = Calendar.getInstance();

        c.set(year,month,date,hour,minute,second);

        return c.getTime();
    }
    
    public static int getYear(Date d){
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        return c.get(Calendar.YEAR);
    }
    
    public static int getMonth(Date d){
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        // Calendar.MONTH is zero-based, so adding one gives 1 to 12.
        return c.get(Calendar.MONTH)+1;
    }
    
    public static int getDay(Date d){
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        return c.get(Calendar.DAY_OF_MONTH);
    }
    
    public static int getHour(Date d){
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        return c.get(Calendar.HOUR_OF_DAY);
    }
    
    public static int getMinute(Date d){
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        return c.get(Calendar.MINUTE);
    }
    
    public static int getSecond(Date d){
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        return c.get(Calendar.SECOND);
    }
    
    
    public static Timestamp convertDateToTimestamp(Date d){
        return new Timestamp(d.getTime());
    }
    
    /**
     * Both strings must be integers or parseInt throws. Month "12" gives the first of January of
     * the next year. Month "5" gives year-"6"-1, which the yyyy-MM-dd parse accepts with single
     * digits.
     */
    public static java.sql.Date getNextMonStartDate(String year,String month){
        
        int yearInt=Integer.parseInt(year);
        int monthInt=Integer.parseInt(month);
        if (monthInt==12)
            return convertStrToSQLDate(Integer.toString(yearInt+1)+"-1-1");
        else
            return convertStrToSQLDate(year+"-"+Integer.toString((monthInt+1))+"-1");
        
        
    }
    
    public static java.sql.Date getMonStartDate(String year,String month){
        
        
        // month is pasted in unchanged, so either "3" or "03" works.
        return convertStrToSQLDate(year+"-"+month+"-1");
        
        
    }
    
    public static java.sql.Date getYearStartDate(String year){
        
        
        return convertStrToSQLDate(year+"-1-1");
        
        
    }
    
    /**
     * Fixed-length hours, not calendar days, so across a daylight-saving change the wall-clock
     * time shifts. hour*60*60*1000 is int arithmetic, and it fits only while hour stays between
     * -596 and 596.
     */
    public static Date getDateAddHour(Date date,int hour){
        long l = date.getTime();
        long n = l+hour*60*60*1000;
        Date dateAddHour = new Date(n);
        return dateAddHour;
    }
    
    public static Date getNextDate(Date date){
        return getDateAddHour(date,24);
    }
    
    public static Date getPreviousDate(Date date){
        return getDateAddHour(date,-24);
    }
    
    /**
     * Same millisecond arithmetic as getDateAddHour, but the result is a java.sql.Date.
     */
    public static Date getSQLDateAddHour(java.sql.Date date,int hour){
        long l = date.getTime();
        long n = l+hour*60*60*1000;
        java.sql.Date dateAddHour = new java.sql.Date(n);
        return dateAddHour;
    }
    
    public static java.sql.Date getSQLDateAddYear(java.sql.Date date, int year){
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Only YEAR changes. The lenient Calendar rolls any day that does not exist in the target
        // year into the next month.
        c.set(Calendar.YEAR,c.get(Calendar.YEAR)+year);
        return new java.sql.Date(c.getTime().getTime());
    }
    
    public static Date getNextSQLDate(java.sql.Date date){
        return getSQLDateAddHour(date,24);
    }
    
    public static Date getPreviousSQLDate(java.sql.Date date){
        return getSQLDateAddHour(date,-24);
    }
    /**
     * Starts from the first of January, with the current time of day. Adding 9-week days, where
     * week is 1 for Sunday through 7 for Saturday, always lands on a Monday between day 3 and day
     * 9 of the year. For example, a Tuesday start (week=3) adds 6 days, reaching day 7. Each
     * further weekCount adds 7 days. The output is unpadded, such as "y-1-7".
     */
    public static String getStartByAllWeek(String year,int weekCount){
        Calendar cal = Calendar.getInstance();
        cal.set(Integer.parseInt(year), Calendar.JANUARY,1);
        int week = cal.get(cal.DAY_OF_WEEK);
        
        cal.add(cal.DAY_OF_YEAR,+ (9 -week)+(weekCount-1)*7);
        return (new String(cal.get(cal.YEAR)+"-"+(cal.get(cal.MONTH)+1)+"-"+cal.get(cal.DATE)));
    }
    
    public static String getStartByFirstDay(String year,int weekCount){
        // One week earlier than getStartByAllWeek. For weekCount=1 this can fall in the previous
        // year.
        return getStartByAllWeek(year,weekCount-1);
    }
    
    public static java.sql.Date getDateByYearQuarter(String year,String quarter){
        // Only "1" to "4" map to a quarter start. Any other string returns null.
        if( quarter.equals("1")){
            return convertStrToSQLDate(year+"-01-01");
        }
        else if( quarter.equals("2")){
            return convertStrToSQLDate(year+"-04-01");
        }else if( quarter.equals("3")){
            return convertStrToSQLDate(year+"-07-01");
        }else	if( quarter.equals("4")){
            return convertStrToSQLDate(year+"-10-01");
        }else{
            return null;
        }
    }
    
    public static String[] getYearlist(int yearCount){
        return getYearlist(yearCount,0);
    }
    
    /**
     * Years run from the current year minus yearCount/2 upward. The entry at index
     * yearCount/2+addCount gets "selected". For yearCount=5 and addCount=0, that is the current
     * year at index 2. An index outside the array marks nothing, and a negative yearCount throws
     * NegativeArraySizeException.
     */
    public static String[] getYearlist(int yearCount,int addCount){
        String[] yearList = new String[yearCount];
        Date date = new Date();
        String select = "";
        int year = getYear(date)-yearCount/2;
        for(int i=0;i<yearCount;i++){
            if(i==yearCount/2+addCount){
                select = "selected";
            }
            yearList[i]="<option "+select+">"+(year)+"</option>";
            select = "";
            year++;
        }
        return yearList;
    }
    
    /**
     * "1" to "4" give a label for each quarter, "0" gives a whole-year label, and anything else
     * gives "".
     */
    public static String getQuarterName(String quarterId){
        if(quarterId.equals("1"))
            return "一季度";
        else if(quarterId.equals("2"))
            return "二季度";
        else if(quarterId.equals("3"))
            return "三季度";
        else if(quarterId.equals("4"))
            return "四季度";
        else if(quarterId.equals("0"))
            return "全年";
        else
            return "";
    }
    
    public static String getWeekName(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);// 设置参数时间
        int i = c.get(Calendar.DAY_OF_WEEK);// 获得是一周的第几天，注意是从星期天是第一天开始
        if (1 == i)
        	return "星期天";
        else if (2 == i)
        	return "星期一";
        else if (3 == i)
        	return "星期二";
        else if (4 == i)
        	return "星期三";
        else if (5 == i)
        	return "星期四";
        else if (6 == i)
        	return "星期五";
        else if (7 == i)
        	return "星期六";
        else
        	return "";
    }
    
    public static String getWeekName() {
        return getWeekName(new Date());
    }
    /**
     * True only when ts lies within the last hour hours up to now, inclusive. Future timestamps
     * give false. This uses the same int hour product as getDateAddHour.
     */
    public static boolean isInTime(Timestamp ts,int hour){
        long todayTime=new Date().getTime();
        if(ts.getTime()>=todayTime-hour*60*60*1000&&ts.getTime()<=todayTime)
            return true;
        else
            return false;
    }
    /**
     * Accepts months with or without a leading zero. February is always "28", and any string not
     * listed, including unknown ones, gives "31".
     */
    public static String getMonthLastDate(String month){
        String lastDate="31";
        if(month.equals("2")||month.equals("02"))
            lastDate="28";
        if(month.equals("4")||month.equals("04")||month.equals("6")||month.equals("06")||month.equals("9")||month.equals("09")||month.equals("11"))
            lastDate="30";
        return lastDate;
    }
    /**
     * java.sql.Date and Timestamp values are java.util.Date instances and are formatted as
     * yyyy-MM-dd. null and any other type give null.
     */
    public static final String toDateString(Object date){
        String theDate = null;
        if (date != null){
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            if (date instanceof Date){
                theDate = sdf.format((Date)date);
            }else if (date instanceof java.sql.Date){
                Date d = new Date(((java.sql.Date)date).getTime());
                theDate = sdf.format(d);
            }else if (date instanceof Timestamp){
                Date d = new Date(((Timestamp)date).getTime());
                theDate = sdf.format(d);
            }
        }
        return theDate;
    }
    /**
     * Falls back to def whenever toDateString yields null, including for non-date objects.
     */
    public static final String toDateString(Object date,String def){
        String theValue = null;
        if (date != null){
            theValue = toDateString(date);
        }
        if (theValue == null)theValue = def;
        return theValue;
    }
    
    public static void main(String[] args) {
        System.out.println(DateUtil.convertStrToTimestamp("2005-06-06 14-05-06","yyyy-MM-dd HH-mm-ss"));
    }
    @SuppressLint("SimpleDateFormat")
    public static long getDaySub(String beginDateStr,String endDateStr)
    {
        long day=0;
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd");
        // Calendar days: read in UTC, so a daylight-saving change between the dates does not
        // shorten a day.
        format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        java.util.Date beginDate;
        java.util.Date endDate;
        try
        {

            beginDate = format.parse(beginDateStr);
            endDate= format.parse(endDateStr);
            day=(endDate.getTime()-beginDate.getTime())/(24*60*60*1000);

        } catch (ParseException e)
        {
            e.printStackTrace();
        }
        return day;
    }

}

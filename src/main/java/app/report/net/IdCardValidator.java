/*
 * Checks an identity number of 15 or 18 characters and returns a status text rather than a
 * boolean. validateIdCard turns the input into a body, then runs its checks in order. These are
 * the isNumericPrefix pattern, the birth-date slice through isDateFormat and a date-range test,
 * the region prefix against the table from getProvinceCodes, and a weighted checksum mod 11 that
 * must reproduce the last character of 18-character input. The first failing check returns its own
 * message, and any exception is caught and returned as text.
 */
package app.report.net;

import app.util.util.text.text.StringDecoder;
import app.util.util.text.text.StringDecoder2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.regex.Pattern;

public class IdCardValidator {

	// 验证日期是否合法
	public static boolean isDateFormat(String sDate) {
	    // matches() requires the whole string to fit the pattern, so any extra character fails.
	    // The pattern is compiled again on every call.
	    if (Pattern
	            .compile(StringDecoder2.decode(new byte[]{}, 164))
	            .matcher(sDate).matches()) {
	        return true;
	    }
	    return false;
	}

	// 验证身份证是否合法

	public static String validateIdCard(String Id)

	{

	     int iSum = 0;

	     // Eleven check codes, indexed by the checksum remainder, which can only be 0 through 10.
	     String [] ValCodeArr ={StringDecoder.decode(new byte[]{}, 40), StringDecoder2.decode(new byte[]{}, 92), StringDecoder.decode(new byte[]{}, 14), StringDecoder.decode(new byte[]{}, 68), StringDecoder2.decode(new byte[]{}, 111), StringDecoder2.decode(new byte[]{}, 98), StringDecoder.decode(new byte[]{}, 184), StringDecoder.decode(new byte[]{}, 163), StringDecoder2.decode(new byte[]{}, 80), StringDecoder.decode(new byte[]{}, 141), StringDecoder2.decode(new byte[]{}, 90)};

	     // Seventeen weights, one per body position. Each is parsed as an integer in the checksum
	     // loop.
	     String [] Wi ={StringDecoder2.decode(new byte[]{}, 250), StringDecoder2.decode(new byte[]{}, 150), StringDecoder.decode(new byte[]{}, 55), StringDecoder2.decode(new byte[]{}, 134), StringDecoder2.decode(new byte[]{}, 105), StringDecoder.decode(new byte[]{}, 141), StringDecoder2.decode(new byte[]{}, 199), StringDecoder2.decode(new byte[]{}, 27), StringDecoder2.decode(new byte[]{}, 69), StringDecoder.decode(new byte[]{}, 34), StringDecoder2.decode(new byte[]{}, 93), StringDecoder.decode(new byte[]{}, 167), StringDecoder.decode(new byte[]{}, 241), StringDecoder.decode(new byte[]{}, 3), StringDecoder2.decode(new byte[]{}, 240), StringDecoder2.decode(new byte[]{}, 234), StringDecoder.decode(new byte[]{}, 97)};

	     String Ai="";

	    // The try covers every step, so a null Id, a non-numeric character or an unparsable date
	    // ends as e.toString() instead of propagating.
	    try {

	     // ================ 号码的长度 15位或18位 ================

	     if (Id.length() != 15 && Id.length() != 18) {

	      return StringDecoder2.decode(new byte[]{}, 9);

	     }

	     // =======================(end)========================

	     // ================ 本体码（前17位）格式 ================

	     if (Id.length() == 18) {

	      // The 18-character form drops its final check character here. That character is
	      // recomputed and compared after the checksum.
	      Ai = Id.substring(0, 17);

	     } else if (Id.length() == 15) {

	      // The 15-character form gets decoded text spliced in after its first six characters. It
	      // has no check character, so the final comparison skips it.
	      Ai = Id.substring(0, 6) + StringDecoder.decode(new byte[]{}, 161) + Id.substring(6, 15);

	     }

	     // This must pass before the substring and parseInt calls below, which rely on the body's
	     // length and digits.
	     if (isNumericPrefix(Ai) == false) {

	      return StringDecoder.decode(new byte[]{}, 53);

	     }

	     // =======================(end)========================

	     // ================ 出生年月是否有效 ================

	     String strYear = Ai.substring(6, 10);// 年份

	     String strMonth = Ai.substring(10, 12);// 月份

	     String strDay = Ai.substring(12, 14);// 日

	     // This tests only the shape of the joined date. The month and day values are
	     // range-checked further down.
	     if (isDateFormat(strYear + StringDecoder.decode(new byte[]{}, 254) + strMonth + StringDecoder2.decode(new byte[]{}, 146) + strDay) == false) {

	      return StringDecoder2.decode(new byte[]{}, 165);

	     }

	     GregorianCalendar gc = new GregorianCalendar();

	     SimpleDateFormat s = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, 33));

	     // Rejects a birth year more than 150 below the current year, and any birth date later
	     // than now. For example, a year 151 below the current one fails. s.parse can throw
	     // ParseException, which the catch returns.
	     if (gc.get(Calendar.YEAR) - Integer.parseInt(strYear) > 150

	       || (gc.getTime().getTime() - s.parse(

	         strYear + StringDecoder2.decode(new byte[]{}, 241) + strMonth + StringDecoder2.decode(new byte[]{}, 68) + strDay).getTime()) < 0) {

	      return StringDecoder.decode(new byte[]{}, 212);

	     }

	     // parseInt of "00" gives 0, so a zero month is rejected, as is any month from 13 up.
	     if (Integer.parseInt(strMonth) > 12 || Integer.parseInt(strMonth) == 0) {

	      return StringDecoder.decode(new byte[]{}, 100);

	     }

	     // The day is not checked against the month's length, so day 31 passes for every month
	     // from 1 to 12.
	     if (Integer.parseInt(strDay) > 31 || Integer.parseInt(strDay) == 0) {

	      return StringDecoder2.decode(new byte[]{}, 237);

	     }

	     // =====================(end)=====================

	     // ================ 地区码时候有效 ================

	     Hashtable h = getProvinceCodes();

	     // Only the first two body characters are looked up, and only whether a key exists
	     // matters; the stored values are not read here.
	     if (h.get(Ai.substring(0, 2)) == null) {

	      return StringDecoder2.decode(new byte[]{}, 204);

	     }

	     // ==============================================

	     // ================ 判断最后一位的值 ================

	     for (int i = 0; i < 17; i++) {

	      // Each body character is parsed as one digit and multiplied by its weight. For example,
	      // if the products sum to 134, modValue is 134 % 11 = 2, and ValCodeArr[2] becomes the
	      // expected check character.
	      iSum += Integer.parseInt(String.valueOf(Ai.charAt(i))) * Integer.parseInt(Wi[i]);

	     }

	     int modValue = iSum % 11;

	     String strVerifyCode = ValCodeArr[modValue];

	     Ai = Ai + strVerifyCode;

	     // equals is case-sensitive, so the input's last character must match the decoded code
	     // exactly.
	     if (Id.length() == 18 && Ai.equals(Id) == false) {

	      return StringDecoder.decode(new byte[]{}, 232);

	     }

	     // =====================(end)=====================

	    } catch (Exception e) {

	     // The stack trace goes to standard error as well as being returned as text.
	     e.printStackTrace();

	     return e.toString();

	    }

	    // Reached only when every check passes. Callers tell success from failure only by
	    // comparing the result with this decoded value.
	    return StringDecoder.decode(new byte[]{}, 143);

	   }

	   // 功能：设置地区编码

	   public static Hashtable getProvinceCodes() {

	    // A new table is built on every call. If a key repeats, Hashtable.put replaces the earlier
	    // value.
	    Hashtable hashtable = new Hashtable();

	    hashtable.put(StringDecoder2.decode(new byte[]{}, 118), StringDecoder2.decode(new byte[]{}, 92));

	    hashtable.put(StringDecoder2.decode(new byte[]{}, 200), StringDecoder.decode(new byte[]{}, 218));

	    hashtable.put(StringDecoder.decode(new byte[]{}, 161), StringDecoder.decode(new byte[]{}, 103));

	    hashtable.put(StringDecoder2.decode(new byte[]{}, 57), StringDecoder2.decode(new byte[]{}, 193));

	    hashtable.put(StringDecoder.decode(new byte[]{}, 193), StringDecoder.decode(new byte[]{}, 88));

	    hashtable.put(StringDecoder2.decode(new byte[]{}, 146), StringDecoder.decode(new byte[]{}, 11));

	    hashtable.put(StringDecoder2.decode(new byte[]{}, 182), StringDecoder.decode(new byte[]{}, 109));

	    hashtable.put(StringDecoder2.decode(new byte[]{}, 162), StringDecoder2.decode(new byte[]{}, 120));

	    hashtable.put(StringDecoder.decode(new byte[]{}, 9), StringDecoder2.decode(new byte[]{}, 181));

	    hashtable.put(StringDecoder2.decode(new byte[]{}, 152), StringDecoder2.decode(new byte[]{}, 93));

	    hashtable.put(StringDecoder.decode(new byte[]{}, 85), StringDecoder.decode(new byte[]{}, 154));

	    hashtable.put(StringDecoder2.decode(new byte[]{}, 11), StringDecoder2.decode(new byte[]{}, 90));

	    hashtable.put(StringDecoder.decode(new byte[]{}, 65), StringDecoder.decode(new byte[]{}, 195));

	    hashtable.put(StringDecoder.decode(new byte[]{}, 234), StringDecoder.decode(new byte[]{}, 45));

	    hashtable.put(StringDecoder.decode(new byte[]{}, 155), StringDecoder.decode(new byte[]{}, 183));

	    hashtable.put(StringDecoder.decode(new byte[]{}, 101), StringDecoder2.decode(new byte[]{}, 212));

	    hashtable.put(StringDecoder.decode(new byte[]{}, 114), StringDecoder2.decode(new byte[]{}, 4));

	    hashtable.put(StringDecoder.decode(new byte[]{}, 177), StringDecoder.decode(new byte[]{}, 171));

	    hashtable.put(StringDecoder.decode(new byte[]{}, 96), StringDecoder.decode(new byte[]{}, 121));

	    hashtable.put(StringDecoder.decode(new byte[]{}, 78), StringDecoder.decode(new byte[]{}, 231));

	    hashtable.put(StringDecoder2.decode(new byte[]{}, 200), StringDecoder.decode(new byte[]{}, 144));

	    hashtable.put(StringDecoder2.decode(new byte[]{}, 169), StringDecoder2.decode(new byte[]{}, 48));

	    hashtable.put(StringDecoder2.decode(new byte[]{}, 207), StringDecoder2.decode(new byte[]{}, 78));

	    hashtable.put(StringDecoder2.decode(new byte[]{}, 182), StringDecoder.decode(new byte[]{}, 22));

	    hashtable.put(StringDecoder.decode(new byte[]{}, 199), StringDecoder.decode(new byte[]{}, 23));

	    hashtable.put(StringDecoder2.decode(new byte[]{}, 12), StringDecoder2.decode(new byte[]{}, 49));

	    hashtable.put(StringDecoder.decode(new byte[]{}, 79), StringDecoder2.decode(new byte[]{}, 20));

	    hashtable.put(StringDecoder.decode(new byte[]{}, 225), StringDecoder.decode(new byte[]{}, 237));

	    hashtable.put(StringDecoder.decode(new byte[]{}, 213), StringDecoder2.decode(new byte[]{}, 216));

	    hashtable.put(StringDecoder.decode(new byte[]{}, 90), StringDecoder.decode(new byte[]{}, 37));

	    hashtable.put(StringDecoder2.decode(new byte[]{}, 166), StringDecoder.decode(new byte[]{}, 100));

	    hashtable.put(StringDecoder2.decode(new byte[]{}, 216), StringDecoder.decode(new byte[]{}, 229));

	    hashtable.put(StringDecoder.decode(new byte[]{}, 245), StringDecoder.decode(new byte[]{}, 164));

	    hashtable.put(StringDecoder.decode(new byte[]{}, 220), StringDecoder2.decode(new byte[]{}, 28));

	    hashtable.put(StringDecoder.decode(new byte[]{}, 35), StringDecoder.decode(new byte[]{}, 254));

	    return hashtable;

	   }

	   // 功能：校验身份证本体码（前17位）

	   //

	   // 参数：str , 待验证字符串

	   //

	   public static boolean isNumericPrefix(String str) {

	    // Whole-string match of the body against the decoded pattern. A null str makes
	    // Pattern.matcher throw NullPointerException.
	    if (Pattern.compile(StringDecoder.decode(new byte[]{}, 173)).matcher(str)

	      .matches()) {

	     return true;

	    }

	    return false;

	   }

}

package welredex.ml.script;

import java.util.Calendar;

//
// NativeSQLData
//
// Writes one value into the server's native value at the address given.
// Date, time and timestamp are split into fields with the given Calendar
// first: years since 1900 and months from 0, as java.util.Date gives them.
//
public class NativeSQLData {
	public static native void newNullValue(long addr);
	public static native void newIntValue(int v, long addr);
	public static native void newInt64Value(long v, long addr);
	public static native void newDoubleValue(double v, long addr);
	public static native void newUTF8Value(String v, long addr);
	public static native void newWCharValue(String v, long addr);
	public static native void newBinaryValue(byte[] v, long addr);
	public static native void clearRowData(long nativeValArray, int num_columns);

	static native void native_setDate(long addr, int year, int month, int day);
	static native void native_setTime(long addr, int hour, int minute, int second);
	static native void native_setTimestamp(long addr, int year, int month, int day,
			int hour, int minute, int second, int nano);

	public static void newDateValue(java.sql.Date d, Calendar cal, long addr) {
		cal.setTime(d);
		native_setDate(addr, cal.get(Calendar.YEAR) - 1900, cal.get(Calendar.MONTH),
				cal.get(Calendar.DAY_OF_MONTH));
	}

	public static void newTimeValue(java.sql.Time t, Calendar cal, long addr) {
		cal.setTime(t);
		native_setTime(addr, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE),
				cal.get(Calendar.SECOND));
	}

	public static void newTimestampValue(java.sql.Timestamp ts, Calendar cal, long addr) {
		cal.setTime(ts);
		native_setTimestamp(addr, cal.get(Calendar.YEAR) - 1900, cal.get(Calendar.MONTH),
				cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.HOUR_OF_DAY),
				cal.get(Calendar.MINUTE), cal.get(Calendar.SECOND), ts.getNanos());
	}
}

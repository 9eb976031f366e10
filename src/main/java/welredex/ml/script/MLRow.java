/*
 * Fills one row of a native value array column by column. Each typed setter first checks the
 * column's java.sql.Types code against its own allowed list, then checks that the 1-based index is
 * in range. It then asks NativeSQLData to write the value at that column's native address. setNull
 * checks nullability instead of type. clearColumns passes the whole array and the metadata's
 * column count to NativeSQLData, and finalize calls it.
 */
package welredex.ml.script;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Calendar;

public class MLRow implements Row {
	private RowMetaData _meta_data;		// The metadata for this row
	private long[] _parm_values;		// An array of longs that point to native
										// variant structures for the value of
										// each column.
	private long _native_val_array;
	/**
	 * Created once for each row with the default time zone and locale, and shared by the date,
	 * time and timestamp setters.
	 */
	private Calendar _cal;
	
	
	public MLRow(RowMetaData meta_data, long nat_val_array) {
		_meta_data = meta_data;
		_native_val_array = nat_val_array;
		_cal = Calendar.getInstance();
	}

	public RowMetaData getMetaData() {
		return _meta_data;
	}
	
	
	// verifyColumnType
	private void verifyColumnType(int colindex, int allowed_type_list[]) throws SQLException {
		for (int i=0; i < allowed_type_list.length; i++) {
			// This type check runs before the index range check in getNativeValueAddress, so the
			// metadata receives the raw index first.
			if (_meta_data.getColumnType(colindex) ==  allowed_type_list[i])
				return;
		}
		// For example, setInt(3, 7) on a VARCHAR column fails with "(index=3)" in the message.
		throw new SQLException("Unsupported data conversion attempted " +
								"(index="+colindex+")");
	}

	// setNull
	public void setNull(int colindex) throws SQLException {
		// Only nullability is checked here; no type check is done for NULL.
		if (!_meta_data.allowsNull(colindex))
			throw new SQLException("Non-nullable column was set NULL." +
									"(index=" + colindex + ")");
		else
			NativeSQLData.newNullValue(getNativeValueAddress(colindex));
	}

	// setBoolean
	public void setBoolean(int colindex, boolean b) throws SQLException {
		verifyColumnType(colindex, allowsBool);
		
		// A BIT column stores true as the integer 1 and false as 0.
		NativeSQLData.newIntValue(b ? 1 : 0, getNativeValueAddress(colindex));
	}
	
	// setByte
	public void setByte(int colindex, byte b) throws SQLException {
		verifyColumnType(colindex, allowsByte);
		// Bytes and shorts widen to int for the same native integer call, so (byte)-5 is stored as
		// -5.
		NativeSQLData.newIntValue(b, getNativeValueAddress(colindex));
	}
	
	// setShort
	public void setShort(int colindex, short s) throws SQLException {
		verifyColumnType(colindex, allowsShort);
		NativeSQLData.newIntValue(s, getNativeValueAddress(colindex));
	}
	
	// setInt
	public void setInt(int colindex, int i) throws SQLException {
		verifyColumnType(colindex, allowsInt);
		
		NativeSQLData.newIntValue(i, getNativeValueAddress(colindex));
	}
	
	// setLong
	public void setLong(int colindex, long l) throws SQLException {
		verifyColumnType(colindex, allowsLong);
		
		// Longs go through the 64-bit path, so BIGINT values keep their full range.
		NativeSQLData.newInt64Value(l, getNativeValueAddress(colindex));
	}
	
	// setFloat
	public void setFloat(int colindex, float f) throws SQLException {
		verifyColumnType(colindex, allowsFloat);
		
		// The float is widened to double and stored through the same call as setDouble, but only
		// for REAL columns.
		NativeSQLData.newDoubleValue(f, getNativeValueAddress(colindex));
	}
	
	// setDouble
	public void setDouble(int colindex, double d) throws SQLException {
		verifyColumnType(colindex, allowsDouble);
				
		NativeSQLData.newDoubleValue(d, getNativeValueAddress(colindex));
	}
	
	// setBigDecimal
	public void setBigDecimal(int colindex, BigDecimal bd) throws SQLException {
		// A BigDecimal is stored as its toString text in UTF-8, so 12.50 is stored as "12.50".
		verifyColumnType(colindex, allowsBigDecimal);
		
		// ToDo - Do something a bit more intelligent with the conversion...
		NativeSQLData.newUTF8Value(bd.toString(), getNativeValueAddress(colindex));
	}
	
	// setString
	public void setString(int colindex, String s) throws SQLException {
		verifyColumnType(colindex, allowsString);
		// Strings are stored as wide characters and are accepted only for the three character
		// types.
		NativeSQLData.newWCharValue(s, getNativeValueAddress(colindex));
	}
	
	// setBytes
	public void setBytes(int colindex, byte[] b) throws SQLException {
		verifyColumnType(colindex, allowsBytes);
		NativeSQLData.newBinaryValue(b, getNativeValueAddress(colindex));
	}
	
	// setDate
	public void setDate(int colindex, Date d) throws SQLException {
		verifyColumnType(colindex, allowsDate);
		// Conversion uses the shared row Calendar, so every date value in the row is read in the
		// same time zone.
		NativeSQLData.newDateValue(d, _cal, getNativeValueAddress(colindex));
	}
	
	// setTime
	public void setTime(int colindex, Time t) throws SQLException {
		verifyColumnType(colindex, allowsTime);
		NativeSQLData.newTimeValue(t, _cal, getNativeValueAddress(colindex));
	}
	
	// setTimestamp
	public void setTimestamp(int colindex, Timestamp ts) throws SQLException {
		verifyColumnType(colindex, allowsTimestamp);
		NativeSQLData.newTimestampValue(ts, _cal, getNativeValueAddress(colindex));

	}
	
	// clearColumns
	//
	public void clearColumns() throws SQLException {
		// Clears as many slots as the metadata reports, so the native array must hold at least
		// that many entries.
		NativeSQLData.clearRowData(_native_val_array, _meta_data.getColumnCount());
	}
	
	// finalize
	protected void finalize() throws Throwable {
		// Native values are cleared before the superclass finalizer runs.
		clearColumns();
		super.finalize();
	}
	
	// getNativeValueAddress
	private final long getNativeValueAddress(int colindex) throws SQLException {
		// Verify Index
		if ((colindex < 1) || (colindex > _meta_data.getColumnCount())) {
			// Valid indexes run from 1 to the column count; with 3 columns, index 1 reaches native
			// slot 0 and index 3 reaches slot 2.
			throw new SQLException("Column index out of range.");
		}
		
		// Get address of value...
		return nat_getNativeValueAddress(_native_val_array, (colindex - 1));
	}
	
	private final native long nat_getNativeValueAddress(long nativeValArray, int colIndex);
	
	
	// Allowed java.sql.Types codes for each setter:
	private int allowsBool[]		= {Types.BIT};
	/**
	 * Each integer setter accepts exactly one code: TINYINT, SMALLINT, INTEGER or BIGINT. setInt
	 * on a SMALLINT column therefore throws.
	 */
	private int allowsByte[]		= {Types.TINYINT};
	private int allowsShort[]		= {Types.SMALLINT};
	private int allowsInt[]			= {Types.INTEGER};
	private int allowsLong[]		= {Types.BIGINT};
	private int allowsFloat[]		= {Types.REAL};
	/**
	 * FLOAT and DOUBLE columns both accept setDouble, while REAL accepts only setFloat.
	 */
	private int allowsDouble[]		= {Types.FLOAT, Types.DOUBLE};
	private int allowsBigDecimal[]	= {Types.NUMERIC, Types.DECIMAL};
	/**
	 * CHAR, VARCHAR and LONGVARCHAR all take setString, and the three binary codes on the next
	 * line take setBytes.
	 */
	private int allowsString[]		= {Types.CHAR, Types.VARCHAR, Types.LONGVARCHAR};
	private int allowsBytes[]		= {Types.BINARY, Types.VARBINARY, Types.LONGVARBINARY};
	private int allowsDate[]		= {Types.DATE};
	private int allowsTime[]		= {Types.TIME};
	private int allowsTimestamp[]	= {Types.TIMESTAMP};
}

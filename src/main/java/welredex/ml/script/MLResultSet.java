/*
 * Exposes rows of uploaded table data as a forward-only, read-only java.sql.ResultSet by calling
 * static native methods with a table pointer, a row-set handle and a row handle. The constructor
 * captures the table data, the metadata and its column mapper. next() walks the rows one at a
 * time, freeing the previous native row before it fetches the next, and close() frees the current
 * row and the row set. Each typed getter locks _table_data._uploaded_tran, checks that a row is
 * current, maps the JDBC column index to a native column number, asks for that column's native
 * type code and converts the value, recording null-ness for wasNull(). setNewRowValues and
 * setOldRowValues choose which version of the row the getters read, resetData ends the object's
 * use, and the scrolling and update methods are stubs.
 */
package welredex.ml.script;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

/**
 * Implements UpdateResultSet. The cursor and row-set fields are read and written under the
 * _uploaded_tran monitor of the table data, while _row_version is changed by its setters without
 * locking.
 */
public class MLResultSet implements UpdateResultSet {
	public final static int	DELETE_RS	= 1;
	public final static int INSERT_RS	= 2;
	public final static int	UPDATE_RS	= 3;
	
	/**
	 * Passed as the row_version argument of every native getter; NEW_ROW is the value after
	 * construction and OLD_ROW is selected by setOldRowValues.
	 */
	final static int NEW_ROW = 0;
	final static int OLD_ROW = 1;
	/**
	 * Source of both the native table pointer and the lock object; once resetData sets it to null,
	 * any method that reaches _table_data._uploaded_tran throws NullPointerException.
	 */
	MLUploadedTableData _table_data;
	int	_rs_type;
	/**
	 * Upper bound for the column index check in each typed getter; it falls back to 0 when
	 * getColumnCount throws, and then every positive index is rejected.
	 */
	int _num_columns;
	MLResultSetMetaData _meta_data;
	/**
	 * Translates a JDBC column index into the native column number that every native call takes.
	 */
	ColumnMapper _col_mapper;
	/**
	 * Native handle of the row set being walked; close sets it to 0 after freeing it.
	 */
	long _row_set;
	/**
	 * Holds NEW_ROW or OLD_ROW. next() does not reset it, so a choice made while on one row
	 * carries over to the rows that follow.
	 */
	int _row_version;
	/**
	 * Native handle of the current row, or 0 before the first row, after the last row and after
	 * close; typed getters throw while it is 0.
	 */
	long _cur_row;
	boolean _was_null; // true if the last value read was null
	
	public MLResultSet(MLUploadedTableData table_data, 
			int rs_type, MLResultSetMetaData rsmd,
			long row_set)
	{
		_table_data = table_data;
		_rs_type = rs_type;
		int n_columns;
		try {
			// A failure here is printed and treated as zero columns, so construction still
			// completes.
			n_columns = rsmd.getColumnCount();
		} catch(Exception ex) {
			ex.printStackTrace();
			n_columns = 0;
		}
		_num_columns = n_columns;
		_meta_data = rsmd;
		// getColMapper is called outside the try block, so a null rsmd ends construction with a
		// NullPointerException here even though the count lookup above was caught.
		_col_mapper = rsmd.getColMapper();
		_row_set = row_set;
		// Getters read new values until setOldRowValues is called.
		_row_version = NEW_ROW;
		_cur_row = 0; // not on a row right now
		_was_null = false; // previous value was not null
	}
	
	/**
	 * Resets the data in this result set;
	 * the result set should not be used after calling this function.
	 */
	public void resetData() {
		// The lock is held across close and the metadata reset, so other code synchronizing on the
		// same object never runs between the native frees and the reset.
		synchronized(_table_data._uploaded_tran) {
			// Close runs only while the row set is still open, so calling resetData after close
			// skips the native frees; an exception from close is printed and the metadata reset
			// still runs.
			if(_row_set != 0) { try { close(); } catch(Exception ex) { ex.printStackTrace(); } }
			_meta_data.resetData();
			_meta_data = null;
		}
		// Cleared after the synchronized block; from here on next, close and the typed getters
		// throw NullPointerException when they reach _table_data._uploaded_tran.
		_table_data = null;
	}
	
	// JNI methods
	static native void native_freeRow(long table_info_ptr, long row_set, long row);
	/**
	 * Returns the handle of the next row in the row set, or 0 when none remain; next() uses 0 as
	 * the end marker.
	 */
	static native long native_nextRow(long table_info_ptr, long row_set);
	/**
	 * Each native getter takes the table pointer, a row handle, NEW_ROW or OLD_ROW and the native
	 * column number. The numeric ones return a plain primitive that cannot carry null, so the Java
	 * getters consult native_isNull for that.
	 */
	static native double native_getCSDouble(long table_info_ptr, long row,
			int row_version, int col_num); 
	static native long native_getCSBigint(long table_info_ptr, long row,
			int row_version, int col_num);
	/**
	 * getString treats a null return from the object-returning natives (binary, char, date,
	 * timestamp, time and wide char) as a null column.
	 */
	static native byte[] native_getCSBinary(long table_info_ptr, long row,
			int row_version, int col_num);
	static native String native_getCSChar(long table_info_ptr, long row,
			int row_version, int col_num);
	static native java.sql.Date native_getCSDateStruct(long table_info_ptr, long row,
			int row_version, int col_num);
	static native int native_getCSInteger(long table_info_ptr, long row,
			int row_version, int col_num);
	static native float native_getCSReal(long table_info_ptr, long row,
			int row_version, int col_num);
	static native short native_getCSSmallint(long table_info_ptr, long row,
			int row_version, int col_num);
	static native java.sql.Timestamp native_getCSTimestampStruct(long table_info_ptr, long row,
			int row_version, int col_num);
	static native java.sql.Time native_getCSTimeStruct(long table_info_ptr, long row,
			int row_version, int col_num);
	/**
	 * An unsigned integer comes back as a long and an unsigned smallint as an int, one size wider
	 * than their signed counterparts, and the getters keep those wider types until they convert.
	 */
	static native long native_getCSUInteger(long table_info_ptr, long row,
			int row_version, int col_num);
	static native int native_getCSUSmallint(long table_info_ptr, long row,
			int row_version, int col_num);
	static native String native_getCSWChar(long table_info_ptr, long row,
			int row_version, int col_num);
	/**
	 * Tells whether the column is null in the given row version. Every typed getter except
	 * getString calls it before converting; getString calls it only when a numeric value reads as
	 * zero.
	 */
	static native boolean native_isNull(long table_info_ptr, long row,
			int row_version, int col_num);
	
	/**
	 * Makes the getters read the new values of the current row.
	 */
	public void setNewRowValues() { _row_version = NEW_ROW; }

	/**
	 * Makes the getters read the old values of the current row.
	 */
	public void setOldRowValues() { _row_version = OLD_ROW; }
	
	public boolean next() throws SQLException
	{
		boolean ret_val;
		synchronized(_table_data._uploaded_tran) {
			// Frees the previous row before fetching, so this object holds at most one native row
			// at a time.
			if(_cur_row != 0) {
				native_freeRow(_table_data._table_info_ptr, 
						_row_set, _cur_row);
				// Cleared at once, so that if native_nextRow throws, close will not free the same
				// handle a second time.
				_cur_row = 0;
			}
			_cur_row = MLResultSet.native_nextRow(_table_data._table_info_ptr,
					_row_set);
			// A false return leaves _cur_row at 0, so typed getters throw "not on a row." until
			// another call to next() succeeds.
			ret_val = _cur_row != 0;
		}
		return ret_val;
	}
	
	public void close() throws SQLException
	{
		// Safe to call more than once: each handle is zeroed after it is freed, and each free is
		// skipped when its handle is already 0.
		synchronized(_table_data._uploaded_tran) {
			if(_cur_row != 0) {
				MLResultSet.native_freeRow(_table_data._table_info_ptr, 
						_row_set, _cur_row);
			}
			_cur_row = 0;
			
			if(_row_set != 0) {
				// The row set is freed through a static native method of MLUploadedTableData
				// rather than one of this class.
				MLUploadedTableData.native_freeRowSet(_table_data._table_info_ptr, 
						_row_set);
			}
			_row_set = 0;
		}
	}
	
	/**
	 * Reflects only the most recent typed getter. Getters that pass their null check and then
	 * throw a cast error leave it false, and the name-based getters update it through the same
	 * index-based code.
	 */
	public boolean wasNull() throws SQLException
	{
		return _was_null;
	}
	
	// Column getters; each checks the cursor position and the column index and sets _was_null.
	// Native column types: 1 double, 2 bigint, 3 binary, 4 char, 5 date, 6 integer, 7 real,
	// 8 smallint, 9 timestamp, 10 time, 11 unsigned integer, 12 unsigned smallint, 13 wide char.
	public String getString(int column_index) throws java.sql.SQLException {
		String ret_val;
		synchronized(_table_data._uploaded_tran) {
			// Each typed getter checks the cursor first. It then accepts column_index from 0
			// through _num_columns inclusive before mapping it.
			if(_cur_row == 0) throw new java.sql.SQLException("not on a row.");
			if(column_index < 0 || column_index > _num_columns)
				throw new java.sql.SQLException("Column index out of bounds.");
			// Stays null when the native type code matches no case, so an unknown type reads as
			// SQL NULL and sets _was_null to true.
			ret_val = null;
			int real_col_num = _col_mapper.getNativeColNum(column_index);
				
			// The conversion follows the native type code of the stored column, not a JDBC type
			// from the metadata.
			switch(MLResultSetMetaData.native_getColumnCSType(_table_data._table_info_ptr, real_col_num)) {
			case 1:
			{
				double ret_val_temp = native_getCSDouble(_table_data._table_info_ptr, _cur_row,
						_row_version, real_col_num);
				// The value is read first, and native_isNull is called only when that value is 0.
				// A nonzero number is taken as present, and the extra call tells a stored zero
				// apart from NULL: a non-null 0.0 gives "0.0", while a null column gives null.
				boolean is_null = (ret_val_temp == 0) && native_isNull(_table_data._table_info_ptr, _cur_row,
						_row_version, real_col_num);
				if(is_null) ret_val = null;
				else ret_val = Double.toString(ret_val_temp);
				break;
			}
			case 2:
			{
				long ret_val_temp = native_getCSBigint(_table_data._table_info_ptr, _cur_row,
						_row_version, real_col_num);
				// Same zero-then-check rule as the double case; the value is printed in decimal
				// with Long.toString.
				boolean is_null = (ret_val_temp == 0) && native_isNull(_table_data._table_info_ptr, _cur_row,
						_row_version, real_col_num);
				if(is_null) ret_val = null;
				else ret_val = Long.toString(ret_val_temp);
				break;
			}
			case 3:
			{
				// Binary bytes are decoded with the platform default charset; a null array means a
				// null column.
				byte [] bin_data = native_getCSBinary(_table_data._table_info_ptr, _cur_row,
						_row_version, real_col_num);
				if(bin_data == null) ret_val = null;
				else ret_val = new String(bin_data);
				break;
			}
			case 4:
				// Char and wide-char values are returned exactly as the native layer gives them,
				// and a null string counts as SQL NULL.
				ret_val = native_getCSChar(_table_data._table_info_ptr, _cur_row,
						_row_version, real_col_num);
				break;
			case 5:
			{
				java.sql.Date date_struct = native_getCSDateStruct(_table_data._table_info_ptr, _cur_row,
						_row_version, real_col_num);
				if(date_struct == null) ret_val = null;
				else ret_val = date_struct.toString();
				break;
			}
			case 6:
			{
				int ret_val_temp = native_getCSInteger(_table_data._table_info_ptr, _cur_row,
						_row_version, real_col_num);
				boolean is_null = (ret_val_temp == 0) && native_isNull(_table_data._table_info_ptr, _cur_row,
						_row_version, real_col_num);
				if(is_null) ret_val = null;
				else ret_val = Integer.toString(ret_val_temp);
				break;
			}
			case 7:
			{
				float ret_val_temp = native_getCSReal(_table_data._table_info_ptr, _cur_row,
						_row_version, real_col_num);
				boolean is_null = (ret_val_temp == 0) && native_isNull(_table_data._table_info_ptr, _cur_row,
						_row_version, real_col_num);
				if(is_null) ret_val = null;
				else ret_val = Float.toString(ret_val_temp);
				break;
			}
			case 8:
			{
				short ret_val_temp = native_getCSSmallint(_table_data._table_info_ptr, _cur_row,
						_row_version, real_col_num);
				boolean is_null = (ret_val_temp == 0) && native_isNull(_table_data._table_info_ptr, _cur_row,
						_row_version, real_col_num);
				if(is_null) ret_val = null;
				else ret_val = Short.toString(ret_val_temp);
				break;
			}
			case 9:
			{
				java.sql.Timestamp timestamp_struct = native_getCSTimestampStruct(_table_data._table_info_ptr, _cur_row,
						_row_version, real_col_num);
				if(timestamp_struct == null) ret_val = null;
				else ret_val = timestamp_struct.toString();
				break;
			}
			case 10:
			{
				java.sql.Time time_struct = native_getCSTimeStruct(_table_data._table_info_ptr, _cur_row,
						_row_version, real_col_num);
				if(time_struct == null) ret_val = null;
				else ret_val = time_struct.toString();
				break;
			}
			case 11:
			{
				// The unsigned integer is printed from the long the native layer returns, so a
				// value above the int range prints as a positive number.
				long ret_val_temp = native_getCSUInteger(_table_data._table_info_ptr, _cur_row,
						_row_version, real_col_num);
				boolean is_null = (ret_val_temp == 0) && native_isNull(_table_data._table_info_ptr, _cur_row,
						_row_version, real_col_num);
				if(is_null) ret_val = null;
				else ret_val = Long.toString(ret_val_temp);
				break;
			}
			case 12:
			{
				int ret_val_temp = native_getCSUSmallint(_table_data._table_info_ptr, _cur_row,
						_row_version, real_col_num);
				boolean is_null = (ret_val_temp == 0) && native_isNull(_table_data._table_info_ptr, _cur_row,
						_row_version, real_col_num);
				if(is_null) ret_val = null;
				else ret_val = Integer.toString(ret_val_temp);
				break;
			}
			case 13:
				ret_val = native_getCSWChar(_table_data._table_info_ptr, _cur_row,
						_row_version, real_col_num);
				break;
			}
		}
		// Set after the lock is released and derived from the result itself. The other getters
		// instead set it from native_isNull before they convert.
		_was_null = ret_val == null;
		return ret_val;
	}
	
	public boolean getBoolean(int column_index) throws java.sql.SQLException {
		boolean ret_val;
		synchronized(_table_data._uploaded_tran) {
			if(_cur_row == 0) throw new java.sql.SQLException("not on a row.");
			if(column_index < 0 || column_index > _num_columns)
				throw new java.sql.SQLException("Column index out of bounds.");
			int real_col_num = _col_mapper.getNativeColNum(column_index);
			// Null is checked before the type switch, so a null column returns false with
			// _was_null set and its value is never read.
			if(native_isNull(_table_data._table_info_ptr, _cur_row,
					_row_version, real_col_num)) {
				_was_null = true;
				return false;
			}
			_was_null = false;
			// An unknown type code matches no case and returns false.
			ret_val = false;
			
			switch(MLResultSetMetaData.native_getColumnCSType(_table_data._table_info_ptr, real_col_num)) {
			// Numeric types are true for any nonzero value, so 0.5, -1 and 2 are all true and only
			// zero is false.
			case 1:
				ret_val = 0 != native_getCSDouble(_table_data._table_info_ptr, _cur_row,
						_row_version, real_col_num);
				break;
			case 2:
				ret_val = 0 != native_getCSBigint(_table_data._table_info_ptr, _cur_row,
						_row_version, real_col_num);
				break;
			case 3:
				// Binary is true when the array holds at least one byte, whatever the byte values
				// are.
				ret_val = native_getCSBinary(_table_data._table_info_ptr, _cur_row,
						_row_version, real_col_num).length != 0;
				break;
			case 4:
			{
				String char_ret_val = native_getCSChar(_table_data._table_info_ptr, _cur_row,
						_row_version, real_col_num);
				// Only the exact strings "false", "False" and "FALSE" give false. Any other text
				// gives true, including "0", "no", "" and "fAlse".
				ret_val = !(char_ret_val.equals("false") || char_ret_val.equals("False") ||
						char_ret_val.equals("FALSE"));
				break;
			}
			// Any non-null date, timestamp or time column is true.
			case 5:
				ret_val = true;
				break;
			case 6:
				ret_val = 0 != native_getCSInteger(_table_data._table_info_ptr, _cur_row,
						_row_version, real_col_num);
				break;
			case 7:
				ret_val = 0 != native_getCSReal(_table_data._table_info_ptr, _cur_row,
						_row_version, real_col_num);
				break;
			case 8:
				ret_val = 0 != native_getCSSmallint(_table_data._table_info_ptr, _cur_row,
						_row_version, real_col_num);
				break;
			case 9:
				ret_val = true;
				break;
			case 10:
				ret_val = true;
				break;
			case 11:
				ret_val = 0 != native_getCSUInteger(_table_data._table_info_ptr, _cur_row,
						_row_version, real_col_num);
				break;
			case 12:
				ret_val = 0 != native_getCSUSmallint(_table_data._table_info_ptr, _cur_row,
						_row_version, real_col_num);
				break;
			case 13:
			{
				String char_ret_val = native_getCSWChar(_table_data._table_info_ptr, _cur_row,
						_row_version, real_col_num);
				ret_val = !(char_ret_val.equals("false") || char_ret_val.equals("False") ||
						char_ret_val.equals("FALSE"));
				break;
			}
			}
		}
		return ret_val;
	}
	
	public byte getByte(int column_index) throws java.sql.SQLException {
		// Narrows getInt with a plain cast, so out-of-range values wrap: 300 becomes 44 and 200
		// becomes -56.
		return (byte) getInt(column_index);
	}
	
	public short getShort(int column_index) throws java.sql.SQLException {
		// Wraps in the same way as getByte: 40000 becomes -25536.
		return (short) getInt(column_index);
	}
	
	public int getInt(int column_index) throws java.sql.SQLException {
		// Narrows the long from getLong, so 3000000000 becomes -1294967296; null handling and cast
		// errors come from getLong.
		return (int) getLong(column_index);
	}
	
	public long getLong(int column_index) throws java.sql.SQLException {
		long ret_val;
		synchronized(_table_data._uploaded_tran) {
			if(_cur_row == 0) throw new java.sql.SQLException("not on a row.");
			if(column_index < 0 || column_index > _num_columns)
				throw new java.sql.SQLException("Column index out of bounds.");
			int real_col_num = _col_mapper.getNativeColNum(column_index);
			// Because the null check comes first, a null column of a type that cannot convert
			// returns 0 instead of throwing the cast error.
			if(native_isNull(_table_data._table_info_ptr, _cur_row,
					_row_version, real_col_num)) {
				_was_null = true;
				return 0;
			}
			_was_null = false;
			ret_val = 0;
			
			switch(MLResultSetMetaData.native_getColumnCSType(_table_data._table_info_ptr, real_col_num)) {
			case 1:
				// Casting a double to long truncates toward zero: 2.9 gives 2 and -2.9 gives -2.
				// NaN gives 0, and values past the long range clamp to Long.MIN_VALUE or
				// Long.MAX_VALUE.
				ret_val = (long) native_getCSDouble(_table_data._table_info_ptr, _cur_row,
						_row_version, real_col_num);
				break;
			case 2:
				ret_val = native_getCSBigint(_table_data._table_info_ptr, _cur_row,
						_row_version, real_col_num);
				break;
			case 3:
				// Binary, date, timestamp and time columns have no integer form and raise
				// SQLException.
				throw new java.sql.SQLException("Cast not supported.");
			case 4:
				// Text is parsed as a decimal integer. "12.5" or " 7" throws
				// NumberFormatException, which is unchecked and leaves the method as it is rather
				// than as SQLException.
				ret_val = Long.parseLong(native_getCSChar(_table_data._table_info_ptr, _cur_row,
						_row_version, real_col_num));
				break;
			case 5:
				throw new java.sql.SQLException("Cast not supported.");
			case 6:
				ret_val = native_getCSInteger(_table_data._table_info_ptr, _cur_row,
						_row_version, real_col_num);
				break;
			case 7:
				// Real values truncate toward zero in the same way as doubles.
				ret_val = (long) native_getCSReal(_table_data._table_info_ptr, _cur_row,
						_row_version, real_col_num);
				break;
			case 8:
				ret_val = native_getCSSmallint(_table_data._table_info_ptr, _cur_row,
						_row_version, real_col_num);
				break;
			case 9:
				throw new java.sql.SQLException("Cast not supported.");
			case 10:
				throw new java.sql.SQLException("Cast not supported.");
			case 11:
				// Unsigned values already arrive as long and int, so they are assigned without
				// conversion.
				ret_val = native_getCSUInteger(_table_data._table_info_ptr, _cur_row,
						_row_version, real_col_num);
				break;
			case 12:
				ret_val = native_getCSUSmallint(_table_data._table_info_ptr, _cur_row,
						_row_version, real_col_num);
				break;
			case 13:
				ret_val = Long.parseLong(native_getCSWChar(_table_data._table_info_ptr, _cur_row,
						_row_version, real_col_num));
				break;
			}
		}
		return ret_val;
	}
	
	public float getFloat(int column_index) throws java.sql.SQLException {
		// Narrows getDouble: digits beyond about seven significant places are rounded away, and
		// magnitudes beyond Float.MAX_VALUE become infinity.
		return (float) getDouble(column_index);
	}
	
	public double getDouble(int column_index) throws java.sql.SQLException {
		double ret_val;
		synchronized(_table_data._uploaded_tran) {
			if(_cur_row == 0) throw new java.sql.SQLException("not on a row.");
			if(column_index < 0 || column_index > _num_columns)
				throw new java.sql.SQLException("Column index out of bounds.");
			int real_col_num = _col_mapper.getNativeColNum(column_index);
			if(native_isNull(_table_data._table_info_ptr, _cur_row,
					_row_version, real_col_num)) {
				_was_null = true;
				return 0;
			}
			_was_null = false;
			ret_val = 0;
			
			// Uses the same null-first and switch-on-type steps as getLong, but keeps fractions
			// instead of truncating them.
			switch(MLResultSetMetaData.native_getColumnCSType(_table_data._table_info_ptr, real_col_num)) {
			case 1:
				ret_val = native_getCSDouble(_table_data._table_info_ptr, _cur_row,
						_row_version, real_col_num);
				break;
			case 2:
				// A bigint widens to double and can lose precision above 2^53; 9007199254740993
				// reads as 9007199254740992.
				ret_val = native_getCSBigint(_table_data._table_info_ptr, _cur_row,
						_row_version, real_col_num);
				break;
			case 3:
				throw new java.sql.SQLException("Cast not supported.");
			case 4:
				// Double.parseDouble accepts surrounding whitespace and forms such as "1e3" or
				// "NaN"; malformed text throws the unchecked NumberFormatException.
				ret_val = Double.parseDouble(native_getCSChar(_table_data._table_info_ptr, _cur_row,
						_row_version, real_col_num));
				break;
			case 5:
				throw new java.sql.SQLException("Cast not supported.");
			case 6:
				ret_val = native_getCSInteger(_table_data._table_info_ptr, _cur_row,
						_row_version, real_col_num);
				break;
			case 7:
				ret_val = native_getCSReal(_table_data._table_info_ptr, _cur_row,
						_row_version, real_col_num);
				break;
			case 8:
				ret_val = native_getCSSmallint(_table_data._table_info_ptr, _cur_row,
						_row_version, real_col_num);
				break;
			case 9:
				throw new java.sql.SQLException("Cast not supported.");
			case 10:
				throw new java.sql.SQLException("Cast not supported.");
			case 11:
				ret_val = native_getCSUInteger(_table_data._table_info_ptr, _cur_row,
						_row_version, real_col_num);
				break;
			case 12:
				ret_val = native_getCSUSmallint(_table_data._table_info_ptr, _cur_row,
						_row_version, real_col_num);
				break;
			case 13:
				ret_val = Double.parseDouble(native_getCSWChar(_table_data._table_info_ptr, _cur_row,
						_row_version, real_col_num));
				break;
			}
		}
		return ret_val;
	}
	
	public BigDecimal getBigDecimal(int column_index, int scale) throws java.sql.SQLException {
		// The scale argument is not applied; the result is whatever getBigDecimal(column_index)
		// returns.
		return getBigDecimal(column_index);
	}
	
	public byte[] getBytes(int column_index) throws java.sql.SQLException {
		byte[] ret_val;
		synchronized(_table_data._uploaded_tran) {
			if(_cur_row == 0) throw new java.sql.SQLException("not on a row.");
			if(column_index < 0 || column_index > _num_columns)
				throw new java.sql.SQLException("Column index out of bounds.");
			int real_col_num = _col_mapper.getNativeColNum(column_index);
			if(native_isNull(_table_data._table_info_ptr, _cur_row,
					_row_version, real_col_num)) {
				_was_null = true;
				return null;
			}
			_was_null = false;
			ret_val = null;
			
			// Only binary, char and wide-char columns convert and every other listed code throws,
			// while an unknown code returns null with _was_null false.
			switch(MLResultSetMetaData.native_getColumnCSType(_table_data._table_info_ptr, real_col_num)) {
			case 1: case 2:
			case 5:
			case 6: case 7: case 8:
			case 9: case 10: case 11:
			case 12:
				throw new java.sql.SQLException("Cast not supported.");
			case 4:
				// Text becomes bytes in the platform default charset, so a non-ASCII character can
				// take more than one byte.
				ret_val = native_getCSChar(_table_data._table_info_ptr, _cur_row,
						_row_version, real_col_num).getBytes();
				break;
			case 3:
				// Binary bytes are returned as the native layer hands them over.
				ret_val = native_getCSBinary(_table_data._table_info_ptr, _cur_row,
						_row_version, real_col_num);
				break;
			case 13:
				ret_val = native_getCSWChar(_table_data._table_info_ptr, _cur_row,
						_row_version, real_col_num).getBytes();
				break;
			}
		}
		return ret_val;
	}
	
	public java.sql.Date getDate(int column_index) throws java.sql.SQLException {
		java.sql.Date ret_val;
		synchronized(_table_data._uploaded_tran) {
			if(_cur_row == 0) throw new java.sql.SQLException("not on a row.");
			if(column_index < 0 || column_index > _num_columns)
				throw new java.sql.SQLException("Column index out of bounds.");
			int real_col_num = _col_mapper.getNativeColNum(column_index);
			if(native_isNull(_table_data._table_info_ptr, _cur_row,
					_row_version, real_col_num)) {
				_was_null = true;
				return null;
			}
			_was_null = false;
			ret_val = null;
			
			switch(MLResultSetMetaData.native_getColumnCSType(_table_data._table_info_ptr, real_col_num)) {
			// Numeric and binary codes cannot become a date; the time code 10 is rejected
			// separately below.
			case 1: case 2: case 3:
			case 6: case 7: case 8:
			case 11: case 12:
				throw new java.sql.SQLException("Cast not supported.");
			case 4:
			{
				String data_in_string = native_getCSChar(_table_data._table_info_ptr, _cur_row,
						_row_version, real_col_num);
				try {
					// Date.valueOf needs yyyy-[m]m-[d]d text. Any failure is rewrapped as
					// SQLException carrying the original exception's toString.
					ret_val = java.sql.Date.valueOf(data_in_string);
				} catch(Exception ex) {
					throw new java.sql.SQLException(ex.toString());
				}
				break;
			}
			case 5:
			{
				ret_val = native_getCSDateStruct(_table_data._table_info_ptr, _cur_row,
						_row_version, real_col_num);
				break;
			}
			case 9:
			{
				java.sql.Timestamp data_in_timestamp = native_getCSTimestampStruct(_table_data._table_info_ptr, _cur_row,
						_row_version, real_col_num);
				// The deprecated year, month and day accessors rebuild the date and drop the time
				// of day, so a value at 10:20:30 becomes local midnight of the same day.
				ret_val = new java.sql.Date(data_in_timestamp.getYear(), data_in_timestamp.getMonth(), data_in_timestamp.getDate());
				break;
			}
			case 10:
				throw new java.sql.SQLException("Cast not supported.");
			case 13:
			{
				String data_in_string = native_getCSWChar(_table_data._table_info_ptr, _cur_row,
						_row_version, real_col_num);
				try {
					ret_val = java.sql.Date.valueOf(data_in_string);
				} catch(Exception ex) {
					throw new java.sql.SQLException(ex.toString());
				}
				break;
			}
			}
		}
		return ret_val;
	}
	
	public java.sql.Time getTime(int column_index) throws java.sql.SQLException {
		java.sql.Time ret_val;
		synchronized(_table_data._uploaded_tran) {
			if(_cur_row == 0) throw new java.sql.SQLException("not on a row.");
			if(column_index < 0 || column_index > _num_columns)
				throw new java.sql.SQLException("Column index out of bounds.");
			int real_col_num = _col_mapper.getNativeColNum(column_index);
			if(native_isNull(_table_data._table_info_ptr, _cur_row,
					_row_version, real_col_num)) {
				_was_null = true;
				return null;
			}
			_was_null = false;
			ret_val = null;
			
			switch(MLResultSetMetaData.native_getColumnCSType(_table_data._table_info_ptr, real_col_num)) {
			// Numeric, binary and date codes cannot become a time.
			case 1: case 2: case 3:
			case 6: case 7: case 8:
			case 11: case 12:
				throw new java.sql.SQLException("Cast not supported.");
			case 4:
			{
				String data_in_string = native_getCSChar(_table_data._table_info_ptr, _cur_row,
						_row_version, real_col_num);
				try {
					// Time.valueOf needs hh:mm:ss text; a failure becomes SQLException with the
					// original message.
					ret_val = java.sql.Time.valueOf(data_in_string);
				} catch(Exception ex) {
					throw new java.sql.SQLException(ex.toString());
				}
				break;
			}
			case 5:
				throw new java.sql.SQLException("Cast not supported.");
			case 9:
			{
				java.sql.Timestamp data_in_time = native_getCSTimestampStruct(_table_data._table_info_ptr, _cur_row,
						_row_version, real_col_num);
				// Only hours, minutes and seconds are kept, so a timestamp at 10:20:30.5 becomes
				// the time 10:20:30 and loses its date part and fractional seconds.
				ret_val = new java.sql.Time(data_in_time.getHours(), data_in_time.getMinutes(),
						data_in_time.getSeconds());
				break;
			}
			case 10:
				ret_val = native_getCSTimeStruct(_table_data._table_info_ptr, _cur_row,
						_row_version, real_col_num);
				break;
			case 13:
			{
				String data_in_string = native_getCSWChar(_table_data._table_info_ptr, _cur_row,
						_row_version, real_col_num);
				try {
					ret_val = java.sql.Time.valueOf(data_in_string);
				} catch(Exception ex) {
					throw new java.sql.SQLException(ex.toString());
				}
				break;
			}
			}
		}
		return ret_val;
	}
	
	public java.sql.Timestamp getTimestamp(int column_index) throws java.sql.SQLException {
		java.sql.Timestamp ret_val;
		synchronized(_table_data._uploaded_tran) {
			if(_cur_row == 0) throw new java.sql.SQLException("not on a row.");
			if(column_index < 0 || column_index > _num_columns)
				throw new java.sql.SQLException("Column index out of bounds.");
			int real_col_num = _col_mapper.getNativeColNum(column_index);
			if(native_isNull(_table_data._table_info_ptr, _cur_row,
					_row_version, real_col_num)) {
				_was_null = true;
				return null;
			}
			_was_null = false;
			ret_val = null;
			
			switch(MLResultSetMetaData.native_getColumnCSType(_table_data._table_info_ptr, real_col_num)) {
			case 1: case 2: case 3:
			case 6: case 7: case 8:
			case 11: case 12:
				throw new java.sql.SQLException("Cast not supported.");
			case 4:
			{
				String data_in_string = native_getCSChar(_table_data._table_info_ptr, _cur_row,
						_row_version, real_col_num);
				try {
					// Timestamp.valueOf needs yyyy-[m]m-[d]d hh:mm:ss[.f...] text, so a date-only
					// string fails and becomes SQLException.
					ret_val = java.sql.Timestamp.valueOf(data_in_string);
				} catch(Exception ex) {
					throw new java.sql.SQLException(ex.toString());
				}
				break;
			}
			case 5:
			{
				java.sql.Date data_in_date = native_getCSDateStruct(_table_data._table_info_ptr, _cur_row,
						_row_version, real_col_num);
				// A date widens to a timestamp at local midnight with zero nanoseconds, built from
				// the deprecated year, month and day accessors.
				ret_val = new java.sql.Timestamp(data_in_date.getYear(), data_in_date.getMonth(), data_in_date.getDate(), 0, 0, 0, 0);
				break;
			}
			case 9:
				ret_val = native_getCSTimestampStruct(_table_data._table_info_ptr, _cur_row,
						_row_version, real_col_num);
				break;
			case 10:
			{
				java.sql.Time data_in_time = native_getCSTimeStruct(_table_data._table_info_ptr, _cur_row,
							_row_version, real_col_num);
				// The deprecated constructor reads year 0 as 1900, month 0 as the first month and
				// day 0 as a roll back to the previous month's last day. Only the hours, minutes
				// and seconds therefore carry the column's value.
				ret_val = new java.sql.Timestamp(0, 0, 0, data_in_time.getHours(), data_in_time.getMinutes(), data_in_time.getSeconds(), 0);
				break;
			}
			case 13:
			{
				String data_in_string = native_getCSWChar(_table_data._table_info_ptr, _cur_row,
						_row_version, real_col_num);
				try {
					ret_val = java.sql.Timestamp.valueOf(data_in_string);
				} catch(Exception ex) {
					throw new java.sql.SQLException(ex.toString());
				}
				break;
			}
			}
		}
		return ret_val;
	}
	
	/**
	 * The stream getters return null for every column without checking the cursor, so callers get
	 * no data through them.
	 */
	public java.io.InputStream getAsciiStream(int columnIndex) throws java.sql.SQLException { return null; }
	public java.io.InputStream getUnicodeStream(int columnIndex) throws java.sql.SQLException { return null; }
	public java.io.InputStream getBinaryStream(int columnIndex) throws java.sql.SQLException { return null; }
	/**
	 * Name-based getters resolve the name through the metadata and pass the resulting number to
	 * the index-based getter, so the same locking, null and cast rules apply.
	 */
	public String getString(String columnName) throws java.sql.SQLException {
		return getString(_meta_data.getColumnNumber(columnName));
	}
	public boolean getBoolean(String columnName) throws java.sql.SQLException {
		return getBoolean(_meta_data.getColumnNumber(columnName));
	}
	public byte getByte(String columnName) throws java.sql.SQLException {
		return getByte(_meta_data.getColumnNumber(columnName));
	}
	public short getShort(String columnName) throws java.sql.SQLException {
		return getShort(_meta_data.getColumnNumber(columnName));
	}
	public int getInt(String columnName) throws java.sql.SQLException {
		return getInt(_meta_data.getColumnNumber(columnName));
	}
	public long getLong(String columnName) throws java.sql.SQLException {
		return getLong(_meta_data.getColumnNumber(columnName));
	}
	public float getFloat(String columnName) throws java.sql.SQLException {
		return getFloat(_meta_data.getColumnNumber(columnName));
	}
	public double getDouble(String columnName) throws java.sql.SQLException {
		return getDouble(_meta_data.getColumnNumber(columnName));
	}
	public BigDecimal getBigDecimal(String columnName, int scale) throws java.sql.SQLException {
		// The scale is dropped here as well, just as in the index-based overload.
		return getBigDecimal(_meta_data.getColumnNumber(columnName));
	}
	public byte[] getBytes(String columnName) throws java.sql.SQLException {
		return getBytes(_meta_data.getColumnNumber(columnName));
	}
	public java.sql.Date getDate(String columnName) throws java.sql.SQLException {
		return getDate(_meta_data.getColumnNumber(columnName));
	}
	public java.sql.Time getTime(String columnName) throws java.sql.SQLException {
		return getTime(_meta_data.getColumnNumber(columnName));
	}
	public java.sql.Timestamp getTimestamp(String columnName) throws java.sql.SQLException {
		return getTimestamp(_meta_data.getColumnNumber(columnName));
	}
	public java.io.InputStream getAsciiStream(String columnName) throws java.sql.SQLException { return null; }
	public java.io.InputStream getUnicodeStream(String columnName) throws java.sql.SQLException { return null; }
	public java.io.InputStream getBinaryStream(String columnName) throws java.sql.SQLException { return null; }
	/**
	 * No warnings are ever recorded, so getWarnings always returns null and clearWarnings has
	 * nothing to clear.
	 */
	public SQLWarning getWarnings() throws java.sql.SQLException { return null; }
	public void clearWarnings() throws java.sql.SQLException {}
	public String getCursorName() throws java.sql.SQLException { return null; }
	/**
	 * Returns the metadata passed to the constructor, or null once resetData has run.
	 */
	public ResultSetMetaData getMetaData() throws java.sql.SQLException {
		return _meta_data;
	}
	/**
	 * getObject returns null for every column, whether or not the value is null, and leaves
	 * _was_null unchanged.
	 */
	public Object getObject(int columnIndex) throws java.sql.SQLException { return null; }
	public Object getObject(String columnName) throws java.sql.SQLException { return null; }
	/**
	 * Returns the same number the name-based getters pass to their index-based versions.
	 */
	public int findColumn(String columnName) throws java.sql.SQLException {
		return _meta_data.getColumnNumber(columnName);
	}
	public java.io.Reader getCharacterStream(int columnIndex) throws java.sql.SQLException { return null; }
	public java.io.Reader getCharacterStream(String columnName) throws java.sql.SQLException { return null; }
	public BigDecimal getBigDecimal(int column_index) throws java.sql.SQLException {
		BigDecimal ret_val;
		synchronized(_table_data._uploaded_tran) {
			if(_cur_row == 0) throw new java.sql.SQLException("not on a row.");
			if(column_index < 0 || column_index > _num_columns)
				throw new java.sql.SQLException("Column index out of bounds.");
			int real_col_num = _col_mapper.getNativeColNum(column_index);
			if(native_isNull(_table_data._table_info_ptr, _cur_row,
					_row_version, real_col_num)) {
				_was_null = true;
				return null;
			}
			_was_null = false;
			ret_val = null;
			
			switch(MLResultSetMetaData.native_getColumnCSType(_table_data._table_info_ptr, real_col_num)) {
			case 1:
			{
				double ret_val_double = native_getCSDouble(_table_data._table_info_ptr, _cur_row,
						_row_version, real_col_num);
				// new BigDecimal(double) keeps the exact binary value, so a stored 0.1 yields
				// 0.1000000000000000055511151231257827021181583404541015625 rather than 0.1.
				ret_val = new BigDecimal(ret_val_double);
				break;
			}
			case 2:
			{
				long ret_val_long = native_getCSBigint(_table_data._table_info_ptr, _cur_row,
						_row_version, real_col_num);
				ret_val = new BigDecimal(ret_val_long);
				break;
			}
			case 3:
				throw new java.sql.SQLException("Cast not supported.");
			case 4:
			{
				String data_in_string = native_getCSChar(_table_data._table_info_ptr, _cur_row,
						_row_version, real_col_num);
				// The BigDecimal string constructor accepts forms such as "-12.50" or "1E+3" but
				// not surrounding spaces, and bad text throws the unchecked NumberFormatException.
				ret_val = new BigDecimal(data_in_string);
				break;
			}
			case 5:
				throw new java.sql.SQLException("Cast not supported.");
			case 6:
			{
				int ret_val_int = native_getCSInteger(_table_data._table_info_ptr, _cur_row,
						_row_version, real_col_num);
				ret_val = new BigDecimal(ret_val_int);
				break;
			}
			case 7:
			{
				float ret_val_float = native_getCSReal(_table_data._table_info_ptr, _cur_row,
						_row_version, real_col_num);
				// The float is widened to double before conversion, so 0.1f yields its exact
				// binary expansion 0.100000001490116119384765625.
				ret_val = new BigDecimal(ret_val_float);
				break;
			}
			case 8:
			{
				short ret_val_short = native_getCSSmallint(_table_data._table_info_ptr, _cur_row,
						_row_version, real_col_num);
				ret_val = new BigDecimal(ret_val_short);
				break;
			}
			case 9:
				throw new java.sql.SQLException("Cast not supported.");
			case 10:
				throw new java.sql.SQLException("Cast not supported.");
			case 11:
			{
				long ret_val_long = native_getCSUInteger(_table_data._table_info_ptr, _cur_row,
						_row_version, real_col_num);
				ret_val = new BigDecimal(ret_val_long);
				break;
			}
			case 12:
			{
				int ret_val_int = native_getCSUSmallint(_table_data._table_info_ptr, _cur_row,
						_row_version, real_col_num);
				ret_val = new BigDecimal(ret_val_int);
				break;
			}
			case 13:
			{
				String data_in_string = native_getCSWChar(_table_data._table_info_ptr, _cur_row,
						_row_version, real_col_num);
				ret_val = new BigDecimal(data_in_string);
				break;
			}
			}
		}
		return ret_val;
	}
	public BigDecimal getBigDecimal(String columnName) throws java.sql.SQLException {
		return getBigDecimal(_meta_data.getColumnNumber(columnName));
	}
	/**
	 * The position queries return fixed answers and the positioning methods do nothing; next() is
	 * the only way to move the cursor.
	 */
	public boolean isBeforeFirst() throws java.sql.SQLException { return false; }
	public boolean isAfterLast() throws java.sql.SQLException { return false; }
	public boolean isFirst() throws java.sql.SQLException { return false; }
	public boolean isLast() throws java.sql.SQLException { return false; }
	public void beforeFirst() throws java.sql.SQLException {}
	public void afterLast() throws java.sql.SQLException {}
	public boolean first() throws java.sql.SQLException { return false; }
	public boolean last() throws java.sql.SQLException { return false; }
	/**
	 * Reports 1 on every row rather than a running count.
	 */
	public int getRow() throws java.sql.SQLException { return 1; }
	public boolean absolute(int row) throws java.sql.SQLException { return false; }
	public boolean relative(int row) throws java.sql.SQLException { return false; }
	public boolean previous() throws java.sql.SQLException { return false; }
	public void setFetchDirection(int direction) throws java.sql.SQLException {}
	/**
	 * Reports forward-only fetching, a forward-only type and read-only concurrency, matching a
	 * cursor that moves only through next().
	 */
	public int getFetchDirection() throws java.sql.SQLException { return ResultSet.FETCH_FORWARD; }
	public void setFetchSize(int rows) throws java.sql.SQLException {}
	public int getFetchSize() throws java.sql.SQLException { return 1; }
	public int getType() throws java.sql.SQLException { return ResultSet.TYPE_FORWARD_ONLY; }
	public int getConcurrency() throws java.sql.SQLException { return ResultSet.CONCUR_READ_ONLY; }
	// Updates are not supported.
	public boolean rowUpdated() throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public boolean rowInserted() throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public boolean rowDeleted() throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void updateNull(int columnIndex) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void updateBoolean(int columnIndex, boolean x) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void updateByte(int columnIndex, byte x) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void updateShort(int columnIndex, short x) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void updateInt(int columnIndex, int x) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void updateLong(int columnIndex, long x) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void updateFloat(int columnIndex, float x) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void updateDouble(int columnIndex, double x) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void updateBigDecimal(int columnIndex, BigDecimal x) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void updateString(int columnIndex, String x) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void updateBytes(int columnIndex, byte[] x) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void updateDate(int columnIndex, java.sql.Date x) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void updateTime(int columnIndex, java.sql.Time x) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void updateTimestamp(int columnIndex, java.sql.Timestamp x) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void updateAsciiStream(int columnIndex, java.io.InputStream x, int length) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void updateBinaryStream(int columnIndex, java.io.InputStream x, int length) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void updateCharacterStream(int columnIndex, java.io.Reader x, int length) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void updateObject(int columnIndex, Object x, int scale) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void updateObject(int columnIndex, Object x) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void updateNull(String columnName) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void updateBoolean(String columnName, boolean x) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void updateByte(String columnName, byte x) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void updateShort(String columnName, short x) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void updateInt(String columnName, int x) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void updateLong(String columnName, long x) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void updateFloat(String columnName, float x) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void updateDouble(String columnName, double x) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void updateBigDecimal(String columnName, BigDecimal x) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void updateString(String columnName, String x) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void updateBytes(String columnName, byte[] x) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void updateDate(String columnName, java.sql.Date x) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void updateTime(String columnName, java.sql.Time x) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void updateTimestamp(String columnName, java.sql.Timestamp x) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void updateAsciiStream(String columnName, java.io.InputStream x, int length) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void updateBinaryStream(String columnName, java.io.InputStream x, int length) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void updateCharacterStream(String columnName, java.io.Reader x, int length) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void updateObject(String columnName, Object x, int scale) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void updateObject(String columnName, Object x) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void insertRow() throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void updateRow() throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void deleteRow() throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void refreshRow() throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void cancelRowUpdates() throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void moveToInsertRow() throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void moveToCurrentRow() throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	/**
	 * getStatement throws instead of returning null, so a caller asking for the Statement gets
	 * SQLException.
	 */
	public Statement getStatement() throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	/**
	 * Map-based getObject and the Blob and Clob getters return null without checking the cursor,
	 * while the Ref and Array getters throw.
	 */
	public Object getObject(int columnIndex, Map map) throws java.sql.SQLException { return null; }
	public Ref getRef(int columnIndex) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public Blob getBlob(int columnIndex) throws java.sql.SQLException { return null; }
	public Clob getClob(int columnIndex) throws java.sql.SQLException { return null; }
	public Array getArray(int columnIndex) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public Object getObject(String colName, Map map) throws java.sql.SQLException { return null; }
	public Ref getRef(String colName) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public Blob getBlob(String colName) throws java.sql.SQLException { return null; }
	public Clob getClob(String colName) throws java.sql.SQLException { return null; }
	public Array getArray(String colName) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	/**
	 * The Calendar variants return null and do not delegate to the plain date, time and timestamp
	 * getters.
	 */
	public  Date getDate(int columnIndex, Calendar cal) throws java.sql.SQLException { return null; }
	public  Date getDate(String columnName, Calendar cal) throws java.sql.SQLException { return null; }
	public  Time getTime(int columnIndex, Calendar cal) throws java.sql.SQLException { return null; }
	public  Time getTime(String columnName, Calendar cal) throws java.sql.SQLException { return null; }
	public  Timestamp getTimestamp(int columnIndex, Calendar cal) throws java.sql.SQLException { return null; }
	public  Timestamp getTimestamp(String columnName, Calendar cal) throws java.sql.SQLException { return null; }
	/**
	 * URL conversion is not offered for either index or name.
	 */
	public URL getURL(int columnIndex) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public URL getURL(String columnName) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void updateRef(int columnIndex, Ref x) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void updateRef(String columnName, Ref x) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void updateBlob(int columnIndex, Blob x) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void updateBlob(String columnName, Blob x) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void updateClob(int columnIndex, Clob x) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void updateClob(String columnName, Clob x) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void updateArray(int columnIndex, Array x) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void updateArray(String columnName, Array x) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	// Required by later versions of java.sql.ResultSet; not supported.
	public int getHoldability() throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public java.io.Reader getNCharacterStream(String columnName) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public java.io.Reader getNCharacterStream(int columnIndex) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public java.sql.NClob getNClob(String columnName) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public java.sql.NClob getNClob(int columnIndex) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public String getNString(String columnName) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public String getNString(int columnIndex) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public <T> T getObject(String columnName, Class<T> type) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public <T> T getObject(int columnIndex, Class<T> type) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public java.sql.RowId getRowId(String columnName) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public java.sql.RowId getRowId(int columnIndex) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public java.sql.SQLXML getSQLXML(String columnName) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public java.sql.SQLXML getSQLXML(int columnIndex) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	/**
	 * isClosed throws rather than reporting state; internally, a _row_set of 0 is what marks that
	 * close has run.
	 */
	public boolean isClosed() throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	/**
	 * No wrapped type is offered: isWrapperFor answers false for any class, and unwrap throws.
	 */
	public boolean isWrapperFor(Class<?> type) throws java.sql.SQLException { return false; }
	public <T> T unwrap(Class<T> type) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	/**
	 * The stream, Blob, Clob, NClob, NString, RowId and SQLXML update overloads that follow all
	 * throw, like the earlier update methods.
	 */
	public void updateAsciiStream(String columnName, java.io.InputStream x) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void updateAsciiStream(String columnName, java.io.InputStream x, long length) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void updateAsciiStream(int columnIndex, java.io.InputStream x) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void updateAsciiStream(int columnIndex, java.io.InputStream x, long length) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void updateBinaryStream(String columnName, java.io.InputStream x) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void updateBinaryStream(String columnName, java.io.InputStream x, long length) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void updateBinaryStream(int columnIndex, java.io.InputStream x) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void updateBinaryStream(int columnIndex, java.io.InputStream x, long length) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void updateBlob(String columnName, java.io.InputStream x) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void updateBlob(String columnName, java.io.InputStream x, long length) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void updateBlob(int columnIndex, java.io.InputStream x) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void updateBlob(int columnIndex, java.io.InputStream x, long length) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void updateCharacterStream(String columnName, java.io.Reader x) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void updateCharacterStream(String columnName, java.io.Reader x, long length) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void updateCharacterStream(int columnIndex, java.io.Reader x) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void updateCharacterStream(int columnIndex, java.io.Reader x, long length) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void updateClob(String columnName, java.io.Reader x) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void updateClob(String columnName, java.io.Reader x, long length) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void updateClob(int columnIndex, java.io.Reader x) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void updateClob(int columnIndex, java.io.Reader x, long length) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void updateNCharacterStream(String columnName, java.io.Reader x) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void updateNCharacterStream(String columnName, java.io.Reader x, long length) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void updateNCharacterStream(int columnIndex, java.io.Reader x) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void updateNCharacterStream(int columnIndex, java.io.Reader x, long length) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void updateNClob(String columnName, java.io.Reader x) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void updateNClob(String columnName, java.io.Reader x, long length) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void updateNClob(String columnName, java.sql.NClob x) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void updateNClob(int columnIndex, java.io.Reader x) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void updateNClob(int columnIndex, java.io.Reader x, long length) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void updateNClob(int columnIndex, java.sql.NClob x) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void updateNString(String columnName, String x) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void updateNString(int columnIndex, String x) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void updateRowId(String columnName, java.sql.RowId x) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void updateRowId(int columnIndex, java.sql.RowId x) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void updateSQLXML(String columnName, java.sql.SQLXML x) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
	public void updateSQLXML(int columnIndex, java.sql.SQLXML x) throws java.sql.SQLException { throw new java.sql.SQLException("NOT SUPPORTED"); }
}

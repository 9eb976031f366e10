/*
 * Takes JDBC-style parameter values and writes them, column by column, into a pending row that
 * native code holds for one download table. The constructor opens a pending row. Each typed setter
 * maps a parameter index to a native column, asks native code for that column's type code, and
 * picks a Java conversion from it. executeUpdate closes the row and opens the next one. Every
 * native call is made while holding the monitor of the table data's _download_data object, so
 * calls on the same table data are serialized. close and resetData cancel the pending row and drop
 * all references, and many Statement-level methods throw or return fixed values.
 */
package welredex.ml.script;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

/**
 * Each instance writes to exactly one table's native state through _table_data._table_info_ptr,
 * and the type code read for each column decides how a Java value is converted.
 */
public class MLPreparedStatement implements PreparedStatement {
	/**
	 * The parameter count and the column mapper both come from the same metadata object, so
	 * parameter indexes and metadata column numbers line up; the pending row is started only after
	 * every field is set, with the delete flag true only when stmtType equals DELETE_PS.
	 */
	public MLPreparedStatement( int stmtType,
								MLDownloadTableData table_data,
								MLResultSetMetaData meta_data ) {
		_statement_type = stmtType;
		_table_data = table_data;
		_meta_data = meta_data;
		_col_mapper = meta_data.getColMapper();

		try {
			_num_parameters = meta_data.getColumnCount();
		} catch( Exception e ) {
			// If reading the column count fails for any reason, the count falls back to zero, and
			// the bound checks in the setters then reject every index above zero.
			_num_parameters = 0;
		}
		
		// A pending row has to be open before any setter writes a column; executeUpdate and
		// clearParameters both leave a new one open after they finish, keeping this true for the
		// life of the statement.
		native_startPendingRow( _table_data._table_info_ptr, _statement_type == DELETE_PS );
	}

	/**
	 * Cancels the open pending row and severs both links between this statement and its table
	 * data; because _table_data is nulled, any later setter, executeUpdate, clearParameters or a
	 * second reset fails with a NullPointerException at its synchronized line rather than with an
	 * SQLException.
	 */
	public void resetData() {
		synchronized( _table_data._download_data ) {
			// Cancelling happens first, while _table_data is still set, so values written since
			// the last executeUpdate are discarded and never become a row.
			native_cancelPendingRow( _table_data._table_info_ptr );
			
			// Clears the table data's back reference to this statement, so that object no longer
			// points at a statement whose fields are about to be nulled.
			_table_data._prepared_statement = null;
			
			// Clear all the data for the statement.
			_table_data = null;
			_meta_data = null;
			_col_mapper = null;
			_num_parameters = 0;
		}
	}
	
	// Methods that are defined in the basic Statement interface which
	// are not necessary for a generic prepared statement.
	public ResultSet executeQuery(String sql) throws SQLException {
        // The statement is bound to one table when it is constructed, so SQL text passed at call
        // time has no meaning, and every string-taking execute variant throws.
        throw new SQLException( "NOT SUPPORTED" );
	}

	public int executeUpdate(String sql) throws SQLException {
		throw new SQLException( "NOT SUPPORTED" );
	}

	/**
	 * Closing is the same as resetData; no separate closed flag is kept, and isClosed throws
	 * instead of reporting state.
	 */
	public void close() throws SQLException {
		resetData();
	}

	/**
	 * The size, row and timeout getters report Integer.MAX_VALUE while their matching setters
	 * throw, so callers can read these limits but never change them.
	 */
	public int getMaxFieldSize() throws SQLException {
		return Integer.MAX_VALUE;
	}

	public void setMaxFieldSize(int max) throws SQLException {
		throw new SQLException( "NOT SUPPORTED" );
	}

	public int getMaxRows() throws SQLException {
		return Integer.MAX_VALUE;
	}

	public void setMaxRows(int max) throws SQLException {
		throw new SQLException( "NOT SUPPORTED" );
	}

	public void setEscapeProcessing(boolean enable) throws SQLException {
		throw new SQLException( "NOT SUPPORTED" );
	}

	public int getQueryTimeout() throws SQLException {
		return Integer.MAX_VALUE;
	}

	public void setQueryTimeout(int seconds) throws SQLException {
		throw new SQLException( "NOT SUPPORTED" );
	}

	/**
	 * There is no running work to interrupt, because executeUpdate completes its native calls
	 * before returning.
	 */
	public void cancel() throws SQLException {
		throw new SQLException( "NOT SUPPORTED" );
	}

	/**
	 * No warnings are ever collected, so this always returns null and clearWarnings has nothing to
	 * clear.
	 */
	public SQLWarning getWarnings() throws SQLException {
		return null;
	}

	public void clearWarnings() throws SQLException {
		// Ignored.
	}

	/**
	 * The cursor name is discarded without error, unlike most other unsupported setters here,
	 * which throw.
	 */
	public void setCursorName(String name) throws SQLException {
		// Ignored.
	}

	public boolean execute(String sql) throws SQLException {
        throw new SQLException( "NOT SUPPORTED" );
	}

	public ResultSet getResultSet() throws SQLException {
		throw new SQLException( "NOT SUPPORTED" );
	}

	public int getUpdateCount() throws SQLException {
		throw new SQLException( "NOT SUPPORTED" );
	}

	public boolean getMoreResults() throws SQLException {
		throw new SQLException( "NOT SUPPORTED" );
	}

	public void setFetchDirection(int direction) throws SQLException {
		throw new SQLException( "NOT SUPPORTED" );
	}

	/**
	 * Forward direction, a fetch size of one, read-only concurrency and forward-only type are
	 * reported as fixed values, even though getResultSet throws and no result set is ever
	 * produced.
	 */
	public int getFetchDirection() throws SQLException {
		return ResultSet.FETCH_FORWARD;
	}

	public void setFetchSize(int rows) throws SQLException {
		throw new SQLException( "NOT SUPPORTED" );
	}

	public int getFetchSize() throws SQLException {
		return 1;
	}

	public int getResultSetConcurrency() throws SQLException {
		return ResultSet.CONCUR_READ_ONLY;
	}

	public int getResultSetType() throws SQLException {
		return ResultSet.TYPE_FORWARD_ONLY;
	}

	public void addBatch(String sql) throws SQLException {
		throw new SQLException( "NOT SUPPORTED" );
	}

	public void clearBatch() throws SQLException {
		throw new SQLException( "NOT SUPPORTED" );
	}

	public int[] executeBatch() throws SQLException {
		throw new SQLException( "NOT SUPPORTED" );
	}

	/**
	 * No Connection object is reachable from this statement, so code that walks from a statement
	 * back to its connection fails here.
	 */
	public Connection getConnection() throws SQLException {
		throw new SQLException( "NOT SUPPORTED" );
	}

	public boolean getMoreResults(int current) throws SQLException {
		throw new SQLException( "NOT SUPPORTED" );
	}

	public ResultSet getGeneratedKeys() throws SQLException {
		throw new SQLException( "NOT SUPPORTED" );
	}

	public int executeUpdate(String sql, int autoGeneratedKeys)
			throws SQLException {
		throw new SQLException( "NOT SUPPORTED" );
	}

	public int executeUpdate(String sql, int[] columnIndexes)
			throws SQLException {
		throw new SQLException( "NOT SUPPORTED" );
	}

	public int executeUpdate(String sql, String[] columnNames)
			throws SQLException {
		throw new SQLException( "NOT SUPPORTED" );
	}

	public boolean execute(String sql, int autoGeneratedKeys)
			throws SQLException {
		throw new SQLException( "NOT SUPPORTED" );
	}

	public boolean execute(String sql, int[] columnIndexes) throws SQLException {
		throw new SQLException( "NOT SUPPORTED" );
	}

	public boolean execute(String sql, String[] columnNames)
			throws SQLException {
		throw new SQLException( "NOT SUPPORTED" );
	}

	public int getResultSetHoldability() throws SQLException {
		throw new SQLException( "NOT SUPPORTED" );
	}

	// Methods that are defined in the PreparedStatement interface.
	public ResultSet executeQuery() throws SQLException {
		throw new SQLException( "NOT SUPPORTED" );
	}

	/**
	 * Finishes the row built by the preceding setter calls and opens a new one, both inside the
	 * same lock so that no setter from another thread can land between the two native calls.
	 * Returns 1 when native_checkFilterAndEndPendingRow reports true and 0 otherwise; a false
	 * result raises no exception, so callers must check the count to learn that no row was added.
	 */
	public int executeUpdate() throws SQLException {
		boolean addedRow;
		
		synchronized( _table_data._download_data ) {
			addedRow = native_checkFilterAndEndPendingRow( _table_data._table_info_ptr, _statement_type == DELETE_PS );
			// Reopening at once keeps a pending row open for the next round of setters; calling
			// executeUpdate twice with no setters in between ends a row that holds no newly set
			// values.
			native_startPendingRow( _table_data._table_info_ptr, _statement_type == DELETE_PS );
		}
		
		return (addedRow) ? 1 : 0;
	}
	
	/**
	 * These three calls manage the single pending row tied to a table info pointer: start it, end
	 * it with a boolean result, or cancel it; every caller here passes true for the boolean only
	 * for delete statements.
	 */
	static native void native_startPendingRow( long table_info_ptr, boolean hashOnPK );
	static native boolean native_checkFilterAndEndPendingRow( long table_info_ptr, boolean doHash );
	static native void native_cancelPendingRow( long table_info_ptr );
	
	/**
	 * Each setter stores one already-converted value at a native column number. Date and time
	 * values are passed as separate integer fields taken from the java.util.Date getters, so the
	 * year is an offset from 1900 and the month counts from zero.
	 */
	static native boolean native_setCSDouble( long table_info_ptr, int col_num, double v );
	static native boolean native_setCSBigint( long table_info_ptr, int col_num, long v );
	static native boolean native_setCSUInteger( long table_info_ptr, int col_num, long v );
	static native boolean native_setCSInteger( long table_info_ptr, int col_num, int v );
	static native boolean native_setCSReal( long table_info_ptr, int col_num, float v );
	static native boolean native_setCSSmallint( long table_info_ptr, int col_num, short v );
	static native boolean native_setCSUSmallint( long table_info_ptr, int col_num, int v );
	static native boolean native_setCSDateStruct( long table_info_ptr, int col_num, int year, int month, int day );
	static native boolean native_setCSTimestampStruct( long table_info_ptr, int col_num, int year, int month, int day, int hour, int minute, int second, int nano );
	static native boolean native_setCSTimeStruct( long table_info_ptr, int col_num, int hour, int minute, int second );
	static native boolean native_setCSBinary( long table_info_ptr, int col_num, byte[] v );
	static native boolean native_setCSChar( long table_info_ptr, int col_num, String v );
	static native boolean native_setCSWChar( long table_info_ptr, int col_num, String v );
	static native void native_setNull( long table_info_ptr, int col_num );
	
	/**
	 * sqlType is not used; the index is mapped to its native column as in the typed setters.
	 */
	public void setNull(int parameterIndex, int sqlType) throws SQLException {
		synchronized( _table_data._download_data ) {
			// The bound check runs inside the lock and throws before any native call is made;
			// every typed setter below repeats the same check.
			if( parameterIndex < 0 || parameterIndex > _num_parameters )
				throw new SQLException( "Parameter index out of bounds." );
	
			// A null needs no type lookup, so unlike the typed setters this call makes no switch
			// on the column type code.
			native_setNull( _table_data._table_info_ptr,
							_col_mapper.getNativeColNum( parameterIndex ) );
		}
	}

	/**
	 * Booleans are stored as 1 for true and 0 for false, and only in the four integer-like
	 * columns.
	 */
	public void setBoolean(int parameterIndex, boolean x) throws SQLException {
		synchronized( _table_data._download_data ) {
			if( parameterIndex < 0 || parameterIndex > _num_parameters )
				throw new SQLException( "Parameter index out of bounds." );
		
			int native_col_num = _col_mapper.getNativeColNum( parameterIndex );
			boolean errorOnCast = false;
			
			// The native column type code selects the conversion below.
			int csType = MLResultSetMetaData.native_getColumnCSType( _table_data._table_info_ptr, native_col_num );
			// For x true, bit is 1 and s_bit is (short)1; the short copy exists only because the
			// signed small-integer setter takes a short parameter.
			int bit = x ? 1 : 0; 
			short s_bit = (short)bit;
			
			// Type codes fall into three groups: the codes listed before errorOnCast end with
			// "Cast not supported.", the four integer codes store bit, and any other code throws
			// "NOT SUPPORTED" at once.
			switch( csType ) {
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
				case 7:
				case 9:
				case 10:
				case 13:
					errorOnCast = true;
					break;

				case 6:
					native_setCSInteger( _table_data._table_info_ptr,
										 native_col_num,
										 bit );
					break;

				case 8:
					native_setCSSmallint( _table_data._table_info_ptr,
										  native_col_num,
										  s_bit );
					break;

				case 11:
					native_setCSUInteger( _table_data._table_info_ptr,
										  native_col_num,
										  bit );
					break;

				case 12:
					native_setCSUSmallint( _table_data._table_info_ptr,
										   native_col_num,
										   bit );
					break;

				default:
					throw new SQLException( "NOT SUPPORTED" );
			}
			
			// The cast error is raised after the switch so that every rejected code shares one
			// message; the rejected cases have written nothing to the pending row.
			if( errorOnCast )
				throw new SQLException( "Cast not supported." );
		}
	}

	/**
	 * Widening numeric codes receive the byte value, the character codes receive a one-character
	 * string, and the binary code receives a one-byte array; a type code not listed in the switch
	 * writes nothing and raises no error.
	 */
	public void setByte(int parameterIndex, byte x) throws SQLException {
		synchronized( _table_data._download_data ) {
			if( parameterIndex < 0 || parameterIndex > _num_parameters )
				throw new SQLException( "Parameter index out of bounds." );
		
			int native_col_num = _col_mapper.getNativeColNum( parameterIndex );
			boolean errorOnCast = false;
		
			int csType = MLResultSetMetaData.native_getColumnCSType( _table_data._table_info_ptr, native_col_num );

			switch( csType ) {
				case 5:
				case 9:
				case 10:
					errorOnCast = true;
					break;
					
				// Java widens the byte to a long with its sign kept, so byte -5 arrives as -5L.
				case 2:
					native_setCSBigint( _table_data._table_info_ptr,
										native_col_num,
										x );
					break;

				case 11:
					native_setCSUInteger( _table_data._table_info_ptr,
										  native_col_num,
										  x );
					break;

				case 6:
					native_setCSInteger( _table_data._table_info_ptr,
										 native_col_num,
										 x );
					break;

				case 7:
					native_setCSReal( _table_data._table_info_ptr,
									  native_col_num,
									  x );
					break;
					
				case 1:
					native_setCSDouble( _table_data._table_info_ptr,
										native_col_num,
										x );
					break;
					
				case 8:
					// The explicit short cast only widens here, because every byte value fits in a
					// short.
					native_setCSSmallint( _table_data._table_info_ptr,
										  native_col_num,
										  (short)x );
					break;

				case 12:
					native_setCSUSmallint( _table_data._table_info_ptr,
										   native_col_num,
										   x );
					break;
					
				case 13:
				{
					// new String(byte[]) decodes with the platform default charset, so the same
					// byte can yield a different character on machines with different defaults;
					// the narrow character branch below decodes the same way.
					byte[] b_array = new byte[1];
					b_array[0] = x;
					String s = new String( b_array );
					native_setCSWChar( _table_data._table_info_ptr,
									   native_col_num,
									   s );
				}
					break;

				case 4:
				{
					byte[] b_array = new byte[1];
					b_array[0] = x;
					String s = new String( b_array );
					native_setCSChar( _table_data._table_info_ptr,
									   native_col_num,
									   s );
				}
				break;
					
				case 3:
				{
					// The binary column gets the raw byte, unchanged by any charset.
					byte[] b_array = new byte[1];
					b_array[0] = x;
					native_setCSBinary( _table_data._table_info_ptr,
									   native_col_num,
									   b_array );
				}
				break;

			}
			
			if( errorOnCast )
				throw new SQLException( "Cast not supported." );
		}
	}

	/**
	 * Dispatches the same way as setInt, but a short always fits the signed integer, bigint, real
	 * and double targets, so only the two unsigned targets need a check.
	 */
	public void setShort(int parameterIndex, short x) throws SQLException {
		synchronized( _table_data._download_data ) {
			if( parameterIndex < 0 || parameterIndex > _num_parameters )
				throw new SQLException( "Parameter index out of bounds." );
			
			int native_col_num = _col_mapper.getNativeColNum( parameterIndex );
			boolean errorOnCast = false;
			
			int csType = MLResultSetMetaData.native_getColumnCSType( _table_data._table_info_ptr, native_col_num );

			switch( csType ) {
				case 3:
				case 5:
				case 9:
				case 10:
					errorOnCast = true;
					break;
					
				case 2:
					native_setCSBigint( _table_data._table_info_ptr,
										native_col_num,
										x );
					break;

				case 11:
					// A negative value cannot go to an unsigned column: -1 throws, while 0 and
					// 32767 pass.
					if( x < 0 )
						throw new SQLException( "Value is out of range for conversion." );
					
					native_setCSUInteger( _table_data._table_info_ptr,
										  native_col_num,
										  x );
					break;

				case 6:
					native_setCSInteger( _table_data._table_info_ptr,
										 native_col_num,
										 x );
					break;

				case 7:
					native_setCSReal( _table_data._table_info_ptr,
									  native_col_num,
									  x );
					break;
					
				case 1:
					native_setCSDouble( _table_data._table_info_ptr,
										native_col_num,
										x );
					break;
					
				case 8:
					native_setCSSmallint( _table_data._table_info_ptr,
										  native_col_num,
										  x );
					break;

				case 12:
					if( x < 0 )
						throw new SQLException( "Value is out of range for conversion." );
					
					native_setCSUSmallint( _table_data._table_info_ptr,
										   native_col_num,
										   x );
					break;

				case 4:
				{
					// Character targets receive the decimal text, so -42 becomes "-42".
					String s = Short.toString( x );
					native_setCSChar( _table_data._table_info_ptr,
									  native_col_num,
									  s );
				}
				break;

				case 13:
				{
					String s = Short.toString( x );
					native_setCSWChar( _table_data._table_info_ptr,
									   native_col_num,
									   s );
				}
				break;

			}
			
			if( errorOnCast )
				throw new SQLException( "Cast not supported." );
		}
	}

	public void setInt(int parameterIndex, int x) throws SQLException {
		synchronized( _table_data._download_data ) {
			if( parameterIndex < 0 || parameterIndex > _num_parameters )
				throw new SQLException( "Parameter index out of bounds." );
	
			int native_col_num = _col_mapper.getNativeColNum( parameterIndex );
			boolean errorOnCast = false;
			
			int csType = MLResultSetMetaData.native_getColumnCSType( _table_data._table_info_ptr, native_col_num );

			switch( csType ) {
				case 3:
				case 5:
				case 9:
				case 10:
					errorOnCast = true;
					break;
					
				case 2:
					native_setCSBigint( _table_data._table_info_ptr,
										native_col_num,
										x );
					break;

				case 11:
					if( x < 0 )
						throw new SQLException( "Value is out of range for conversion." );
					
					native_setCSUInteger( _table_data._table_info_ptr,
										  native_col_num,
										  x );
					break;

				case 6:
					native_setCSInteger( _table_data._table_info_ptr,
										 native_col_num,
										 x );
					break;

				// The conversion to float rounds to the nearest float, so some ints above 16777216
				// change; 16777217 is stored as 16777216.
				case 7:
					native_setCSReal( _table_data._table_info_ptr,
									  native_col_num,
									  x );
					break;
					
				case 1:  // Does there need to be an inexact check?
					native_setCSDouble( _table_data._table_info_ptr,
										native_col_num,
										x );
					break;
					
				case 8:
					// The range is tested on the int before the narrowing cast: -32769 throws
					// here, whereas an unchecked (short) cast would store 32767.
					if( x < Short.MIN_VALUE || x > Short.MAX_VALUE )
						throw new SQLException( "Value is out of range for conversion." );

					native_setCSSmallint( _table_data._table_info_ptr,
										  native_col_num,
										  (short)x );
					break;

				case 12:
					// Only the sign is tested for the unsigned small integer, and the int then
					// goes to the native setter as it is.
					if( x < 0 )
						throw new SQLException( "Value is out of range for conversion." );
					
					native_setCSUSmallint( _table_data._table_info_ptr,
										   native_col_num,
										   x );
					break;

				case 4:
				{
					String s = Integer.toString( x );
					native_setCSChar( _table_data._table_info_ptr,
									  native_col_num,
									  s );
				}
				break;

				case 13:
				{
					String s = Integer.toString( x );
					native_setCSWChar( _table_data._table_info_ptr,
									   native_col_num,
									   s );
				}
				break;

			}
			
			if( errorOnCast )
				throw new SQLException( "Cast not supported." );
		}
	}

	/**
	 * Long is the widest integer input, so each narrower integer target tests its bounds before
	 * the cast.
	 */
	public void setLong(int parameterIndex, long x) throws SQLException {
		synchronized( _table_data._download_data ) {
			if( parameterIndex < 0 || parameterIndex > _num_parameters )
				throw new SQLException( "Parameter index out of bounds." );
	
			int native_col_num = _col_mapper.getNativeColNum( parameterIndex );
			boolean errorOnCast = false;
			
			int csType = MLResultSetMetaData.native_getColumnCSType( _table_data._table_info_ptr, native_col_num );

			switch( csType ) {
				case 3:
				case 5:
				case 9:
				case 10:
					errorOnCast = true;
					break;
					
				case 2:
					native_setCSBigint( _table_data._table_info_ptr,
										native_col_num,
										x );
					break;

				case 11:
					if( x < 0 )
						throw new SQLException( "Value is out of range for conversion." );
					
					native_setCSUInteger( _table_data._table_info_ptr,
										  native_col_num,
										  x );
					break;

				case 6:
					// 3000000000L exceeds Integer.MAX_VALUE (2147483647) and throws; casting it
					// without the test would store -1294967296.
					if( x < Integer.MIN_VALUE || x > Integer.MAX_VALUE )
						throw new SQLException( "Value is out of range for conversion." );

					native_setCSInteger( _table_data._table_info_ptr,
										 native_col_num,
										 (int)x );
					break;

				case 7:
					if( x > Float.MAX_VALUE || x < -Float.MAX_VALUE )
						throw new SQLException( "Value is out of range for conversion." );
					
					// The (float) cast rounds to the nearest float, so 16777217L is stored as
					// 16777216f.
					native_setCSReal( _table_data._table_info_ptr,
									  native_col_num,
									  (float)x );
					break;
					
				case 1:  // Does there need to be an inexact check?
					native_setCSDouble( _table_data._table_info_ptr,
										native_col_num,
										x );
					break;
					
				case 8:
					if( x < Short.MIN_VALUE || x > Short.MAX_VALUE )
						throw new SQLException( "Value is out of range for conversion." );

					native_setCSSmallint( _table_data._table_info_ptr,
										  native_col_num,
										  (short)x );
					break;

				case 12:
					// 65535 is the largest value two unsigned bytes hold: 65535 passes, 65536 and
					// -1 throw, and only then is the value narrowed to int for the native call.
					if( x < 0 || x > 65535 )
						throw new SQLException( "Value is out of range for conversion." );
					
					native_setCSUSmallint( _table_data._table_info_ptr,
										   native_col_num,
										   (int)x );
					break;

				case 4:
				{
					String s = Long.toString( x );
					native_setCSChar( _table_data._table_info_ptr,
									  native_col_num,
									  s );
				}
				break;

				case 13:
				{
					String s = Long.toString( x );
					native_setCSWChar( _table_data._table_info_ptr,
									   native_col_num,
									   s );
				}
				break;

			}
			
			if( errorOnCast )
				throw new SQLException( "Cast not supported." );
		}
	}

	/**
	 * Fractional input reaches integer targets through Java casts, which truncate toward zero, so
	 * 2.9f becomes 2 and -2.9f becomes -2.
	 */
	public void setFloat(int parameterIndex, float x) throws SQLException {
		synchronized( _table_data._download_data ) {
			if( parameterIndex < 0 || parameterIndex > _num_parameters )
				throw new SQLException( "Parameter index out of bounds." );
	
			int native_col_num = _col_mapper.getNativeColNum( parameterIndex );
			boolean errorOnCast = false;
			
			int csType = MLResultSetMetaData.native_getColumnCSType( _table_data._table_info_ptr, native_col_num );
			
			switch( csType ) {
				case 3:
				case 5:
				case 9:
				case 10:
					errorOnCast = true;
					break;
					
				case 2:
					// A float-to-long cast saturates: NaN becomes 0, and values beyond the long
					// range become Long.MIN_VALUE or Long.MAX_VALUE.
					native_setCSBigint( _table_data._table_info_ptr,
										native_col_num,
										(long)x );
					break;

				case 11:
					// -0.5f throws even though truncation would give 0, while -0.0f passes because
					// it does not compare below zero, and it is stored as 0.
					if( x < 0 )
						throw new SQLException( "Value is out of range for conversion." );
					
					native_setCSUInteger( _table_data._table_info_ptr,
										  native_col_num,
										  (long)x );
					break;

				case 6:
					// A float-to-int cast saturates at Integer.MIN_VALUE and Integer.MAX_VALUE,
					// and NaN becomes 0.
					native_setCSInteger( _table_data._table_info_ptr,
										 native_col_num,
										 (int)x );
					break;

				case 7:
						native_setCSReal( _table_data._table_info_ptr,
									  	  native_col_num,
									  	  x );
					break;
					
				case 1:
					// Widening float to double is exact, but it exposes the float's binary value,
					// so 0.1f arrives as about 0.100000001.
					native_setCSDouble( _table_data._table_info_ptr,
										native_col_num,
										x );
					break;
					
				case 8:
					// Checked before the cast, which would otherwise wrap 40000f to -25536.
					if( x > Short.MAX_VALUE || x < Short.MIN_VALUE )
						throw new SQLException( "Value is out of range for conversion." );
					
					native_setCSSmallint( _table_data._table_info_ptr,
										  native_col_num,
										  (short)x );
					break;

				case 12:
					if( x < 0 )
						throw new SQLException( "Value is out of range for conversion." );
					
					native_setCSUSmallint( _table_data._table_info_ptr,
										   native_col_num,
										   (int)x );
					break;

				case 4:
				{
					// Float.toString gives the shortest text that identifies the float, such as
					// "1.5", and switches to exponent form for large values, as in "1.0E10".
					native_setCSChar( _table_data._table_info_ptr,
									  native_col_num,
									  Float.toString( x ) );
				}
				break;

				case 13:
				{
					native_setCSWChar( _table_data._table_info_ptr,
									   native_col_num,
									   Float.toString( x ) );
				}
				break;

			}
			
			if( errorOnCast )
				throw new SQLException( "Cast not supported." );
		}
	}

	/**
	 * Follows the same dispatch as setFloat, except that the real target is now a narrowing step.
	 */
	public void setDouble(int parameterIndex, double x) throws SQLException {
		synchronized( _table_data._download_data ) {
			if( parameterIndex < 0 || parameterIndex > _num_parameters )
				throw new SQLException( "Parameter index out of bounds." );
	
			int native_col_num = _col_mapper.getNativeColNum( parameterIndex );
			boolean errorOnCast = false;
			
			int csType = MLResultSetMetaData.native_getColumnCSType( _table_data._table_info_ptr, native_col_num );
			
			switch( csType ) {
				case 3:
				case 5:
				case 9:
				case 10:
					errorOnCast = true;
					break;
					
				case 2:
					native_setCSBigint( _table_data._table_info_ptr,
										native_col_num,
										(long)x );
					break;

				case 11:
					if( x < 0 )
						throw new SQLException( "Value is out of range for conversion." );
					
					native_setCSUInteger( _table_data._table_info_ptr,
										  native_col_num,
										  (long)x );
					break;

				case 6:
					native_setCSInteger( _table_data._table_info_ptr,
										 native_col_num,
										 (int)x );
					break;

				case 7:
					// Narrowing a double to float can lose digits or overflow: 1e39 becomes
					// Float.POSITIVE_INFINITY.
					native_setCSReal( _table_data._table_info_ptr,
									  native_col_num,
									  (float)x );
					break;
					
				case 1:
					native_setCSDouble( _table_data._table_info_ptr,
										native_col_num,
										x );
					break;
					
				case 8:
					// The comparison is made in double before the cast, so 32767.9 passes and is
					// truncated to 32767, while 32768.0 throws.
					if( x > Short.MAX_VALUE || x < Short.MIN_VALUE )
						throw new SQLException( "Value is out of range for conversion." );
					
					native_setCSSmallint( _table_data._table_info_ptr,
										  native_col_num,
										  (short)x );
					break;

				case 12:
					if( x < 0 )
						throw new SQLException( "Value is out of range for conversion." );
					
					native_setCSUSmallint( _table_data._table_info_ptr,
											 native_col_num,
											 (int)x );
					break;
					
				case 4:
				{
					// Double.toString also switches to exponent form for large or tiny values, so
					// 1e7 is written as "1.0E7".
					native_setCSChar( _table_data._table_info_ptr,
									  native_col_num,
									  Double.toString( x ) );
				}
				break;

				case 13:
				{
					native_setCSWChar( _table_data._table_info_ptr,
									   native_col_num,
									   Double.toString( x ) );
				}
				break;

			}
			
			if( errorOnCast )
				throw new SQLException( "Cast not supported." );
		}
	}

	/**
	 * Converts through BigDecimal's value methods, which drop the fraction for integer targets and
	 * keep only the low-order bits of values too large for the target. A null x throws
	 * NullPointerException in whichever conversion runs; the rejected type codes never touch x and
	 * throw the cast error instead.
	 */
	public void setBigDecimal(int parameterIndex, BigDecimal x) throws SQLException {
		synchronized( _table_data._download_data ) {
			if( parameterIndex < 0 || parameterIndex > _num_parameters )
				throw new SQLException( "Parameter index out of bounds." );
	
			int native_col_num = _col_mapper.getNativeColNum( parameterIndex );
			boolean errorOnCast = false;
			
			int csType = MLResultSetMetaData.native_getColumnCSType( _table_data._table_info_ptr, native_col_num );
			
			switch( csType ) {
				case 3:
				case 5:
				case 9:
				case 10:
					errorOnCast = true;
					break;
					
				case 2:
					// 12.75 becomes 12 here, and a value beyond the long range wraps, because
					// longValue keeps the low 64 bits.
					native_setCSBigint( _table_data._table_info_ptr,
										native_col_num,
										x.longValue() );
					break;

				case 11:
					native_setCSUInteger( _table_data._table_info_ptr,
										  native_col_num,
										  x.longValue() );
					break;

				case 6:
					native_setCSInteger( _table_data._table_info_ptr,
										 native_col_num,
										 x.intValue() );
					break;

				case 7:
					native_setCSReal( _table_data._table_info_ptr,
									  native_col_num,
									  x.floatValue() );
					break;
					
				case 1:
					native_setCSDouble( _table_data._table_info_ptr,
										native_col_num,
										x.doubleValue() );
					break;
					
				case 8:
					// shortValue keeps the low 16 bits of the integer value, so 40000 is stored as
					// -25536.
					native_setCSSmallint( _table_data._table_info_ptr,
										  native_col_num,
										  x.shortValue() );
					break;

				case 12:
					native_setCSUSmallint( _table_data._table_info_ptr,
											 native_col_num,
											 x.intValue() );
					break;

				case 4:
				{
					// toString can use exponent notation, so a value with a negative scale such as
					// 1E+3 is written as "1E+3" rather than "1000".
					native_setCSChar( _table_data._table_info_ptr,
									  native_col_num,
									  x.toString() );
				}
				break;

				case 13:
				{
					native_setCSWChar( _table_data._table_info_ptr,
									   native_col_num,
									   x.toString() );
				}
				break;

			}
			
			if( errorOnCast )
				throw new SQLException( "Cast not supported." );
		}
	}

	public void setString(int parameterIndex, String x) throws SQLException {
		// The outer try is there for the date branch, whose checked ParseException is turned into
		// an SQLException here, after the lock has been released.
		try {
			synchronized( _table_data._download_data ) {
				if( parameterIndex < 0 || parameterIndex > _num_parameters )
					throw new SQLException( "Parameter index out of bounds." );
		
				int native_col_num = _col_mapper.getNativeColNum( parameterIndex );
	
				int csType = MLResultSetMetaData.native_getColumnCSType( _table_data._table_info_ptr, native_col_num );

				// Numeric parse failures throw NumberFormatException, which is unchecked and
				// reaches the caller unwrapped, while failures in the date, timestamp and time
				// branches become SQLException.
				switch( csType ) {
					case 2:
						native_setCSBigint( _table_data._table_info_ptr,
											native_col_num,
											Long.parseLong( x ) );
						break;
	
					case 11:
						// Text such as "4000000000" fits here because it is parsed as a long,
						// whereas the signed integer branch parses with Integer.parseInt and would
						// throw for it.
						native_setCSUInteger( _table_data._table_info_ptr,
											  native_col_num,
											  Long.parseLong( x ) );
						break;
	
					case 6:
						native_setCSInteger( _table_data._table_info_ptr,
											 native_col_num,
											 Integer.parseInt( x ) );
						break;
	
					case 7:
						native_setCSReal( _table_data._table_info_ptr,
										  native_col_num,
										  Float.parseFloat( x ) );
						break;
						
					case 1:
						native_setCSDouble( _table_data._table_info_ptr,
											native_col_num,
											Double.parseDouble( x ) );
						break;
						
					case 8:
						// parseShort throws NumberFormatException for text outside -32768 to
						// 32767, such as "40000".
						native_setCSSmallint( _table_data._table_info_ptr,
											  native_col_num,
											  Short.parseShort( x ) );
						break;
	
					case 12:
						native_setCSUSmallint( _table_data._table_info_ptr,
												 native_col_num,
												 Integer.parseInt( x ) );
						break;
	
					case 5:
					{
						// The date format uses the default locale and its default style, so which
						// date text is accepted depends on the machine's locale settings.
						DateFormat df = DateFormat.getDateInstance();
		
						// A ParseException from this first call does not reach the inner handler
						// below; the outer catch converts it instead.
						df.parse( x );
						Date d = null;
						
						try {
							d = df.parse( x );
						} catch( Exception f ) {
							throw new SQLException( f.toString() );
						}
						
						// getYear gives years since 1900 and getMonth counts from zero, so the
						// date struct receives those offsets, not calendar numbers.
						native_setCSDateStruct( _table_data._table_info_ptr,
												native_col_num,
												d.getYear(),
												d.getMonth(),
												d.getDate() );
					}
					break;
					
					case 4:
					{
						native_setCSChar( _table_data._table_info_ptr,
										  native_col_num,
										  x );
					}
					break;

					case 13:
					{
						native_setCSWChar( _table_data._table_info_ptr,
										   native_col_num,
										   x );
					}
					break;

					case 9:
					{
						Timestamp ts = null;
						
						try {
							// Timestamp.valueOf expects yyyy-[m]m-[d]d hh:mm:ss with an optional
							// fraction of up to nine digits; any other text throws
							// IllegalArgumentException, which is rethrown as SQLException.
							ts = Timestamp.valueOf( x );
						} catch( Exception f ) {
							throw new SQLException( f.toString() );
						}
						
						// getNanos carries the whole fractional second, so a fraction of ".5"
						// arrives as 500000000.
						native_setCSTimestampStruct( _table_data._table_info_ptr,
													 native_col_num,
													 ts.getYear(),
													 ts.getMonth(),
													 ts.getDate(),
													 ts.getHours(),
													 ts.getMinutes(),
													 ts.getSeconds(),
													 ts.getNanos() );
					}
					break;

					case 10:
					{
						Time t = null;
						
						try {
							// Time.valueOf needs the form hh:mm:ss; any other text is rethrown as
							// SQLException.
							t = Time.valueOf( x );
						} catch( Exception f ) {
							throw new SQLException( f.toString() );
						}
						
						native_setCSTimeStruct( _table_data._table_info_ptr,
												native_col_num,
												t.getHours(),
												t.getMinutes(),
												t.getSeconds() );
					}
					break;
					
					case 3:
						// getBytes encodes with the platform default charset, so non-ASCII text
						// can give a different byte sequence on machines with different defaults.
						native_setCSBinary( _table_data._table_info_ptr,
											native_col_num,
											x.getBytes() );
						break;
	
				}
			}
		} catch( ParseException p ) {
			throw new SQLException( p.toString() );
		}
	
	}

	/**
	 * Raw bytes go to the binary setter for every numeric, date and time code as well as the
	 * binary code, leaving any reading of them to native code; only the two character codes decode
	 * the bytes into text, and an unlisted code writes nothing.
	 */
	public void setBytes(int parameterIndex, byte[] x) throws SQLException {
		synchronized( _table_data._download_data ) {
			if( parameterIndex < 0 || parameterIndex > _num_parameters )
				throw new SQLException( "Parameter index out of bounds." );
	
			int native_col_num = _col_mapper.getNativeColNum( parameterIndex );
			
			int csType = MLResultSetMetaData.native_getColumnCSType( _table_data._table_info_ptr, native_col_num );
			
			switch( csType ) {
				case 1:
				case 2:
				case 3:
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:
				case 10:
				case 11:
				case 12:
					native_setCSBinary( _table_data._table_info_ptr,
										native_col_num,
										x );
					break;

				case 4:
				{
					native_setCSChar( _table_data._table_info_ptr,
									  native_col_num,
									  new String( x ) );
				}
				break;

				case 13:
				{
					native_setCSWChar( _table_data._table_info_ptr,
									   native_col_num,
									   new String( x ) );
				}
				break;
			}
		}
	}

	/**
	 * A date value reaches only the character, date, timestamp and time targets, and every numeric
	 * and binary code ends with the cast error.
	 */
	public void setDate(int parameterIndex, java.sql.Date x) throws SQLException {
		synchronized( _table_data._download_data ) {
			if( parameterIndex < 0 || parameterIndex > _num_parameters )
				throw new SQLException( "Parameter index out of bounds." );
	
			int native_col_num = _col_mapper.getNativeColNum( parameterIndex );
			boolean errorOnCast = false;
			
			int csType = MLResultSetMetaData.native_getColumnCSType( _table_data._table_info_ptr, native_col_num );
			
			switch( csType ) {
				case 1:
				case 2:
				case 3:
				case 6:
				case 7:
				case 8:
				case 11:
				case 12:
					// Are there relevant conversions that need to be done
					// for these types?
					errorOnCast = true;
					break;
				case 4:
					
					// java.sql.Date.toString gives the yyyy-mm-dd form, so character columns get
					// the same text whatever the locale.
					native_setCSChar( _table_data._table_info_ptr,
								 	  native_col_num,
								 	  x.toString() );
					break;
					
				case 13:
					native_setCSWChar( _table_data._table_info_ptr,
									   native_col_num,
									   x.toString() );
					break;
					
				case 5:
					native_setCSDateStruct( _table_data._table_info_ptr,
											native_col_num,
											x.getYear(),
											x.getMonth(),
											x.getDate() );
					break;

				case 9:
					// A SQL date has no time of day, so it is midnight.
					native_setCSTimestampStruct( _table_data._table_info_ptr,
											     native_col_num,
											     x.getYear(),
											     x.getMonth(),
											     x.getDate(),
											     0,
											     0,
											     0,
											     0 );
					break;
					
				case 10:
					// A date has no time of day to carry over, so the time column receives 0, 0,
					// 0.
					native_setCSTimeStruct( _table_data._table_info_ptr,
								            native_col_num,
								            0,
								            0,
								            0 );
					break;
			}
			
			if( errorOnCast )
				throw new SQLException( "Cast not supported." );
		}
	}

	public void setTime(int parameterIndex, Time x) throws SQLException {
		synchronized( _table_data._download_data ) {
			if( parameterIndex < 0 || parameterIndex > _num_parameters )
				throw new SQLException( "Parameter index out of bounds." );
	
			int native_col_num = _col_mapper.getNativeColNum( parameterIndex );
			boolean errorOnCast = false;
			
			int csType = MLResultSetMetaData.native_getColumnCSType( _table_data._table_info_ptr, native_col_num );
			
			switch( csType ) {
				case 1:
				case 2:
				case 3:
				case 6:
				case 7:
				case 8:
				case 11:
				case 12:
					// Are there relevant conversions that need to be done
					// for these types?
					errorOnCast = true;
					break;
				case 4:
					// Time.toString gives hh:mm:ss, so character columns get 24-hour text with no
					// fraction.
					native_setCSChar( _table_data._table_info_ptr,
								 	  native_col_num,
								 	  x.toString() );
					break;
					
				case 13:
					native_setCSWChar( _table_data._table_info_ptr,
									   native_col_num,
									   x.toString() );
					break;
					
				case 5:
					// A SQL time has no date; its date is 1970-01-01.
					native_setCSDateStruct( _table_data._table_info_ptr,
											native_col_num,
											70,
											0,
											1 );
					break;

				case 9:
					// The date part uses the same fixed fields as the date branch above, and
					// nanoseconds are fixed at zero because only hour, minute and second are read
					// from x.
					native_setCSTimestampStruct( _table_data._table_info_ptr,
											     native_col_num,
											     70,
											     0,
											     1,
											     x.getHours(),
											     x.getMinutes(),
											     x.getSeconds(),
											     0 );
					break;
					
				case 10:
					native_setCSTimeStruct( _table_data._table_info_ptr,
								            native_col_num,
								            x.getHours(),
								            x.getMinutes(),
								            x.getSeconds() );
					break;
			}
			
			if( errorOnCast )
				throw new SQLException( "Cast not supported." );
		}
	}

	/**
	 * This is the one setter that fills every timestamp field from its input; a date target keeps
	 * only the date half of the value and a time target keeps only the time of day.
	 */
	public void setTimestamp(int parameterIndex, Timestamp x) throws SQLException {
		synchronized( _table_data._download_data ) {
			if( parameterIndex < 0 || parameterIndex > _num_parameters )
				throw new SQLException( "Parameter index out of bounds." );
	
			int native_col_num = _col_mapper.getNativeColNum( parameterIndex );
			boolean errorOnCast = false;
			
			int csType = MLResultSetMetaData.native_getColumnCSType( _table_data._table_info_ptr, native_col_num );
			
			switch( csType ) {
				case 1:
				case 2:
				case 3:
				case 6:
				case 7:
				case 8:
				case 11:
				case 12:
					// Are there relevant conversions that need to be done
					// for these types?
					errorOnCast = true;
					break;
				case 4:
					native_setCSChar( _table_data._table_info_ptr,
								 	  native_col_num,
								 	  x.toString() );
					break;
					
				case 13:
					native_setCSWChar( _table_data._table_info_ptr,
									   native_col_num,
									   x.toString() );
					break;
					
				case 5:
					native_setCSDateStruct( _table_data._table_info_ptr,
											native_col_num,
											x.getYear(),
											x.getMonth(),
											x.getDate() );
					break;

				case 9:
					native_setCSTimestampStruct( _table_data._table_info_ptr,
											     native_col_num,
											     x.getYear(),
											     x.getMonth(),
											     x.getDate(),
											     x.getHours(),
											     x.getMinutes(),
											     x.getSeconds(),
											     x.getNanos() );
					break;
					
				case 10:
					// A time target drops both the date and the nanoseconds.
					native_setCSTimeStruct( _table_data._table_info_ptr,
								            native_col_num,
								            x.getHours(),
								            x.getMinutes(),
								            x.getSeconds() );
					break;
			}
			
			if( errorOnCast )
				throw new SQLException( "Cast not supported." );
		}
	}

	/**
	 * The three int-length stream setters return without reading the stream or touching the
	 * pending row, whereas the long-length and no-length overloads further down throw.
	 */
	public void setAsciiStream(int parameterIndex, InputStream x, int length)
			throws SQLException {
		// Not supported; ignored.
	}

	public void setUnicodeStream(int parameterIndex, InputStream x, int length)
			throws SQLException {
		// Not supported; ignored.
	}

	public void setBinaryStream(int parameterIndex, InputStream x, int length)
			throws SQLException {
		// Not supported; ignored.
	}

	/**
	 * Discards every value set since the last executeUpdate by cancelling the pending row and
	 * opening a fresh one with the same delete flag; the lock keeps the two steps together.
	 */
	public void clearParameters() throws SQLException {
		synchronized( _table_data._download_data ) {
			native_cancelPendingRow( _table_data._table_info_ptr );
			native_startPendingRow( _table_data._table_info_ptr, _statement_type == DELETE_PS );
		}
	}

	/**
	 * The setObject forms, setCharacterStream with an int length, setBlob, setClob and the
	 * Calendar overloads return without writing, so a parameter set only through them keeps its
	 * previous content in the pending row.
	 */
	public void setObject(int parameterIndex, Object x, int targetSqlType,
			int scaleOrLength) throws SQLException {
		// Do nothing
	}

	public void setObject(int parameterIndex, Object x, int targetSqlType)
			throws SQLException {
		// Do nothing
	}

	public void setObject(int parameterIndex, Object x) throws SQLException {
		// Do nothing
	}

	/**
	 * Only executeUpdate() submits a row; execute and addBatch throw, so batches have to be sent
	 * as one executeUpdate call per row.
	 */
	public boolean execute() throws SQLException {
		throw new SQLException( "NOT SUPPORTED" );
	}

	public void addBatch() throws SQLException {
		throw new SQLException( "NOT SUPPORTED" );
	}

	public void setCharacterStream(int parameterIndex, Reader reader, int length)
			throws SQLException {
		// Do nothing
	}

	public void setRef(int i, Ref x) throws SQLException {
		throw new SQLException( "NOT SUPPORTED" );
	}

	public void setBlob(int i, Blob x) throws SQLException {
		// Do nothing
	}

	public void setClob(int i, Clob x) throws SQLException {
		// Do nothing
	}

	public void setArray(int i, Array x) throws SQLException {
		throw new SQLException( "NOT SUPPORTED" );
	}

	/**
	 * Callers receive null here, while parameter details are available from getParameterMetaData.
	 */
	public ResultSetMetaData getMetaData() throws SQLException {
		// Not implemented.
		return null;
	}

	/**
	 * Neither the Calendar nor the value is applied; the typed two-argument setDate is the
	 * overload that writes a date.
	 */
	public void setDate(int parameterIndex, java.sql.Date x, Calendar cal)
			throws SQLException {
		// Do nothing
	}

	public void setTime(int parameterIndex, Time x, Calendar cal)
			throws SQLException {
		// Do nothing
	}

	public void setTimestamp(int parameterIndex, Timestamp x, Calendar cal)
			throws SQLException {
		// Do nothing
	}

	public void setNull(int paramIndex, int sqlType, String typeName)
			throws SQLException {
		// typeName is dropped, so the call behaves exactly like the two-argument setNull, bound
		// check included.
		setNull( paramIndex, sqlType );
	}

	public void setURL(int parameterIndex, URL x) throws SQLException {
		throw new SQLException( "NOT SUPPORTED" );		
	}

	/**
	 * A new MLParameterMetaData wrapping the same metadata is built on every call; after
	 * resetData, _meta_data is null and that null is what gets wrapped.
	 */
	public ParameterMetaData getParameterMetaData() throws SQLException {
		return new MLParameterMetaData( _meta_data );
	}

	// Required by later versions of java.sql.PreparedStatement; not supported.
	public void closeOnCompletion() throws SQLException {
		throw new SQLException( "NOT SUPPORTED" );
	}

	public boolean isCloseOnCompletion() throws SQLException {
		throw new SQLException( "NOT SUPPORTED" );
	}

	public boolean isClosed() throws SQLException {
		throw new SQLException( "NOT SUPPORTED" );
	}

	public boolean isPoolable() throws SQLException {
		throw new SQLException( "NOT SUPPORTED" );
	}

	/**
	 * Reports false for every type, which matches unwrap always throwing.
	 */
	public boolean isWrapperFor(Class<?> type) throws SQLException {
		return false;
	}

	/**
	 * These stream and reader overloads throw instead of being ignored like the int-length forms
	 * above.
	 */
	public void setAsciiStream(int parameterIndex, InputStream x) throws SQLException {
		throw new SQLException( "NOT SUPPORTED" );
	}

	public void setAsciiStream(int parameterIndex, InputStream x, long length) throws SQLException {
		throw new SQLException( "NOT SUPPORTED" );
	}

	public void setBinaryStream(int parameterIndex, InputStream x) throws SQLException {
		throw new SQLException( "NOT SUPPORTED" );
	}

	public void setBinaryStream(int parameterIndex, InputStream x, long length) throws SQLException {
		throw new SQLException( "NOT SUPPORTED" );
	}

	public void setBlob(int parameterIndex, InputStream x) throws SQLException {
		throw new SQLException( "NOT SUPPORTED" );
	}

	public void setBlob(int parameterIndex, InputStream x, long length) throws SQLException {
		throw new SQLException( "NOT SUPPORTED" );
	}

	public void setCharacterStream(int parameterIndex, Reader x) throws SQLException {
		throw new SQLException( "NOT SUPPORTED" );
	}

	public void setCharacterStream(int parameterIndex, Reader x, long length) throws SQLException {
		throw new SQLException( "NOT SUPPORTED" );
	}

	public void setClob(int parameterIndex, Reader x) throws SQLException {
		throw new SQLException( "NOT SUPPORTED" );
	}

	public void setClob(int parameterIndex, Reader x, long length) throws SQLException {
		throw new SQLException( "NOT SUPPORTED" );
	}

	public void setNCharacterStream(int parameterIndex, Reader x) throws SQLException {
		throw new SQLException( "NOT SUPPORTED" );
	}

	public void setNCharacterStream(int parameterIndex, Reader x, long length) throws SQLException {
		throw new SQLException( "NOT SUPPORTED" );
	}

	public void setNClob(int parameterIndex, Reader x) throws SQLException {
		throw new SQLException( "NOT SUPPORTED" );
	}

	public void setNClob(int parameterIndex, Reader x, long length) throws SQLException {
		throw new SQLException( "NOT SUPPORTED" );
	}

	public void setNClob(int parameterIndex, java.sql.NClob x) throws SQLException {
		throw new SQLException( "NOT SUPPORTED" );
	}

	/**
	 * National-character text is not routed anywhere; setString is the call that reaches
	 * native_setCSWChar for wide-character columns.
	 */
	public void setNString(int parameterIndex, String x) throws SQLException {
		throw new SQLException( "NOT SUPPORTED" );
	}

	public void setPoolable(boolean poolable) throws SQLException {
		throw new SQLException( "NOT SUPPORTED" );
	}

	public void setRowId(int parameterIndex, java.sql.RowId x) throws SQLException {
		throw new SQLException( "NOT SUPPORTED" );
	}

	public void setSQLXML(int parameterIndex, java.sql.SQLXML x) throws SQLException {
		throw new SQLException( "NOT SUPPORTED" );
	}

	public <T> T unwrap(Class<T> type) throws SQLException {
		throw new SQLException( "NOT SUPPORTED" );
	}

	/**
	 * Statement type codes; only DELETE_PS is tested in this class, so any other value, INSERT_PS
	 * included, starts and ends pending rows with the delete flag false.
	 */
	static final int INSERT_PS = 1;
	static final int DELETE_PS = 2;
	
	/**
	 * Fixed at construction and read each time a pending row is started or ended.
	 */
	int _statement_type;
	/**
	 * Upper bound for parameter indexes, taken from the metadata column count and zeroed by
	 * resetData.
	 */
	int _num_parameters;
	/**
	 * Its _download_data monitor guards every native call, and its _table_info_ptr identifies the
	 * native table; resetData nulls this reference.
	 */
	MLDownloadTableData _table_data;
	MLResultSetMetaData _meta_data;
	/**
	 * Translates a parameter index into the native column number that every setter passes to
	 * native code.
	 */
	ColumnMapper _col_mapper;
}

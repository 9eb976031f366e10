/*
 * Describes the columns of one native table-info record, both as JDBC ResultSetMetaData and as
 * RowMetaData. Callers pass 1-based positions in the mapper's view, and the ColumnMapper turns
 * each one into a native column number before the native call. The null mapper passes numbers
 * through unchanged, and the delete mapper picks out only the primary-key columns. Native reads
 * hold the supplied lock object, which MLDownloadData provides and also locks in its own
 * resetData. The table name is read once and cached.
 */
package welredex.ml.script;

//
// MLResultSetMetaData
//
//
//

public class MLResultSetMetaData implements java.sql.ResultSetMetaData, RowMetaData {
	/**
	 * This is the owning MLDownloadData, so every metadata object of one download shares a single
	 * lock.
	 */
	Object _lock_obj;
	ColumnMapper _col_mapper;
	long	_table_info_ptr;
	String  _table_name;
	
	public MLResultSetMetaData(Object lock_obj, ColumnMapper col_mapper, long pTableInfo) {
		_lock_obj = lock_obj;
		_col_mapper = col_mapper;
		_table_info_ptr = pTableInfo;
		
		// The name is read only here, so later calls return this cached value, or null after
		// resetData.
		_table_name = native_getTableName(_table_info_ptr);
	}
	
	
	// resetData
	//
	// Called from the outside to get rid of any native operations.
	//
	public void resetData() {
		// Does not take the lock itself, because MLDownloadData.resetData calls it while already
		// holding that same object.
		_table_info_ptr = 0;
		_table_name = null;
	}

	// getColMapper
	//
	public ColumnMapper getColMapper() {
		return _col_mapper;
	}
	
	// getColumnNumber
	public int getColumnNumber(String name) throws java.sql.SQLException {
		// Searches labels in order and returns the first 1-based match; with labels "id" and
		// "name", looking up "name" gives 2. A null or empty label stops the search with an
		// exception even when a later column would match.
		for (int i=1; i<=getColumnCount(); i++) {
			String colName = getColumnLabel(i);
				// Columns can only be looked up by name when labels are available
			if ( (colName == null) || (colName.length() == 0))
				throw new java.sql.SQLException("No Column labels available.");
			if (colName.equals(name))	return i;
		}
		throw new java.sql.SQLException("Column not found.");
	}

	static native String native_getTableName(long pTableInfo);
	static native boolean native_isPKColumn(long pTableInfo, int col);
	static native boolean native_isNullable(long pTableInfo, int col);
	static native boolean native_isSigned(long pTableInfo, int col);
	static native String native_getColumnName(long pTableInfo, int col);
	static native int native_getColumnType(long pTableInfo, int col);
	public static native int native_getColumnCSType(long pTableInfo, int col);

	public int getColumnCount() throws java.sql.SQLException {
		// With 4 table columns of which 2 are primary-key columns, this gives 4 under the null
		// mapper and 2 under the delete mapper.
		return _col_mapper.getNumColumns();
	}

	public boolean isAutoIncrement(int column) throws java.sql.SQLException {
		return false;
	}
	
	public boolean isCaseSensitive(int column) throws java.sql.SQLException {
		return true;
	} 
	
	public boolean isSearchable(int column) throws java.sql.SQLException {
		synchronized (_lock_obj) {
			// Under the delete mapper of a table whose key is columns 1 and 3, column 2 is sent to
			// the native call as column 3.
			return native_isPKColumn(_table_info_ptr, _col_mapper.getNativeColNum(column));
		}
	}
	
	public boolean isCurrency(int column) throws java.sql.SQLException {
		return false;
	}
	
	public int isNullable(int column) throws java.sql.SQLException {
		synchronized (_lock_obj) {
			if (native_isNullable(_table_info_ptr, _col_mapper.getNativeColNum(column)))
				return (java.sql.ResultSetMetaData.columnNullable);
			else
				return (java.sql.ResultSetMetaData.columnNoNulls);
		}
	}

	// RowMetaData: whether the column takes NULL, which MLRow.setNull asks.
	public boolean allowsNull(int column) throws java.sql.SQLException {
		// Lets MLRow.setNull reject a NULL by reusing the nullable flag reported by the native
		// record.
		return isNullable(column) == java.sql.ResultSetMetaData.columnNullable;
	}

	public boolean isSigned(int column) throws java.sql.SQLException {
		synchronized (_lock_obj) { 
			return native_isSigned(_table_info_ptr, _col_mapper.getNativeColNum(column));
		}
	}
	
	public int getColumnDisplaySize(int column) throws java.sql.SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}
	
	public String getColumnLabel(int column) throws java.sql.SQLException {
		// Labels are the same as names, so getColumnNumber matches against native column names.
		return getColumnName(column);
	}

	public String getColumnName(int column) throws java.sql.SQLException {
		synchronized (_lock_obj) {
			return native_getColumnName(_table_info_ptr, _col_mapper.getNativeColNum(column));
		}
	} 

	/**
	 * The schema, table and catalog getters all return the cached table name.
	 */
	public String getSchemaName(int column) throws java.sql.SQLException {
		return _table_name;
	}
	
	public int getPrecision(int column) throws java.sql.SQLException {
		synchronized (_lock_obj) {
			return 0;
		}
	} 
	
	public int getScale(int column) throws java.sql.SQLException {
		synchronized (_lock_obj) {
			return 0;
		}
	} 
	
	public String getTableName(int column) throws java.sql.SQLException {
		synchronized (_lock_obj) { 
			return _table_name;
		}
	}

	public String getCatalogName(int column) throws java.sql.SQLException {
		synchronized (_lock_obj) { 
			return _table_name;
		}
	}
	
	public int getColumnType(int column) throws java.sql.SQLException {
		synchronized (_lock_obj) { 
			// MLRow compares this native value against java.sql.Types codes to decide which
			// setters a column accepts.
			return native_getColumnType(_table_info_ptr, _col_mapper.getNativeColNum(column));
		}
	}

	public String getColumnTypeName(int column) throws java.sql.SQLException {
		synchronized (_lock_obj) { 
			return null;
		}
	}

	public boolean isReadOnly(int column) throws java.sql.SQLException {
		return true;
	} 
	
	public boolean isWritable(int column) throws java.sql.SQLException {
		return false;
	}
	
	public boolean isDefinitelyWritable(int column) throws java.sql.SQLException {
		return false;
	}

	public String getColumnClassName(int column) throws java.sql.SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");		
	} 

	public <T> T unwrap(Class<T> iface) throws java.sql.SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public boolean isWrapperFor(Class<?> iface) throws java.sql.SQLException {
		return false;
	}
}

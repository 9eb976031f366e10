/*
 * Answers JDBC parameter metadata for a prepared statement by forwarding each parameter index to
 * the column with the same number in the wrapped MLResultSetMetaData. Parameter numbering and
 * count therefore follow that metadata's column mapper.
 */
package welredex.ml.script;

//
// MLParameterMetaData
//
// Provides metadata for a prepared statement.  Acts only as a pass-through
// to an underlying MLResultSetMetaData object.
//
//
class MLParameterMetaData implements java.sql.ParameterMetaData {
	MLResultSetMetaData _meta_data;
	
	public MLParameterMetaData(MLResultSetMetaData meta_data) {
		_meta_data = meta_data;
	}

    /**
     * The count comes from the mapper, so a delete statement reports only its primary-key columns.
     */
    public int getParameterCount() throws java.sql.SQLException {
		return _meta_data.getColumnCount();
	}
	
	public int isNullable(int param) throws java.sql.SQLException {
		return _meta_data.isNullable(param);
	}
	
	public boolean isSigned(int param) throws java.sql.SQLException {
		return _meta_data.isSigned(param);
	}
	
	public int getPrecision(int param) throws java.sql.SQLException {
		return _meta_data.getPrecision(param);
	}
	
	public int getScale(int param) throws java.sql.SQLException {
		return _meta_data.getScale(param);
	}
	
	public int getParameterType(int param) throws java.sql.SQLException {
		return _meta_data.getColumnType(param);
	}
	
	public String getParameterTypeName(int param) throws java.sql.SQLException {
		return _meta_data.getColumnTypeName(param);		
	}
	
	/**
	 * The wrapped getColumnClassName always throws, so this call throws too.
	 */
	public String getParameterClassName(int param) throws java.sql.SQLException {
		return _meta_data.getColumnClassName(param);
	}
	
	/**
	 * Every parameter is reported as an input parameter.
	 */
	public int getParameterMode(int param) throws java.sql.SQLException {
		return java.sql.ParameterMetaData.parameterModeIn;
	}

	public <T> T unwrap(Class<T> iface) throws java.sql.SQLException {
		throw new java.sql.SQLException("NOT SUPPORTED");
	}

	public boolean isWrapperFor(Class<?> iface) throws java.sql.SQLException {
		return false;
	}
}

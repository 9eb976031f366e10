/*
 * Wraps one native table-info pointer together with its metadata and hands out at most one
 * prepared statement for that table. The upsert statement covers every column, while the delete
 * statement covers only the primary-key columns. Every method except getMetaData locks the owning
 * MLDownloadData, so these methods run one at a time with its resetData. Call them only before
 * resetData, since it sets the lock object to null.
 */
package welredex.ml.script;

// MLDownloadTableData
//
//
public class MLDownloadTableData implements DownloadTableData {
	public MLDownloadData _download_data;
	public MLResultSetMetaData _meta_data;
	public long _table_info_ptr;
	public MLPreparedStatement _prepared_statement;

	public MLDownloadTableData(MLDownloadData d_data, MLResultSetMetaData meta_data, long pTableInfo) {
		_download_data = d_data;
		_meta_data = meta_data;
		_table_info_ptr = pTableInfo;
	}
	
	/**
	 * Releases the statement first and then clears the pointer and the metadata, all under the
	 * same lock the getters use.
	 */
	public void resetData() {
		synchronized(_download_data) {
			if (_prepared_statement != null)
				_prepared_statement.resetData();
			_table_info_ptr = 0;
			_meta_data.resetData();
			_meta_data = null;
			_download_data = null;
		}
	}
	
	public String getName() {
		synchronized(_download_data) { 
			try {
				return _meta_data.getTableName(1);
			} catch (Exception e) {}
			return null;
		}
	}
	
	public java.sql.ResultSetMetaData getMetaData() { 
		return _meta_data;
	}
	
	public java.sql.PreparedStatement getUpsertPreparedStatement() throws java.sql.SQLException {
		synchronized(_download_data) { 
			// Both getters share this one field, so once either has been called the other one
			// throws as well.
			if (_prepared_statement != null)
				throw new java.sql.SQLException("Only one ps allowed");
			// Uses the table's full metadata, so every column becomes a parameter.
			_prepared_statement = new MLPreparedStatement(MLPreparedStatement.INSERT_PS, this, _meta_data);
		}
		return _prepared_statement;
	}
	
	public java.sql.PreparedStatement getDeletePreparedStatement() throws java.sql.SQLException {
		synchronized(_download_data) {
			if (_prepared_statement != null)
				throw new java.sql.SQLException("Only one ps allowed");
			// Builds separate metadata over the same native pointer, mapped to primary-key columns
			// only. For example, with columns 1 to 4 where 1 and 3 form the key, parameter 1 maps
			// to column 1 and parameter 2 maps to column 3.
			ColumnMapper cm = new MLDeleteColumnMapper(_meta_data);
			MLResultSetMetaData rsmd = new MLResultSetMetaData(_download_data, cm, _table_info_ptr);
			_prepared_statement = new MLPreparedStatement(MLPreparedStatement.DELETE_PS, this, rsmd);
		}
		return _prepared_statement;
	}
}

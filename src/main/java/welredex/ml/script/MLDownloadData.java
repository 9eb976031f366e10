package welredex.ml.script;

//
// MLDownloadData
//
// Container for metadata and prepared statement stuff for use during
// download.  Un-intelligent as to user permission and such.  Should be used
// only by the connection during downloads.
//
public class MLDownloadData implements DownloadData {
	
	long _jsupport;
	int _num_tables;
	MLResultSetMetaData[] _table_meta_data_array;
	MLDownloadTableData[] _table_data_array;
	
	public MLDownloadData(int num_tables, long pTableInfoArray) {
		_num_tables = num_tables;
		_table_meta_data_array = new MLResultSetMetaData[_num_tables];
		_table_data_array = new MLDownloadTableData[_num_tables];

		try {
			// A zero handle is treated as failure. The empty exception ends up in the
			// FatalException below.
			_jsupport = native_getJsupport();
			if (_jsupport == 0)	throw new Exception("");

			// The handle goes into the native table structs before any per-table wrapper is built.
			native_setJsupportInTableStructs(_jsupport, num_tables, pTableInfoArray);
			for (int i=0; i<num_tables; i++) {
				long pTableInfo = native_getTableInfoPtrAtIndex(pTableInfoArray, i);
				int num_columns = native_getNumColumns(pTableInfo); 
				// Table-level metadata uses the identity mapper, so all columns are visible. Only
				// delete statements narrow this to PK columns.
				ColumnMapper cm = new MLNullColumnMapper(num_columns);
				_table_meta_data_array[i] = new MLResultSetMetaData(this, cm, pTableInfo);
				_table_data_array[i] = new MLDownloadTableData(this, _table_meta_data_array[i], pTableInfo);
			}
		} catch (Exception e) {
			// A handle already obtained is given back before the failure is reported.
			if (_jsupport != 0)
				native_giveJsupport(_jsupport);
			String[] args = new String[1];
			args[0] = e.toString();
			throw new FatalException("Unable to allocate download data.", -10221, args);
		}
	}

	// resetData
	//
	// Called from the outside to get rid of any native operations.
	//
	public void resetData() {
		// Shares its lock with every table data and metadata object built here. Table wrappers are
		// reset before the support handle is given back.
		synchronized (this) {
			for (int i=0; i<_num_tables; i++) {
				_table_data_array[i].resetData();
				_table_meta_data_array[i].resetData();
			}
			_table_data_array = null;
			_table_meta_data_array = null;
			native_giveJsupport(_jsupport);
			_jsupport = 0;
		}
	}

	
	public static native long native_getJsupport();
	public static native void native_giveJsupport(long pjsupport);
	public static native void native_setJsupportInTableStructs(long pjsupport, int num_tables, long pTIarray);
	public static native long native_getTableInfoPtrAtIndex(long pTIarray, int index);
	
	public static native long native_getPtrAtIndex(long pTIarray, int index);
	public static native int  native_getNumColumns(long pTableInfo);
	
	
	public DownloadTableData[] getDownloadTables() {
		synchronized (this) {
			// Returns the internal array itself, which is null after resetData.
			return _table_data_array;
		}
	}
	
	public DownloadTableData getDownloadTableByName(String name) { 
		synchronized (this) {
			try {
				for (int i=0; i<_num_tables; i++) {
					// Table name is the same for every column index, so 1 is used. A null name, or
					// a call after resetData, ends in the swallowed exception and returns null.
					String table_name = _table_meta_data_array[i].getTableName(1);
					if (name.equals(table_name))
						return _table_data_array[i];
				}
			} catch (Exception e) {}
		}
		return null;
	}
}

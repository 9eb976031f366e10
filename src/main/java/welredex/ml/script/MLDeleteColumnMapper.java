package welredex.ml.script;

// MLDeleteColumnMapper
//
// Provides the mapping between the columns in the table and the columns reported by
// ML when downloading rows.  ML only reports the columns that are part of the PK when
// downloading rows.  When METADATA is requested, metadata for all columns is returned.
// A metadata/mapper combination can be provided that presents a subset of the
// column data for a metadata buffer.
//
class MLDeleteColumnMapper implements ColumnMapper {
	int _num_pk_cols;
	int _col_map[];
	
	public MLDeleteColumnMapper(MLResultSetMetaData rsmd) {
		try {
			// Sized for all columns, but only the first _num_pk_cols entries are filled.
			_col_map = new int[rsmd.getColumnCount()];
			_num_pk_cols = 0;
			for (int i=1; i<= rsmd.getColumnCount(); i++) {
				// Column i must be a native column number, so rsmd is expected to use the identity
				// mapper. Example: PK columns 2 and 5 of 5 give the map {2,5,0,0,0} and a count of
				// 2.
				if (rsmd.isSearchable(i)) {
					_col_map[_num_pk_cols] = i;
					_num_pk_cols++;
				}
			}
		} catch (Exception e) {
			throw new InternalError(e.toString());
		}
	}

	// getNumColumns
	public int getNumColumns() {
		return _num_pk_cols;
	}
	
	// getNativeColNum
	public int getNativeColNum(int col_number) {
		// Valid for 1.._num_pk_cols. getNativeColNum(2) gives 5 in the example above.
		return _col_map[col_number - 1];
	}
}

package welredex.ml.script;

// MLNullColumnMapper
//
// Provides the mapping between the columns in the table and the columns reported by
// ML when downloading rows.  ML only reports the columns that are part of the PK when
// downloading rows.  When METADATA is requested, metadata for all columns is returned.
// A metadata/mapper combination can be provided that presents all of the
// column data for a metadata buffer.
//
class MLNullColumnMapper implements ColumnMapper {

	int _num_cols;
	
	public MLNullColumnMapper(int num_cols) {
		_num_cols = num_cols;
	}
	
	// getNumColumns
	public int getNumColumns() {
		return _num_cols;
	}
	
	// getNativeColNum
	public int getNativeColNum(int col_number) {
		// Identity: column n is native column n.
		return col_number;
	}
}

package welredex.ml.script;

//
// MLUploadedTableData
//
// One uploaded table of a synchronization. The server makes it, and the
// result sets over its rows lock on the uploaded transaction object.
//
public class MLUploadedTableData {
	public Object _uploaded_tran;
	public long _table_info_ptr;

	public MLUploadedTableData(Object uploaded_tran, long table_info_ptr) {
		_uploaded_tran = uploaded_tran;
		_table_info_ptr = table_info_ptr;
	}

	static native void native_freeRowSet(long table_info_ptr, long row_set);
}

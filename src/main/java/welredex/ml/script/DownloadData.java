package welredex.ml.script;

//
// DownloadData
//
// The download tables of one synchronization.
//
public interface DownloadData {
	public DownloadTableData[] getDownloadTables();
	public DownloadTableData getDownloadTableByName(String name);
}

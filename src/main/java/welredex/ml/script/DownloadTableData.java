package welredex.ml.script;

//
// <state-machine>
// DownloadTableData defines the state machine exposed
// by a DownloadTableData object.
//
//
//
// 		["DownloadTableData"]
//    "getName" ->  (String)
//    "getMetaData" ->  ResultSetMetaData
//    "getUpsertPreparedStatement" ->  UpsertPreparedStatement
//    "getDeletePreparedStatement" ->  DeletePreparedStatement
//
//
// 		["UpsertPreparedStatement"]
//		"A JDBC PreparedStatement object"
//
//
// 		["DeletePreparedStatement"]
//		"A JDBC PreparedStatement object"
//
//
// </state-machine>
//
//
public interface DownloadTableData {

	public String getName();
	public java.sql.ResultSetMetaData getMetaData();
	
	/**
	 * MLDownloadTableData allows only one statement per table, upsert or delete. A second request
	 * throws SQLException.
	 */
	public java.sql.PreparedStatement getUpsertPreparedStatement() throws java.sql.SQLException;
	
	public java.sql.PreparedStatement getDeletePreparedStatement() throws java.sql.SQLException;
}

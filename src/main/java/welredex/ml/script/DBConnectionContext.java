package welredex.ml.script;

import java.util.Properties;

//
// <state-machine>
// DBConnectionContext defines the state machine accessible
// through the context for downloadTable.
//
//
//
// 		["DBConnectionContext"]
//    "getVersion"  ->  pVersion<. .>
//    "getRemoteID" ->  pRemoteID<. .>
//    "getConnection"  ->  pConnection<. .>
//    "getServerContext"  ->  pServerContext<. .>
//    "getProperties" ->  pProperties<. .>
//    "getDownloadData" ->  pDownloadData<. .>
//
//
// 		["pConnection"]
//		"A JDBC Connection object"
//
//
// 		["pDownloadData"]
//    "getDownloadTables" ->  DownloadTableData[]<. .>
//    "getDownloadTableByName" ->  pDownloadTableData<.(String name).>
//
//
// 		["pServerContext"]
//    "See API Docs for ServerContext Interface.
//
//
// 		["pDownloadTableData"]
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
public interface DBConnectionContext {

	/**
	 * May open the JDBC connection on first use.
	 */
	public java.sql.Connection getConnection() throws java.sql.SQLException;
	public ServerContext getServerContext();
	public String getVersion();
	public String getRemoteID();
    public Properties getProperties();
    
    /**
     * Can be null. MLDBConnectionContext returns null when no download tables were supplied.
     */
    public DownloadData getDownloadData();
}

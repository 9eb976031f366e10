package welredex.ml.script;

import java.sql.Connection;
import java.util.Iterator;

//
// MLDBConnectionContext
//
// Context for one database connection.
//
// Logically contains:
//
// - ServerContext
// - remote id
//
// Also holds the download data used during downloads. The remote id
// and download table information can be replaced through setDownloadData.
//
//
public class MLDBConnectionContext implements DBConnectionContext {

	/**
	 * Opened lazily by getConnection, then reused.
	 */
	Connection _conn;
	String _conn_url;
	String _conn_version;
	String _remote_id;
	ServerContext _sc;
	MLDownloadData _download_data;
	
	int _num_tables;
	/**
	 * Native table-info pointer. It is only passed on to MLDownloadData.
	 */
	long _jta_table_info_array;

	
	public MLDBConnectionContext(ServerContext sc, String connurl,
			String version, String remote_id, int num_tables, long pTIarray) {
		_remote_id = remote_id;
		_sc = sc;
		_conn_url = connurl;
		_conn_version = version;
		_num_tables = num_tables;
		_jta_table_info_array = pTIarray;
	}
	
	/**
	 * Existing download data is reset and dropped, so the next getDownloadData rebuilds it from
	 * the new pointer. The connection, URL and version are kept.
	 */
	void setDownloadData(String remoteid, int num_tables, long pTIarray) {
		_remote_id = remoteid;
		_num_tables = num_tables;
		_jta_table_info_array = pTIarray;
		if (_download_data != null) {
			_download_data.resetData();
			_download_data = null;
		}
	}

	//  Connection getConnection 
	//
	//		Returns the JDBC connection object to the database in
	//		question
	//
	public Connection getConnection() {
		// Not synchronized. The driver's exception is discarded and replaced by a FatalException
		// with no arguments.
		if (_conn == null) {
			try {
				_conn = java.sql.DriverManager.getConnection(_conn_url);
			} catch (Exception e) {
				String[] args = new String[0];
				throw new FatalException("Unable to attach JDBC Connection!", -10160, args);
			}
		}
		return _conn;
	}

	
	//  ServerContext getServerContext 
	//
	//		Returns the ServerContext object associated with this connection.
	//
	public ServerContext getServerContext() {
		return _sc;
	}

	
	//  String getVersion 
	//
	//		Returns the Synchronization Version id associated with this connection.
	//
	public String getVersion() {
		return _conn_version;
	}

	
	//  String getRemoteID 
	//
	//		Returns the remote id for this connection...
	//
	public String getRemoteID() {
		return _remote_id;
	}

	
	//  String getProperty 
	//
	//		Not supported; always returns null.
	//
	public String getProperty(String key) {
		return null;
	}
	
	
	//  Iterator getPropertyNames 
	//
	//		Not supported; always returns null.
	//
	public Iterator getPropertyNames() {
		return null;
	}
	
	public java.util.Properties getProperties() {
        // Looked up through the server context on every call, keyed by the sync version.
        return _sc.getPropertiesByVersion(_conn_version);
	}
	
	public DownloadData getDownloadData() {
		// Stays null while the table count is zero or negative. Once built, it is cached until
		// setDownloadData.
		if ((_download_data == null) && (_num_tables > 0))
			_download_data = new MLDownloadData(_num_tables, _jta_table_info_array);
		return _download_data;
	}
}

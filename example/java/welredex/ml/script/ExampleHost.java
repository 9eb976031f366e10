package welredex.ml.script;

import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Types;
import java.util.Properties;

//
// ExampleHost
//
// Plays the synchronization server's part for one synchronization of the
// remote table product, on the stand-in (StubHost): it creates the
// consolidated database from example/products.sql, builds the upload, loads
// the script class named by the first argument (default sample.ProductSync)
// through ClassInfo, calls its upload and download methods, and prints the
// consolidated table and the download.
//
public class ExampleHost {
	static final String URL = "jdbc:h2:mem:example";

	public static void main(String[] args) throws Throwable {
		try {
			run(args.length > 0 ? args[0] : "sample.ProductSync", System.out);
		} catch (FatalException e) {
			System.err.println("FatalException " + e.getErrorCode() + ": " + e.getMessage());
			System.exit(1);
		}
	}

	static void run(String script_name, PrintStream out) throws Throwable {
		// Kept open for the whole run, so the in-memory database lives as long as the run.
		Connection db = DriverManager.getConnection(URL);
		db.createStatement().execute("RUNSCRIPT FROM 'example/products.sql'");

		long product = StubHost.newTable("product");
		StubHost.addColumn(product, "id", Types.INTEGER, false, true, true);
		StubHost.addColumn(product, "name", Types.VARCHAR, false, false, false);
		StubHost.addColumn(product, "price", Types.DOUBLE, true, true, false);
		long inserts = StubHost.newRowSet(product);
		StubHost.addRow(inserts, new String[] {"4", "stapler", "12.5"}, null);
		StubHost.addRow(inserts, new String[] {"5", "marker", null}, null);
		long updates = StubHost.newRowSet(product);
		StubHost.addRow(updates, new String[] {"2", "pencil HB", "0.75"}, new String[] {"2", "pencil", "0.5"});
		long deletes = StubHost.newRowSet(product);
		StubHost.addRow(deletes, new String[] {"3", "eraser", "1.0"}, null);

		Properties props = new Properties();
		props.setProperty("v1.min_price", "1.0");
		MLDBConnectionContext ctx = new MLDBConnectionContext(new StubServerContext(props), URL, "v1",
				"remote-1", 1, StubHost.newTableArray(new long[] {product}));

		ClassInfo info = ClassInfo.getInfoFor(script_name);
		Object script = info.alloc(ctx);
		MLUploadedTableData uploaded = new MLUploadedTableData(new Object(), product);
		call(info, script, "uploadInserts", resultSet(uploaded, MLResultSet.INSERT_RS, inserts));
		call(info, script, "uploadUpdates", resultSet(uploaded, MLResultSet.UPDATE_RS, updates));
		call(info, script, "uploadDeletes", resultSet(uploaded, MLResultSet.DELETE_RS, deletes));
		call(info, script, "download");

		out.println("Consolidated product table after the upload:");
		ResultSet r = db.createStatement().executeQuery("SELECT id, name, price FROM product ORDER BY id");
		while (r.next())
			out.println("  " + r.getInt(1) + ", " + r.getString(2) + ", " + r.getObject(3));
		out.println("Download to " + ctx.getRemoteID() + ":");
		out.print(StubHost.downloadText(product));
		db.close();
	}

	// An uploaded row set as the server hands it to a script.
	static MLResultSet resultSet(MLUploadedTableData uploaded, int kind, long row_set) {
		long table = uploaded._table_info_ptr;
		ColumnMapper all = new MLNullColumnMapper(MLDownloadData.native_getNumColumns(table));
		return new MLResultSet(uploaded, kind, new MLResultSetMetaData(uploaded._uploaded_tran, all, table), row_set);
	}

	static void call(ClassInfo info, Object script, String method, Object... args) throws Throwable {
		try {
			info.getPublicMethod(method).getMethod().invoke(script, args);
		} catch (InvocationTargetException e) {
			throw e.getTargetException();
		}
	}
}

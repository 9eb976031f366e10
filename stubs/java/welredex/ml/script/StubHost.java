package welredex.ml.script;

import java.nio.file.Path;
import java.nio.file.Paths;

//
// StubHost
//
// A stand-in for the synchronization server, which can't be had here. It
// loads stubs/host.c, built into the build's target folder, which
// implements the project's natives over an in-memory model, and its own
// natives play the server's part: they build tables and uploaded rows and
// show what reached the download.
//
public class StubHost {
	static {
		try {
			Path classes = Paths.get(StubHost.class.getProtectionDomain().getCodeSource().getLocation().toURI());
			System.load(classes.getParent().resolve("libmlhost.so").toString());
		} catch (java.net.URISyntaxException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	// A table of the remote database; columns are added in order.
	public static native long newTable(String name);
	public static native void addColumn(long table, String name, int jdbcType,
			boolean nullable, boolean signed, boolean pk);
	// The table array that MLDBConnectionContext takes.
	public static native long newTableArray(long[] tables);
	// The rows accepted into the table's download, one line each.
	public static native String downloadText(long table);
	// An upload of the table's rows; values are text, parsed by each column's type, null is
	// SQL NULL, and old values are given for updates only.
	public static native long newRowSet(long table);
	public static native void addRow(long rowSet, String[] newValues, String[] oldValues);
	// A native row's values, and what was written into them.
	public static native long newValueArray(int columns);
	public static native String valueText(long valueArray, int columns);
}

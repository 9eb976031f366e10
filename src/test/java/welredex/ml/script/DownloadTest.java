/*
 * Builds remote tables with StubHost, wraps them in MLDBConnectionContext, and checks the
 * DownloadData and DownloadTableData that it exposes. Each setter on the upsert or delete
 * statement converts its value to the column's type at once and throws SQLException when it can't.
 * executeUpdate then adds the row to the table's download, which downloadText shows one line per
 * row. A table allows one open statement at a time, and setDownloadData replaces the tables for a
 * later synchronization.
 */
package welredex.ml.script;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Date;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;

import org.junit.jupiter.api.Test;

// The download, on tables the stand-in builds as the server would.
class DownloadTest {
	// The PK, id, is not the first column.
	static long product() {
		// The flags after the type are nullable, signed and pk, so id is a non-null signed key,
		// price is nullable and signed, and added is nullable.
		long t = StubHost.newTable("product");
		StubHost.addColumn(t, "name", Types.VARCHAR, false, false, false);
		StubHost.addColumn(t, "id", Types.INTEGER, false, true, true);
		StubHost.addColumn(t, "price", Types.DOUBLE, true, true, false);
		StubHost.addColumn(t, "added", Types.DATE, true, false, false);
		return t;
	}

	static long orders() {
		long t = StubHost.newTable("orders");
		StubHost.addColumn(t, "oid", Types.BIGINT, false, true, true);
		return t;
	}

	/**
	 * The table count passed is the array's length; with no tables, getDownloadData returns null,
	 * as findsTablesByName checks.
	 */
	static MLDBConnectionContext context(long... tables) {
		return new MLDBConnectionContext(null, "jdbc:h2:mem:download", "v1", "r1", tables.length,
				StubHost.newTableArray(tables));
	}

	static DownloadTableData productData(long p) {
		return context(p).getDownloadData().getDownloadTableByName("product");
	}

	/**
	 * Runs e, requires an SQLException, and returns its message; UploadTest reuses it.
	 */
	static String error(org.junit.jupiter.api.function.Executable e) {
		return assertThrows(SQLException.class, e).getMessage();
	}

	@Test
	void findsTablesByName() {
		DownloadData dd = context(product(), orders()).getDownloadData();
		DownloadTableData[] tables = dd.getDownloadTables();
		assertEquals(2, tables.length);
		assertEquals("product", tables[0].getName());
		assertSame(tables[1], dd.getDownloadTableByName("orders"));
		assertNull(dd.getDownloadTableByName("customer"));
		assertNull(context().getDownloadData());
	}

	@Test
	void describesTheTable() throws Exception {
		DownloadTableData table = productData(product());
		ResultSetMetaData md = table.getMetaData();
		assertEquals(4, md.getColumnCount());
		assertEquals("price", md.getColumnName(3));
		assertEquals(Types.VARCHAR, md.getColumnType(1));
		assertEquals(Types.DATE, md.getColumnType(4));
		// Column 1, name, was added non-null and so gives columnNoNulls, while column 3, price,
		// was added nullable.
		assertEquals(ResultSetMetaData.columnNoNulls, md.isNullable(1));
		assertEquals(ResultSetMetaData.columnNullable, md.isNullable(3));
		assertTrue(md.isSigned(2));
		assertTrue(md.isSearchable(2));
		assertFalse(md.isSearchable(1));
		assertEquals(3, ((MLResultSetMetaData)md).getColumnNumber("price"));
		assertEquals("Column not found.", error(() -> ((MLResultSetMetaData)md).getColumnNumber("cost")));

		// The upsert statement takes one parameter per column, in table order, so parameter 2 is
		// id with type INTEGER.
		ParameterMetaData pmd = table.getUpsertPreparedStatement().getParameterMetaData();
		assertEquals(4, pmd.getParameterCount());
		assertEquals(Types.INTEGER, pmd.getParameterType(2));
		assertEquals(ParameterMetaData.parameterNullable, pmd.isNullable(3));
	}

	@Test
	void upsertsReachTheDownloadConverted() throws Exception {
		long p = product();
		PreparedStatement ps = productData(p).getUpsertPreparedStatement();
		ps.setString(1, "pen");
		// The string "7" is converted into the INTEGER id, and the download later shows it as 7.
		ps.setString(2, "7");
		ps.setDouble(3, 1.5);
		ps.setDate(4, Date.valueOf("2026-03-04"));
		assertEquals(1, ps.executeUpdate());
		ps.setInt(1, 42);
		ps.setLong(2, 8);
		ps.setNull(3, Types.DOUBLE);
		// Column 4 is not set again yet comes out NULL, so each executeUpdate starts the next row
		// with no values; the int 42 is stored as the text name.
		assertEquals(1, ps.executeUpdate());
		// The same row again, through other setters: filtered out.
		ps.setString(1, "pen");
		ps.setInt(2, 7);
		ps.setFloat(3, 1.5f);
		ps.setTimestamp(4, Timestamp.valueOf("2026-03-04 10:30:00"));
		// In the DATE column the timestamp loses its time of day, so all four values equal the
		// first row's.
		assertEquals(0, ps.executeUpdate());
		assertEquals("upsert pen, 7, 1.5, 2026-03-04\nupsert 42, 8, NULL, NULL\n", StubHost.downloadText(p));
	}

	@Test
	void setterErrors() throws Exception {
		PreparedStatement ps = productData(product()).getUpsertPreparedStatement();
		// 4294967297 is 2^32 + 1, beyond the int range of the INTEGER id, so setLong refuses it.
		assertEquals("Value is out of range for conversion.", error(() -> ps.setLong(2, 4294967297L)));
		assertEquals("Cast not supported.", error(() -> ps.setDate(2, Date.valueOf("2026-03-04"))));
		// An int can't go into the DATE column 4, and index 5 is past the table's four columns.
		assertEquals("Cast not supported.", error(() -> ps.setInt(4, 1)));
		assertEquals("Parameter index out of bounds.", error(() -> ps.setInt(5, 1)));
	}

	@Test
	void datesTimesAndUnsignedValuesConvert() throws Exception {
		long t = StubHost.newTable("event");
		StubHost.addColumn(t, "at", Types.TIMESTAMP, true, false, false);
		StubHost.addColumn(t, "starts", Types.TIME, true, false, false);
		StubHost.addColumn(t, "day", Types.DATE, true, false, false);
		StubHost.addColumn(t, "seats", Types.SMALLINT, true, false, false);
		PreparedStatement ps = context(t).getDownloadData().getDownloadTableByName("event").getUpsertPreparedStatement();
		ps.setDate(1, Date.valueOf("2026-03-04"));
		ps.setDate(2, Date.valueOf("2026-03-04"));
		ps.setTime(3, Time.valueOf("10:20:30"));
		ps.setLong(4, 40000);
		// A DATE into the TIMESTAMP column gives midnight, a DATE into the TIME column keeps only
		// 00:00:00, and a TIME into the DATE column gives 1970-01-01. The value 40000 fits the
		// SMALLINT column even though it is above 32767, because seats was added unsigned.
		assertEquals(1, ps.executeUpdate());
		ps.setTime(1, Time.valueOf("10:20:30"));
		ps.setString(2, "10:20:30");
		// Unsigned seats refuses -1 and stays unset, so this second row shows NULL for seats, and
		// also for day, which was not set again.
		assertEquals("Value is out of range for conversion.", error(() -> ps.setLong(4, -1)));
		assertEquals(1, ps.executeUpdate());
		assertEquals("upsert 2026-03-04 00:00:00.000000000, 00:00:00, 1970-01-01, 40000\n"
				+ "upsert 1970-01-01 10:20:30.000000000, 10:20:30, NULL, NULL\n", StubHost.downloadText(t));
	}

	@Test
	void clearParametersDropsThePendingValues() throws Exception {
		long p = product();
		PreparedStatement ps = productData(p).getUpsertPreparedStatement();
		ps.setString(1, "pen");
		ps.setInt(2, 7);
		// clearParameters drops both the name and the id set before it, so only the id set
		// afterwards, 9, reaches the row.
		ps.clearParameters();
		ps.setInt(2, 9);
		assertEquals(1, ps.executeUpdate());
		assertEquals("upsert NULL, 9, NULL, NULL\n", StubHost.downloadText(p));
	}

	@Test
	void oneStatementPerTableUntilClose() throws Exception {
		DownloadTableData table = productData(product());
		PreparedStatement ps = table.getUpsertPreparedStatement();
		// While the upsert statement is open, asking for the delete statement fails; close frees
		// the table for another statement.
		assertEquals("Only one ps allowed", error(table::getDeletePreparedStatement));
		ps.close();
		assertNotNull(table.getDeletePreparedStatement());
	}

	@Test
	void deletesCarryThePrimaryKey() throws Exception {
		long p = product();
		PreparedStatement del = productData(p).getDeletePreparedStatement();
		ParameterMetaData pmd = del.getParameterMetaData();
		// The delete statement takes only the primary key, so it has one INTEGER parameter.
		assertEquals(1, pmd.getParameterCount());
		assertEquals(Types.INTEGER, pmd.getParameterType(1));
		del.setInt(1, 7);
		assertEquals(1, del.executeUpdate());
		del.setString(1, "9");
		assertEquals(1, del.executeUpdate());
		del.setInt(1, 7);
		// Deleting 7 a second time is filtered and returns 0. Next, setNull replaces the 5 set
		// just before it, so the last delete carries NULL.
		assertEquals(0, del.executeUpdate());
		del.setInt(1, 5);
		del.setNull(1, Types.INTEGER);
		assertEquals(1, del.executeUpdate());
		assertEquals("delete 7\ndelete 9\ndelete NULL\n", StubHost.downloadText(p));
	}

	@Test
	void nextSynchronizationUsesNewData() throws Exception {
		long p = product();
		MLDBConnectionContext ctx = context(p);
		PreparedStatement ps = ctx.getDownloadData().getDownloadTableByName("product").getUpsertPreparedStatement();
		ps.setInt(2, 7);
		ctx.setDownloadData("r2", 1, StubHost.newTableArray(new long[] {orders()}));
		assertEquals("r2", ctx.getRemoteID());
		DownloadData dd = ctx.getDownloadData();
		assertEquals("orders", dd.getDownloadTables()[0].getName());
		assertNull(dd.getDownloadTableByName("product"));
		// After setDownloadData, the statement from the earlier data can't execute: it throws
		// NullPointerException, and nothing reaches product's download.
		assertThrows(NullPointerException.class, ps::executeUpdate);
		assertEquals("", StubHost.downloadText(p));
	}
}

/*
 * Builds an item table and uploaded rows with StubHost, then reads them through MLResultSet, made
 * as ExampleHost.resultSet makes it, and writes native values through MLRow. The uploaded values
 * are text, and each getter parses them by the column's type. Getters report SQL NULL through
 * wasNull and throw SQLException for a bad position, index, name or cast. MLRow setters take only
 * the column's own type and refuse NULL for a non-null column.
 */
package welredex.ml.script;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Timestamp;
import java.sql.Types;

import org.junit.jupiter.api.Test;

// Uploaded rows through MLResultSet and native rows through MLRow, on the stand-in.
class UploadTest {
	static long item() {
		long t = StubHost.newTable("item");
		StubHost.addColumn(t, "id", Types.INTEGER, false, true, true);
		StubHost.addColumn(t, "name", Types.VARCHAR, false, false, false);
		StubHost.addColumn(t, "price", Types.DOUBLE, true, true, false);
		StubHost.addColumn(t, "stamp", Types.TIMESTAMP, true, false, false);
		return t;
	}

	// As the server makes them, through the example's ExampleHost.resultSet.
	static MLResultSet resultSet(int kind, String[]... newAndOld) {
		long t = item();
		long rows = StubHost.newRowSet(t);
		// The arguments come in pairs of new and old values, and old is null except for updates.
		for (int i = 0; i < newAndOld.length; i += 2)
			StubHost.addRow(rows, newAndOld[i], newAndOld[i + 1]);
		return ExampleHost.resultSet(new MLUploadedTableData(new Object(), t), kind, rows);
	}

	@Test
	void readsInsertedRows() throws Exception {
		MLResultSet rs = resultSet(MLResultSet.INSERT_RS,
				new String[] {"1", "12", "2.5", "2026-03-04 10:30:00.25"}, null,
				new String[] {"2", "pen", null, null}, null);
		assertTrue(rs.next());
		assertEquals(1, rs.getInt(1));
		// name is VARCHAR, but its text "12" parses as an int.
		assertEquals(12, rs.getInt("name"));
		assertEquals(2.5, rs.getDouble(3));
		assertFalse(rs.wasNull());
		assertEquals(new BigDecimal("2.5"), rs.getBigDecimal("price"));
		assertEquals(Timestamp.valueOf("2026-03-04 10:30:00.25"), rs.getTimestamp("stamp"));
		// getDate on the TIMESTAMP column keeps only the date.
		assertEquals(Date.valueOf("2026-03-04"), rs.getDate(4));
		assertEquals(4, rs.findColumn("stamp"));
		assertTrue(rs.next());
		assertEquals("pen", rs.getString(2));
		// A NULL price reads as 0, and wasNull is what tells it apart from a real zero.
		assertEquals(0, rs.getDouble(3));
		assertTrue(rs.wasNull());
		assertNull(rs.getString("stamp"));
		assertTrue(rs.wasNull());
		assertFalse(rs.next());
		rs.close();
		// After close, next keeps returning false.
		assertFalse(rs.next());
	}

	@Test
	void readsOldAndNewValuesOfAnUpdate() throws Exception {
		MLResultSet rs = resultSet(MLResultSet.UPDATE_RS,
				new String[] {"1", "pen", "3", null}, new String[] {"1", "pencil", "2", null});
		assertTrue(rs.next());
		rs.setOldRowValues();
		assertEquals("pencil", rs.getString(2));
		assertEquals(2.0, rs.getDouble(3));
		rs.setNewRowValues();
		assertEquals("pen", rs.getString(2));
		assertEquals(3.0, rs.getDouble(3));
	}

	@Test
	void readErrors() throws Exception {
		MLResultSet rs = resultSet(MLResultSet.INSERT_RS, new String[] {"1", "pen", "2.5", "2026-03-04 10:30:00"}, null);
		// Before the first next, no row is current, so every getter fails.
		assertEquals("not on a row.", DownloadTest.error(() -> rs.getInt(1)));
		rs.next();
		assertEquals("Column index out of bounds.", DownloadTest.error(() -> rs.getString(5)));
		// getLong on the TIMESTAMP column and getDate on the DOUBLE column are casts the result
		// set refuses.
		assertEquals("Cast not supported.", DownloadTest.error(() -> rs.getLong(4)));
		assertEquals("Cast not supported.", DownloadTest.error(() -> rs.getDate(3)));
		assertEquals("Column not found.", DownloadTest.error(() -> rs.getInt("cost")));
		// The cast from VARCHAR is allowed, but "pen" is not a number, so the
		// NumberFormatException from parsing passes through instead of an SQLException.
		assertThrows(NumberFormatException.class, () -> rs.getInt(2));
	}

	static MLRow row(long values) {
		long t = item();
		// The metadata covers item's four columns, and values is the native value array that the
		// setters write into.
		return new MLRow(new MLResultSetMetaData(new Object(), new MLNullColumnMapper(4), t), values);
	}

	@Test
	void nativeRowSettersWriteTheValues() throws Exception {
		long values = StubHost.newValueArray(4);
		MLRow row = row(values);
		row.setInt(1, 5);
		row.setString(2, "pen");
		row.setDouble(3, 2.5);
		row.setTimestamp(4, Timestamp.valueOf("2026-03-04 10:30:00.5"));
		// The string is written as wchar, and the timestamp's half second becomes 500000000
		// nanoseconds.
		assertEquals("int 5, wchar pen, double 2.5, timestamp 2026-03-04 10:30:00.500000000",
				StubHost.valueText(values, 4));
		row.clearColumns();
		assertEquals("NULL, NULL, NULL, NULL", StubHost.valueText(values, 4));
	}

	@Test
	void nativeRowRefusesWrongTypesAndNulls() throws Exception {
		long values = StubHost.newValueArray(4);
		MLRow row = row(values);
		row.setDouble(3, 1.0);
		// setNull on the nullable price column takes back the double written just before it.
		row.setNull(3);
		assertEquals("NULL, NULL, NULL, NULL", StubHost.valueText(values, 4));
		assertEquals("Unsupported data conversion attempted (index=1)", DownloadTest.error(() -> row.setString(1, "x")));
		// Only the column's own type is accepted, so a string for the INTEGER id and a float for
		// the DOUBLE price are both refused.
		assertEquals("Unsupported data conversion attempted (index=3)", DownloadTest.error(() -> row.setFloat(3, 1f)));
		assertEquals("Non-nullable column was set NULL.(index=2)", DownloadTest.error(() -> row.setNull(2)));
	}
}

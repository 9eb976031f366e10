/*
 * Declares a row that is written column by column, with one typed setter for each Java type plus
 * setNull and clearColumns. Every setter takes a 1-based column index and can throw SQLException.
 * getMetaData lets a caller check each column's type and whether it takes NULL before choosing a
 * setter.
 */
package welredex.ml.script;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;

//
// Row
//
// A row whose columns are set by typed setters, 1-based.
//
public interface Row {
	public RowMetaData getMetaData();
	public void setNull(int colindex) throws SQLException;
	public void setBoolean(int colindex, boolean b) throws SQLException;
	public void setByte(int colindex, byte b) throws SQLException;
	public void setShort(int colindex, short s) throws SQLException;
	public void setInt(int colindex, int i) throws SQLException;
	public void setLong(int colindex, long l) throws SQLException;
	public void setFloat(int colindex, float f) throws SQLException;
	public void setDouble(int colindex, double d) throws SQLException;
	public void setBigDecimal(int colindex, BigDecimal bd) throws SQLException;
	public void setString(int colindex, String s) throws SQLException;
	public void setBytes(int colindex, byte[] b) throws SQLException;
	public void setDate(int colindex, Date d) throws SQLException;
	public void setTime(int colindex, Time t) throws SQLException;
	public void setTimestamp(int colindex, Timestamp ts) throws SQLException;
	/**
	 * In MLRow, as UploadTest checks, this leaves every column NULL.
	 */
	public void clearColumns() throws SQLException;
}

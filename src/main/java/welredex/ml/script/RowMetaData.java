package welredex.ml.script;

import java.sql.SQLException;

//
// RowMetaData
//
// What a Row needs of its columns: their count, java.sql.Types codes and
// whether they take NULL.
//
public interface RowMetaData {
	public int getColumnCount() throws SQLException;
	public int getColumnType(int column) throws SQLException;
	public boolean allowsNull(int column) throws SQLException;
}

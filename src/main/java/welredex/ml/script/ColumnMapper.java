package welredex.ml.script;

//
// ColumnMapper
//
// Maps the 1-based columns a metadata object shows to the table's native
// column numbers.
//
public interface ColumnMapper {
	public int getNumColumns();
	public int getNativeColNum(int col_number);
}

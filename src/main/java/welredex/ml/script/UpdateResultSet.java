package welredex.ml.script;

//
// UpdateResultSet
//
// A result set over uploaded rows whose getters read either the new or the
// old values of an updated row.
//
public interface UpdateResultSet extends java.sql.ResultSet {
	public void setNewRowValues();
	public void setOldRowValues();
}

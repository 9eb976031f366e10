package sample;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import welredex.ml.script.DBConnectionContext;
import welredex.ml.script.UpdateResultSet;

//
// ProductSync
//
// A user's synchronization script for the remote table product (id, name,
// price), as the server loads and calls it: the upload methods apply the
// uploaded rows to the consolidated database, and download sends the
// products priced at or above the version's min_price property.
//
public class ProductSync {
	private DBConnectionContext _ctx;

	public ProductSync(DBConnectionContext ctx) {
		_ctx = ctx;
	}

	// Binds name, price and id of the current row to parameters 1 to 3.
	private static void bindRow(PreparedStatement ps, ResultSet row) throws SQLException {
		ps.setString(1, row.getString("name"));
		double price = row.getDouble("price");
		if (row.wasNull())
			ps.setNull(2, Types.DOUBLE);
		else
			ps.setDouble(2, price);
		ps.setInt(3, row.getInt("id"));
	}

	public void uploadInserts(ResultSet rows) throws SQLException {
		try (PreparedStatement ps = _ctx.getConnection().prepareStatement(
				"INSERT INTO product (name, price, id) VALUES (?, ?, ?)")) {
			while (rows.next()) {
				bindRow(ps, rows);
				ps.executeUpdate();
			}
		}
	}

	public void uploadUpdates(UpdateResultSet rows) throws SQLException {
		try (PreparedStatement ps = _ctx.getConnection().prepareStatement(
				"UPDATE product SET name = ?, price = ?, id = ? WHERE id = ?")) {
			while (rows.next()) {
				rows.setOldRowValues();
				ps.setInt(4, rows.getInt("id"));
				rows.setNewRowValues();
				bindRow(ps, rows);
				ps.executeUpdate();
			}
		}
	}

	public void uploadDeletes(ResultSet rows) throws SQLException {
		try (PreparedStatement ps = _ctx.getConnection().prepareStatement(
				"DELETE FROM product WHERE id = ?")) {
			while (rows.next()) {
				ps.setInt(1, rows.getInt("id"));
				ps.executeUpdate();
			}
		}
	}

	public void download() throws SQLException {
		double min_price = Double.parseDouble(_ctx.getProperties().getProperty("min_price", "0"));
		Connection conn = _ctx.getConnection();
		PreparedStatement down = _ctx.getDownloadData().getDownloadTableByName("product").getUpsertPreparedStatement();
		try (PreparedStatement q = conn.prepareStatement(
				"SELECT id, name, price FROM product WHERE price >= ? ORDER BY id")) {
			q.setDouble(1, min_price);
			ResultSet r = q.executeQuery();
			while (r.next()) {
				down.setInt(1, r.getInt(1));
				down.setString(2, r.getString(2));
				down.setDouble(3, r.getDouble(3));
				down.executeUpdate();
			}
		}
		down.close();
	}
}

/*
 * Checks MLDBConnectionContext. The version and remote ID given to the constructor come back
 * unchanged. getProperties keeps only the version's keys, with the prefix removed. getConnection
 * hands out one connection, and a URL that no driver accepts makes it throw FatalException -10160.
 */
package welredex.ml.script;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.util.Properties;

import org.junit.jupiter.api.Test;

// The connection context a script gets.
class ConnectionContextTest {
	@Test
	void givesVersionRemoteIdPropertiesAndOneConnection() throws Exception {
		Properties all = new Properties();
		all.setProperty("v1.min_price", "10");
		all.setProperty("v2.min_price", "20");
		StubServerContext sc = new StubServerContext(all);
		MLDBConnectionContext ctx = new MLDBConnectionContext(sc, "jdbc:h2:mem:j3", "v1", "remote-7", 0, 0);

		assertEquals("v1", ctx.getVersion());
		assertEquals("remote-7", ctx.getRemoteID());
		assertSame(sc, ctx.getServerContext());
		Properties props = ctx.getProperties();
		assertEquals("10", props.getProperty("min_price"));
		// Only v1's min_price is left; the v2 key is filtered out.
		assertEquals(1, props.size());

		Connection conn = ctx.getConnection();
		assertFalse(conn.isClosed());
		// The same object both times, so the context opens the connection once and keeps it.
		assertSame(conn, ctx.getConnection());
		conn.close();
	}

	@Test
	void badUrlIsFatal() {
		MLDBConnectionContext ctx = new MLDBConnectionContext(null, "jdbc:nothing:here", "v1", "r", 0, 0);
		assertEquals(-10160, assertThrows(FatalException.class, ctx::getConnection).getErrorCode());
	}
}

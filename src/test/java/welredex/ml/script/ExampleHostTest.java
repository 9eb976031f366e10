/*
 * Runs ExampleHost.run with sample.ProductSync and compares the whole printout.
 */
package welredex.ml.script;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

// The start: one synchronization of the sample script, with the example playing the server.
class ExampleHostTest {
	@Test
	void sampleScriptUploadsAndDownloads() throws Throwable {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ExampleHost.run("sample.ProductSync", new PrintStream(out, true));
		// Row 3 is deleted, row 2 updated and rows 4 and 5 inserted. The download keeps prices at
		// or above v1's min_price of 1.0, so it drops 0.75 and marker's NULL price.
		assertEquals(String.join("\n",
				"Consolidated product table after the upload:",
				"  1, pen, 1.2",
				"  2, pencil HB, 0.75",
				"  4, stapler, 12.5",
				"  5, marker, null",
				"Download to remote-1:",
				"upsert 1, pen, 1.2",
				"upsert 4, stapler, 12.5",
				""), out.toString());
	}
}

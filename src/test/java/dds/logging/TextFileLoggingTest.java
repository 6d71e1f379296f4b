/*
 * Checks that TextFileLogging adds to its file rather than replacing it, and that a path it cannot
 * open throws when the logger is built.
 */
package dds.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TextFileLoggingTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void logAppendsToTheFile() throws Exception {
		File f = tmp.newFile();
		new TextFileLogging(f.getPath()).log("first\n");
		// The second logger opens the same path; the assertion fails if it truncates what the
		// first one wrote.
		new TextFileLogging(f.getPath()).log("second\n");
		assertEquals("first\nsecond\n", Files.readString(f.toPath()));
		// a file that cannot be opened fails at once, not at every log call
		assertThrows(UncheckedIOException.class, () -> new TextFileLogging(new File(tmp.getRoot(), "missing/log.txt").getPath()));
	}
}

/*
 * Runs the command-line programs on the sample1 instance and its shipped solution and checks what
 * they print and write. Runs whose exit code matters go through Output.ofJava in a JVM of their
 * own, with standard error merged into the text; the rest are captured in this JVM by Output.of.
 * Penalties are read from lines of the form Penalty: n.
 */
package dds.nrp.core.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dds.nrp.core.Output;
import dds.nrp.core.Schedule;
import dds.nrp.core.tools.ScheduleParser;
import dds.nrp.core.tools.SchedulingPeriodParser;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ProgramsTest {

	static final String INSTANCE = "data/instances/sample1.xml";
	static final String SOLUTION = "data/solutions/sample1-solution.xml";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static ArrayList<Integer> penalties(String out) {
		ArrayList<Integer> res = new ArrayList<Integer>();
		// MULTILINE makes ^ and $ match at each line end, so every Penalty line is found, in the
		// order printed.
		Matcher m = Pattern.compile("^Penalty: (\\d+)$", Pattern.MULTILINE).matcher(out);
		while (m.find()) {
			res.add(Integer.parseInt(m.group(1)));
		}
		return res;
	}

	@Test
	public void nrpTestImprovesTheInitialScheduleAndWritesIt() throws Exception {
		// NRPTest writes its final schedule to sdsqf in the working directory; deleting it first
		// keeps a file from an earlier run from passing.
		File written = new File("sdsqf");
		written.delete();
		String out = Output.of(() -> NRPTest.main(new String[] {INSTANCE}));

		ArrayList<Integer> pens = penalties(out);
		assertEquals(2, pens.size());
		// The first penalty printed is the starting schedule's, the second the improved one's,
		// which must be lower.
		assertTrue(pens.get(1) < pens.get(0));
		assertTrue(out.contains("Employee 4 |"));
		assertTrue(out.contains("Employee: 4\n==========="));

		// The written file, parsed back against the same instance, must be complete and score the
		// last printed penalty.
		Schedule s = ScheduleParser.parse(written.getPath(), new SchedulingPeriodParser().parse(INSTANCE));
		assertTrue(s.AllShiftsAssigned());
		assertEquals((int) pens.get(1), s.CalculatePenalty());
	}

	@Test
	public void nrpTestStartsFromTheGivenSolution() throws Exception {
		Output run = Output.ofJava(NRPTest.class, INSTANCE, SOLUTION);
		// the shipped solution's penalty, not the initial schedule's
		assertEquals(run.text, 7, (int) penalties(run.text).get(0));
	}

	@Test
	public void nrpTestPrintsTheErrorOfASolutionForAnotherPeriod() throws Exception {
		Path other = tmp.newFile("other.xml").toPath();
		// Only the period ID changes in the copy, so every assignment stays valid and only the
		// period check can fail.
		Files.writeString(other, Files.readString(Path.of(SOLUTION)).replace(">sample1<", ">sample9<"));
		Output run = Output.ofJava(NRPTest.class, INSTANCE, other.toString());
		assertEquals(1, run.exitCode);
		assertTrue(run.text, run.text.contains("Error! The schedule is for another scheduling period: sample9"));
	}

	@Test
	public void visualizeScheduleWritesTheScheduleAsHtml() throws Exception {
		// The test expects the page at this fixed path; deleting it first means the read below
		// sees only this run's page.
		File html = new File("c:\\temp\\test.html");
		html.delete();
		assertEquals(0, Output.ofJava(VisualizeSchedule.class, INSTANCE, SOLUTION).exitCode);
		String page = Files.readString(html.toPath());
		// The heading gives the period ID and the solution's penalty, 7.
		assertTrue(page.contains("<H2>Problem: sample1 - 7</H2>"));
		assertTrue(page.contains("<TD>0</TD>\n                <TD>E</TD>"));
		assertTrue(page.contains("<LI>Two free days after a night shift: excess = 1 , pos = 10, cost = 1</LI>"));
	}

	@Test
	public void visualizeScheduleRefusesAWrongArgumentCount() throws Exception {
		Output run = Output.ofJava(VisualizeSchedule.class, INSTANCE);
		assertEquals(1, run.exitCode);
		// One argument is too few: the program prints only Error! and exits with 1.
		assertEquals("Error!", run.text.trim());
	}

	@Test
	public void printStatisticsReadsEveryInstanceOfTheDirectory() throws Exception {
		// Both instances of the directory are read; the order in which their reports appear is not
		// checked.
		String out = Output.of(() -> PrintStatistics.main(new String[] {"data/instances"}));
		assertTrue(out.contains("SchedulingPeriod: sample2"));
		assertTrue(out.contains("SchedulingPeriod: sample1"));
		assertTrue(out.contains("E;15.0;"));
		assertTrue(out.contains("SC: 39"));
		assertTrue(out.contains("1;2.0;0.4"));
		assertTrue(out.contains("ALL;0.6;0.4"));
	}

	@Test
	public void csvStatsWritesOneRowPerInstance() throws Exception {
		File dir = tmp.newFolder("instances");
		// Only sample1 is copied, so the CSV holds exactly one row; the stats folder is made
		// beforehand for results.csv.
		Files.copy(Path.of(INSTANCE), dir.toPath().resolve("sample1.xml"));
		new File(dir, "stats").mkdir();
		String out = Output.of(() -> CsvStats.main(new String[] {dir.getPath()}));
		assertTrue(out.contains("sample1;44;39;5"));
		assertEquals("sample1;44;39;5\n", Files.readString(dir.toPath().resolve("stats/results.csv")));
	}
}

/*
 * Checks the tools of this package against the sample data: the small generators and listing
 * programs by their printed text, and the cover SchedulingPeriodParser builds for a day with its
 * own cover. It also checks how ScheduleParser and TextScheduleParser read solutions, which
 * exception each kind of bad input raises and the value it carries, and that both forms give the
 * same assignments, also for files with a byte order mark and for a period that crosses a daylight
 * saving change. Helpers write throwaway files into a temporary folder.
 */
package dds.nrp.core.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import dds.nrp.core.Employee;
import dds.nrp.core.Output;
import dds.nrp.core.Schedule;
import dds.nrp.core.SchedulingPeriod;
import dds.nrp.core.Shift;
import dds.nrp.core.exception.DateNotWithinSchedulingPeriodException;
import dds.nrp.core.exception.EmployeeNotFoundException;
import dds.nrp.core.exception.NoShiftToAssignException;
import dds.nrp.core.exception.SchedulingPeriodMismatchException;
import dds.nrp.core.exception.ShiftTypeNotFoundException;

import java.io.File;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.TimeZone;
import java.util.regex.Pattern;
import java.util.stream.IntStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ToolsTest {

	static final String INSTANCE = "data/instances/sample1.xml";
	static final String SOLUTION = "data/solutions/sample1-solution.xml";
	static final String TEXT = "data/solutions/sample1-solution.txt";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void checkRequestDoublesListsTheRequestsGivenTwice() throws Exception {
		// Each block lists the employee ID, the day and, for shifts off, the shift type, of a
		// request given twice.
		String out = Output.of(() -> CheckRequestDoubles.main(new String[] {"data/instances"}));
		assertTrue(out.contains("DAYS OFF\n========\n0) 2010-02-02\n========"));
		assertTrue(out.contains("SHIFTS OFF\n==========\n2) 2010-02-05 - N\n========"));
	}

	@Test
	public void combinationGeneratorPrintsFiveOutOfTen() throws Exception {
		// Choosing 5 of 10 gives 10!/(5!·5!) = 252 combinations, printed after a count line from 0
		// 1 2 3 4 to 5 6 7 8 9; distinct checks that none repeats.
		String[] lines = Output.of(() -> CombinationGenerator.main(new String[0])).split("\n");
		assertEquals("Numberof combinations: 252", lines[0]);
		assertEquals("0 1 2 3 4", lines[1]);
		assertEquals("5 6 7 8 9", lines[252]);
		assertEquals(252, Arrays.stream(lines, 1, 253).distinct().count());
	}

	@Test
	public void sumGeneratorSplitsTwo() throws Exception {
		// The splits of 2 into two non-negative parts, each printed by Sum.toString as its two
		// parts.
		assertEquals("1 1\n0 2\n2 0\n", Output.of(() -> SumGenerator.main(new String[0])));
	}

	@Test
	public void partitionPrintsThePartitionsOfSix() throws Exception {
		// Six has 11 partitions, parts in non-increasing order and each followed by a space; after
		// 6, 5 1, 4 2, 4 1 1 and 3 3 comes 3 2 1 at index 5.
		String[] lines = Output.of(() -> Partition.main(new String[0])).split("\n");
		assertEquals(11, lines.length);
		assertEquals("6 ", lines[0]);
		assertEquals("3 2 1 ", lines[5]);
		assertEquals("1 1 1 1 1 1 ", lines[10]);
	}

	@Test
	public void aDateSpecificCoverTakesTheDayFromTheWeekdayCover() {
		SchedulingPeriodParser parser = new SchedulingPeriodParser();
		// The result of this first parse is dropped; only the second parse is checked.
		parser.parse(INSTANCE);
		// a second parse numbers the shift types and employees from 0 again
		SchedulingPeriod sp = parser.parse(INSTANCE);
		Schedule s = new Schedule(sp);
		// 2010-01-06 is a Wednesday: E 1, L 1, N 1 on weekdays, E 2, L 1, N 1 on that date
		int early = 0;
		// Counting early shifts on day 6 shows that the date's cover of 2 replaced the weekday
		// cover of 1 rather than adding to it.
		for (Shift shift : s.getShifts()) {
			if (shift.day == 6 && shift.shiftType.label.equals("E"))
				early++;
		}
		assertEquals(2, early);
		// The schedule, the period's shift count and the summed per-type requirements must all
		// agree on 39.
		assertEquals(39, s.getNumberOfShifts());
		assertEquals(s.getNumberOfShifts(), sp.getShiftsCount());
		assertEquals(39, IntStream.of(sp.reqPerShiftType).sum());
	}

	/**
	 * The same assignment is written three times, so a date, employee and type that are valid once
	 * can still run out of free shifts of that type.
	 */
	private String solution(String periodID, String date, String employee, String shiftType) throws Exception {
		File f = tmp.newFile();
		String assignment = "<Assignment><Date>" + date + "</Date><Employee>" + employee
				+ "</Employee><ShiftType>" + shiftType + "</ShiftType></Assignment>";
		Files.writeString(f.toPath(), "<Solution><SchedulingPeriodID>" + periodID
				+ "</SchedulingPeriodID><Competitor>ME</Competitor>" + assignment + assignment + assignment
				+ "</Solution>");
		return f.getPath();
	}

	@Test
	public void scheduleParserRejectsWhatThePeriodDoesNotHave() throws Exception {
		SchedulingPeriod sp = new SchedulingPeriodParser().parse(INSTANCE);
		// Each case breaks one field and keeps the rest valid, so the exception comes from that
		// field alone and carries the value that was found.
		String unknownShiftType = solution("sample1", "2010-01-04", "0", "X");
		assertEquals("X", assertThrows(ShiftTypeNotFoundException.class,
				() -> ScheduleParser.parse(unknownShiftType, sp)).getShiftTypeID());
		String unknownEmployee = solution("sample1", "2010-01-04", "7", "E");
		assertEquals("7", assertThrows(EmployeeNotFoundException.class,
				() -> ScheduleParser.parse(unknownEmployee, sp)).getEmployeeID());
		String otherPeriod = solution("sample2", "2010-01-04", "0", "E");
		String message = assertThrows(SchedulingPeriodMismatchException.class,
				() -> ScheduleParser.parse(otherPeriod, sp)).getMessage();
		assertTrue(message.startsWith("Error!"));
		assertTrue(message.endsWith("sample2"));
		// The day after the period's last day lies outside the period.
		String outsideThePeriod = solution("sample1", "2010-01-15", "0", "E");
		assertEquals("2010-01-15", assertThrows(DateNotWithinSchedulingPeriodException.class,
				() -> ScheduleParser.parse(outsideThePeriod, sp)).getDateString());
		// the third early shift of a Monday whose cover asks for one
		String tooMany = solution("sample1", "2010-01-04", "0", "E");
		assertEquals("E on 2010-01-04", assertThrows(NoShiftToAssignException.class,
				() -> ScheduleParser.parse(tooMany, sp)).getShiftString());

		// files that are missing or cannot be read
		assertThrows(UncheckedIOException.class, () -> ScheduleParser.parse("missing.xml", sp));
		assertThrows(UncheckedIOException.class, () -> TextScheduleParser.parse("missing.txt", sp));
		// The extra closing Date tag leaves the XML not well formed; parse failures like this
		// surface as IllegalArgumentException.
		String notWellFormed = solution("sample1", "2010-01-04</Date>", "0", "E");
		assertThrows(IllegalArgumentException.class, () -> ScheduleParser.parse(notWellFormed, sp));
		// A letter in place of a digit makes the date unparseable.
		String badDate = solution("sample1", "2010-0l-04", "0", "E");
		assertThrows(IllegalArgumentException.class, () -> ScheduleParser.parse(badDate, sp));
		File badTextDate = tmp.newFile();
		// Matching the date with its trailing comma changes only the date fields of the text form.
		Files.writeString(badTextDate.toPath(), Files.readString(Path.of(TEXT)).replace("2010-01-04,", "2010-0l-04,"));
		assertThrows(IllegalArgumentException.class, () -> TextScheduleParser.parse(badTextDate.getPath(), sp));
	}

	@Test
	public void parsersReadFilesWithAByteOrderMark() throws Exception {
		File instance = tmp.newFile();
		Files.writeString(instance.toPath(), "\uFEFF" + Files.readString(Path.of(INSTANCE)));
		SchedulingPeriod sp = new SchedulingPeriodParser().parse(instance.getPath());
		File solution = tmp.newFile();
		Files.writeString(solution.toPath(), "\uFEFF" + Files.readString(Path.of(SOLUTION)));
		// With the mark the shipped solution still scores 7, its usual penalty.
		assertEquals(7, ScheduleParser.parse(solution.getPath(), sp).CalculatePenalty());
	}

	/** A copy of the file with every date of sample1 twelve weeks later. */
	private String inMarch(String file) throws Exception {
		// Twelve whole weeks keep every date's weekday, so weekday covers and weekends fall as in
		// January.
		File f = tmp.newFile();
		Files.writeString(f.toPath(), Pattern.compile("2010-01-\\d\\d").matcher(Files.readString(Path.of(file)))
				.replaceAll(date -> LocalDate.parse(date.group()).plusWeeks(12).toString()));
		return f.getPath();
	}

	@Test
	public void daysAreCountedAcrossADaylightSavingChange() throws Exception {
		// Brussels moves its clocks on 2010-03-28, within 2010-03-26 to 2010-04-08
		TimeZone zone = TimeZone.getDefault();
		// With this default zone the period contains a 23-hour day, so any day count from the
		// default zone meets it; finally restores the zone for the other tests.
		TimeZone.setDefault(TimeZone.getTimeZone("Europe/Brussels"));
		try {
			SchedulingPeriod sp = new SchedulingPeriodParser().parse(inMarch(INSTANCE));
			// The period must still count 14 days, and both forms must put every employee on the
			// same days.
			assertEquals(14, sp.nrOfDaysInPeriod);
			Schedule xml = ScheduleParser.parse(inMarch(SOLUTION), sp);
			Schedule text = TextScheduleParser.parse(inMarch(TEXT), sp);
			assertEquals(7, xml.CalculatePenalty());
			for (Employee e : sp.employees.values()) {
				assertTrue(Arrays.equals(xml.getAssignmentsForEmployee(e), text.getAssignmentsForEmployee(e)));
			}
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void textScheduleParserReadsTheSolutionOfTheXmlForm() throws Exception {
		SchedulingPeriod sp = new SchedulingPeriodParser().parse(INSTANCE);
		Schedule text = TextScheduleParser.parse(TEXT, sp);
		Schedule xml = ScheduleParser.parse(SOLUTION, sp);
		// The text form carries the competitor name as well.
		assertEquals("ME", text.Competitor);
		assertTrue(text.AllShiftsAssigned());
		for (Employee e : sp.employees.values()) {
			// Each employee's assignments must be equal element by element in the two forms.
			assertTrue(Arrays.equals(xml.getAssignmentsForEmployee(e), text.getAssignmentsForEmployee(e)));
		}
	}
}

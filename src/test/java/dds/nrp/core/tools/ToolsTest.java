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
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ToolsTest {

	static final String INSTANCE = "data/instances/sample1.xml";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void checkRequestDoublesListsTheRequestsGivenTwice() throws Exception {
		String out = Output.of(() -> CheckRequestDoubles.main(new String[] {"data/instances"}));
		assertTrue(out.contains("DAYS OFF\n========\n0) 2010-02-02\n========"));
		assertTrue(out.contains("SHIFTS OFF\n==========\n2) 2010-02-05 - N\n========"));
	}

	@Test
	public void combinationGeneratorPrintsFiveOutOfTen() throws Exception {
		String[] lines = Output.of(() -> CombinationGenerator.main(new String[0])).split("\n");
		assertEquals("Numberof combinations: 252", lines[0]);
		assertEquals("0 1 2 3 4", lines[1]);
		assertEquals("5 6 7 8 9", lines[252]);
		assertEquals(252, Arrays.stream(lines, 1, 253).distinct().count());
	}

	@Test
	public void sumGeneratorSplitsTwo() throws Exception {
		assertEquals("1 1\n0 2\n2 0\n", Output.of(() -> SumGenerator.main(new String[0])));
	}

	@Test
	public void partitionPrintsThePartitionsOfSix() throws Exception {
		String[] lines = Output.of(() -> Partition.main(new String[0])).split("\n");
		assertEquals(11, lines.length);
		assertEquals("6 ", lines[0]);
		assertEquals("3 2 1 ", lines[5]);
		assertEquals("1 1 1 1 1 1 ", lines[10]);
	}

	@Test
	public void aDateSpecificCoverTakesTheDayFromTheWeekdayCover() {
		SchedulingPeriod sp = new SchedulingPeriodParser().parse(INSTANCE);
		Schedule s = new Schedule(sp);
		// 2010-01-06 is a Wednesday: E 1, L 1, N 1 on weekdays, E 2, L 1, N 1 on that date
		int early = 0;
		for (Shift shift : s.getShifts()) {
			if (shift.day == 6 && shift.shiftType.label.equals("E"))
				early++;
		}
		assertEquals(2, early);
		assertEquals(39, s.getNumberOfShifts());
		assertEquals(s.getNumberOfShifts(), sp.getShiftsCount());
	}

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
		String outsideThePeriod = solution("sample1", "2010-01-15", "0", "E");
		assertEquals("2010-01-15", assertThrows(DateNotWithinSchedulingPeriodException.class,
				() -> ScheduleParser.parse(outsideThePeriod, sp)).getDateString());
		// the third early shift of a Monday whose cover asks for one
		String tooMany = solution("sample1", "2010-01-04", "0", "E");
		assertEquals("E on 2010-01-04", assertThrows(NoShiftToAssignException.class,
				() -> ScheduleParser.parse(tooMany, sp)).getShiftString());
	}

	@Test
	public void textScheduleParserReadsTheSolutionOfTheXmlForm() throws Exception {
		SchedulingPeriod sp = new SchedulingPeriodParser().parse(INSTANCE);
		Schedule text = TextScheduleParser.parse("data/solutions/sample1-solution.txt", sp);
		Schedule xml = ScheduleParser.parse("data/solutions/sample1-solution.xml", sp);
		assertEquals("ME", text.Competitor);
		assertTrue(text.AllShiftsAssigned());
		for (Employee e : sp.employees.values()) {
			assertTrue(Arrays.equals(xml.getAssignmentsForEmployee(e), text.getAssignmentsForEmployee(e)));
		}
	}
}

/*
 * Checks how schedules of the sample instances are charged: the employees' evaluators against the
 * schedule penalty, incremental recalculation after moves and their undo, and the violations that
 * contract rules, requests and patterns produce. It also checks the repair proposals of
 * SolutionGenerator and the schedule NrpSolver returns. Helpers parse an instance by name, put one
 * employee on shift types of one day in an otherwise empty schedule, and render that employee's
 * violations as text after a full penalty calculation, so most checks look for substrings of
 * Violation.toString.
 */
package dds.nrp.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dds.nrp.core.Pattern.PatternEntryType;

import dds.nrp.core.constraints.numbering.Condition;
import dds.nrp.core.constraints.numbering.Violation;
import dds.nrp.core.constraints.numbering.solutions.Solution;
import dds.nrp.core.constraints.numbering.solutions.SolutionGenerator;
import dds.nrp.core.constraints.numbering.solutions.SolutionType;
import dds.nrp.core.solvers.dds.NrpSolver;
import dds.nrp.core.solvers.moves.AssignShiftToDifferentNurseMoveManager;
import dds.nrp.core.solvers.moves.MyComplexMove;
import dds.nrp.core.solvers.moves.SwapAssignmentsMoveManager;
import dds.nrp.core.tools.SchedulingPeriodParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Random;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EvaluationTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static SchedulingPeriod period(String name) {
		return new SchedulingPeriodParser().parse("data/instances/" + name + ".xml");
	}

	/**
	 * An empty schedule of sample1 with the given employee on the given shift types of a day
	 * (1-based).
	 */
	private static Schedule with(SchedulingPeriod sp, String employee, int day, String... shiftTypes) {
		Schedule s = new Schedule(sp);
		for (String st : shiftTypes) {
			// Each listed type takes one free shift of that type from the day's cover, so a type
			// must not be listed more often than the cover holds it.
			s.assignShiftToEmployee(s.getEquivalentUnassignedShift(sp.shiftTypes.get(st), day), sp.employees.get(employee));
		}
		return s;
	}

	private static String violations(Schedule s, String employee) {
		// The violations are read after a full penalty calculation, which finds them; without it
		// the list would not reflect the assignments.
		s.CalculatePenalty();
		String res = "";
		for (Violation v : s.getViolations(s.getSchedulingPeriod().employees.get(employee))) {
			res += v + "\n";
		}
		return res;
	}

	@Test
	public void theEmployeesEvaluatorsMakeTheSchedulePenalty() {
		SchedulingPeriod sp = period("sample1");
		int sum = 0;
		for (Employee e : sp.employees.values()) {
			sum += e.getScheduleEvaluator().getCost();
		}
		assertEquals(Schedule.createInitialSolution(sp).CalculatePenalty(), sum);
	}

	@Test
	public void movesKeepTheRecalculatedPenaltyRightAndUndoRestoresIt() {
		Schedule s = Schedule.createInitialSolution(period("sample1"));
		// The penalty of the untouched schedule, which every undo must bring back.
		int pen = s.CalculatePenalty();
		MyComplexMove[][] lists = {new AssignShiftToDifferentNurseMoveManager().getAllMoves(s),
				new SwapAssignmentsMoveManager().getAllMoves(s)};
		for (MyComplexMove[] moves : lists) {
			// Every 37th move samples both lists over their whole length while keeping the run
			// short.
			for (int i = 0; i < moves.length; i += 37) {
				moves[i].operateOn(s);
				// Only the involved employees are recalculated; a full CalculatePenalty on a clone
				// gives the reference value.
				int after = s.recalculatePenalty(moves[i].getInvolvedEmployees());
				assertEquals(s.clone().CalculatePenalty(), after);
				moves[i].undoMove(s);
				// Undoing the move and recalculating the same employees must give the starting
				// penalty exactly.
				assertEquals(pen, s.recalculatePenalty(moves[i].getInvolvedEmployees()));
			}
		}

		// a neighbour whose penalty was never calculated
		Schedule neighbour = s.clone();
		MyComplexMove move = new AssignShiftToDifferentNurseMoveManager().getAllMoves(neighbour)[0];
		move.operateOn(neighbour);
		// The incremental result must match a full calculation even though no penalty was ever
		// calculated on this clone before.
		assertEquals(neighbour.clone().CalculatePenalty(), neighbour.recalculatePenalty(move.getInvolvedEmployees()));

		// unassigning a shift twice leaves it once among the unassigned shifts
		Shift shift = s.getAssignedShifts()[0];
		Employee e = shift.employee;
		// If the second unassign listed the shift again, one copy would stay unassigned after
		// reassigning and AllShiftsAssigned would fail.
		s.unAssignShift(shift);
		s.unAssignShift(shift);
		s.assignShiftToEmployee(shift, e);
		assertTrue(s.AllShiftsAssigned());
	}

	@Test
	public void contractRulesAndRequestsAreCharged() {
		SchedulingPeriod sp = period("sample1");
		// Anna asked 2010-01-05 off
		assertTrue(violations(with(sp, "0", 5, "E"), "0").contains("Requested day off: excess = 1 , pos = 0, cost = 1"));
		// two shifts on one day break a hard constraint
		Schedule twice = with(sp, "1", 4, "E", "L");
		// The expected lines follow the form name: excess, pos, cost, as Violation prints them.
		assertTrue(violations(twice, "1").contains("Single assignment per day (pert): excess = 1 , pos = 3, cost = 1"));
		// Only the double assignment breaks a hard constraint here, so exactly one hard violation
		// is listed.
		assertEquals(1, twice.getHardConstraintViolations().size());
		// the unwanted pattern L-E
		Schedule lateEarly = with(sp, "3", 4, "L");
		// The early shift goes on day 5, the day after the late one, so L and E fall on
		// consecutive days.
		lateEarly.assignShiftToEmployee(lateEarly.getEquivalentUnassignedShift(sp.shiftTypes.get("E"), 5), sp.employees.get("3"));
		assertTrue(violations(lateEarly, "3").contains("Unwanted pattern: L-E: excess = 1"));
		// a night followed by free days, and too few assignments
		String night = violations(with(sp, "2", 4, "N"), "2");
		// One night with nothing on the next two days matches N-null-null; a single shift falls
		// five short of the contract minimum.
		assertTrue(night.contains("Unwanted pattern: N-null-null: excess = 1"));
		assertTrue(night.contains("Minimum number of assignments: excess = 5"));
	}

	/** A pattern of the given entries (a shift type, "Any" or "None"), the first on the given weekday. */
	private static Pattern pattern(int weekday, String... entries) {
		Pattern p = new Pattern(entries.length);
		p.weight = 1;
		// Entry i falls on weekday + i, so entries run on consecutive weekdays: Calendar.THURSDAY
		// is 5, so its entries fall on 5, 6 and 7, Thursday to Saturday.
		for (int i = 0; i != entries.length; i++) {
			Pattern.PatternEntry pe = p.new PatternEntry();
			pe.ShiftType = entries[i];
			// Any and None become their own entry types; any other text is taken as a shift type
			// label.
			pe.entryType = entries[i].equals("Any") ? PatternEntryType.Any
					: entries[i].equals("None") ? PatternEntryType.None : PatternEntryType.Specific;
			pe.day = weekday + i;
			p.addPatternEntry(i, pe);
		}
		return p;
	}

	@Test
	public void fixedDayPatternsKeepTheirWeeksApartAndWithinThePeriod() {
		// sample1 runs from Friday 2010-01-01 to Thursday 2010-01-14
		SchedulingPeriod sp = period("sample1");
		Contract c = sp.employees.get("3").contract;
		// from Thursday, the second week's window runs past the period
		c.patterns.add(pattern(Calendar.THURSDAY, "N", "E"));
		c.patterns.add(pattern(Calendar.THURSDAY, "N", "None", "None"));
		c.patterns.add(pattern(Calendar.THURSDAY, "Any", "None", "None"));
		c.patterns.add(pattern(Calendar.THURSDAY, "None", "Any", "Any"));
		// L on Tuesday 2010-01-05 and E on Monday 2010-01-11 belong to two weeks of E-L
		c.patterns.add(pattern(Calendar.MONDAY, "E", "L"));
		// Tuesday is day 5 and the next Monday day 11; E-L would need L on day 12, which is empty,
		// so pairing day 11 with day 5 must not count.
		Schedule s = with(sp, "3", 5, "L");
		s.assignShiftToEmployee(s.getEquivalentUnassignedShift(sp.shiftTypes.get("E"), 11), sp.employees.get("3"));
		assertFalse(violations(s, "3").contains("Unwanted pattern: E-L"));
	}

	@Test
	public void weekendsOfAPeriodStartingOnSaturdayStayWithinIt() throws Exception {
		// contract 1 has Friday-Saturday-Sunday weekends
		Path saturday = tmp.newFile("saturday.xml").toPath();
		// Both start and end move one day on, keeping 14 days but starting on a Saturday, so a
		// Friday-Saturday-Sunday weekend at the start begins before day 1.
		Files.writeString(saturday, Files.readString(Path.of("data/instances/sample1.xml"))
				.replace("<StartDate>2010-01-01", "<StartDate>2010-01-02").replace("<EndDate>2010-01-14", "<EndDate>2010-01-15"));
		SchedulingPeriod sp = new SchedulingPeriodParser().parse(saturday.toString());
		// The check needs the penalty calculation to complete for this period and give a positive
		// result.
		assertTrue(Schedule.createInitialSolution(sp).CalculatePenalty() > 0);
	}

	@Test
	public void aDayOnRequestIsWeighedByItself() {
		// Gus asks 2010-02-04 on, with weight 2, and no day off
		Employee gus = period("sample2").employees.get("1");
		// -1 stays only if no REQUESTED DAY ON condition exists, so a missing condition fails the
		// assertion.
		int weight = -1;
		for (Condition c : gus.getScheduleEvaluator().getConditions()) {
			if ("REQUESTED DAY ON".equals(c.getName()))
				weight = c.cost_min_pert_nr;
		}
		assertEquals(2, weight);
	}

	@Test
	public void nrpSolverKeepsTheBestOfItsRounds() {
		Schedule s = Schedule.createInitialSolution(period("sample1"));
		int pen = s.CalculatePenalty();
		NrpSolver solver = new NrpSolver();
		// The last assertion needs Solve to leave s as it was; the best schedule is the separate
		// one that getSolution returns.
		solver.Solve(s);
		Schedule best = solver.getSolution();
		assertTrue(best.getCachePenalty() < pen);
		// The cached penalty of the returned schedule must equal a fresh full calculation.
		assertEquals(best.getCachePenalty(), best.CalculatePenalty());
		assertTrue(best.AllShiftsAssigned());
		assertEquals(pen, s.CalculatePenalty());
	}

	@Test
	public void solutionGeneratorProposesShiftsOfTheViolatingEmployee() {
		Schedule s = Schedule.createInitialSolution(period("sample1"));
		s.CalculatePenalty();
		Solution[] sols = SolutionGenerator.getSolutions(s);
		assertTrue(sols.length > 0);
		for (Solution sol : sols) {
			// For the initial solution every proposal is a removal, and each removed shift belongs
			// to the employee whose violation it answers.
			assertEquals(SolutionType.REMOVE, sol.getSolutionType());
			for (Shift shift : sol.getShifts()) {
				assertEquals(sol.getViolation().getEmployee(), shift.employee);
			}
		}
	}

	@Test
	public void tooManyConsecutiveDaysCanLoseTheFirstDaysOfTheRun() {
		SchedulingPeriod sp = period("sample1");
		Schedule s = new Schedule(sp);
		// Anna may work 5 days in a row; here 2010-01-03 to 2010-01-09 follow a free day
		String days = "N-ENEEEEE";
		// Index day - 1 of the string is the shift type of that day and '-' leaves it free: a
		// night on day 1, day 2 free, then seven working days, 3 to 9, against a maximum of five.
		for (int day = 1; day <= days.length(); day++) {
			if (days.charAt(day - 1) != '-')
				s.assignShiftToEmployee(s.getEquivalentUnassignedShift(sp.shiftTypes.get(days.substring(day - 1, day)), day), sp.employees.get("0"));
		}
		s.CalculatePenalty();
		Solution[] sols = SolutionGenerator.getSolutions(s);
		String removals = "| ";
		for (Solution sol : sols) {
			// Only proposals answering the consecutive-days violation are collected, each as its
			// removed days between bars.
			if (sol.getViolation().toString().startsWith("Maximum number of consecutive working days")) {
				for (Shift shift : sol.getShifts()) {
					removals += shift.day + " ";
				}
				removals += "| ";
			}
		}
		// a day from each end, two from the end, two from the start, then each day between
		assertEquals("| 3 9 | 9 8 | 3 4 | 4 | 5 | 6 | 7 | 8 | ", removals);
		// sorted by gain, the two days too many come last
		Arrays.sort(sols);
		// Removing days 3 and 9, 8 and 9, or 3 and 4 leaves a run of five; removing one inner day
		// splits the run. Ascending by gain, the last has gain 2, the seven days minus the five
		// allowed.
		assertEquals(2, sols[sols.length - 1].getGain());
	}

	@Test
	public void solutionGeneratorStaysWithinTheNumbering() {
		for (String name : new String[] {"sample1", "sample2"}) {
			Schedule s = Schedule.createInitialSolution(period(name));
			Random random = new Random(1);
			// A fixed seed makes the 200 random reassignments reproducible; the test passes as
			// long as no call throws.
			for (int i = 0; i != 200; i++) {
				MyComplexMove[] moves = new AssignShiftToDifferentNurseMoveManager().getAllMoves(s);
				moves[random.nextInt(moves.length)].operateOn(s);
				s.CalculatePenalty();
				SolutionGenerator.getSolutions(s);
			}
		}
	}
}

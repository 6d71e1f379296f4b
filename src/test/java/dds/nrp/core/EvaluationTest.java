package dds.nrp.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

import java.util.Random;

import org.junit.Test;

public class EvaluationTest {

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
			s.assignShiftToEmployee(s.getEquivalentUnassignedShift(sp.shiftTypes.get(st), day), sp.employees.get(employee));
		}
		return s;
	}

	private static String violations(Schedule s, String employee) {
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
		int pen = s.CalculatePenalty();
		MyComplexMove[][] lists = {new AssignShiftToDifferentNurseMoveManager().getAllMoves(s),
				new SwapAssignmentsMoveManager().getAllMoves(s)};
		for (MyComplexMove[] moves : lists) {
			for (int i = 0; i < moves.length; i += 37) {
				moves[i].operateOn(s);
				int after = s.recalculatePenalty(moves[i].getInvolvedEmployees());
				assertEquals(s.clone().CalculatePenalty(), after);
				moves[i].undoMove(s);
				assertEquals(pen, s.recalculatePenalty(moves[i].getInvolvedEmployees()));
			}
		}
	}

	@Test
	public void contractRulesAndRequestsAreCharged() {
		SchedulingPeriod sp = period("sample1");
		// Anna asked 2010-01-05 off
		assertTrue(violations(with(sp, "0", 5, "E"), "0").contains("Requested day off: excess = 1 , pos = 0, cost = 1"));
		// two shifts on one day break a hard constraint
		Schedule twice = with(sp, "1", 4, "E", "L");
		assertTrue(violations(twice, "1").contains("Single assignment per day (pert): excess = 1 , pos = 3, cost = 1"));
		assertEquals(1, twice.getHardConstraintViolations().size());
		// the unwanted pattern L-E
		Schedule lateEarly = with(sp, "3", 4, "L");
		lateEarly.assignShiftToEmployee(lateEarly.getEquivalentUnassignedShift(sp.shiftTypes.get("E"), 5), sp.employees.get("3"));
		assertTrue(violations(lateEarly, "3").contains("Unwanted pattern: L-E: excess = 1"));
		// a night followed by free days, and too few assignments
		String night = violations(with(sp, "2", 4, "N"), "2");
		assertTrue(night.contains("Unwanted pattern: N-null-null: excess = 1"));
		assertTrue(night.contains("Minimum number of assignments: excess = 5"));
	}

	@Test
	public void aDayOnRequestIsWeighedByItself() {
		// Gus asks 2010-02-04 on, with weight 2, and no day off
		Employee gus = period("sample2").employees.get("1");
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
		solver.Solve(s);
		Schedule best = solver.getSolution();
		assertTrue(best.getCachePenalty() < pen);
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
			assertEquals(SolutionType.REMOVE, sol.getSolutionType());
			for (Shift shift : sol.getShifts()) {
				assertEquals(sol.getViolation().getEmployee(), shift.employee);
			}
		}
	}

	@Test
	public void solutionGeneratorStaysWithinTheNumbering() {
		for (String name : new String[] {"sample1", "sample2"}) {
			Schedule s = Schedule.createInitialSolution(period(name));
			Random random = new Random(1);
			for (int i = 0; i != 200; i++) {
				MyComplexMove[] moves = new AssignShiftToDifferentNurseMoveManager().getAllMoves(s);
				moves[random.nextInt(moves.length)].operateOn(s);
				s.CalculatePenalty();
				SolutionGenerator.getSolutions(s);
			}
		}
	}
}

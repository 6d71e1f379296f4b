/*
 * Turns a schedule's violations into candidate fixes, each a REMOVE Solution listing the
 * employee's shifts to drop. getSolutions(Schedule) sends each violation to a builder chosen by
 * its constraint type and merges the results; only MAX_CONSECUTIVE, MIN_BETWEEN, MAX_TOTAL and
 * MAX_PERT have builders. Every builder reads two arrays indexed by time unit: the employee's
 * assignment flags from the schedule and the condition's numbering, where Condition.Undefined
 * marks units the condition ignores. Most builders size their solutions by the violation's value,
 * either as combinations or split into two parts by a Sum.
 */
package dds.nrp.core.constraints.numbering.solutions;

import dds.nrp.core.Schedule;
import dds.nrp.core.Shift;
import dds.nrp.core.constraints.numbering.Condition;
import dds.nrp.core.constraints.numbering.Violation;
import dds.nrp.core.tools.Combination;
import dds.nrp.core.tools.CombinationGenerator;
import dds.nrp.core.tools.Sum;
import dds.nrp.core.tools.SumGenerator;

import java.util.ArrayList;

public class SolutionGenerator
{

	/**
	 * The result is empty when the schedule has no violations or none of a supported type.
	 */
	public static Solution[] getSolutions(Schedule schedule)
	{
		ArrayList<Solution> solutions = new ArrayList<Solution>(500);
		for (Violation v : schedule.getViolations())
		{
			Solution[] sols = getSolutions(v);
			// constraint types without a generator yield no solutions
			if (sols == null)
				continue;
			for (Solution s : sols)
			{
				solutions.add(s);
			}
		}
		Solution[] sols = new Solution[solutions.size()];
		solutions.toArray(sols);
		return sols;
	}

	/**
	 * Returns null for every other constraint type, and the caller skips it.
	 */
	private static Solution[] getSolutions(Violation v)
	{
		Solution[] result = null;

		switch (v.getConstraintType())
		{
		case MAX_CONSECUTIVE:
			result = calculateMaxCons(v);
			break;
		case MIN_BETWEEN:
			result = calculateMinBetween(v);
			break;
		case MAX_TOTAL:
			result = calculateMaxTotal(v);
			break;
		case MAX_PERT:
			result = calculateMaxPert(v);
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Collects the worked shifts whose numbering equals the violation index, then each Combination
	 * picks which of them go into one REMOVE solution.
	 */
	private static Solution[] calculateMaxPert(Violation v)
	{
		boolean[] rooster = v.getSchedule().getAssignmentsForEmployee(v.getEmployee());
		int[] numb = v.getCondition().getNumbering();
		int nr = v.getViolationIndex();
		int nrToRemove = v.getValue();
		// Expected count is the excess plus the condition's limit for that numbering; with value 1
		// and max_pert_nr[nr] of 2 the array has 3 slots.
		int nrOfShifts = v.getValue() + v.getCondition().max_pert_nr[nr];

		int pos = 0;
		Shift[] shifts = new Shift[nrOfShifts];
		for (int i = 0; i != rooster.length; i++)
		{
			if (rooster[i] && numb[i] == nr)
			{
				Shift s = v.getSchedule().getAssignmentForEmployeeOnTimeunit(v.getEmployee(), i);
				shifts[pos++] = s;
			}
		}

		Combination[] combinations = CombinationGenerator.generateCombinations(shifts.length, nrToRemove);

		ArrayList<Solution> solutions = new ArrayList<Solution>(combinations.length);
		for (Combination comb : combinations)
		{

			Solution sol = new Solution(v);
			sol.setSolutionType(SolutionType.REMOVE);
			while (comb.hasNext())
			{
				int k = comb.getNextIndex();
				Shift s = shifts[k];
				sol.addShift(s);
			}
			solutions.add(sol);
		}
		Solution[] res = new Solution[solutions.size()];
		solutions.toArray(res);
		return res;
	}

	/**
	 * Same pattern as calculateMaxPert, but it pools every worked unit the condition numbers,
	 * whatever the number.
	 */
	private static Solution[] calculateMaxTotal(Violation v)
	{
		boolean[] rooster = v.getSchedule().getAssignmentsForEmployee(v.getEmployee());
		int[] numb = v.getCondition().getNumbering();
		int nrToRemove = v.getValue();
		// Counts every worked unit not numbered Undefined, and expects exactly value + max_total
		// of them.
		int nrOfShifts = v.getValue() + v.getCondition().max_total;

		int pos = 0;
		Shift[] shifts = new Shift[nrOfShifts];
		for (int i = 0; i != rooster.length; i++)
			if (rooster[i] && numb[i] != Condition.Undefined)
			{
				Shift s = v.getSchedule().getAssignmentForEmployeeOnTimeunit(v.getEmployee(), i);
				shifts[pos++] = s;
			}

		Combination[] combinations = CombinationGenerator.generateCombinations(shifts.length, nrToRemove);

		ArrayList<Solution> solutions = new ArrayList<Solution>(combinations.length);
		for (Combination comb : combinations)
		{

			Solution sol = new Solution(v);
			sol.setSolutionType(SolutionType.REMOVE);
			while (comb.hasNext())
			{
				int k = comb.getNextIndex();
				Shift s = shifts[k];
				sol.addShift(s);
			}
			solutions.add(sol);
		}
		Solution[] res = new Solution[solutions.size()];
		solutions.toArray(res);
		return res;
	}

	/**
	 * For each Sum, takes a worked numbered shifts going back from the last one before the
	 * violation index and b going forward from the index itself.
	 */
	private static Solution[] calculateMinBetween(Violation v)
	{
		boolean[] rooster = v.getSchedule().getAssignmentsForEmployee(v.getEmployee());
		int[] numb = v.getCondition().getNumbering();
		ArrayList<Solution> solutions = new ArrayList<Solution>(10);
		int end = v.getViolationIndex();
		// Stays -1 when no worked numbered unit precedes the index; the backward loop then takes
		// nothing, so every sum with a above zero is dropped.
		int start = -1;
		for (int i = end - 1; i >= 0; i--)
		{
			if (rooster[i] && numb[i] != Condition.Undefined)
			{
				start = i;
				break;
			}
		}

		int nrToRemove = v.getValue();
		Sum[] sums = SumGenerator.calculateSums(nrToRemove);
		for (Sum sum : sums)
		{

			int a = sum.getA();
			int b = sum.getB();
			Solution sol = new Solution(v);
			sol.setSolutionType(SolutionType.REMOVE);
			int k;
			for (k = start; k >= 0 && a != 0; k--)
			{
				if (rooster[k] && numb[k] != Condition.Undefined)
				{
					Shift s = v.getSchedule().getAssignmentForEmployeeOnTimeunit(v.getEmployee(), k);
					sol.addShift(s);
					a--;
				}
			}
			for (k = end; k != rooster.length && b != 0; k++)
			{
				if (rooster[k] && numb[k] != Condition.Undefined)
				{
					Shift s = v.getSchedule().getAssignmentForEmployeeOnTimeunit(v.getEmployee(), k);
					sol.addShift(s);
					b--;
				}
			}
			// A sum is kept only if both sides found enough shifts; a = 2 with a single earlier
			// worked shift leaves a at 1, and the solution is discarded.
			if (a == 0 && b == 0)
			{
				solutions.add(sol);
			}
		}
		Solution[] result = new Solution[solutions.size()];
		solutions.toArray(result);
		return result;
	}

	/**
	 * The backward scan walks blocks of equal numbering, skipping entries numbered Undefined, and
	 * stops at the first block with no worked shift. If none is found, start stays 0.
	 */
	private static Solution[] calculateMaxCons(Violation v)
	{
		ArrayList<Solution> sols = new ArrayList<Solution>(50);
		int start = 0;
		int end = 0;
		boolean[] rooster = v.getSchedule().getAssignmentsForEmployee(v.getEmployee());
		int[] numb = v.getCondition().getNumbering();
		boolean startB = false;

		// end becomes the latest worked numbered unit before the violation index; from there the
		// scan moves one block of equal numbering at a time.
		for (int i = v.getViolationIndex() - 1; i >= 0; i--)
		{
			if (!startB && rooster[i] && numb[i] != Condition.Undefined)
			{
				startB = true;
				end = i;
			}
			if (startB)
			{
				int num, startTemp, endTemp;
				startTemp = i;
				endTemp = i;
				num = numb[i];
				// The block runs down over entries sharing num and over Undefined entries; endTemp
				// finishes one below its lowest index, or at -1.
				do
				{
					endTemp--;
				} while (endTemp >= 0 && (num == numb[endTemp] || numb[endTemp] == Condition.Undefined));
				boolean work = false;
				int j;
				for (j = startTemp; j > endTemp && !work; j--)
				{
					if (numb[j] != Condition.Undefined && rooster[j])
					{
						work = true;
					}
				}
				if (!work)
				{
					// startTemp is the free block's highest index, so the forward scan below
					// starts from the top of that block.
					start = startTemp;
					break;
				}
				// the for loop's decrement then lands on the last index of the next block
				i = endTemp + 1;
			}
		}

		// start contains the offset of the first worked shift after the last free block before the
		// violation index
		int i;
		// The numb.length - 1 bound keeps start inside the array even if no worked shift follows.
		for (i = Math.max(start, 0); i < numb.length - 1 && (numb[i] == Condition.Undefined || !rooster[i]); i++)
		{
		}// TODO MAX VALUE ???? what about off vs no_shift !!!!!!!!
		start = i;

		// each sum splits the shifts to remove in a part taken from the beginning of the block of shifts
		// to the left of the violation index, and a part taken from the side of the violation index (the
		// right)

		int nrToRemove = v.getValue();
		Sum[] sums = SumGenerator.calculateSums(nrToRemove);
		// Both removal loops stride by this count, so step ai or j lands that many time units from
		// start or end.
		int numShiftTypes = v.getSchedule().getSchedulingPeriod().getShiftTypesCount();
		for (Sum sum : sums)
		{
			Solution sol = new Solution(v);
			sol.setSolutionType(SolutionType.REMOVE);
			int a = sum.getA();
			int b = sum.getB();
			// remove a shifts going forward from start
			for (int ai = 0; ai < a && start + ai * numShiftTypes < numb.length; ai++)
			{
				// Each stride point grows forward into its whole block; every numbered unit there
				// with an assignment is added, and null assignments are skipped.
				int startTemp = start + ai * numShiftTypes;
				int endTemp = startTemp;
				int num = numb[startTemp];
				do
				{
					endTemp++;
				} while (endTemp < numb.length && (num == numb[endTemp] || numb[endTemp] == Condition.Undefined));
				for (int j = startTemp; j < endTemp; j++)
				{
					if (numb[j] != Condition.Undefined)
					{
						Shift s = v.getSchedule().getAssignmentForEmployeeOnTimeunit(v.getEmployee(), j);
						if (s != null)
							sol.addShift(s);
					}
				}
			}
			// remove b shifts from the side of the violation
			{
				// Mirror of the loop above: each stride point back from end grows backward into
				// its block, and its numbered, assigned units are added.
				for (int j = 0; j < b && end - j * numShiftTypes >= 0; j++)
				{
					int startTemp = end - j * numShiftTypes;
					int endTemp = startTemp;
					int num = numb[startTemp];
					do
					{
						startTemp--;
					} while (startTemp >= 0 && (num == numb[startTemp] || numb[startTemp] == Condition.Undefined));
					for (int k = startTemp + 1; k <= endTemp; k++)
					{
						if (numb[k] != Condition.Undefined)
						{
							Shift s = v.getSchedule().getAssignmentForEmployeeOnTimeunit(v.getEmployee(), k);
							if (s != null)
								sol.addShift(s);
						}
					}
				}
			}
			// An empty solution is still added; the console line only flags it.
			if (sol.nrOfShifts() == 0)
			{
				System.out.println("OEI!!!!!!!");
			}
			sols.add(sol);
		}

		int num, startT, endT, p, q;
		startT = -1;
		endT = -1;
		// startT becomes the first index past the run of equal numbering holding start, so
		// numbering 3, 3, 4 from start gives start + 2. Unlike the block scans, this loop does not
		// skip Undefined entries.
		num = numb[start];
		for (p = start; p < numb.length && numb[p] == num; p++)
		{
		}
		startT = p;
		// endT likewise becomes the last index before the run holding end, so startT to endT spans
		// what lies between the two edge runs.
		num = numb[end];
		for (q = end; q >= 0 && numb[q] == num; q--)
		{
		}
		endT = q;

		// go through all blocks of consecutive shifts
		for (int g = startT; g <= endT;)
		{
			// remove all in this block of consecutive shifts
			{
				// Each block from startT to endT becomes one extra solution that removes all of
				// its worked, numbered shifts at once.
				Solution sol = new Solution(v);
				sol.setSolutionType(SolutionType.REMOVE);
				int startTemp = g;
				int endTemp = g;
				num = numb[g];
				do
				{
					endTemp++;
				} while (endTemp < numb.length && (num == numb[endTemp] || numb[endTemp] == Condition.Undefined));
				for (int j = startTemp; j < endTemp; j++)
				{
					if (numb[j] != Condition.Undefined && rooster[j])
					{
						Shift s = v.getSchedule().getAssignmentForEmployeeOnTimeunit(v.getEmployee(), j);
						sol.addShift(s);
					}
				}
				if (sol.nrOfShifts() == 0)
				{
					System.out.println("OEI!!!!!!!");
				}
				sols.add(sol);
				// endTemp is the first index past this block, so the loop moves to the next one;
				// the last block may reach past endT.
				g = endTemp;
			}

		}

		Solution[] res = new Solution[sols.size()];
		sols.toArray(res);
		return res;
	}
}

package dds.nrp.core.solvers.moves;

import dds.nrp.core.Employee;
import dds.nrp.core.Schedule;
import dds.nrp.core.Shift;

import java.util.ArrayList;

import org.coinor.opents.MoveManager;
import org.coinor.opents.Solution;

public class AssignShiftToDifferentNurseMoveManager implements MoveManager
{

	private static final long serialVersionUID = 1L;

	@Override
	public MyComplexMove[] getAllMoves(Solution solution)
	{
		// Builds one move for each assigned shift and each employee for whom isFreeForShift holds.
		// For example, 10 assigned shifts with 3 free employees each give 30 moves.
		Schedule s = (Schedule)solution;
		ArrayList<AssignShiftToDifferentNurseMove> moves = new ArrayList<AssignShiftToDifferentNurseMove>(100);

		// iterate over all shifts
		for (Shift shift : s.getAssignedShifts())
		{
			// for every other employee, which is free
			for (Employee emp : s.getSchedulingPeriod().employees.values())
			{
				// we need only free shifts, testing not only for not assigned
				// but also for avoiding shifts
				if (s.isFreeForShift(emp, shift))
				{
					// now allways is a unassigned shift assigned to another
					// employee
					AssignShiftToDifferentNurseMove m = new AssignShiftToDifferentNurseMove(emp, shift);
					moves.add(m);
				}
			}
		}
		// Returns an empty array when no shift is assigned or no employee is free.
		AssignShiftToDifferentNurseMove[] rtrn = new AssignShiftToDifferentNurseMove[moves.size()];
		rtrn = moves.toArray(rtrn);
		return rtrn;
	}
}

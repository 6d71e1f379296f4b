/*
 * Builds one swap move for every ordered pair of distinct assigned shifts, so both (a,b) and (b,a)
 * appear. With n assigned shifts that makes n*(n-1) moves; for example, 4 shifts give 12.
 */
package dds.nrp.core.solvers.moves;

import dds.nrp.core.Schedule;
import dds.nrp.core.Shift;

import java.util.ArrayList;

import org.coinor.opents.MoveManager;
import org.coinor.opents.Solution;

public class SwapAssignmentsMoveManager implements MoveManager
{

	private static final long serialVersionUID = 1L;

	public MyComplexMove[] getAllMoves(Solution solution)
	{
		Schedule s = (Schedule)solution;
		ArrayList<SwapAssignmentsMove> moves = new ArrayList<SwapAssignmentsMove>(100);

		// iterate over all shifts
		for (Shift shift1 : s.getAssignedShifts())
		{
			// now iterate a second time over all shifts and propose very
			// combination
			for (Shift shift2 : s.getAssignedShifts())
			{
				//skip "move-into-same-object"
				if (shift1.sequenceNumber != shift2.sequenceNumber)
				{
					// Shifts are compared by sequenceNumber, so two shifts sharing a number are
					// never paired.
					SwapAssignmentsMove m = new SwapAssignmentsMove(shift1, shift2);
					moves.add(m);
				}
			}
		}

		SwapAssignmentsMove[] rtrn = new SwapAssignmentsMove[moves.size()];
		rtrn = moves.toArray(rtrn);
		return rtrn;
	}

}

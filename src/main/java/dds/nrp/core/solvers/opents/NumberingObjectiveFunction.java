package dds.nrp.core.solvers.opents;

import dds.nrp.core.Employee;
import dds.nrp.core.Schedule;
import dds.nrp.core.solvers.moves.MyComplexMove;

public class NumberingObjectiveFunction implements org.coinor.opents.ObjectiveFunction {

	private static final long serialVersionUID = 1L;

	@Override
	public double[] evaluate(org.coinor.opents.Solution sol, org.coinor.opents.Move move) {
		// The minimizing search wants the penalty of the solution after the move
		Schedule schedule = (Schedule) sol;
		
		// With no move OpenTS wants the score of the whole solution, so the cached penalty is
		// returned as it is.
		if(move == null) {
			return new double[] {schedule.getCachePenalty()};
		}
		
		// The move changes the schedule in place and is only tried here: it is undone before
		// returning.
		move.operateOn(schedule);
		MyComplexMove myMove = (MyComplexMove) move;
		Employee[] emps = myMove.getInvolvedEmployees();		
		int penAfter = schedule.recalculatePenalty(emps);
		myMove.undoMove(schedule);
		// The same employees are recalculated after the undo so their penalty matches the restored
		// assignments.
		schedule.recalculatePenalty(myMove.getInvolvedEmployees());
		// Returns the penalty after the move, e.g. 120 before and 100 after gives 100.
		return new double[] {penAfter};
	}

	
}

package dds.nrp.core.solvers.dds;

import dds.nrp.core.Schedule;
import dds.nrp.core.solvers.Solver;
import dds.nrp.core.solvers.moves.AssignShiftToDifferentNurseMoveManager;
import dds.nrp.core.solvers.moves.MyComplexMove;
import dds.nrp.core.solvers.moves.SwapAssignmentsMoveManager;

/**
 * Solver class that uses VNS to solve the NRP.
 * VNS->Variable-Neighbourhood-Search.
 */
public class NrpSolver extends Solver
{

	/**
	 * Solves a NRP instance by using VNS (Variable-Neighbourhood-Search),
	 * repeated five times; the best schedule found is kept.
	 */
	public void Solve(Schedule m)
	{

		// Work on the clone, not the argument. CalculatePenalty fills the cached penalty that
		// every comparison below reads through getCachePenalty.
		Schedule s = m.clone();
		s.CalculatePenalty();
		int cnt = 0;
		// Runs exactly five rounds, with cnt going from 0 to 4.
		do
		{
			// Each round starts from the best schedule so far. A result replaces it only if its
			// penalty is strictly lower, so on a tie the earlier schedule is kept.
			Schedule t = SolveVNS(s);
			if (t.getCachePenalty() < s.getCachePenalty())
			{
				s = t;
			}
			System.out.println("Iteration: "+cnt);
			cnt++;
		}
		while (cnt < 5);

		this.setResult(s);

	
	}

	/**
	 * Applies all local-search moves to a given schedule
	 * 
	 * @param m
	 */
	private Schedule SolveVNS(Schedule m)
	{
		Schedule s = m.clone();
		AssignShiftToDifferentNurseMoveManager assignMgr = new AssignShiftToDifferentNurseMoveManager();
		SwapAssignmentsMoveManager swapMgr = new SwapAssignmentsMoveManager();

		boolean improvingFound = true;
		while (improvingFound)
		{
			improvingFound = false;

			
			//*****************
			//Neighbourhood 1
			//*****************
			boolean loopIt1 = true;
			boolean improved1 = false;
			while (loopIt1)
			{
				loopIt1 = false;
				// The move list is rebuilt after every accepted move, because it was generated
				// from the assignments that the move has just changed.
				MyComplexMove[] moves = assignMgr.getAllMoves(s);

				boolean improvingFoundInMoveList = false;
				// First improvement: the scan stops at the first move that lowers the penalty and
				// keeps that move applied.
				for (int i = 0; i != moves.length && !improvingFoundInMoveList; i++)
				{
					//calculate old penalty
					int oldPen = s.getCachePenalty();

					MyComplexMove move = moves[i];
					//apply move
					move.operateOn(s);
					//calculate new penalty; only recalculate, if there's a change in penalty
					int newPen = s.recalculatePenalty(move.getInvolvedEmployees());
					//eval penalty
					if (newPen < oldPen)
					{
						improvingFoundInMoveList = true;
						loopIt1 = true;
						improved1 = true;
					}
					else
					{
						// undo move and recalculate penalty
						move.undoMove(s);
						// A rejected move is undone and the penalty is recomputed for the same
						// employees, so the next move's oldPen matches the restored schedule.
						s.recalculatePenalty(move.getInvolvedEmployees());
					}
				}

			}
			System.out.println("1) Pen: "+s.getCachePenalty());
			//*****************
			//Neighbourhood 2
			//*****************
			boolean loopIt2 = true;
			boolean improved2 = false;
			while (loopIt2)
			{
				loopIt2 = false;
				MyComplexMove[] moves = swapMgr.getAllMoves(s);

				// stops at the first improving swap of this round
				for (int i = 0; i != moves.length; i++)
				{
					//calculate old penalty
					int oldPen = s.getCachePenalty();

					MyComplexMove move = moves[i];
					//apply move
					move.operateOn(s);
					//calculate new penalty; only recalculate, if there's a change in penalty
					int newPen = s.recalculatePenalty(move.getInvolvedEmployees());
					//eval penalty
					if (newPen < oldPen)
					{
						loopIt2 = true;
						improved2 = true;
						break;
					}
					else
					{
						// undo move and recalculate penalty
						move.undoMove(s);
						s.recalculatePenalty(move.getInvolvedEmployees());
					}
				}

			}
			System.out.println("2) Pen: "+s.getCachePenalty());

			// Both neighbourhoods run again whenever either one improved. The search ends only
			// after a full pass where neither lowers the penalty.
			improvingFound = (improved1 || improved2);
		}

		return s;

	}

	/**
	 * Null until Solve has run.
	 */
	private Schedule result;

	public void setResult(Schedule r)
	{
		result = r;
	}

	public Schedule getSolution()
	{
		return result;
	}

}

/*
 * Improves a schedule with a two-phase tabu search from the OpenTS library, scoring each candidate
 * move with NumberingObjectiveFunction. The first phase runs 100 iterations that move shifts to
 * different nurses. The same search object then switches to swap moves for another 100 iterations.
 * The best schedule seen is kept for getSolution, so Solve must run before getSolution returns
 * anything but null.
 */
package dds.nrp.core.solvers.opents;

import dds.nrp.core.Schedule;
import dds.nrp.core.solvers.Solver;
import dds.nrp.core.solvers.moves.AssignShiftToDifferentNurseMoveManager;
import dds.nrp.core.solvers.moves.SwapAssignmentsMoveManager;

import org.coinor.opents.BestEverAspirationCriteria;
import org.coinor.opents.ComplexTabuList;
import org.coinor.opents.MoveManager;
import org.coinor.opents.ObjectiveFunction;
import org.coinor.opents.SingleThreadedTabuSearch;
import org.coinor.opents.Solution;
import org.coinor.opents.TabuList;
import org.coinor.opents.TabuSearch;

public class OpenTSSolver extends Solver {

	@Override
	public void Solve(final Schedule schedule) {
		
		ObjectiveFunction objFunc = new NumberingObjectiveFunction(); 
		Solution initialSolution = schedule;
		org.coinor.opents.MoveManager moveManager = new AssignShiftToDifferentNurseMoveManager();
		int tabuTenure = 7;
		int random = 2;
		TabuList tabuList = new ComplexTabuList(tabuTenure, random);
		BestEverAspirationCriteria aspira = new BestEverAspirationCriteria();
		MoveManager swapMoveManager = new SwapAssignmentsMoveManager();
		
		TabuSearch tabuSearch = null;
		// The final false makes the search minimize, which matches the penalty that the objective
		// function returns.
		tabuSearch = new SingleThreadedTabuSearch (initialSolution, 
				                                    moveManager, 
				                                    objFunc, 
				                                    tabuList, 
				                                    aspira,
				                                    false);

		// Run a few iterations...
		tabuSearch.setIterationsToGo(100);
		tabuSearch.startSolving();

		// The search object is kept rather than rebuilt, so the swap phase carries on from the
		// state the first phase reached instead of restarting from the initial schedule.
		tabuSearch.setMoveManager(swapMoveManager);
		// Run a few iterations...
		tabuSearch.setIterationsToGo(100);
		tabuSearch.startSolving();
		
		// The cast holds because the search was seeded with a Schedule; the best solution may come
		// from either phase.
		best = (Schedule) tabuSearch.getBestSolution();
	}

	/**
	 * Stays null until Solve has run.
	 */
	private Schedule best = null;
	
	@Override
	public Schedule getSolution() {
		return best;
	}

}

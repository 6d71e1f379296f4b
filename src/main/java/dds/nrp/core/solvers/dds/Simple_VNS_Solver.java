package dds.nrp.core.solvers.dds;

import dds.nrp.core.Schedule;
import dds.nrp.core.solvers.Solver;
import dds.nrp.core.solvers.moves.AssignShiftToDifferentNurseMoveManager;
import dds.nrp.core.solvers.moves.MyComplexMove;
import dds.nrp.core.solvers.moves.SwapAssignmentsMoveManager;

/**
 * This Class implements a simple VND over the "assign to different nurse"
 * and the swap neighbourhoods.
 */
public class Simple_VNS_Solver extends Solver{
	

	private Schedule solution = null;
	/**
	 * Given in seconds. With the default -1 the deadline falls one second before the start, but
	 * one round still runs because endtime starts at -1.
	 */
	public double timelimit = -1.0; //seconds
	
	
	public void Solve(Schedule schedule) {
		
		Schedule cur = schedule.clone();
		cur.CalculatePenalty();
		
		boolean start1 = false;
		boolean start2 = false;
		boolean both = true; //start both searches
		
		double starttime = System.currentTimeMillis();
		double endtime = -1;
		//timelimit is given in seconds and let us assume that timelimit!=0
		double realtimelimit = timelimit*1000;
		double end = starttime+realtimelimit;
		
		
		// The deadline is checked only between rounds, so a round that is still running can go
		// past it.
		while (both && endtime <= end){
			start1 = searchAssignToDifferentNH(cur);
			start2 = searchSwapMoveNH(cur);
			
			
			// Stops once neither neighbourhood improved during a round.
			both = (start1 || start2);
			endtime = System.currentTimeMillis();
		}
			
		
		cur.getCachePenalty();
		solution = cur;
		
	}
	
	/**
	 * implements the "assign to different nurse"-NH
	 */
	private boolean searchAssignToDifferentNH(Schedule s){
		AssignShiftToDifferentNurseMoveManager m = new AssignShiftToDifferentNurseMoveManager();
		boolean found = true;
		boolean improvement = false;
		
		// The cap counts evaluated moves across all rebuilt lists in this call. It is checked only
		// after a list scan ends, so the count can go past 10000.
		int max_moves = 10000;
		int nrmoves = 0;
		
		
		while (found && nrmoves < max_moves){
			found = false;
			//get all moves
			MyComplexMove[] moves = m.getAllMoves(s);
			
			//now start an neighbourhood-search
			int i = 0;
			while (i != moves.length && !found) {
				MyComplexMove move = moves[i];
				
				//calculate old penalty
				int oldPen = s.getCachePenalty();
				
				//apply move
				move.operateOn(s);
				
				nrmoves++;
						
				//calculate new penalty; only recalculate, if there's a change in penalty 
				int newPen = s.recalculatePenalty(move.getInvolvedEmployees());
				// Ties are rejected, so only a strict decrease is kept.
				if (newPen >= oldPen) {
					//not needed, we rollback
					// undo move and recalculate penalty
					move.undoMove(s);
					newPen = s.recalculatePenalty(move.getInvolvedEmployees());
				}
				else{
					found = true;
					improvement = true;
				}
				
				i++;
			}
		}
		
		// True if at least one move was kept during this call.
		return improvement;
	}

	
	/**
	 * implements the swap-NH
	 */
	private boolean searchSwapMoveNH(Schedule s){
		boolean found = false;

		SwapAssignmentsMoveManager m = new SwapAssignmentsMoveManager();
		MyComplexMove[] moves = m.getAllMoves(s);
		
		int max_moves = 10000;
		int i = 0;
		
		
		// At most one improving swap is applied per call, and only the first 10000 listed moves
		// are tried.
		for ( i = 0; i != moves.length && !found && i<max_moves; i++){
			MyComplexMove move = moves[i];
			//calculate old penalty
			int oldPen = s.getCachePenalty();
			
			//apply the move
			move.operateOn(s);
			int newPen = s.recalculatePenalty(move.getInvolvedEmployees());
			if (newPen >= oldPen){
				//not needed, we rollback
				// undo move and recalculate penalty
				move.undoMove(s);
				s.recalculatePenalty(move.getInvolvedEmployees());
			}
			else {
				found = true;
			}
		}
				
		
		return found;
		
	}


	/**
	 * Returns the solution which is calculated by this solver
	 */
	public Schedule getSolution(){
		return solution;
	}

}

package dds.nrp.core.solvers;

import dds.nrp.core.Schedule;

/**
 * Abstract base class for all NRP solvers.
 * Offers the framework for the derived solvers
 */
public abstract class Solver
{

	public int name;
	public int description;
	 
	/**
	 * Solves the given problem-instance
	 */
	public abstract void Solve(Schedule s);
	
	/**
	 * Returns the solution that is calculated at last.
	 * 
	 * Can only be called after Solve() has been called.
	 */
	public abstract Schedule getSolution();
		
}

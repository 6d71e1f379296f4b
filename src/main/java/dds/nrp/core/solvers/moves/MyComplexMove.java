/*
 * Adds undo, and the employees whose penalty must be recalculated after a move.
 */
package dds.nrp.core.solvers.moves;

import dds.nrp.core.Employee;

import org.coinor.opents.ComplexMove;
import org.coinor.opents.Solution;

public interface MyComplexMove extends ComplexMove
{
	public void undoMove(Solution s);
	
	public Employee[] getInvolvedEmployees();

}

// Stand-in for OpenTS (org.coinor.opents), which no registry serves: only what the built code uses.
package org.coinor.opents;

/**
 * Lists the moves that can be made from a solution.
 */
public interface MoveManager {

	public Move[] getAllMoves(Solution solution);
}

// Stand-in for OpenTS (org.coinor.opents), which no registry serves: only what the built code uses.
package org.coinor.opents;

/**
 * A change that is applied to a solution in place.
 */
public interface Move {

	public void operateOn(Solution solution);
}

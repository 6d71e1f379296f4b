// Stand-in for OpenTS (org.coinor.opents), which no registry serves: only what the built code uses.
package org.coinor.opents;

/**
 * A solution that the moves operate on; Schedule is one.
 */
public interface Solution {
}

// Stand-in for OpenTS (org.coinor.opents), which no registry serves: only what the built code uses.
package org.coinor.opents;

/**
 * The kind of move that the project's own moves (MyComplexMove) are.
 */
public interface ComplexMove extends Move {
}

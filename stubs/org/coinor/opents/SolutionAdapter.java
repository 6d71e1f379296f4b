// Stand-in for OpenTS (org.coinor.opents), which no registry serves: only what the built code uses.
package org.coinor.opents;

/**
 * Base of a solution that holds its objective value; Schedule extends it and copies the value
 * when it is cloned.
 */
public abstract class SolutionAdapter implements Solution {

	private double[] objectiveValue = null;

	public double[] getObjectiveValue() {
		return objectiveValue;
	}

	public void setObjectiveValue(double[] objectiveValue) {
		this.objectiveValue = objectiveValue;
	}
}

/*
 * Kind of change a Solution proposes; SolutionGenerator builds only REMOVE ones.
 */
package dds.nrp.core.constraints.numbering.solutions;

public enum SolutionType
{
	ADD, REMOVE
}

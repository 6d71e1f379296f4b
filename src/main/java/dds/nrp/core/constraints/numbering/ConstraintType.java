/*
 * Lists the eight limit kinds a Condition can carry: maximum and minimum of consecutive, between,
 * total and per-number counts, each printing as a spaced upper-case label such as "MAX
 * CONSECUTIVE".
 */
package dds.nrp.core.constraints.numbering;

public enum ConstraintType {
	MAX_CONSECUTIVE {public String toString(){return "MAX CONSECUTIVE";}},
	MIN_CONSECUTIVE {public String toString(){return "MIN CONSECUTIVE";}},
	MAX_BETWEEN {public String toString(){return "MAX BETWEEN";}},
	MIN_BETWEEN {public String toString(){return "MIN BETWEEN";}},
	MAX_TOTAL {public String toString(){return "MAX TOTAL";}},
	MIN_TOTAL {public String toString(){return "MIN TOTAL";}},
	MAX_PERT {public String toString(){return "MAX PERT";}},
	MIN_PERT {public String toString(){return "MIN PERT";}}
}

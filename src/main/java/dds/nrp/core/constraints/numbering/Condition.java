/*
 * Base for numbering-based constraints on one employee's schedule. A subclass fills numbering, one
 * entry per time unit, with a number or Undefined, and sets whichever limits, costs and labels it
 * uses. The scalar limits such as max_total start at -1. Each limit exists twice, plain and
 * _nonevent, with matching cost, penalty and label fields. Penalty fields are filled outside this
 * class: getCost sums all sixteen and resetCost zeroes exactly the same sixteen.
 */
package dds.nrp.core.constraints.numbering;

import dds.nrp.core.Employee;

public abstract class Condition {
	
	protected int[] numbering;
	
	/**
	 * Marks a time unit that belongs to no number; printNumbering shows it as U.
	 */
	public static final int Undefined = 0x3FFFFFFF;
	
	/**Tells whether hard constraint*/
	public boolean HARD_CONSTRAINT;
	
	/**The name of the condition*/
	protected String _Name;
	
	/**Tells which employee this condition is for*/
	protected Employee _Employee;
	
	/**
	 * Returns the array itself, so a caller's changes affect this condition.
	 */
	public int[] getNumbering() {
		return this.numbering;
	}
	
	/**
	 * Neither constructor calls buildNumbering; subclasses call it once constructed, because it
	 * reads the employee.
	 */
	public Condition(String name, Employee e) {
		this._Name = name;
		this._Employee = e;
	}
	
	/**
	 * Leaves _Name null unless the subclass sets it.
	 */
	public Condition(Employee e) {
		this._Employee = e;
	}
	
	public Employee getEmployee() {
		return _Employee;
	}
	
	public String getName() {
		return _Name;
	}
	
	protected abstract void buildNumbering();

	/**
	 * Limit fields: -1 on a scalar limit means unset, and the pert_nr arrays, indexed by number,
	 * are null until a subclass allocates them.
	 */
	public int max_total = -1;
	public int min_total = -1;
	public int[] max_pert_nr;
	public int[] min_pert_nr;
	public int max_between = -1;
	public int min_between = -1;
	public int max_consecutive = -1;
	public int min_consecutive = -1;
	
	/**
	 * Weights paired by name with the limits above; subclasses set the ones they use.
	 */
	public int cost_max_total;
	public int cost_min_total;
	public int cost_max_pert_nr;
	public int cost_min_pert_nr;
	public int cost_max_between;
	public int cost_min_between;
	public int cost_max_consecutive;
	public int cost_min_consecutive;
	
	/**
	 * Accumulated penalties, read by getCost and cleared by resetCost.
	 */
	public int penalty_max_total;
	public int penalty_min_total;
	public int penalty_max_pert_nr;
	public int penalty_min_pert_nr;
	public int penalty_max_between;
	public int penalty_min_between;
	public int penalty_max_consecutive;
	public int penalty_min_consecutive;
	
	public String count;
	public String max_consecutive_string = "";
	public String min_consecutive_string = "";
	public String max_between_string = "";
	public String min_between_string = "";
	public String max_total_string = "";
	public String min_total_string = "";
	public String max_pert_string = "";
	public String min_pert_string = "";
	
	/**
	 * Defaults are Undefined, -1 or null; nothing in this class changes them.
	 */
	public int future_nr = Undefined;
	public int consecutive_history = -1;
	public int last_nr_history = Undefined;
	public int[] pert_nr_history = null;
	public int total_history = -1;
	
	public int max_total_nonevent;
	public int min_total_nonevent;
	public int[] max_pert_nr_nonevent;
	public int[] min_pert_nr_nonevent;
	public int max_between_nonevent;
	public int min_between_nonevent;
	public int max_consecutive_nonevent;
	public int min_consecutive_nonevent;
	
	public int cost_max_total_nonevent;
	public int cost_min_total_nonevent;
	public int cost_max_pert_nr_nonevent;
	public int cost_min_pert_nr_nonevent;
	public int cost_max_between_nonevent;
	public int cost_min_between_nonevent;
	public int cost_max_consecutive_nonevent;
	public int cost_min_consecutive_nonevent;
	
	public int penalty_max_total_nonevent;
	public int penalty_min_total_nonevent;
	public int penalty_max_pert_nr_nonevent;
	public int penalty_min_pert_nr_nonevent;
	public int penalty_max_between_nonevent;
	public int penalty_min_between_nonevent;
	public int penalty_max_consecutive_nonevent;
	public int penalty_min_consecutive_nonevent;
	
	public String count_nonevent;
	
	public int max_total_weight_nonevent;
	public int min_total_weight_nonevent;
	public int max_pert_weight_nonevent;
	public int min_pert_weight_nonevent;
	public int max_between_weight_nonevent;
	public int min_between_weight_nonevent;
	public int max_consecutive_weight_nonevent;
	public int min_consecutive_weight_nonevent;
	
	public String max_consecutive_string_nonevent = "";
	public String min_consecutive_string_nonevent = "";
	public String max_between_string_nonevent = "";
	public String min_between_string_nonevent = "";
	public String max_total_string_nonevent = "";
	public String min_total_string_nonevent = "";
	public String max_pert_string_nonevent = "";
	public String min_pert_string_nonevent = "";
	
	/**
	 * The sum is an int, so very large penalties wrap around.
	 */
	public int getCost() {
		return this.penalty_min_consecutive 
				+ this.penalty_min_between 
				+ this.penalty_max_consecutive 
				+ this.penalty_max_between 
				+ this.penalty_max_total
				+ this.penalty_min_total
				+ this.penalty_max_pert_nr
				+ this.penalty_min_pert_nr
				+ this.penalty_min_consecutive_nonevent 
				+ this.penalty_min_between_nonevent 
				+ this.penalty_max_consecutive_nonevent 
				+ this.penalty_max_between_nonevent 
				+ this.penalty_max_total_nonevent
				+ this.penalty_min_total_nonevent
				+ this.penalty_max_pert_nr_nonevent
				+ this.penalty_min_pert_nr_nonevent;
	}
	
	public void resetCost() {
		penalty_max_total = 0;
		penalty_min_total = 0;
		penalty_max_pert_nr = 0;
		penalty_min_pert_nr = 0;
		penalty_max_between = 0;
		penalty_min_between = 0;
		penalty_max_consecutive = 0;
		penalty_min_consecutive = 0;
		
		penalty_max_total_nonevent = 0;
		penalty_min_total_nonevent = 0;
		penalty_max_pert_nr_nonevent = 0;
		penalty_min_pert_nr_nonevent = 0;
		penalty_max_between_nonevent = 0;
		penalty_min_between_nonevent = 0;
		penalty_max_consecutive_nonevent = 0;
		penalty_min_consecutive_nonevent = 0;
	}
	
	public abstract String humanReadibleString(Violation violation);
	
	/**
	 * Prints every entry on one line separated by " - ", with U for Undefined; the last entry is
	 * printed on its own to end the line without a separator. A null or empty numbering throws.
	 */
	public void printNumbering() {
		for (int i=0; i!=numbering.length-1; i++) {
			if (numbering[i] != Undefined) System.out.print(numbering[i] + " - ");
			else System.out.print("U" + " - ");
		}
		if (numbering[numbering.length-1] != Undefined) System.out.println(""+numbering[numbering.length-1]);
		else System.out.println("U");
	}
}

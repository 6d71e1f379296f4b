/*
 * Holds one contract's scheduling rules as public fields. Each numeric limit comes with a weight
 * and an _ON switch, and each yes/no rule comes with a weight. A weekend definition and a list of
 * weighted patterns complete the contract. toString(offset) renders only the enabled rules among
 * the max/min assignment counts, the max/min consecutive working and free days, single assignment
 * per day, complete weekends, alternative skill and identical weekend shift types.
 */
package dds.nrp.core;

import java.util.ArrayList;

public class Contract {
	
	public String ID;
	public String DESCRIPTION;
	public int index;
	
	// MAX_NUM_ASSIGNMENTS
	public int MAX_NUM_ASSIGNMENTS;
	public int MAX_NUM_ASSIGNMENTS_WEIGHT;
	/**
	 * The limit and weight are printed by toString only after a caller sets this switch to true.
	 */
	public boolean MAX_NUM_ASSIGNMENTS_ON = false;
	
	// MIN_NUM_ASSIGNMENTS
	public int MIN_NUM_ASSIGNMENTS;
	public int MIN_NUM_ASSIGNMENTS_WEIGHT;
	public boolean MIN_NUM_ASSIGNMENTS_ON = false;
	
	
	// MAX CONSECUTIVE WORKING DAYS
	public int MAX_CONSECUTIVE_WORKING_DAYS;
	public int MAX_CONSECUTIVE_WORKING_DAYS_WEIGHT;
	/**
	 * These _ON flags have no initializer, so they start false by Java default, like the two
	 * assignment switches.
	 */
	public boolean MAX_CONSECUTIVE_WORKING_DAYS_ON;
	
	// MIN CONSECUTIVE WORKING DAYS
	public int MIN_CONSECUTIVE_WORKING_DAYS;
	public int MIN_CONSECUTIVE_WORKING_DAYS_WEIGHT;
	public boolean MIN_CONSECUTIVE_WORKING_DAYS_ON;
	
	// MAX CONSECUTIVE WORKING WEEKENDS
	public int MAX_CONSECUTIVE_WORKING_WEEKENDS;
	public int MAX_CONSECUTIVE_WORKING_WEEKENDS_WEIGHT;
	/**
	 * toString never reads the weekend and four-week limits, so switching them on leaves its
	 * output unchanged.
	 */
	public boolean MAX_CONSECUTIVE_WORKING_WEEKENDS_ON;
	
	// MIN CONSECUTIVE WORKING WEEKENDS
	public int MIN_CONSECUTIVE_WORKING_WEEKENDS;
	public int MIN_CONSECUTIVE_WORKING_WEEKENDS_WEIGHT;
	public boolean MIN_CONSECUTIVE_WORKING_WEEKENDS_ON;
	
	// MAX CONSECUTIVE WORKING WEEKENDS IN FOUR WEEKS
	public int MAX_CONSECUTIVE_WORKING_WEEKENDS_IN_FOUR_WEEKS;
	public int MAX_CONSECUTIVE_WORKING_WEEKENDS_IN_FOUR_WEEKS_WEIGHT;
	public boolean MAX_CONSECUTIVE_WORKING_WEEKENDS_IN_FOUR_WEEKS_ON;
	
	// MAX CONSECUTIVE FREE DAYS
	public int MAX_CONSECUTIVE_FREE_DAYS;
	public int MAX_CONSECUTIVE_FREE_DAYS_WEIGHT;
	public boolean MAX_CONSECUTIVE_FREE_DAYS_ON;
	
	// MIN CONSECUTIVE FREE DAYS
	public int MIN_CONSECUTIVE_FREE_DAYS;
	public int MIN_CONSECUTIVE_FREE_DAYS_WEIGHT;
	public boolean MIN_CONSECUTIVE_FREE_DAYS_ON;
	
	// COMPLETE WEEKEND
	public boolean COMPLETE_WEEKEND;
	public int COMPLETE_WEEKEND_WEIGHT;
	
	// ALTERNATIVE SKILL
	public boolean ALTERNATIVE_SKILL;
	public int ALTERNATIVE_SKILL_WEIGHT;
	
	// IDENTICAL SHIFTTYPES DURING WEEKEND
	public boolean IDENTICAL_SHIFTTYPES_DURING_WEEKEND;
	public int IDENTICAL_SHIFTTYPES_DURING_WEEKEND_WEIGHT;
	
	// NO NIGHT FREE
	public boolean NO_NIGHT_FREE;
	public int NO_NIGHT_FREE_WEIGHT;
	
	// TWO B F W
	public boolean TWO_B_F_W;
	public int TWO_B_F_W_WEIGHT;
	
	// TWO FREE AFTER NIGHT
	public boolean TWO_FREE_AFTER_NIGHT;
	public int TWO_FREE_AFTER_NIGHT_WEIGHT;
	
	// SINGLE ASSIGNMENT PER DAY
	public boolean SINGE_ASSIGNMENT_PER_DAY = true;
	/**
	 * SINGE_ASSIGNMENT_PER_DAY starts true, so even a fresh contract prints this rule, with a
	 * weight of 0 until one is set.
	 */
	public int SINGE_ASSIGNMENT_PER_DAY_WEIGHT;
	
	public enum WeekendDefinition {SaturdaySunday, FridaySaturdaySunday, FridaySaturdaySundayMonday, SaturdaySundayMonday};
	/**
	 * Saturday and Sunday is the default span unless another of the four enum values is assigned.
	 */
	public Contract.WeekendDefinition WEEKEND_DEFINITION = WeekendDefinition.SaturdaySunday;

	/**
	 * The capacity of 5 only presizes the list, which starts empty.
	 */
	public ArrayList<Pattern> patterns = new ArrayList<Pattern>(5);
	
	/**
	 * Builds the text by concatenation, with every line prefixed by offset. Example: offset "  ",
	 * ID "C1", and only MAX_NUM_ASSIGNMENTS_ON with limit 20 and weight 1. The result is "  ID:
	 * C1", "  - MAX NUM ASSIGNMENTS: 20", "        WEIGHT: 1", followed by the two
	 * single-assignment lines, because that rule is on by default.
	 */
	public String toString(String offset){
		String temp ="";
		// A null ID prints as the word null, since string concatenation converts it.
		temp += offset+"ID: "+this.ID+"\n";
		
		if (this.MAX_NUM_ASSIGNMENTS_ON){
			temp += offset+"- MAX NUM ASSIGNMENTS: "+this.MAX_NUM_ASSIGNMENTS+"\n";
			temp += offset+"      WEIGHT: "+this.MAX_NUM_ASSIGNMENTS_WEIGHT+"\n";
		}
		if (this.MIN_NUM_ASSIGNMENTS_ON){
			temp += offset+"- MIN NUM ASSIGNMENTS: "+this.MIN_NUM_ASSIGNMENTS+"\n";
			temp += offset+"      WEIGHT: "+this.MIN_NUM_ASSIGNMENTS_WEIGHT+"\n";
		}
		if (this.MAX_CONSECUTIVE_WORKING_DAYS_ON){
			temp += offset+"- MAX CONS WORKING DAYS: "+this.MAX_CONSECUTIVE_WORKING_DAYS+"\n";
			temp += offset+"      WEIGHT: "+this.MAX_CONSECUTIVE_WORKING_DAYS_WEIGHT+"\n";
		}
		if (this.MIN_CONSECUTIVE_WORKING_DAYS_ON){
			temp += offset+"- MIN CONS WORKING DAYS: "+this.MIN_CONSECUTIVE_WORKING_DAYS+"\n";
			temp += offset+"      WEIGHT: "+this.MIN_CONSECUTIVE_WORKING_DAYS_WEIGHT+"\n";
		}
		if (this.MAX_CONSECUTIVE_FREE_DAYS_ON){
			temp += offset+"- MAX CONS FREE DAYS: "+this.MAX_CONSECUTIVE_FREE_DAYS+"\n";
			temp += offset+"      WEIGHT: "+this.MAX_CONSECUTIVE_FREE_DAYS_WEIGHT+"\n";
		}
		if (this.MIN_CONSECUTIVE_FREE_DAYS_ON){
			temp += offset+"- MIN CONS FREE DAYS: "+this.MIN_CONSECUTIVE_FREE_DAYS+"\n";
			temp += offset+"      WEIGHT: "+this.MIN_CONSECUTIVE_FREE_DAYS_WEIGHT+"\n";
		}
		// Yes/no rules print ON in place of a value, and are skipped entirely when false.
		if (this.SINGE_ASSIGNMENT_PER_DAY){
			temp += offset+"- SINGLE ASSIGNMENTS PER DAY: ON\n";
			temp += offset+"      WEIGHT: "+this.SINGE_ASSIGNMENT_PER_DAY_WEIGHT+"\n";
		}
		if (this.COMPLETE_WEEKEND){
			temp += offset+"- COMPLETE WEEKENDS: ON\n";
			temp += offset+"      WEIGHT: "+this.COMPLETE_WEEKEND_WEIGHT+"\n";
		}
		if (this.ALTERNATIVE_SKILL){
			temp += offset+"- ALTERNATIVE SKILL : ON\n";
			temp += offset+"      WEIGHT: "+this.ALTERNATIVE_SKILL_WEIGHT+"\n";
		}
		if (this.IDENTICAL_SHIFTTYPES_DURING_WEEKEND){
			temp += offset+"- IDENTICAL SHIFTTYPES DURING WEEKEND: ON\n";
			temp += offset+"      WEIGHT: "+this.IDENTICAL_SHIFTTYPES_DURING_WEEKEND_WEIGHT+"\n";
		}
		return temp;
	}
	
	/**
	 * Delegates with an empty offset, so lines start at the left margin.
	 */
	public String toString(){
		return this.toString("");
	}
	
}

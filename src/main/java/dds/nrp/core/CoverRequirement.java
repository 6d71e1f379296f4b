/*
 * Plain data holder tying a shift type and a day to an amount, tagged as preferred or required.
 */
package dds.nrp.core;

public class CoverRequirement {

	public enum RequirementType {Preferred, Requirement};
	
	public int shiftCorrespondanceID;
	
	public ShiftType shiftType;
	
	public int day;
	
	public int amount;
	
	public RequirementType requirementType;
	
	public boolean dayofweek=false;
	
}

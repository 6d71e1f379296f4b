/*
 * Holds one employee's contract, skills and four lists of day and shift requests, and binds the
 * employee to a scheduling period at construction. Skills are keyed by name, so hasSkill matches
 * any Skill with the same name, and adding a second skill with an equal name replaces the first.
 * getScheduleEvaluator builds a ScheduleEvaluator lazily from this employee and an initial
 * schedule for its period, then returns that same instance on later calls.
 */
package dds.nrp.core;

import dds.nrp.core.constraints.numbering.ScheduleEvaluator;

import java.util.ArrayList;
import java.util.HashMap;

public class Employee {

	public Contract contract;
	
	public String id;
	public String name;

	public int index;
	
	public Employee (SchedulingPeriod sp){
		setSchedulingPeriod(sp);
	}
	
	// SKILLS
	public HashMap<String,Skill> skills = new HashMap<String,Skill>(2);
	public void addSkill(Skill skill){
		skills.put(skill.name, skill);
	}
	public boolean hasSkill(Skill skill){
		return skills.containsKey(skill.name);
	}
	
	// REQUESTS
	public ArrayList<RequestedDayOff> daysOff = new ArrayList<RequestedDayOff>(10);
	public ArrayList<RequestedShiftOff> shiftsOff = new ArrayList<RequestedShiftOff>(10);
	public ArrayList<RequestedDayOn> daysOn = new ArrayList<RequestedDayOn>(10);
	public ArrayList<RequestedShiftOn> shiftsOn = new ArrayList<RequestedShiftOn>(10);
	
	// SCHEDULING PERIOD
	private SchedulingPeriod schedulingPeriod;

	private void setSchedulingPeriod(SchedulingPeriod schedulingPeriod) {
		this.schedulingPeriod = schedulingPeriod;
	}


	public SchedulingPeriod getSchedulingPeriod() {
		return schedulingPeriod;
	}

	@Override
	public String toString() {
		// Returns only the id, which is null until a caller sets it.
		return id;
	}

	private ScheduleEvaluator se = null;
	
	public ScheduleEvaluator getScheduleEvaluator() {
		if (se == null) se = new ScheduleEvaluator(this, Schedule.createInitialSolution(this.getSchedulingPeriod()));
		return se;
	}
	
}

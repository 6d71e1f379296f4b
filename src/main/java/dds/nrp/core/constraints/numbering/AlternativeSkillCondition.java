/*
 * Builds a Condition for one employee that numbers the time units whose shift type needs a skill
 * the employee lacks, but only when the contract enables ALTERNATIVE_SKILL. Each such unit gets
 * its own number with a per-number maximum of 0, weighted by ALTERNATIVE_SKILL_WEIGHT; all other
 * units stay Undefined. The constructor builds the numbering at once, so the employee and its
 * scheduling period must be set up first.
 */
package dds.nrp.core.constraints.numbering;

import dds.nrp.core.Employee;
import dds.nrp.core.SchedulingPeriod;
import dds.nrp.core.ShiftType;
import dds.nrp.core.Skill;

public class AlternativeSkillCondition extends Condition {

	public AlternativeSkillCondition(Employee e) {
		super(e);
		buildNumbering();
	}
	
	@Override
	protected void buildNumbering() {
		int numUnits = getEmployee().getSchedulingPeriod().shiftTypes.size();
		int numDays = getEmployee().getSchedulingPeriod().nrOfDaysInPeriod;
		
		this.numbering = new int[numUnits*numDays];
		this.max_pert_nr = new int[numUnits*numDays];
		this.max_pert_nr_nonevent = new int[numUnits*numDays];
		this.min_pert_nr = new int[numUnits*numDays];
		this.min_pert_nr_nonevent = new int[numUnits*numDays];
		
		for (int i=0; i!=numUnits*numDays; i++) {
			this.numbering[i] = Undefined;
		}
		
		SchedulingPeriod sp = getEmployee().getSchedulingPeriod();
		
		int nr = 0;
		
		if (getEmployee().contract.ALTERNATIVE_SKILL) {
			for (int i=0; i!=numUnits*numDays; i++) {
				// Units are day-major, so i modulo the type count is the shift type index.
				// Example: with 3 types, i=7 is day offset 2, type 1.
				int stIndex = i%numUnits;
				
				ShiftType st = sp.getShiftTypeByIndex(stIndex);
			
				// A unit is marked if any required skill is missing; a shift type with no skills
				// is never marked.
				boolean hasSkill = true;
				for (Skill skill : st.skills.values()) {
					if (!getEmployee().hasSkill(skill)) {
						hasSkill = false;
					}
				}
				if (!hasSkill) {
					this.numbering[i] = nr;
					// max_pert_nr is indexed by number, not by unit; there are never more numbers
					// than units, so the array is large enough.
					this.max_pert_nr[nr++] = 0;
				}
			}
			this.cost_max_pert_nr = getEmployee().contract.ALTERNATIVE_SKILL_WEIGHT;
			this.max_pert_string = "Alternative skill";
		}
	}

	@Override
	public String humanReadibleString(Violation violation) {
		return null;
	}

}

/*
 * Starts with every unit Undefined, so a caller can supply its own numbering through the
 * three-argument constructor. That constructor first builds this default and then replaces the
 * array reference with the given one. The other two constructors keep the default numbering.
 */
package dds.nrp.core.constraints.numbering;

import dds.nrp.core.Employee;

public class PatternCondition extends Condition {

	public PatternCondition ( Employee e ) {
		super ( e );
		this.buildNumbering();
	}
	
	public PatternCondition ( String name , Employee e) {
		super ( name , e );
		this.buildNumbering();
	}


	public PatternCondition ( String name , Employee e , int[] numbering) {
		this( name , e );
		// The pert arrays from the default build stay in place; only the numbering reference
		// changes.
		this.numbering = numbering;
	}

	@Override
	protected void buildNumbering() {
		// numUnits below counts all units of the period, shift types times days, not just shift
		// types.
		int numSt = this.getEmployee().getSchedulingPeriod().shiftTypes.size();
		int numDays = this.getEmployee().getSchedulingPeriod().nrOfDaysInPeriod;
		int numUnits = numSt*numDays;

		//Initialize
		this.numbering = new int[numUnits];
		
		
		for (int i = 0 ; i != numUnits ; i++)
			this.numbering[i] = Undefined;

		this.max_pert_nr =  new int[numUnits*numDays];
		this.max_pert_nr_nonevent = new int[numUnits*numDays];
		this.min_pert_nr =  new int[numUnits*numDays];
		this.min_pert_nr_nonevent = new int[numUnits*numDays];
	}

	@Override
	public String humanReadibleString(Violation v) {
		// Returns null, so violations of this condition get no readable text.
		return null;
	}

}

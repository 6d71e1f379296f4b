/*
 * Describes a kind of shift by label, timing, duration and required skills, with index as its
 * position in per-type arrays. Equality and hash code depend on label alone, so objects with the
 * same label act as one key in hash maps whatever their other fields hold.
 */
package dds.nrp.core;

import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

public class ShiftType {

	public static final String ANY_ID = "AnyShift";
	public static final String NO_ID = "NoShift";
	
	public int index;
	public String label;
	public String description;
	public double duration;
	public Date start,end;
	
	/**
	 * Skills an employee must hold to work this type, keyed by skill name.
	 */
	public HashMap<String, Skill> skills = new HashMap<String, Skill>(2); //(Key=Skill Name)
	
	public boolean equals(Object o) {
		ShiftType other = null;
		try {
			other = (ShiftType)o;
		} catch (ClassCastException e) {
			return false;
		}
		
		if (Objects.equals(other.label, this.label)) return true;
		
		return false;
	}

	public int hashCode() {
		return Objects.hashCode(this.label);
	}
	
	public String toString() {
		return this.label;
	}
}

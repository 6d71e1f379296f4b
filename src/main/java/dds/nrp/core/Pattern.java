/*
 * Keeps entries in a fixed-length array sized at construction. The add and get methods index it
 * directly, so positions run from 0 to length minus one, and unset positions read as null.
 */
package dds.nrp.core;

/**
* 
* A pattern is a weighted sequence of entries, one per position.
* 
*/
public class Pattern {

	public enum PatternEntryType {Specific, Any, None};
	
	public String id;
	
	public int weight;
	
	private PatternEntry[] patternEntries;
	
	public Pattern(int length) {
		this.patternEntries = new PatternEntry[length];
	}
	
	public int getLength() {
		return this.patternEntries.length;
	}
	
	public void addPatternEntry(int pos, PatternEntry pe) {
		this.patternEntries[pos] = pe;
	}
	
	public PatternEntry getPatternEntry(int pos) {
		return this.patternEntries[pos];
	}

    /**
     * Because this is an inner class, each entry must be created through an enclosing Pattern
     * instance.
     */
    public class PatternEntry {
        public int day;
        public String ShiftType;
        public Pattern.PatternEntryType entryType;
        public int index;
    }
}

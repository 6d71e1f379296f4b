/*
 * Holds a fixed-length sequence of chosen indices with two cursors: a write cursor that addIndex
 * and removeLastIndex use like a stack while a combination is built, and a separate read cursor
 * that getNextIndex advances until hasNext turns false and reset rewinds.
 */
package dds.nrp.core.tools;

/**
 * 
 * This class defines a combination
 * 
 * 
 */
public class Combination {
	private int[] indices;

	private int index = 0;
	private int addIndex = 0;

	public Combination(int length) {
		// Slots not yet filled hold -1.
		indices = new int[length];
		for ( int i=0; i!= indices.length; i++)
			indices[i] = -1;
	}

	public void addIndex(int index) {
		indices[addIndex++] = index;
	}

	public void removeLastIndex() {
		indices[--addIndex] = -1;
	}

	public int getNextIndex() {
		int res = indices[index];
		index ++;
		return res;
	}

	public boolean hasNext() {
		if ( index != indices.length)
			return true;
		else
			return false;
	}

	public void reset() {
		index = 0;
	}
	
	@Override
	public Object clone() {
		Combination res = new Combination(indices.length);
		
		for ( int i = 0; i!= indices.length; i++)
			res.addIndex(indices[i]);
		
		return res;
	}
	
	@Override
	public String toString() {
		String res = "";
		
		int i = 0;
		for ( i = 0; i!= indices.length - 1; i++)
			res += indices[i] + " ";
		
		res += indices[i];
		
		return res;
	}
}

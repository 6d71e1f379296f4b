package dds.nrp.core.tools;

import java.util.ArrayList;

public class SumGenerator {

	/**
	 * 
	 * Assume x and y are objects, with a weight.
	 * If we have n objects, what is the best way to distribute this objects
	 * on 2 containers such that the space in both is balanced?  
	 * (for ex. n = 5: cola=[x x x], cole=[y y]). This function will generate an array of
	 * possible solutions that can be nicely balanced out.
	 * For n=1 it returns:
	 * 	0 1
	 * 	1 0 
	 * For n=2 it returns:
	 * 	1 1
	 * 	0 2
	 * 	2 0
	 * For n=3 it returns:
	 * 	1 2
	 * 	0 3
	 * 	2 1
	 * 	3 0
	 * For n=4 it returns:
	 * 	2 2
	 * 	1 3
	 * 	0 4
	 * 	3 1
	 * 	4 0
	 * For n=5 it returns:
	 * 	2 3
	 * 	1 4
	 * 	0 5
	 * 	3 2
	 * 	4 1
	 * 	5 0
	 */
	public static Sum[] calculateSums(int n) {
		// x is n/2 rounded down and y rounded up, so the first pair is the most balanced. Example
		// n=5: x=2, y=3.
		ArrayList<Sum> sums = new ArrayList<Sum>(10);
		int x = n / 2;
		int y = -1;
		if ( x*2 == n) {
			// n is even
			y = x;
		}
		else {
		// n is odd
			y = x + 1;
		}
		
		int j = y;
		// Moves one unit from the first side to the second until the first is empty: (2,3), (1,4),
		// (0,5).
		for ( int i = x ; i >=0; i--) {
				sums.add( new Sum(i,j) );
				j++;
		}
		
		int iNext = x+1;
		// Then the mirrored pairs: (3,2), (4,1), (5,0). Every pair adds to n, and there are n+1
		// pairs.
		for ( j = y-1; j >= 0; j--) {
			sums.add( new Sum(iNext++,j));
		}
			
		
		Sum[] result = new Sum[sums.size()];
		sums.toArray(result);
		
		return result;
	}
	
	public static void main(String[] args) {
				
		final int n = 2;
		Sum[] sums = calculateSums(n);
		
		for ( Sum sum : sums) {
			System.out.println( sum.toString());
		}	
	
	}
}

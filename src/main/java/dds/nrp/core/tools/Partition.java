package dds.nrp.core.tools;

/*
 * Prints all partitions of an integer.
 *
 * p  : is the array for partial result storage
 * n  : is the integer to partition
 * m  : is the max integer allowed in partition, initially set to n
 * i  : is the current index in p to put the next partitioned element, initially set to 0
 */
public class Partition {
			
	private static void printPartition(int[] p, int n) {
		 for (int i = 0; i < n; i++) 
	            System.out.print(p[i] + " ");
	        System.out.println();
	    }

	    /**
	     * Each next part is capped at the previous one, so parts stay non-increasing and each
	     * partition prints once. p needs at least n slots for the all-ones partition. For 6 that
	     * gives 11 lines, from "6" to "1 1 1 1 1 1".
	     */
	    private static void partition(int[] p,int n, int m, int i )
	    {
	        if ( n == 0 ) {
	        	printPartition(p, i) ;
	            return;
	        }
	 
	        for ( int k = m; k > 0; k-- )
	        {
	            p[i] = k;
	            partition( p, n-k, Math.min(n-k, k), i+1 );
	        }
	    }
	 
	public static void main(String[] args) {
		int[] p = new int[6];
		partition(p, 6, 6, 0);
	}
		
	}

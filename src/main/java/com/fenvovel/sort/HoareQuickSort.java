/*
 * Hoare-style quick sort: the middle element serves as pivot and is parked at the right end while
 * two indexes scan toward each other, swapping misplaced pairs. The pivot then drops into its
 * final slot. The left part is sorted by recursion and the right part by the next turn of the
 * while loop. A two-element range is settled by one comparison.
 */
package com.fenvovel.sort;

/** A recursive Hoare quick sort */
final class HoareQuickSort extends Sorter
{
	private void quickSortRange(Object arr[], int left, int right)
	    {
	        while(left < right)
	        {
	            // Ranges of exactly two elements skip partitioning; ranges of one or zero elements
	            // end the while loop.
	            if (left != (right-1))
	            {
	                final Object pivot = arr[(left + right)>>>1];
	                arr[(left + right)/2] = arr[right];
	                arr[right] = pivot;
	                int l = left;
	                int h = right;
	                // l stops at the first element greater than the pivot and h at the first
	                // smaller one; the loop ends when they meet, so l == h afterwards.
	                COMPLETE_ITER: do
	                {
	                    while ( (((Sortable)arr[l]).compare(pivot) <= 0)
	                             && (l < h) )
	                         l++;
	                    while( (((Sortable)pivot).compare(arr[h]) <= 0)
	                           && (l < h) )
	                        h--;
	                    if (l < h)
	                    {
	                        Object t = arr[l];
	                        arr[l] = arr[h];
	                        arr[h] = t;
	                    }
	                }
	                while (l < h);
	                // The element at the meeting point goes to the right end, where the pivot was
	                // parked, and the pivot takes its final slot h.
	                arr[right] = arr[h];
	                arr[h] = pivot;
	                quickSortRange(arr, left, h-1);
	                // Only the left part recurses; the right part reuses this loop.
	                left = h+1;
	            }
	            else
	            {
	                if ( ((Sortable)arr[left]).compare(arr[right] ) > 0)
	                {
	                    Object t = arr[left];
	                    arr[left] = arr[right];
	                    arr[right] = t;
	                }
	                break;
	            }
	        }
	    }

	 @Override
	 protected final void sort(Object arr[])
	   {
	       quickSortRange(arr, 0, arr.length-1);
	   }
}

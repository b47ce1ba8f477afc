/*
 * Double selection sort: each pass scans l..r once for both the smallest and the largest element,
 * puts the smallest at l and the largest at r, then moves both bounds inward until they meet.
 */
package com.fenvovel.sort;

final class DoubleSelectionSort extends Sorter
{
	@Override
	protected final void sort(Object arr[])
	    {
	        int l=0;
	        int r=arr.length-1;

	        while (l<r)
	        {
	            int maxIndex = l;
	            int minIndex = l;

	            for (int i=l+1; i<=r; i++)
	            {
	                if ( ((Sortable)arr[i]).compare(arr[minIndex]) < 0)
	                    minIndex = i;
	                if ( ((Sortable)arr[i]).compare(arr[maxIndex]) > 0)
	                    maxIndex = i;
	            }

	            {
	                Object t = arr[minIndex];
	                arr[minIndex] = arr[l];
	                arr[l] = t;
	            }

	            // If the maximum started at l, the swap above has just moved it to minIndex, so it
	            // must be taken from there.
	            if (maxIndex == l)
	            {
	                Object t = arr[minIndex];
	                arr[minIndex] = arr[r];
	                arr[r] = t;
	            }
	            else
	            {
	                Object t = arr[maxIndex];
	                arr[maxIndex] = arr[r];
	                arr[r] = t;
	            }

	            l++;
	            r--;
	        }
	   }

}

/*
 * Bubble sort: each pass swaps adjacent out-of-order pairs, carrying the largest remaining element
 * to the end, and sorting stops after a pass that makes no swap.
 */
package com.fenvovel.sort;

final class BubbleSort extends Sorter
{
	@Override
	protected final void sort(Object arr[])
    {
        int end = arr.length;
        Sortable tmp;
        boolean swapped = true; // true if pairs have been switched in current loop

        // The pre-decrement drops the slot settled by the last pass; on an empty array end becomes
        // -1 and no pass runs.
        while (--end >= 0 && swapped)
        {
        	swapped = false;

            for (int i = 0; i < end; i++)
            {
                if (((Sortable)arr[i]).compare(arr[i + 1]) > 0)
                {
                    tmp = (Sortable)arr[i];
                    arr[i] = arr[i + 1];
                    arr[i + 1] = tmp;
                    swapped = true;
                }
            }
        }
    }
}

package com.fenvovel.sort;

/**
 * Bidirectional bubble sort: each forward pass moves the largest element of the window to end,
 * each backward pass the smallest to front.
 */
final class CocktailSort extends Sorter
{
	@Override
	protected final void sort(Object arr[])
    {
        int front = -1; // element after which to start traversal, excluding
        int end = arr.length; // end of traversal
        Sortable tmp;
        boolean swapped = true; // true if pairs have been switched in current loop

        // front grows and end shrinks by one each round; a round without swaps ends the sort.
        while(swapped && ++front < --end)
        {
        	swapped = false;

            // Traverse from front to back
            for(int i = front; i < end; i++)
            {
                if(((Sortable)arr[i]).compare(arr[i + 1]) > 0)
                {
                    tmp = (Sortable)arr[i];
                    arr[i] = arr[i + 1];
                    arr[i + 1] = tmp;
                    swapped = true;
                }
            } // end for

            // Already sorted, skip the backward pass
            if (!swapped)
                break;

            // Traverse from back to front, excluding loop's new end point
            for (int i = end; --i >= front;)
            {
                if(((Sortable)arr[i]).compare(arr[i + 1]) > 0)
                {
                    tmp = (Sortable)arr[i];
                    arr[i] = arr[i + 1];
                    arr[i + 1] = tmp;
                    swapped = true;
                }
            } // end for
        } // end while
    } // end sort()
}

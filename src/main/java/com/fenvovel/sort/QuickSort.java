/*
 * Recursive quick sort whose ranges of up to four elements go to sortSmall instead of being
 * partitioned. Partitioning parks the middle element at the right end as pivot, scans i up and j
 * down, and swaps misplaced pairs until they meet. The pivot is then placed at j, and both sides
 * recurse.
 */
package com.fenvovel.sort;

final class QuickSort extends Sorter
{
	/**
	 * Sorts a range of two, three or four elements with direct comparisons; shorter ranges pass
	 * through every branch and are left unchanged.
	 */
	private void sortSmall(Object arr[], int left, int right)
    {
        Object tmp;

        while (true)
        {
            // Two elements: one comparison and an optional swap.
            if (right - left == 1)
            {
                int index = 0;
                if(((Sortable)arr[right]).compare(arr[left + index]) < 0)
                {
                    tmp = arr[left + index];
                    arr[left + index] = arr[right];
                    arr[right] = tmp;
                }
            }
            // Three elements: the smallest moves to left, then the remaining two are sorted.
            // Example [3,1,2]: index goes to 1, 1<2 keeps it, the swap gives [1,3,2], and the
            // recursive call turns that into [1,2,3].
            if (right - left == 2)
            {
            	int index = 0;
            	if(((Sortable)arr[left + index]).compare(arr[left + index + 1]) < 0)
            		index = index;
            	else
            		index++;
            	if(((Sortable)arr[left + index]).compare(arr[left + 2]) < 0)
            		index = index;
            	else
            		index = 2;
            	if (index != 0)
            	{
            		tmp = arr[left];
            		arr[left] = arr[left + index];
            		arr[left + index] = tmp;
            	}
            	// After this call right - left is still 2, so the four-element test below fails
            	// and the loop breaks.
            	sortSmall(arr,left + 1, right);
            }
            // Four elements: the smallest moves to left, and the largest of the last three moves
            // to right.
            if (right - left == 3)
            {
            	int index = 0;
            	if(((Sortable)arr[left + index]).compare(arr[left + index + 1]) < 0)
            		index = index;
            	else
            		index++;
            	if(((Sortable)arr[left + index]).compare(arr[left + 2]) < 0)
            		index = index;
            	else
            		index = 2;
            	if(((Sortable)arr[left + index]).compare(arr[left + 3]) < 0)
            		index = index;
            	else
            		index = 3;
            	if(index != 0)
            	{
            		tmp = arr[left];
                    arr[left] = arr[left + index];
                    arr[left + index] = tmp;
            	}
                // index counts backward from right; the element at left is now the minimum, so
                // only right, right-1 and right-2 are compared.
                index = 0;
                if(((Sortable)arr[right + index]).compare(arr[right + index - 1]) > 0)
                	index = index;
                else
                	index--;
                if(((Sortable)arr[right + index]).compare(arr[right - 2]) > 0)
                	index = index;
                else
                	index = -2;
                if (index != 0)
                {
                	tmp = arr[right];
                	arr[right] = arr[right + index];
                	arr[right + index] = tmp;
                }
                // With both ends final, the inner two elements form a two-element range that the
                // next loop turn sorts.
                left++;
                right--;
                // the two middle elements remain
                continue;
            }

            break;
        }
    }

    /**
     * A recursive implementation for the classic quicksort algorithm.
     */
    private void quickSort(Object arr[], int left, int right)
    {
        // Interval is too small
        if(right - left <= 3)
        {
            // Ranges with right - left of 3 or less, including empty ranges from the recursion,
            // are handed to sortSmall.
            sortSmall(arr, left, right);
            return;
        }

        // The middle element is parked at the right end so the scans never move it.
        Object pivot = arr[(left + right) >>> 1];
        arr[(left + right)/2] = arr[right];
        arr[right] = pivot;

        int i = left;
        int j = right;

        Object tmp;

        while(true)
        {
            // Move from left to right while objects are less than the pivot
            while((((Sortable)arr[i]).compare(pivot) <= 0) && (i < j))
            {
                i++;
            }
            // Move from right to left while objects are greater than pivot
            while((((Sortable)pivot).compare(arr[j]) <= 0) && (i < j))
            {
                j--;
            }

            // The scans stop when i and j meet, so breaking here leaves i == j.
            if (i < j)
            {
                tmp = arr[i];
                arr[i] = arr[j];
                arr[j] = tmp;
            }
            else
            {
                break;
            }
        }

        // The element at the meeting point is moved to the right end, and the pivot takes its
        // final slot j.
        arr[right] = arr[j];
        arr[j] = pivot;

        // The pivot at j is excluded from both recursive ranges.
        quickSort(arr, left, j - 1);
        quickSort(arr, j + 1, right);

    } // end quickSort()


    @Override
    protected final void sort(Object arr[])
    {
        quickSort(arr, 0, arr.length - 1);
    }
}

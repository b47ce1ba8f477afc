package com.fenvovel.sort;

/**
 * Partial quick sort plus insertion sort.
 *
 * The elements are sorted in two stages. First, recursive quick sort is run with a cutoff point.
 * That is, for any indexes <code>i..j</code>, if <code>j-i</code>
 * is not larger than the cutoff, then quick sort stops
 * recurring for that range.
 * Then insertion sort runs over the whole range.
 *
 * The main idea is that quick sort does not handle small ranges super nice.
 * The quick sort stage has the task of bringing elements into their
 * general neighborhood, and nearly sorting the range. Thus, the insertion sort
 * later runs on fairly nicely organized input.
 *
 * */
public final class QuickInsertionSort extends Sorter
{
	/** Sort parameter, adjust if you have to */
	private static final int QUICK_RANGE_STOP_SIZE = 4;



	/**
	 * Ranges with right - left <= 4 (at most five elements) are left for the insertion pass in
	 * sort().
	 */
	private void quickSortRange(Object arr[], int left, int right)
	{
	    // Return if range is small enough
		if (right - left <= QUICK_RANGE_STOP_SIZE)
			return;

		// The unsigned shift keeps the midpoint right even if left + right overflows int.
		int c = (right + left) >>> 1;

		// find the pivot - median of left, right, and center elements.
		// Ensure that left <= center <= right
		if (((Sortable)arr[left]).compare(arr[c]) > 0)
			swap(arr, left, c);
		if (((Sortable)arr[left]) .compare(arr[right])> 0)
			swap(arr, left, right);
		if (((Sortable)arr[c]).compare( arr[right])> 0)
			swap(arr, c, right);

		// After median-of-three, arr[left] <= pivot and the pivot sits at right-1, so the do-while
		// scans stop inside the range without bounds checks.
		int i = left;
		int j = right - 1;

		swap(arr, c, j);	// swap the pivot as the pre-last element
		Object pivot = arr[j];	// save a reference to the pivot


		SCAN: for(;;)
		{
			// scan for element 'i' not smaller than pivot
			do
				i++;
			while ( ((Sortable)arr[i]).compare(pivot) < 0);
			// scan for element 'j' not larger than pivot
			do
				j--;
			while ( ((Sortable)arr[j]).compare(pivot) > 0);
			// best to stop now: Nothing lies between the scaning indexes.
			if (j < i)
				break SCAN;
			// swap here
			swap(arr, i, j);
		}

		// i is the first index of the upper part, so the pivot lands at its final place.
		swap(arr, i, right-1); // swap the pivot

		// recur swapped ranges
		quickSortRange(arr, left, i-1);
		// Both ranges exclude i, where the pivot now sits.
		quickSortRange(arr, i+1, right);

	}

	private static void swap(Object arr[], int i, int j)
	{
		Object t = arr[i];
		arr[i] = arr[j];
		arr[j] = t;
	}



	@Override
	protected final void sort(Object arr[])
	{
		// sort range by quick sort
		quickSortRange(arr, 0, arr.length-1);
		// careful cleanup by insertion sort
		final int len = arr.length-1;
		// Partitioning left every element near its final place, so this pass makes only short
		// shifts; it also sorts the ranges skipped above.
		for (int i=1; i<=len; i++)
		{
			Object nextEl = arr[i];
			int j = i;
			// Shifting only while strictly greater keeps equal elements in their original order.
			while (j>0 && ((Sortable)arr[j-1]).compare(nextEl) > 0)
			{
				arr[j] = arr[j-1];
				j--;
			}
			arr[j]=nextEl;
		}
	}

}

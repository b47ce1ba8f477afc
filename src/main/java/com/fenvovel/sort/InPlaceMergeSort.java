/*
 * Merge sort without a scratch array: halves are sorted recursively, then merged in place by
 * shifting elements rightward.
 */
package com.fenvovel.sort;

final class InPlaceMergeSort extends Sorter
{
	private void mergeRange(Object arr[], int left, int right)
	{
		if (left >= right)
			return;
		int p = (left + right)/2;
		mergeRange(arr, left, p);
		mergeRange(arr, p+1, right);

		// merge 'left..p' and p+1..right by gradual shifts
		int p2 = p + 1;
		while (left <= p && p2 <= right)
		{
			// Example: [2,5 | 3]: 2 stays; 3 is not greater than 5, so 5 shifts right and 3 goes
			// in its slot, giving [2,3,5]. On a tie the right-hand element moves first.
			if (((Sortable)arr[left]).compare(arr[p2]) < 0)
			{
				left++;
			}
			else
			{
				Object t = arr[p2];
				for (int x=p2-1; x>=left; x--)
					arr[x+1] = arr[x];
				arr[left] = t;
				left++;
				p++;
				p2++;
			}
		}
	}

	@Override
	protected final void sort(Object arr[])
	{
		mergeRange(arr, 0, arr.length-1);
	}


}

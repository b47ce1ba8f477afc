/*
 * Insertion sort: each element is shifted left past larger predecessors until it reaches its
 * place.
 */
package com.fenvovel.sort;

final class InsertionSort extends Sorter
{
	@Override
	protected final void sort(Object arr[])
    {
		for(int i = 1; i < arr.length; i++)
		{
			Object nextEl = arr[i];
			int j = i;
			while (j > 0 &&  (((Sortable)arr[j - 1]).compare(nextEl)) > 0)
			{
				arr[j] = arr[j-1];
				j--;
			}
			arr[j] = nextEl;
		}
    }
}

/*
 * Selection sort: each pass finds the smallest element in i..end and swaps it into position i.
 */
package com.fenvovel.sort;

final class SelectionSort extends Sorter
{
	@Override
	protected final void sort(Object arr[])
        {
                for (int i=0; i<arr.length; i++)
                {
                    int minIndex = i;
                    for (int j=i+1; j<arr.length; j++)
                        if ( ((Sortable)arr[j]).compare(arr[minIndex]) < 0)
                            minIndex = j;
                    // When the minimum is already at i, this swaps the element with itself.
                    Object t = arr[minIndex];
                    arr[minIndex] = arr[i];
                    arr[i] = t;
                }
        }

}

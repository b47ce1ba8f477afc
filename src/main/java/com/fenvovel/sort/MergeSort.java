package com.fenvovel.sort;

final class MergeSort extends Sorter
{
	/**
	 * newArr is scratch shared by all recursion levels; each call writes only its own left..right
	 * slice and copies it back.
	 */
	private void mergeSort(Object arr[], int left, int right, Object newArr[])
    {
        // Only one element which is sorted itself
        if (left < right)
        {
            int middle = (left + right)/2;
            mergeSort(arr,left,middle,newArr);
            mergeSort(arr,middle + 1,right,newArr);

            // Merge arr[left..middle] and arr[middle+1..right] and copy into newArr
            int from1 = left;
            int from2 = middle + 1;
            int to = left;

            while(to <= right)
            {
                // Take from the first range while it has elements and its head is smaller
                if( (from1 <= middle) && ((from2 > right) ||
                    (((Sortable)arr[from1]).compare(arr[from2]) < 0)))
                {
                    newArr[to++] = arr[from1++];
                }
                else
                {
                    newArr[to++] = arr[from2++];
                }
            }
            // Copy back
            for (int i = left; i <= right; i++)
            {
                arr[i] = newArr[i];
            }
        }
    }

    @Override
    protected final void sort(Object arr[])
    {
        // The scratch array is a Sortable[], so a non-Sortable element raises
        // ArrayStoreException.
        Object newArr[] = new Sortable[arr.length];
        mergeSort(arr,0,arr.length - 1,newArr);
    }
}

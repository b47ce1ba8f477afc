/*
 * Entry point for in-place sorting. A caller passes an algorithm id, and sort creates the matching
 * subclass and runs its sort method on the array. Any exception thrown while sorting is logged
 * through Log2 rather than passed on, so the caller gets no error, and the array may be left
 * partly reordered. sortDefault uses the same path with the default id.
 */
package com.fenvovel.sort;

import com.fenvovel.logger.Log2;

/**
 *	Sort utility
 *
 *
 */
public abstract class Sorter
{
	/**
	 * These ids are the values callers pass as algoId.
	 */
	private static final int COCKTAIL_SORT = 0;
	private static final int BUBBLE_SORT = 1;
	private static final int QUICK_SORT = 2;
	private static final int MERGE_SORT = 3;
	private static final int QUICK_INSERTION_SORT = 4;
	private static final int INSERTION_SORT = 5;
	private static final int IN_PLACE_MERGE_SORT = 6;
	private static final int HOARE_QUICK_SORT = 7;
	private static final int SELECTION_SORT = 8;
	private static final int DOUBLE_SELECTION_SORT = 9;

	/**
	 * Used by sortDefault, so QuickInsertionSort is the default algorithm.
	 */
	private static final int DEFAULT_SORT = QUICK_INSERTION_SORT;




	/**
	 * Picks a sorter by id and sorts arr in place; any unknown id falls back to
	 * QuickInsertionSort. Every sorter casts elements to Sortable.
	 */
	public static void sort(Object arr[], int algoId)
	{
		Sorter sorter = null;

		switch (algoId)
		{
		case COCKTAIL_SORT:
			sorter = new CocktailSort();
			break;

		case BUBBLE_SORT:
			sorter = new BubbleSort();
			break;

		case QUICK_SORT:
			sorter = new QuickSort();
			break;

		case MERGE_SORT:
			sorter = new MergeSort();
			break;

		case QUICK_INSERTION_SORT:
			sorter = new QuickInsertionSort();
			break;

		case INSERTION_SORT:
			sorter = new InsertionSort();
			break;

		case IN_PLACE_MERGE_SORT:
			sorter = new InPlaceMergeSort();
			break;

		case HOARE_QUICK_SORT:
			sorter = new HoareQuickSort();
			break;

		case SELECTION_SORT:
			sorter = new SelectionSort();
			break;

		case DOUBLE_SELECTION_SORT:
			sorter = new DoubleSelectionSort();
			break;

		default:
			sorter = new QuickInsertionSort();
		}

		// A ClassCastException from a non-Sortable element, or any other exception from sorting,
		// ends up here and is only logged.
		try
		{
			sorter.sort(arr);
		}
		catch (Exception e)
		{
			Log2.logError(Sorter.class.getName(), e);
		}
	}



	/**
	 * Sorts arr in place in ascending order of Sortable.compare.
	 */
	protected abstract void sort(Object arr[]);


	/**
	 * Same as sort(arr, 4): the QuickInsertionSort path, with the same exception handling.
	 */
	public static void sortDefault(Object arr[])
	{
		sort(arr, DEFAULT_SORT);
	}

}

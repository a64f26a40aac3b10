package com.renvenix.golo3.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import java.util.List;

/**
 * Base of the letter-sorted list adapters (countries, provinces, cities). The rows are sorted
 * by their first letter; the side bar asks {@link #getPositionForSection(int)} for the first row
 * of a letter.
 *
 * @param <T> the row type
 */
public abstract class SortAdapter<T> extends BaseAdapter implements SectionIndexer {

	protected Context context;
	protected LayoutInflater inflater;

	public SortAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Shows list (e.g. the rows left by a search filter) in place of the current rows.
	 */
	public abstract void updateListView(List<T> list);

	/**
	 * The sort letter(s) of the row at position, e.g. "A" or "#".
	 */
	protected abstract String getSortLetters(int position);

	/**
	 * The letter (as a char value) that the row at position is sorted under, upper case.
	 */
	@Override
	public int getSectionForPosition(int position) {
		String letters = getSortLetters(position);
		if (letters == null || letters.length() == 0) {
			return '#';
		}
		return Character.toUpperCase(letters.charAt(0));
	}

	/**
	 * The first row sorted under the letter section, or -1 when there is none.
	 */
	@Override
	public int getPositionForSection(int section) {
		int wanted = Character.toUpperCase((char) section);
		for (int i = 0; i < getCount(); i++) {
			if (getSectionForPosition(i) == wanted) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Whether the row at position is the first one of its letter, so it shows the letter header.
	 */
	protected boolean isFirstOfSection(int position) {
		return position == getPositionForSection(getSectionForPosition(position));
	}
}

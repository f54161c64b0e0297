/*
 * Tests, under Robolectric, the read-only content provider that serves search suggestions from the
 * phrase resources. Queries go through the application's ContentResolver to the suggestion query
 * path, with the keyword appended as the last path segment. A match is any phrase that contains
 * the keyword, ignoring case. Each result row holds the phrase index as its id and intent data,
 * with the phrase and its translation as the two text columns.
 */
package com.rendavan.android.phrasebook;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.SearchManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhraseSuggestionProviderTest {
	/**
	 * Appending one more path segment to this URI supplies the search keyword.
	 */
	private static final Uri SUGGEST_URI = Uri.parse("content://com.rendavan.android.phrasebook.cx.bc.search_suggestion_provider/" + SearchManager.SUGGEST_URI_PATH_QUERY);
	private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

	@Test
	public void suggestsPhrasesContainingTheKeywordInAnyCase() {
		// Phrases and translations are parallel arrays, so index i pairs a phrase with its
		// translation and also gives the row's id.
		String[] phrases = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.languages0);
		String[] translations = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.languages3);
		List<String> expected = new ArrayList<>();
		for (int i = 0; i < phrases.length; i++) {
			// Builds the expected rows by a lower-cased substring test, in array order, so the row
			// order is checked as well.
			if (phrases[i].toLowerCase(Locale.US).contains("good")) {
				expected.add(i + "|" + phrases[i] + "|" + translations[i] + "|" + i);
			}
		}
		// Makes sure the resources really contain two matches, so the comparison below can't pass
		// on empty lists.
		assertEquals(2, expected.size());
		// Mixed-case "GoOD" shows that matching ignores case.
		Cursor cursor = resolver.query(Uri.withAppendedPath(SUGGEST_URI, "GoOD"), null, null, null, null);
		assertArrayEquals(new String[]{"_id", SearchManager.SUGGEST_COLUMN_TEXT_1, SearchManager.SUGGEST_COLUMN_TEXT_2, SearchManager.SUGGEST_COLUMN_INTENT_DATA}, cursor.getColumnNames());
		List<String> rows = new ArrayList<>();
		while (cursor.moveToNext()) {
			rows.add(cursor.getString(0) + "|" + cursor.getString(1) + "|" + cursor.getString(2) + "|" + cursor.getString(3));
		}
		assertEquals(expected, rows);
		assertEquals(0, resolver.query(Uri.withAppendedPath(SUGGEST_URI, "xyz"), null, null, null, null).getCount());
		// With no keyword segment, every phrase is returned.
		assertEquals(phrases.length, resolver.query(SUGGEST_URI, null, null, null, null).getCount());
	}

	@Test
	public void typeOfSuggestionsIsTheSuggestMimeType() {
		assertEquals(SearchManager.SUGGEST_MIME_TYPE, resolver.getType(Uri.withAppendedPath(SUGGEST_URI, "good")));
	}

	@Test
	public void unknownUriIsRejected() {
		// The provider's own SEARCH_URI isn't a suggestion path, so query and getType both reject
		// it.
		assertThrows(IllegalArgumentException.class, () -> resolver.query(PhraseSuggestionProvider.SEARCH_URI, null, null, null, null));
		assertThrows(IllegalArgumentException.class, () -> resolver.getType(PhraseSuggestionProvider.SEARCH_URI));
	}

	@Test
	public void isReadOnly() {
		ContentValues values = new ContentValues();
		assertThrows(UnsupportedOperationException.class, () -> resolver.insert(SUGGEST_URI, values));
		assertThrows(UnsupportedOperationException.class, () -> resolver.update(SUGGEST_URI, values, null, null));
		assertThrows(UnsupportedOperationException.class, () -> resolver.delete(SUGGEST_URI, null, null));
	}
}

package com.rendavan.android.phrasebook;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.Locale;

/**
 * This provider generates and returns search suggestions based on the translated phrases.
 * <p/>
 * In response to a query from the search dialog, this provider searches the translated phrases
 * for matches and returns a cursor containing information about the matches.
 *
 */
public class PhraseSuggestionProvider extends ContentProvider {
	public static final Uri SEARCH_URI = Uri.parse("content://com.rendavan.android.phrasebook.cx.bc.search_suggestion_provider/search");
	private static final String[] COLUMNS = {
		"_id",                                                     // must include this column
		SearchManager.SUGGEST_COLUMN_TEXT_1,
		SearchManager.SUGGEST_COLUMN_TEXT_2,
		SearchManager.SUGGEST_COLUMN_INTENT_DATA
	};
	/** The match code for suggestion queries. */
	private static final int SUGGESTIONS = 1;
	private static final UriMatcher URI_MATCHER;
	static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        // to get suggestions...
        URI_MATCHER.addURI( "com.rendavan.android.phrasebook.cx.bc.search_suggestion_provider", SearchManager.SUGGEST_URI_PATH_QUERY, SUGGESTIONS);
        // This second pattern accepts the suggestion path with a keyword segment appended.
        URI_MATCHER.addURI( "com.rendavan.android.phrasebook.cx.bc.search_suggestion_provider", SearchManager.SUGGEST_URI_PATH_QUERY + "/*", SUGGESTIONS);
	}
	/**
	 * Returns the phrases whose text contains the keyword in the last path segment.
	 */
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		if (URI_MATCHER.match(uri) == SUGGESTIONS) {
            MatrixCursor cursor = new MatrixCursor(COLUMNS, 1);
            // Both sides are lowercased with Locale.US, so matching ignores case the same way
            // whatever the device locale is. An empty or missing keyword matches every phrase.
            String keyword = uri.getPathSegments().size() > 1 ? uri.getLastPathSegment().toLowerCase(Locale.US) : "";
            for (int i = 0; i < getContext().getResources().getStringArray(R.array.languages0).length; i++)
            {
            	String text1 = getContext().getResources().getStringArray(R.array.languages0)[i];
            	String text2 = getContext().getResources().getStringArray(R.array.languages3)[i];
            	if (text1.toLowerCase(Locale.US).contains(keyword))
            	{
            		// The values must follow the order of COLUMNS. The array index i is used as
            		// both _id and intent data, so a chosen suggestion carries its position in
            		// languages0.
            		cursor.addRow(new String[]{Integer.toString(i), text1, text2, Integer.toString(i)});
            	}
            }
            // If nothing matches, the cursor is returned empty rather than null.
            return cursor;

		} else {
			throw new IllegalArgumentException("Unknown Uri: " + uri);
		}
	}
	@Override
	public String getType(Uri uri) {
		if (URI_MATCHER.match(uri) == SUGGESTIONS) {
			return SearchManager.SUGGEST_MIME_TYPE;
		} else {
			throw new IllegalArgumentException("Unknown URL " + uri);
		}
	}
	@Override
	public boolean onCreate() {
		return true;
	}
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		throw new UnsupportedOperationException();
	}
	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}
}

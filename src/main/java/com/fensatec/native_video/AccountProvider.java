/*
 * Serves a read-only view of the account and continue-watching data that the Flutter side keeps in
 * its shared preferences file, to any caller that queries the provider. onCreate builds the
 * authority from the package name and registers two URIs on it. query then returns either the
 * continue-watching list or the single account row, depending on the matcher code. Every row is
 * built on demand into a MatrixCursor from the preferences, so the provider holds no data of its
 * own, and insert, delete and update change nothing. onCreate must run before query or getType,
 * since both read the authority or matcher it sets.
 */
package com.fensatec.native_video;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class AccountProvider extends ContentProvider {
    /**
     * Default column order for the account row when the caller passes no projection; query fills
     * each column by name, so this array only fixes the cursor's column order.
     */
    public static final String[] ACCOUNT_COLUMNS = {"logged_in", "xtream_username", "password", "server", "expires_at", "max_connections", "status"};
    /**
     * Default columns for continue-watching rows, each matched by name against a key of the stored
     * JSON object.
     */
    public static final String[] CONTINUE_WATCHING_COLUMNS = {"id", "type", "title", "poster", "position_ms", "duration_ms", "updated_at"};
    private static final String CONTINUE_WATCHING_PATH = "continue_watching";
    /**
     * Set once in onCreate to the package name plus ".account"; both the matcher and getType
     * depend on it.
     */
    public String authority;
    /**
     * Maps the bare authority to code 1 and the continue_watching path to code 2.
     */
    public UriMatcher matcher;

    @Override // android.content.ContentProvider
    public boolean onCreate() {
        Context context = getContext();
        Intrinsics.checkNotNull(context);
        this.authority = context.getPackageName() + ".account";
        UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        String authority = this.authority;
        if (authority == null) {
            Intrinsics.throwUninitializedPropertyAccessException("authority");
            throw null;
        }
        // A null path registers the bare authority URI itself under code 1.
        uriMatcher.addURI(authority, null, 1);
        authority = this.authority;
        if (authority == null) {
            Intrinsics.throwUninitializedPropertyAccessException("authority");
            throw null;
        }
        uriMatcher.addURI(authority, CONTINUE_WATCHING_PATH, 2);
        this.matcher = uriMatcher;
        return true;
    }

    @Override // android.content.ContentProvider
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        Context context = getContext();
        Intrinsics.checkNotNull(context);
        // Reads the file the Flutter shared_preferences plugin writes, where every key carries the
        // "flutter." prefix used below.
        SharedPreferences prefs = context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);
        UriMatcher uriMatcher = this.matcher;
        if (uriMatcher == null) {
            Intrinsics.throwUninitializedPropertyAccessException("matcher");
            throw null;
        }
        // Code 2 selects continue-watching; every other result, including NO_MATCH, falls through
        // to the account row below.
        if (uriMatcher.match(uri) == 2) {
            Intrinsics.checkNotNull(prefs);
            // A caller's projection is honoured column by column, and unknown names get a null
            // cell rather than an error.
            String[] columns = projection != null ? projection : CONTINUE_WATCHING_COLUMNS;
            MatrixCursor cursor = new MatrixCursor(columns);
            String raw = prefs.getString("flutter.bridge_continue_watching", null);
            // A missing or blank value yields an empty cursor that still declares its columns.
            if (raw != null && !StringsKt.isBlank(raw)) {
                try {
                    // A malformed array throws here, and the catch below then returns the cursor
                    // with no rows.
                    JSONArray items = new JSONArray(raw);
                    // The cap counts array positions, not rows: with 12 entries of which index 3
                    // has a blank id, indices 0 to 9 are read and 9 rows come out.
                    for (int i = 0; i < Math.min(items.length(), 10); i++) {
                        JSONObject item = items.optJSONObject(i);
                        if (item != null) {
                            String id = item.optString("id", "");
                            Intrinsics.checkNotNull(id);
                            if (!StringsKt.isBlank(id)) {
                                // A row is opened only after the id check passes, so every emitted
                                // row has a non-blank id.
                                MatrixCursor.RowBuilder row = cursor.newRow();
                                for (String column : columns) {
                                    switch (column) {
                                        case "updated_at":
                                            row.add(Long.valueOf(item.optLong("updated_at", 0L)));
                                            break;
                                        case "poster": {
                                            String poster = item.optString("poster", "");
                                            Intrinsics.checkNotNull(poster);
                                            // Blank poster strings become null, so a consumer can
                                            // test for absence with isNull.
                                            row.add(StringsKt.isBlank(poster) ? null : poster);
                                            break;
                                        }
                                        case "id":
                                            row.add(id);
                                            break;
                                        case "type":
                                            // A missing type defaults to "vod", while the numeric
                                            // fields default to 0 when absent or not numeric.
                                            row.add(item.optString("type", "vod"));
                                            break;
                                        case "title":
                                            row.add(item.optString("title", ""));
                                            break;
                                        case "position_ms":
                                            row.add(Long.valueOf(item.optLong("position_ms", 0L)));
                                            break;
                                        case "duration_ms":
                                            row.add(Long.valueOf(item.optLong("duration_ms", 0L)));
                                            break;
                                        default:
                                            row.add(null);
                                            break;
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception unused) {
                }
            }
            return cursor;
        }
        // Account values come straight from preferences, and an absent key gives a null cell.
        String username = prefs.getString("flutter.bridge_username", null);
        // The stored logged-in flag wins when present; otherwise login is inferred from a
        // non-blank username, e.g. no flag and username "abc" gives 1.
        int isLoggedIn = prefs.contains("flutter.bridge_logged_in") ? getBoolAsInt(prefs) : !(username == null || StringsKt.isBlank(username)) ? 1 : 0;
        String password = prefs.getString("flutter.xtream_password", null);
        String server = prefs.getString("flutter.bridge_server", null);
        String expires = prefs.getString("flutter.bridge_expires_at", null);
        // Stays null when the key is absent, so the cell is null rather than 0; getIntAsInt can
        // also return null for text it cannot parse.
        Integer maxConn = prefs.contains("flutter.bridge_max_connections") ? getIntAsInt(prefs) : null;
        String status = prefs.getString("flutter.bridge_status", null);
        String[] columns = projection != null ? projection : ACCOUNT_COLUMNS;
        MatrixCursor cursor = new MatrixCursor(columns);
        // A row is emitted only when logged in or a username exists, so an empty cursor means
        // signed out; a stored false flag with a non-blank username still yields a row with
        // logged_in 0.
        if (isLoggedIn == 1 || !(username == null || StringsKt.isBlank(username))) {
            MatrixCursor.RowBuilder row = cursor.newRow();
            for (String column : projection != null ? projection : ACCOUNT_COLUMNS) {
                switch (column) {
                    case "server":
                        row.add(server);
                        break;
                    case "status":
                        row.add(status);
                        break;
                    case "xtream_username":
                        row.add(username);
                        break;
                    case "password":
                        row.add(password);
                        break;
                    case "logged_in":
                        row.add(Integer.valueOf(isLoggedIn));
                        break;
                    case "expires_at":
                        row.add(expires);
                        break;
                    case "max_connections":
                        row.add(maxConn);
                        break;
                    default:
                        row.add(null);
                        break;
                }
            }
        }
        return cursor;
    }

    @Override // android.content.ContentProvider
    public String getType(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        String authority = this.authority;
        if (authority != null) {
            // Every URI, the continue-watching one included, reports the same single-item MIME
            // type.
            return "vnd.android.cursor.item/vnd." + authority;
        }
        Intrinsics.throwUninitializedPropertyAccessException("authority");
        throw null;
    }

    @Override // android.content.ContentProvider
    public Uri insert(Uri uri, ContentValues values) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        // Writes are not supported: insert returns null and delete and update report zero rows,
        // leaving the preferences untouched.
        return null;
    }

    @Override // android.content.ContentProvider
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        return 0;
    }

    @Override // android.content.ContentProvider
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        return 0;
    }

    /**
     * Accepts the flag stored either as a boolean or as text, since getBoolean throws on a string
     * value; the fallback takes "true" in any case as 1 and anything else as 0.
     */
    private final int getBoolAsInt(SharedPreferences prefs) {
        try {
            return prefs.getBoolean("flutter.bridge_logged_in", false) ? 1 : 0;
        } catch (Exception unused) {
            String asString = prefs.getString("flutter.bridge_logged_in", Boolean.toString(false));
            if (asString == null) {
                asString = Boolean.toString(false);
            }
            return asString.equalsIgnoreCase("true") ? 1 : 0;
        }
    }

    /**
     * Tries int, then long, then decimal text, because the stored type of this key can vary; a
     * long is narrowed by cast, so out-of-range values wrap.
     */
    private final Integer getIntAsInt(SharedPreferences prefs) {
        try {
            return Integer.valueOf(prefs.getInt("flutter.bridge_max_connections", 0));
        } catch (Exception unused) {
            try {
                return Integer.valueOf((int) prefs.getLong("flutter.bridge_max_connections", 0L));
            } catch (Exception unused2) {
                String value = prefs.getString("flutter.bridge_max_connections", null);
                if (value == null) {
                    return null;
                }
                // Base-10 parse that yields null on malformed input or overflow.
                int length = value.length();
                if (length == 0) {
                    return null;
                }
                int start;
                boolean negative;
                int limit;
                char first = value.charAt(0);
                // A first char below '0' can only be a sign here, so a lone sign or any other such
                // char is rejected; chars above '9' fail the digit check below.
                if (first < '0') {
                    if (length == 1) {
                        return null;
                    }
                    start = 1;
                    if (first == '-') {
                        negative = true;
                        // Digits accumulate as a negative number so that Integer.MIN_VALUE, whose
                        // magnitude has no positive int, can be parsed; limit is the most negative
                        // total allowed.
                        limit = Integer.MIN_VALUE;
                    } else if (first == '+') {
                        negative = false;
                        limit = -Integer.MAX_VALUE;
                    } else {
                        return null;
                    }
                } else {
                    start = 0;
                    negative = false;
                    limit = -Integer.MAX_VALUE;
                }
                int initialLimit = -59652323;
                int limitBeforeMul = initialLimit;
                int result = 0;
                for (int i = start; i < length; i++) {
                    int digit = Character.digit((int) value.charAt(i), 10);
                    if (digit < 0) {
                        return null;
                    }
                    // Overflow check before multiplying: the coarse threshold is replaced once by
                    // limit / 10, the lowest value that can still be multiplied by ten, and
                    // falling below that means too many digits.
                    if (result < limitBeforeMul) {
                        if (limitBeforeMul != initialLimit) {
                            return null;
                        }
                        limitBeforeMul = limit / 10;
                        if (result < limitBeforeMul) {
                            return null;
                        }
                    }
                    result *= 10;
                    // Second check after multiplying: for "2147483648", result reaches -2147483640
                    // while limit + 8 is -2147483639, so it returns null; "-2147483648" has limit
                    // Integer.MIN_VALUE and passes.
                    if (result < limit + digit) {
                        return null;
                    }
                    result -= digit;
                }
                // Negates back for unsigned or plus-signed input, while minus-signed input keeps
                // the accumulated value.
                return negative ? Integer.valueOf(result) : Integer.valueOf(-result);
            }
        }
    }
}

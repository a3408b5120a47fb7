/*
 * Same ORMLite schema and lifecycle as DatabaseHelper, but on a separate file at version 1, so its
 * data never mixes with the main database's.
 */
package ar.com.fenroto.db;

import android.content.Context;

import javax.inject.Inject;

public class TestDatabaseHelper extends DatabaseHelper {

	private static final int DATABASE_VERSION = 1;

	private static final String DATABASE_NAME = "miCuentaV3Test.db";

	@Inject
	public TestDatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
}

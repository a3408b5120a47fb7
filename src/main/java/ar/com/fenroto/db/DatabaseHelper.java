/*
 * Manages the app's local SQLite database through ORMLite. The same 24 entity classes are created
 * when the database is first made, dropped and recreated on any version change, and can be emptied
 * or dropped on demand. The Android open helper calls onCreate or onUpgrade when the stored schema
 * version differs from the one passed to the constructor, so raising DATABASE_VERSION wipes every
 * table on installed copies. Any entity added to the schema has to be listed in onCreate,
 * dropTables and clearTables alike, or that step will leave it out.
 */
package ar.com.fenroto.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import ar.com.fenroto.domain.Account;
import ar.com.fenroto.domain.ActivePack;
import ar.com.fenroto.domain.Address;
import ar.com.fenroto.domain.Alarm;
import ar.com.fenroto.domain.Bill;
import ar.com.fenroto.domain.BuyPack;
import ar.com.fenroto.domain.Contact;
import ar.com.fenroto.domain.FreeNumberFactura;
import ar.com.fenroto.domain.FreeNumberStatusFactura;
import ar.com.fenroto.domain.FreeNumberStatusTarjetaAbono;
import ar.com.fenroto.domain.FreeNumberTarjetaAbono;
import ar.com.fenroto.domain.FriendNumbersFactura;
import ar.com.fenroto.domain.FriendNumbersStatusFactura;
import ar.com.fenroto.domain.FriendNumbersStatusTarjetaAbono;
import ar.com.fenroto.domain.FriendNumbersTarjetaAbono;
import ar.com.fenroto.domain.FriendNumbersTransactionFactura;
import ar.com.fenroto.domain.FriendNumbersTransactionTarjetaAbono;
import ar.com.fenroto.domain.MisConsumosTarjetaAbonoFijo;
import ar.com.fenroto.domain.OnLineBill;
import ar.com.fenroto.domain.PackCategory;
import ar.com.fenroto.domain.PackSubCategory;
import ar.com.fenroto.domain.Plan;
import ar.com.fenroto.domain.TPUser;
import ar.com.fenroto.domain.User;
import ar.com.fenroto.exceptions.DatabaseException;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import javax.inject.Inject;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

	/**
	 * Schema version handed to the open helper. When a device holds a lower number, onUpgrade runs
	 * and all local data is discarded, because there is no step-by-step migration per version.
	 */
	private static final int DATABASE_VERSION = 8;

	/**
	 * Bare file name, so the open helper keeps the file in the app's database directory; a
	 * different name means a new, freshly created database.
	 */
	private static final String DATABASE_NAME = "miCuentaV3.db";

	private static final String TAG = DatabaseHelper.class.getSimpleName();

	/**
	 * Constructor
	 * 
	 * @param name database name
	 */
	public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		// Name and version go straight to the open helper, which creates or upgrades that file
		// when the database is first opened; the test helper uses this to point at another file.
		super(context, name, factory, version);
	}

	/**
	 * Constructor used for injection; it fixes the production file name and schema version so
	 * callers only supply a Context.
	 */
	@Inject
	public DatabaseHelper(Context context) {
		this(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Deletes every row from each of the 24 tables but keeps their definitions, so no schema work
	 * is needed afterwards. One try block wraps all the calls, so a failure on, say, the Bill
	 * table leaves OnLineBill through TPUser with their rows still in place.
	 */
	public void clearTables() {
		try {
			TableUtils.clearTable(connectionSource, Contact.class);
			TableUtils.clearTable(connectionSource, Plan.class);
			TableUtils.clearTable(connectionSource, ActivePack.class);
			TableUtils.clearTable(connectionSource, Account.class);
			TableUtils.clearTable(connectionSource, PackCategory.class);
			TableUtils.clearTable(connectionSource, PackSubCategory.class);
			TableUtils.clearTable(connectionSource, BuyPack.class);
			TableUtils.clearTable(connectionSource, User.class);
			TableUtils.clearTable(connectionSource, Address.class);
			TableUtils.clearTable(connectionSource, Bill.class);
			TableUtils.clearTable(connectionSource, OnLineBill.class);
			TableUtils.clearTable(connectionSource, Alarm.class);
			TableUtils.clearTable(connectionSource, MisConsumosTarjetaAbonoFijo.class);
			TableUtils.clearTable(connectionSource, FriendNumbersFactura.class);
			TableUtils.clearTable(connectionSource, FreeNumberFactura.class);
			TableUtils.clearTable(connectionSource, FriendNumbersTransactionFactura.class);
			TableUtils.clearTable(connectionSource, FriendNumbersStatusFactura.class);
			TableUtils.clearTable(connectionSource, FreeNumberStatusFactura.class);
			TableUtils.clearTable(connectionSource, FriendNumbersTarjetaAbono.class);
			TableUtils.clearTable(connectionSource, FreeNumberTarjetaAbono.class);
			TableUtils.clearTable(connectionSource, FriendNumbersTransactionTarjetaAbono.class);
			TableUtils.clearTable(connectionSource, FriendNumbersStatusTarjetaAbono.class);
			TableUtils.clearTable(connectionSource, FreeNumberStatusTarjetaAbono.class);
			TableUtils.clearTable(connectionSource, TPUser.class);
		} catch (SQLException sqlex) {
			// errors while clearing are ignored
		}
	}
	
	/**
	 * Only delegates to the parent helper's close, which shuts the connection source that DAOs
	 * built on this helper share.
	 */
	@Override
	public void close() 
	{
		super.close();
	}

	/**
	 * Passes ignoreErrors as true on each drop, so a table missing from an older schema does not
	 * stop the remaining drops; onUpgrade calls this before recreating everything.
	 */
	public void dropTables() throws SQLException {
		TableUtils.dropTable(connectionSource, Contact.class, true);
		TableUtils.dropTable(connectionSource, Plan.class, true);
		TableUtils.dropTable(connectionSource, ActivePack.class, true);
		TableUtils.dropTable(connectionSource, Account.class, true);
		TableUtils.dropTable(connectionSource, PackCategory.class, true);
		TableUtils.dropTable(connectionSource, PackSubCategory.class, true);
		TableUtils.dropTable(connectionSource, BuyPack.class, true);
		TableUtils.dropTable(connectionSource, User.class, true);
		TableUtils.dropTable(connectionSource, Address.class, true);
		TableUtils.dropTable(connectionSource, Bill.class, true);
        TableUtils.dropTable(connectionSource, OnLineBill.class, true);
        TableUtils.dropTable(connectionSource, Alarm.class, true);
        TableUtils.dropTable(connectionSource, MisConsumosTarjetaAbonoFijo.class, true);
        TableUtils.dropTable(connectionSource, FriendNumbersFactura.class, true);
        TableUtils.dropTable(connectionSource, FreeNumberFactura.class, true);
        TableUtils.dropTable(connectionSource, FriendNumbersTransactionFactura.class, true);
        TableUtils.dropTable(connectionSource, FreeNumberStatusFactura.class, true);
        TableUtils.dropTable(connectionSource, FriendNumbersStatusFactura.class, true);
        TableUtils.dropTable(connectionSource, FriendNumbersTarjetaAbono.class, true);
        TableUtils.dropTable(connectionSource, FreeNumberTarjetaAbono.class, true);
        TableUtils.dropTable(connectionSource, FriendNumbersTransactionTarjetaAbono.class, true);
        TableUtils.dropTable(connectionSource, FreeNumberStatusTarjetaAbono.class, true);
        TableUtils.dropTable(connectionSource, FriendNumbersStatusTarjetaAbono.class, true);
        TableUtils.dropTable(connectionSource, TPUser.class, true);
	}

	/**
	 * Runs when the file has no schema yet, and from onUpgrade after dropping. Plain createTable
	 * fails on a table that already exists, which is why onUpgrade must drop first. The checked
	 * SQLException is rewrapped as DatabaseException because this overridden signature cannot
	 * declare it.
	 */
	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
		try {
			TableUtils.createTable(connectionSource, Contact.class);
			TableUtils.createTable(connectionSource, Plan.class);
			TableUtils.createTable(connectionSource, ActivePack.class);
			TableUtils.createTable(connectionSource, Account.class);
			TableUtils.createTable(connectionSource, PackCategory.class);
			TableUtils.createTable(connectionSource, PackSubCategory.class);
			TableUtils.createTable(connectionSource, BuyPack.class);
			TableUtils.createTable(connectionSource, User.class);
			TableUtils.createTable(connectionSource, Address.class);
			TableUtils.createTable(connectionSource, Bill.class);
            TableUtils.createTable(connectionSource, OnLineBill.class);
            TableUtils.createTable(connectionSource, Alarm.class);
            TableUtils.createTable(connectionSource, MisConsumosTarjetaAbonoFijo.class);
            TableUtils.createTable(connectionSource, FriendNumbersFactura.class);
            TableUtils.createTable(connectionSource, FreeNumberFactura.class);
            TableUtils.createTable(connectionSource, FriendNumbersTransactionFactura.class);
            TableUtils.createTable(connectionSource, FreeNumberStatusFactura.class);
            TableUtils.createTable(connectionSource, FriendNumbersStatusFactura.class);
            TableUtils.createTable(connectionSource, FriendNumbersTarjetaAbono.class);
            TableUtils.createTable(connectionSource, FreeNumberTarjetaAbono.class);
            TableUtils.createTable(connectionSource, FriendNumbersTransactionTarjetaAbono.class);
            TableUtils.createTable(connectionSource, FreeNumberStatusTarjetaAbono.class);
            TableUtils.createTable(connectionSource, FriendNumbersStatusTarjetaAbono.class);
            TableUtils.createTable(connectionSource, TPUser.class);
		} catch (SQLException sqlex) {
			throw new DatabaseException(sqlex.getMessage(), sqlex);
		}
	}

	/**
	 * Ignores oldVersion and newVersion and rebuilds the whole schema: going from 7 to 8 and going
	 * from 1 to 8 both end with 24 empty tables. The drop has to come before onCreate, or
	 * createTable would fail on tables that still exist.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		try {
			dropTables();
			onCreate(db, connectionSource);
		} catch (SQLException sqlex) {
			throw new DatabaseException(sqlex.getMessage(), sqlex);
		}
	}
    
}

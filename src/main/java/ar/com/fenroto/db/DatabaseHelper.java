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

import g.i.a.a.f.b;
import g.i.a.h.c;
import g.i.a.i.f_2;

import java.sql.SQLException;

import javax.inject.Inject;

/**
 * SQLite helper for the local cache. The same set of entity classes must appear in clearTables,
 * dropTables and onCreate; an entity left out of one list keeps stale rows or a stale schema.
 */
public class DatabaseHelper extends b {

	/**
	 * Raising this number makes onUpgrade run on existing installs, which drops every table and
	 * recreates it, so all locally stored rows are lost.
	 */
	private static final int DATABASE_VERSION = 8;

	private static final String DATABASE_NAME = "miCuentaV3.db";

	private static final String TAG = DatabaseHelper.class.getSimpleName();

	/**
	 * Constructor
	 * 
	 * @param name database name
	 */
	public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	/**
	 * Injected constructor; always opens the production file at the current version.
	 */
	@Inject
	public DatabaseHelper(Context context) {
		this(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Empties every table but keeps the schema. An SQLException stops the sequence, so the tables
	 * after the failing one keep their rows and the caller is not told.
	 */
	public void clearTables() {
		try {
			f_2.e(connectionSource, Contact.class);
			f_2.e(connectionSource, Plan.class);
			f_2.e(connectionSource, ActivePack.class);
			f_2.e(connectionSource, Account.class);
			f_2.e(connectionSource, PackCategory.class);
			f_2.e(connectionSource, PackSubCategory.class);
			f_2.e(connectionSource, BuyPack.class);
			f_2.e(connectionSource, User.class);
			f_2.e(connectionSource, Address.class);
			f_2.e(connectionSource, Bill.class);
			f_2.e(connectionSource, OnLineBill.class);
			f_2.e(connectionSource, Alarm.class);
			f_2.e(connectionSource, MisConsumosTarjetaAbonoFijo.class);
			f_2.e(connectionSource, FriendNumbersFactura.class);
			f_2.e(connectionSource, FreeNumberFactura.class);
			f_2.e(connectionSource, FriendNumbersTransactionFactura.class);
			f_2.e(connectionSource, FriendNumbersStatusFactura.class);
			f_2.e(connectionSource, FreeNumberStatusFactura.class);
			f_2.e(connectionSource, FriendNumbersTarjetaAbono.class);
			f_2.e(connectionSource, FreeNumberTarjetaAbono.class);
			f_2.e(connectionSource, FriendNumbersTransactionTarjetaAbono.class);
			f_2.e(connectionSource, FriendNumbersStatusTarjetaAbono.class);
			f_2.e(connectionSource, FreeNumberStatusTarjetaAbono.class);
			f_2.e(connectionSource, TPUser.class);
		} catch (SQLException sqlex) {
			// errors while clearing are ignored
		}
	}
	
	@Override
	public void close() 
	{
		super.close();
	}

	/**
	 * Drops each table; the true flag lets a drop fail without aborting the rest. Any other
	 * SQLException goes to the caller.
	 */
	public void dropTables() throws SQLException {
		f_2.m(connectionSource, Contact.class, true);
		f_2.m(connectionSource, Plan.class, true);
		f_2.m(connectionSource, ActivePack.class, true);
		f_2.m(connectionSource, Account.class, true);
		f_2.m(connectionSource, PackCategory.class, true);
		f_2.m(connectionSource, PackSubCategory.class, true);
		f_2.m(connectionSource, BuyPack.class, true);
		f_2.m(connectionSource, User.class, true);
		f_2.m(connectionSource, Address.class, true);
		f_2.m(connectionSource, Bill.class, true);
        f_2.m(connectionSource, OnLineBill.class, true);
        f_2.m(connectionSource, Alarm.class, true);
        f_2.m(connectionSource, MisConsumosTarjetaAbonoFijo.class, true);
        f_2.m(connectionSource, FriendNumbersFactura.class, true);
        f_2.m(connectionSource, FreeNumberFactura.class, true);
        f_2.m(connectionSource, FriendNumbersTransactionFactura.class, true);
        f_2.m(connectionSource, FreeNumberStatusFactura.class, true);
        f_2.m(connectionSource, FriendNumbersStatusFactura.class, true);
        f_2.m(connectionSource, FriendNumbersTarjetaAbono.class, true);
        f_2.m(connectionSource, FreeNumberTarjetaAbono.class, true);
        f_2.m(connectionSource, FriendNumbersTransactionTarjetaAbono.class, true);
        f_2.m(connectionSource, FreeNumberStatusTarjetaAbono.class, true);
        f_2.m(connectionSource, FriendNumbersStatusTarjetaAbono.class, true);
        f_2.m(connectionSource, TPUser.class, true);
	}

	/**
	 * Creates all tables. A failure is rethrown as the unchecked DatabaseException because this
	 * override cannot throw SQLException.
	 */
	@Override
	public void onCreate(SQLiteDatabase db, c connectionSource) {
		try {
			f_2.g(connectionSource, Contact.class);
			f_2.g(connectionSource, Plan.class);
			f_2.g(connectionSource, ActivePack.class);
			f_2.g(connectionSource, Account.class);
			f_2.g(connectionSource, PackCategory.class);
			f_2.g(connectionSource, PackSubCategory.class);
			f_2.g(connectionSource, BuyPack.class);
			f_2.g(connectionSource, User.class);
			f_2.g(connectionSource, Address.class);
			f_2.g(connectionSource, Bill.class);
            f_2.g(connectionSource, OnLineBill.class);
            f_2.g(connectionSource, Alarm.class);
            f_2.g(connectionSource, MisConsumosTarjetaAbonoFijo.class);
            f_2.g(connectionSource, FriendNumbersFactura.class);
            f_2.g(connectionSource, FreeNumberFactura.class);
            f_2.g(connectionSource, FriendNumbersTransactionFactura.class);
            f_2.g(connectionSource, FreeNumberStatusFactura.class);
            f_2.g(connectionSource, FriendNumbersStatusFactura.class);
            f_2.g(connectionSource, FriendNumbersTarjetaAbono.class);
            f_2.g(connectionSource, FreeNumberTarjetaAbono.class);
            f_2.g(connectionSource, FriendNumbersTransactionTarjetaAbono.class);
            f_2.g(connectionSource, FreeNumberStatusTarjetaAbono.class);
            f_2.g(connectionSource, FriendNumbersStatusTarjetaAbono.class);
            f_2.g(connectionSource, TPUser.class);
		} catch (SQLException sqlex) {
			throw new DatabaseException(sqlex.getMessage(), sqlex);
		}
	}

	/**
	 * Any version change, upward, wipes all data: tables are dropped and rebuilt, with no row
	 * migration.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, c connectionSource, int oldVersion, int newVersion) {
		try {
			// Drop must come first; creating tables that already exist would fail.
			dropTables();
			onCreate(db, connectionSource);
		} catch (SQLException sqlex) {
			throw new DatabaseException(sqlex.getMessage(), sqlex);
		}
	}
    
}

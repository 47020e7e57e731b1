/*
 * Opens the app's SQLite database at schema version 4 through OrmLite. On a first install it
 * creates all four entity tables; older installs are migrated step by step. SQL errors on either
 * path are printed and swallowed, never rethrown.
 */
package com.brarorio.rusvpo.data.utils.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.brarorio.rusvpo.data.account.model.Account;
import com.brarorio.rusvpo.data.auth.model.TokenEntity;
import com.brarorio.rusvpo.data.location.model.Country;
import com.brarorio.rusvpo.data.purchase.model.TransactionRecord;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
	public DatabaseHelper(Context context) {
		super(context, "talrario.app", null, 4);
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			TableUtils.createTable(connectionSource, TokenEntity.class);
			TableUtils.createTable(connectionSource, Account.class);
			TableUtils.createTable(connectionSource, Country.class);
			TableUtils.createTable(connectionSource, TransactionRecord.class);

		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		try {
			// Each check looks only at oldVersion, so an install at version 2 runs both blocks in
			// order, while one at version 3 runs only the column addition.
			if (oldVersion < 3) {
				TableUtils.dropTable(connectionSource, Country.class, true);
				TableUtils.createTable(connectionSource, Country.class);
			}

			if (oldVersion < 4) {
				Dao<Account, Object> dao = getDao(Account.class);
				// The column is added with raw SQL rather than by recreating the table, so
				// existing account rows are kept.
				dao.executeRaw("ALTER TABLE 'talrario_account' ADD COLUMN fake BOOLEAN;");
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}

/*
 * Wraps a Context so that database paths resolve into SqlHelp.DB_DIR_PATH. getDatabasePath builds
 * the file there, and both openOrCreateDatabase overloads open that file.
 */
package com.socket.scs.service;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * 数据库文件放在SqlHelp.DB_DIR_PATH目录下（而不是应用的databases目录），
 * 供SqlHelp的数据库帮助类使用。
 */
class DatabaseContext extends ContextWrapper {

	DatabaseContext(Context base) {
		super(base);
	}

	@Override
	public File getDatabasePath(String name) {
		File dir = new File(SqlHelp.DB_DIR_PATH);
		// The directory is created on demand, so opening a database does not fail when it is
		// missing.
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return new File(dir, name);
	}

	@Override
	public SQLiteDatabase openOrCreateDatabase(String name, int mode,
			SQLiteDatabase.CursorFactory factory) {
		// mode is not used; the file is opened by its full path.
		return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);
	}

	@Override
	public SQLiteDatabase openOrCreateDatabase(String name, int mode,
			SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
		return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name).getPath(), factory,
				errorHandler);
	}
}

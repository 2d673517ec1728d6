/*
 * Holds fixed values for server addresses, the external-storage folder names used for logs, and
 * the SQLite database: its name, version, two table names, their column names and the statements
 * that create them.
 */
package com.dravavel.launcher.util;

public class Constants {
	public static final String WEB_SITE = "https://launcher-server.example/";
	public static final String SERVER_URL = "https://launcher-server.example";
	public static final String TEST_SERVER_URL = "https://launcher-server.example";
	/**
	 * The crash handler posts reports to this address. The JVM system property launcher.server
	 * replaces its server part, for example http://127.0.0.1:8080/.
	 */
	public static final String LOGGING_URL = System.getProperty("launcher.server", "https://launcher-server.example/") +"errorLog" + "/upload.php";
	/**
	 * Base folder under external storage; JsonConfig.root and the crash handler's log path both
	 * build on it, with ERROR_LOG as the subfolder.
	 */
	public static final String APP_TEMP_FOLDER = "AIOLauncher";
	public static final String ERROR_LOG = "AppCrash";

	// ---------- DB Table Columns
	public static final String CREATE_HOME_TB = "CREATE TABLE d_HOME"
			+ "(id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "name TEXT NOT NULL, packagename TEXT NOT NULL, position TEXT NOT NULL);";

	/**
	 * Same schema as the home table: an auto-increment id plus non-null name, package name and
	 * position, with position kept as TEXT.
	 */
	public static final String CREATE_RECENT_TB = "CREATE TABLE d_RECENT"
			+ "(id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "name TEXT NOT NULL, packagename TEXT NOT NULL, position TEXT NOT NULL);";

	public static final String DB_NAME = "d_AIO_DB";
	public static final int DB_VERSION = 49;

	/**
	 * These names must match the ones in the CREATE statements above.
	 */
	public static final String TB_HOME = "d_HOME";
	public static final String TB_RECENT = "d_RECENT";

	/**
	 * Column names shared by both tables.
	 */
	public static final String ROW_ID = "id";
	public static final String NAME = "name";
	public static final String PNAME = "packagename";
	public static final String POSITION = "position";

}

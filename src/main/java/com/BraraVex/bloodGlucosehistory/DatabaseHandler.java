/*
 * Stores blood pressure readings with heart rate, body measures and notes in one SQLite table, and
 * derives averages, extremes and per-day lists from them. Each reading keeps its date as text in
 * the "dd/MM/yyyy hh:mm aa" form plus a millisecond stamp parsed from that text, and GetAllBpLogs
 * returns rows ordered by the stamp, newest first. The statistics methods load every row through
 * GetAllBpLogs, parse the text date again in memory and group readings by local year, month and
 * day. The weekly and monthly methods step a Calendar back one day at a time and call
 * GetAverageDay for each day. A day without readings comes back from GetAverageDay with systolic
 * "0", and the callers use that value to tell empty days from real ones.
 */
package com.BraraVex.bloodGlucosehistory;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * SQLiteOpenHelper calls onCreate or onUpgrade on the first open, based on the version given to
 * the constructor; every other method here gets its own database handle on each call.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

	// All Static variables
	// Database Version
	private static final int DATABASE_VERSION = 2;

	// Database Name
	private static final String DATABASE_NAME = "bpmanager";

	// Blood pressure table name
	private static final String TABLE_BP = "bplog";

	// Blood pressure table column names
	private static final String KEY_ID = "id";
	private static final String KEY_HEARTRATE = "heartrate";
	private static final String KEY_SYS = "systolic";
	private static final String KEY_DIA = "diastolic";
	/**
	 * Holds the reading's date as display text in the "dd/MM/yyyy hh:mm aa" form; the statistics
	 * methods parse this column, not the stamp.
	 */
	private static final String KEY_DATETIME = "datetime";
	/**
	 * Holds milliseconds parsed from the date text; it is written by addBP and
	 * updateBloodpressure, used only for ordering in GetAllBpLogs, and never read back into an
	 * object.
	 */
	private static final String KEY_DATETIME_STAMP = "datetimestamp";
	private static final String KEY_HEIGHT = "height";
	private static final String KEY_HEIGHTUnit = "heightunit";
	private static final String KEY_WEIGHT = "weight";
	private static final String KEY_WEIGHTunit = "weightunit";
	private static final String KEY_MOOD = "mood";
	private static final String KEY_ARI = "ari";
	private static final String KEY_Notes = "notes";
	private static final String KEY_Position = "position";

	/**
	 * Lets a caller choose the file name, cursor factory and version; a version above the stored
	 * one triggers onUpgrade on first open.
	 */
	public DatabaseHandler(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	public DatabaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	// Creating Tables
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Every column except the id has TEXT affinity, so numbers and the stamp are stored and
		// compared as text. The column order here fixes the cursor indices that GetAllBpLogs
		// reads.
		String CREATE_BP_TABLE = "CREATE TABLE " + TABLE_BP + "(" + KEY_ID
				+ " INTEGER PRIMARY KEY," + KEY_HEARTRATE + " TEXT,"
				+ KEY_SYS + " TEXT," + KEY_DIA + " TEXT," + KEY_DATETIME + " TEXT,"
		 		+ KEY_DATETIME_STAMP + " TEXT,"
				+ KEY_HEIGHT + " TEXT," + KEY_HEIGHTUnit + " TEXT,"
				 + KEY_WEIGHT + " TEXT," + KEY_WEIGHTunit + " TEXT," + KEY_MOOD + " TEXT,"
				 + KEY_ARI + " TEXT," + KEY_Notes + " TEXT," + KEY_Position + " TEXT" + ")";

		db.execSQL(CREATE_BP_TABLE);
	}

	// Upgrading database: copy the old rows through a temporary table into the new layout
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The temporary table holds only the five columns that are carried across; these steps run
		// the same way for every oldVersion.
		db.execSQL("CREATE TABLE " + "tempbplog" + "(" + KEY_ID
				+ " INTEGER PRIMARY KEY," + KEY_HEARTRATE + " TEXT,"
				+ KEY_SYS + " TEXT," + KEY_DIA + " TEXT," + KEY_DATETIME + " TEXT)");

		// Columns are named explicitly, so the copy takes these five from the old table whatever
		// other columns it had.
		db.execSQL("INSERT INTO " + "tempbplog" + " SELECT " + KEY_ID
				+ ", " + KEY_HEARTRATE + ", " + KEY_SYS + ", " + KEY_DIA + ", "
				+ KEY_DATETIME + " FROM " + TABLE_BP);
		db.execSQL("DROP TABLE " + TABLE_BP);
		// Recreates bplog, empty, in the current layout. In the refill below, each Java null is
		// concatenated as the text null, which SQL reads as a NULL literal.
		onCreate(db);

		// datetimestamp, height, heightunit, weight and weightunit are left empty; mood '0' and
		// position '0' read as no choice, ari 'no' and an empty note hide their views
		db.execSQL("INSERT INTO " + TABLE_BP
				+ " SELECT " + KEY_ID
				+ ", " + KEY_HEARTRATE + ", " + KEY_SYS + ", " + KEY_DIA + ", "
				+ KEY_DATETIME + ", " + null + ", "
				 + null + ", "
				 + null + ", "
				 + null + ", "
				 + null
				 + ", '0', 'no', '', '0'"
				+ " FROM " + "tempbplog"
		);
		db.execSQL("DROP TABLE " + "tempbplog");
	}

	// Updating single item						
	public int updateBloodpressure(BloodPressure bloodpressure) {
		// Every column is rewritten from the object, not only the changed ones. The method returns
		// the number of rows whose id matched, which is 0 when none did.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_HEARTRATE, bloodpressure.GetHeartrate());
		values.put(KEY_DIA, bloodpressure.Getdiastolic());
		values.put(KEY_SYS, bloodpressure.GetSystolic());
		values.put(KEY_DATETIME, bloodpressure.GetDateTime()); 
		// the stamp that GetAllBpLogs sorts on follows the new date, as addBP stores it
		Date date1 = null;
		try {
			// A date that fails to parse leaves date1 null, so the stamp is cleared and the row
			// sorts after all stamped rows.
			date1 = new SimpleDateFormat("dd/MM/yyyy hh:mm aa").parse(bloodpressure.GetDateTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		values.put(KEY_DATETIME_STAMP, date1 == null ? null : date1.getTime());
		values.put(KEY_HEIGHT, bloodpressure.GetHeight());
		values.put(KEY_HEIGHTUnit, bloodpressure.GetHeightUnit());
		values.put(KEY_WEIGHT, bloodpressure.GetWeight());
		values.put(KEY_WEIGHTunit, bloodpressure.GetWeightUnit());
		values.put(KEY_MOOD, bloodpressure.GetMood());
		values.put(KEY_ARI, bloodpressure.GetAri());
		values.put(KEY_Notes, bloodpressure.GetNotes());
		values.put(KEY_Position, bloodpressure.getPostition());

		// updating row 
		return db.update(TABLE_BP, values, KEY_ID + " = ?",
				new String[] { String.valueOf(bloodpressure.GetId()) });
	}


	/**
	 * All CRUD(Create, Read, Update, Delete) Operations
	 */

	// Adding new bp log
	void addBP(BloodPressure bloodpressure) {

		// The id is left out of the values, so SQLite assigns the next rowid to the INTEGER
		// PRIMARY KEY.
		SQLiteDatabase db = this.getWritableDatabase();
			    ContentValues values = new ContentValues();
			values.put(KEY_HEARTRATE, bloodpressure.GetHeartrate());
			values.put(KEY_DIA, bloodpressure.Getdiastolic());
			values.put(KEY_SYS, bloodpressure.GetSystolic());
			// The pattern uses a 12-hour clock with an AM/PM marker, so "07:30 PM" is stored as
			// 19:30. Text saved in 24-hour form does not parse with this pattern; such a reading is
			// kept without a stamp and lists last.
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm aa");
			Date date1 = null;
			try {
				date1 = simpleDateFormat.parse(bloodpressure.GetDateTime());
			} catch (ParseException e) {

				e.printStackTrace();
			}
			values.put(KEY_DATETIME, bloodpressure.GetDateTime());
			// The stamp is the epoch-millisecond value of the parsed local time; TEXT affinity
			// stores it as digits.
			values.put(KEY_DATETIME_STAMP, date1 == null ? null : date1.getTime());
			values.put(KEY_HEIGHT, bloodpressure.GetHeight());
			values.put(KEY_HEIGHTUnit, bloodpressure.GetHeightUnit());
			values.put(KEY_WEIGHT, bloodpressure.GetWeight());
			values.put(KEY_WEIGHTunit, bloodpressure.GetWeightUnit());
			values.put(KEY_MOOD, bloodpressure.GetMood());
			values.put(KEY_ARI, bloodpressure.GetAri());
			values.put(KEY_Notes, bloodpressure.GetNotes());
			values.put(KEY_Position, bloodpressure.getPostition());

			// Inserting Row
			db.insert(TABLE_BP, null, values);

		db.close(); 			// Closing database connection	
	}

	 // Getting All BloodLogs
	public List<BloodPressure> GetAllBpLogs() {
		List<BloodPressure> bloodpressurelogList = new ArrayList<BloodPressure>();	
		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_BP + " ORDER BY " + KEY_DATETIME_STAMP + " DESC";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				BloodPressure bloodpressure = new BloodPressure();
				// The id comes back as text because it is read with getString, and it is then
				// parsed back to an int.
				bloodpressure.SetId(Integer.parseInt(cursor.getString(0)));
				bloodpressure.SetHeartrate(cursor.getString(1));
				bloodpressure.SetSystolic(cursor.getString(2));
				bloodpressure.Setdiastolic(cursor.getString(3));
				bloodpressure.SetDateTime(cursor.getString(4));
				// Index 5 is the stamp, which is skipped, so the fields after the date are read
				// from index 6 onward.
				bloodpressure.SetHeight(cursor.getString(6));
				bloodpressure.SetHeightUnit(cursor.getString(7));
				bloodpressure.SetWeight(cursor.getString(8));
				bloodpressure.SetWeightUnit(cursor.getString(9));
				bloodpressure.SetMood(cursor.getString(10));
				bloodpressure.SetAri(cursor.getString(11));
				bloodpressure.SetNotes(cursor.getString(12));
				bloodpressure.setPostition(cursor.getString(13));
				// Adding bp log to list
				bloodpressurelogList.add(bloodpressure);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return bloodpressurelogList;
	}

	// DeleteAllBpLogs
	public List<BloodPressure> DeleteAllBpLogs() {
		List<BloodPressure> bloodpressurelogList = new ArrayList<BloodPressure>();	
		// Delete All Query
		String deleteQuery = "DELETE  FROM " + TABLE_BP;

		SQLiteDatabase db = this.getWritableDatabase();
		// A DELETE statement produces no result rows, so the loop below finds nothing to read and
		// the method returns an empty list.
		Cursor cursor = db.rawQuery(deleteQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				BloodPressure bloodpressure = new BloodPressure();
				bloodpressure.SetId(Integer.parseInt(cursor.getString(0)));
				bloodpressure.SetHeartrate(cursor.getString(1));
				bloodpressure.SetSystolic(cursor.getString(2));
				bloodpressure.Setdiastolic(cursor.getString(3));
				bloodpressure.SetDateTime(cursor.getString(4));
				bloodpressure.SetHeight(cursor.getString(6));
				bloodpressure.SetHeightUnit(cursor.getString(7));
				bloodpressure.SetWeight(cursor.getString(8));
				bloodpressure.SetWeightUnit(cursor.getString(9));
				bloodpressure.SetMood(cursor.getString(10));
				bloodpressure.SetAri(cursor.getString(11));
				bloodpressure.SetNotes(cursor.getString(12));
				// Adding bp log to list
				bloodpressurelogList.add(bloodpressure);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		// The comparator orders by date text, not by the stamp.
		Collections.sort(bloodpressurelogList,new CustomComparator());
		return bloodpressurelogList;
	}
    // Getting single bp log
	BloodPressure GetBP(int id) {	
		SQLiteDatabase db = this.getReadableDatabase();
		
		// This projection leaves out the stamp, so from height onward the indices are one lower
		// than in GetAllBpLogs.
		Cursor cursor = db.query(TABLE_BP, new String[]{KEY_ID, KEY_HEARTRATE,
     			KEY_SYS, KEY_DIA,
				KEY_DATETIME,
				KEY_HEIGHT,
				KEY_HEIGHTUnit,
				KEY_WEIGHT,
				KEY_WEIGHTunit,
				KEY_MOOD,
				KEY_ARI,
				KEY_Notes,
				KEY_Position,

		}, KEY_ID + "=?",
				new String[]{String.valueOf(id)}, null,
				null, null, null);
		if (cursor != null)
			cursor.moveToFirst();
		
		BloodPressure bloodpressure = new BloodPressure(); 
		// When no row has this id, the cursor stays before the first row and getString throws, so
		// the id must exist.
		bloodpressure.SetId(Integer.parseInt(cursor.getString(0)));
		bloodpressure.SetHeartrate(cursor.getString(1));
		bloodpressure.SetSystolic(cursor.getString(2));
		bloodpressure.Setdiastolic(cursor.getString(3));
		bloodpressure.SetDateTime(cursor.getString(4));
		bloodpressure.SetHeight(cursor.getString(5));
		bloodpressure.SetHeightUnit(cursor.getString(6));
		bloodpressure.SetWeight(cursor.getString(7));
		bloodpressure.SetWeightUnit(cursor.getString(8));
		bloodpressure.SetMood(cursor.getString(9));
		bloodpressure.SetAri(cursor.getString(10));
		bloodpressure.SetNotes(cursor.getString(11));
		bloodpressure.setPostition(cursor.getString(12));
		cursor.close();

		return bloodpressure;
	}

//GetAverageDay

	public BloodPressure GetAverageDay(List<BloodPressure>  bloodpressurelogs,Date date){
		// Matches readings whose local calendar day equals that of date, whatever the time of day.
		// Two readings of 120/80 with no pulse and 131/85 with pulse 70 give pulse 70, systolic
		// (int)125.5 = 125 and diastolic (int)82.5 = 82.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm aa");
		double heartrate_average = 0.0;
		double total_heartrate = 0.0;
		double total_systolic = 0.0;
		double total_diastolic = 0.0;
		Date row_date = null;
		int heartrate_counter = 0;
		int days_counter = 0;
	for (BloodPressure bloodpressurelog_row: bloodpressurelogs){

			try {
				row_date = simpleDateFormat.parse(bloodpressurelog_row.GetDateTime());
			} catch (ParseException e) {

				e.printStackTrace();
				continue; // a date that does not parse falls on no day
			}
			if (row_date.getYear() == date.getYear() && row_date.getMonth() == date.getMonth()
					&& row_date.getDate() == date.getDate())
			{
				// heart rate is optional and averaged only over the entries that have one
				if ( !bloodpressurelog_row.GetHeartrate().matches("") ) {
					total_heartrate += Double.parseDouble(bloodpressurelog_row.GetHeartrate());
					heartrate_counter += 1;
				}

						// Systolic and diastolic must hold numeric text; Double.parseDouble throws
						// on empty text.
						total_systolic += Double.parseDouble(bloodpressurelog_row.GetSystolic());

						total_diastolic += Double.parseDouble(bloodpressurelog_row.Getdiastolic());
				days_counter += 1;

			}

		}
		if (heartrate_counter != 0)
			heartrate_average = total_heartrate / heartrate_counter;

		  // On a day with no readings, 0.0/0 is NaN and (int) NaN is 0, so systolic and diastolic
		  // come back "0". The date text is date formatted with its own time of day.
		  return new BloodPressure(
				 String.valueOf((int) heartrate_average),
				 String.valueOf((int) (total_systolic / days_counter)),
				 String.valueOf((int) (total_diastolic / days_counter)),
				 simpleDateFormat.format(date));
}

	//GetThisWeekAvg
	public BloodPressure GetThisWeekAvg(Date date) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm aa");
		Calendar calendar = Calendar.getInstance();

		// The full table is loaded once and passed to every GetAverageDay call, so the database is
		// read a single time.
		List<BloodPressure> bloodpressurelogs = GetAllBpLogs();
		calendar.setTime(date);
		// DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so the loop covers date back to the
		// previous Sunday. A Wednesday gives 4 days: Wednesday, Tuesday, Monday, Sunday.
		int daysInWeek = calendar.get(Calendar.DAY_OF_WEEK);
		int heartrate_counter = 0; double heartrate = 0; int counter = 0; double systolic = 0; double diastolic = 0;

		for (int i = 0; i < daysInWeek; i++) {
			BloodPressure bl = GetAverageDay(bloodpressurelogs,calendar.getTime());
			// GetAverageDay gives a pulse of "0" for a day without one
			if ( !bl.GetHeartrate().matches("0") ) {
				heartrate += Double.parseDouble( bl.GetHeartrate() );
				heartrate_counter += 1;

			}

			// Empty days add 0 here, so they leave the sums unchanged.
			systolic += Double.parseDouble(bl.GetSystolic());

			diastolic += Double.parseDouble(bl.Getdiastolic());
			// only days with readings count towards the pressure averages
			if( Integer.parseInt( bl.GetSystolic() ) != 0 ) { counter+=1; }

			calendar.add(Calendar.DATE, -1);
		}
		double heartRate;
		if (heartrate_counter != 0)
			heartRate = heartrate / heartrate_counter;
		else
			heartRate = 0.0;
		// When no day had readings, counter is 0, the division gives NaN and the cast turns it
		// into "0".
		return new BloodPressure(
				String.valueOf((int) heartRate),
				String.valueOf((int) (systolic / counter)),
				String.valueOf((int) (diastolic / counter)),
				simpleDateFormat.format(date));
	}

	//GetLastWeekAvg
	public BloodPressure GetLastWeekAvg(Date date){
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm aa");
		Calendar calendar = Calendar.getInstance();

		List<BloodPressure> bloodpressurelogs = GetAllBpLogs();

		calendar.setTime( date );
		int daysInWeek = calendar.get(Calendar.DAY_OF_WEEK);
		// Moving back by DAY_OF_WEEK lands on the Saturday before this week. From a Wednesday (4)
		// that is 4 days back, and the loop then walks 7 days from that Saturday back to the
		// Sunday before it.
		calendar.add(Calendar.DATE, -daysInWeek);

		int heartrate_counter = 0; double heartrate = 0; int counter = 0; double systolic = 0; double diastolic = 0;
		
		for (int i = 0; i < 7; i++) {
			BloodPressure bl = GetAverageDay(bloodpressurelogs,calendar.getTime());
			// GetAverageDay gives a pulse of "0" for a day without one
			if ( !bl.GetHeartrate().matches("0") ) {
				heartrate += Double.parseDouble( bl.GetHeartrate() );
				heartrate_counter += 1;

			}

			systolic += Double.parseDouble(bl.GetSystolic());

			diastolic += Double.parseDouble(bl.Getdiastolic());
			// only days with readings count towards the pressure averages
			if( Integer.parseInt( bl.GetSystolic() ) != 0 ) {	counter+=1; }

			calendar.add(Calendar.DATE, -1);
		}
			
			double heartRate;
			if (heartrate_counter != 0)
				heartRate = heartrate / heartrate_counter;
			else
				heartRate = 0.0;
			// The averages are labelled with the date passed in, not with a day of the week they
			// cover.
			return new BloodPressure(
					String.valueOf((int) heartRate),
					String.valueOf((int) (systolic / counter)),
					String.valueOf((int) (diastolic / counter)),
					simpleDateFormat.format(date));

	}

	//GetAverageMonth
	public BloodPressure GetAverageMonth(List<BloodPressure>  bloodpressurelogs,Date date){
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm aa");
		double heartrate_average = 0.0;
		double total_heartrate = 0.0;
		double total_systolic = 0.0;
		double total_diastolic = 0.0;
		Date row_date = null;
		int heartrate_counter = 0;
		int days_counter = 0;


	for (BloodPressure bloodpressurelog_row: bloodpressurelogs){

			try {
				row_date = simpleDateFormat.parse(bloodpressurelog_row.GetDateTime());
			} catch (ParseException e) {

				e.printStackTrace();
				continue;
			}
			// Groups by local year and month only, so every reading in date's calendar month
			// counts, including days after date.
			if (row_date.getYear() == date.getYear() && row_date.getMonth() == date.getMonth())
			{
				if ( !bloodpressurelog_row.GetHeartrate().matches("") ) {
					total_heartrate += Double.parseDouble(bloodpressurelog_row.GetHeartrate());
					heartrate_counter += 1;

				}

						total_systolic += Double.parseDouble(bloodpressurelog_row.GetSystolic());

						total_diastolic += Double.parseDouble(bloodpressurelog_row.Getdiastolic());
					days_counter += 1;

			}

		}
		if (heartrate_counter != 0)
			heartrate_average = total_heartrate / heartrate_counter;

		  return new BloodPressure(
				 String.valueOf((int) heartrate_average),
				 String.valueOf((int) (total_systolic / days_counter)),
				 String.valueOf((int) (total_diastolic / days_counter)),
				 simpleDateFormat.format(date));
	}
	//getTodayBpLogs
		public List<BloodPressure> getTodayBpLogs(Date date1) {
		    // Returns the readings themselves, not averages, in GetAllBpLogs order, which puts the
		    // newest first.
		    List<BloodPressure> bloodpressurelogsToday = new ArrayList<BloodPressure>();
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm aa");

			List<BloodPressure> bloodpressurelogs = GetAllBpLogs();

			for( BloodPressure bloodpressurelog_row:bloodpressurelogs){
				Date date2 = null;
				try {
					date2 = simpleDateFormat.parse(bloodpressurelog_row.GetDateTime());
				} catch (ParseException e) {

					e.printStackTrace();
					continue;
				}
				if (date2.getYear() == date1.getYear() && date2.getMonth() == date1.getMonth()
						&& date2.getDate() == date1.getDate()) {
					bloodpressurelogsToday.add(bloodpressurelog_row);
				}
			}
			return bloodpressurelogsToday;
		}

	//getMonthBpLogs
		public List<BloodPressure> getMonthBpLogs(Date date) {
			List<BloodPressure> bloodpressurelogsMonth = new ArrayList<BloodPressure>();
			Calendar calendar = Calendar.getInstance();

			List<BloodPressure> bloodpressurelogs = GetAllBpLogs();
			calendar.setTime(date);
			// DAY_OF_MONTH counts the days from the 1st up to date. For the 12th the loop averages
			// the 12th back to the 1st, and the result holds one daily average per day with
			// readings, latest day first.
			int daysInMonth = calendar.get(Calendar.DAY_OF_MONTH);
	for( int i=0;i < daysInMonth;i++){
		BloodPressure bl =	GetAverageDay( bloodpressurelogs, calendar.getTime() );
		if( Integer.parseInt(bl.GetSystolic()) !=0 ) {bloodpressurelogsMonth.add(bl); }
		calendar.add(Calendar.DATE, -1);
	}

			return bloodpressurelogsMonth;
		}


			//getWeekBpLogs
		public List<BloodPressure> getWeekBpLogs(Date date) {
			List<BloodPressure> bloodpressurelogsWeek = new ArrayList<BloodPressure>();
			Calendar calendar = Calendar.getInstance();

			List<BloodPressure> bloodpressurelogs = GetAllBpLogs();
			calendar.setTime(date);
			int daysInWeek = calendar.get(Calendar.DAY_OF_WEEK);
			// Moves forward to the Saturday of date's week. From a Wednesday (4) that is 3 days
			// ahead, and the loop then goes back 7 days to Sunday. Later days of the week have no
			// readings and are skipped.
			calendar.add(Calendar.DATE, (7-daysInWeek ) );
			for( int i=0;i < 7;i++){
				BloodPressure bl =	GetAverageDay( bloodpressurelogs, calendar.getTime() );
			if( Integer.parseInt(bl.GetSystolic()) !=0 ) {bloodpressurelogsWeek.add(bl);}
				calendar.add(Calendar.DATE, -1);
			}

			return bloodpressurelogsWeek;
		}


	// GetHighest
			public BloodPressure GetHighestWorst() {
		// Loads the whole table and keeps the reading with the largest systolic value.
		List<BloodPressure> bloodpressurelogList = GetAllBpLogs();	 
		BloodPressure[] bloodpressurelogArray = new BloodPressure[ bloodpressurelogList.size() ];	
		bloodpressurelogArray = bloodpressurelogList.toArray(bloodpressurelogArray);	
		BloodPressure highestbloodpressure = null;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm aa");

		// The seed has systolic "0", so any reading above 0 replaces it. With no rows, or none
		// above 0, this placeholder is returned.
		highestbloodpressure = new BloodPressure("0", "0", "0", simpleDateFormat.format(new Date()),"66", "cm","44","kgs","3","no","Highest record saved","1");

		for (int i = 0; i < bloodpressurelogList.size(); i++){
			// The strict comparison keeps the first of several equal maxima, which is the newest
			// in stamp order. Integer.parseInt throws on decimal or empty systolic text.
			if (  Integer.parseInt(bloodpressurelogArray[i].GetSystolic()) > Integer.parseInt(highestbloodpressure.GetSystolic()) )
			{
				highestbloodpressure = bloodpressurelogArray[i];	
			}
		}
		// The note is set on an object freshly built from the cursor, so the stored row is not
		// changed.
		highestbloodpressure.SetNotes("Highest record saved");
		return highestbloodpressure;
	}
			public BloodPressure GetLowest() {
		List<BloodPressure> bloodpressurelogList = GetAllBpLogs();	 
		BloodPressure[] bloodpressurelogArray = new BloodPressure[ bloodpressurelogList.size() ];	
		bloodpressurelogArray = bloodpressurelogList.toArray(bloodpressurelogArray);	
		BloodPressure lowestbloodpressure = null;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm aa");

		// The seed's systolic of 1001 is the bound that readings are compared against; any reading
		// below it replaces the seed, and ties keep the newest.
		lowestbloodpressure = new BloodPressure("301", "1001",  "301", simpleDateFormat.format(new Date()),"66", "cm","44","kgs","3","no","Lowest record saved","1");

		for (int i = 0; i < bloodpressurelogList.size(); i++){
			if (  Integer.parseInt(bloodpressurelogArray[i].GetSystolic()) < Integer.parseInt(lowestbloodpressure.GetSystolic()) )
			{
				lowestbloodpressure = bloodpressurelogArray[i];	
			}
		}
		lowestbloodpressure.SetNotes("Lowest record saved");
		return lowestbloodpressure;
	}




			/**
			 * Returns null when no reading falls in the range. Later matches overwrite earlier
			 * ones, so the last match in newest-first order wins, which is the oldest by stamp.
			 */
			public BloodPressure GetBest() {
		List<BloodPressure> bloodpressurelogList = GetAllBpLogs();	 
		BloodPressure[] bloodpressurelogArray = new BloodPressure[ bloodpressurelogList.size() ];	
		bloodpressurelogArray = bloodpressurelogList.toArray(bloodpressurelogArray);	
		BloodPressure bestbloodpressure = null; 
	

		for (int i = 0; i < bloodpressurelogList.size(); i++){
			int entry_systolic  = Integer.parseInt(bloodpressurelogArray[i].GetSystolic());
			float entry_diastolic =  Float.parseFloat(bloodpressurelogArray[i].Getdiastolic());
			
			// Systolic must be an integer from 111 to 125, and diastolic must lie strictly between
			// 75 and 85; 110/80 and 120/85 both fail.
			if ( (entry_systolic > 110) && (entry_systolic < 126) && (entry_diastolic > 75) && (entry_diastolic < 85))
			{
				bestbloodpressure = bloodpressurelogArray[i];	 
			}	

	
		
			
		}
		return bestbloodpressure;		
	}

			// Calculating Average
			public BloodPressure GetAverage() {

				// Computes a plain mean over every stored reading, truncated to an int. The heart
				// rate is averaged only over readings that have one.
				List<BloodPressure> bloodpressurelogList = GetAllBpLogs();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm aa");
				int heartrate_counter = 0;
				double heartrate_average = 0.0;
				double total_heartrate = 0.0;
				double total_systolic = 0.0;
				double total_diastolic = 0.0;
		int counter = 0;

		for (BloodPressure bloodpressurelog_row : bloodpressurelogList) {

			if ( !bloodpressurelog_row.GetHeartrate().matches("") ) {
				total_heartrate += Double.parseDouble(bloodpressurelog_row.GetHeartrate());
				heartrate_counter += 1;
			}

			total_systolic += Double.parseDouble(bloodpressurelog_row.GetSystolic());

			total_diastolic += Double.parseDouble(bloodpressurelog_row.Getdiastolic());
			  counter += 1;
		}
			if (heartrate_counter != 0)
				heartrate_average = total_heartrate / heartrate_counter;


				// With an empty table counter is 0, so systolic and diastolic come out as "0"
				// through the NaN cast.
				return new BloodPressure(
						String.valueOf((int) heartrate_average),
						String.valueOf((int) (total_systolic / counter)) ,
						String.valueOf((int) (total_diastolic / counter)) ,
						simpleDateFormat.format(new Date()),"66", "cm","44","kgs","3","no","Median record saved","1");
			}


			/**
			 * Deletes by the object's id only; when no row matches, nothing changes.
			 */
			public void deleteBloodpressure(BloodPressure bloodpressure) {
				SQLiteDatabase db = this.getWritableDatabase();
				db.delete(TABLE_BP, KEY_ID + " = ?",
						new String[]{String.valueOf(bloodpressure.GetId())});
				db.close();
			}

			public void deleteBloodpressure(int id) {
				SQLiteDatabase db = this.getWritableDatabase();
				db.delete(TABLE_BP, KEY_ID + " = ?",
						new String[] { String.valueOf(id) });
				db.close();
			}
 
	// Getting log count
	public int getLogCount() {
		// Counts by running a full select and reading the size of the cursor.
		String countQuery = "SELECT  * FROM " + TABLE_BP;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);
		int count = cursor.getCount();
		cursor.close();
		
		// return count
		return count;
	}

	/**
	 * Used by DeleteAllBpLogs to order readings by their date text.
	 */
	public class CustomComparator implements Comparator<BloodPressure> {
		@Override
		public int compare(BloodPressure o1, BloodPressure o2) {
			// Compares the text character by character. Because it starts with the day, a reading
			// on the 02 of any month sorts before one on the 10, whatever the month or year.
			return o1.GetDateTime().compareTo(o2.GetDateTime());
		}
	}

}

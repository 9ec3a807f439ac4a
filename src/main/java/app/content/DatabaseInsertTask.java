/*
 * Copies rows from a JSON array into the local SQLite table that belongs to the owner fragment,
 * off the main thread through AsyncTask. taskType picks the table and the fragment type that owner
 * must be: 0 advice, 1 messages, 2 news, 3 notes, 4 absence, 5 tests, 6 late, and any other value
 * quiz. Each branch opens the fragment's database through its openDatabase, inserts one row per
 * JSON object with bound parameters, and then calls closeDatabase. A row with a missing field or a
 * failed insert is skipped, and the remaining rows are still written.
 */
package app.content;

import android.os.AsyncTask;
import android.util.Log;

import androidx.fragment.app.Fragment;
import app.fragments.AbsenceListFragment;
import app.fragments.LateListFragment;
import app.fragments.QuizListFragment;
import app.fragments.TestListFragment;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DatabaseInsertTask extends AsyncTask< Void, Integer, Void >
{

	public final
	Fragment owner;
    /**
     * Selects the target table and the expected owner type; see the switch in doInBackground.
     */
    public final int taskType;
	//the json array whose rows are stored
	public final JSONArray items;

	/**
	 * openDatabase calls isOpen on the owner's database field, so the owner must have that field
	 * set before the task runs; AdviceListFragment sets it in onCreate.
	 */
	public DatabaseInsertTask( Fragment owner, JSONArray array, int taskType ) {

        this.taskType = taskType;
		this.owner = owner;
		this.items = array;
	}


    @Override
    public final
    Void doInBackground( Void[] args ) {

        // The cast in each branch sits outside the per-row try, so an owner that does not match
        // taskType throws ClassCastException out of doInBackground before any row is written.
        switch (taskType) {

	//in this function we will take the json array representing our data and
	//store them into our offline database
            case 0: {
                AdviceListFragment adviceListFragment = (AdviceListFragment) owner;

                // Opening first matters: if the fragment has closed its handle, openDatabase swaps
                // in a new one. The loop reads adviceListFragment.database on every row, so it
                // uses that new handle.
                adviceListFragment.openDatabase();

                for (int i = 0; i < items.length(); ++i) {

                    String sql;
                    // getString throws when a key is missing, and the catch skips only that
                    // object. Example: with three objects where the second lacks IMG, the first
                    // and third are inserted.
                    try {
                        JSONObject object = items.getJSONObject(i);
                        String id           = object.getString("ID");
                        String title        = object.getString("Title");
                        String date         = object.getString("Date");
                        String content      = object.getString("Content");
                        String img          = object.getString("IMG");
                        // Values are bound through the ? placeholders, so quotes in the JSON text
                        // cannot break the statement. This is a plain INSERT, so whether a
                        // repeated ID adds a second row or is rejected and skipped depends on the
                        // table's constraints.
                        sql = "INSERT INTO advice " +
                                "(RID,Title,Date,Content,IMG) " +
                                "VALUES (?,?,?,?,?);";
                        adviceListFragment.database.execSQL(sql, new Object[]{id, title, date, content, img});
                    }
                    catch (Exception e) { }
                }

                // Closing releases the handle; the fragment's openDatabase reopens it before the
                // next read.
                adviceListFragment.closeDatabase();
                break;
            }

            case 1: {
                // Messages: the MSG text goes into the Title column, and each row is tagged with
                // the session's user id.
                MessageFragment messageFragment = (MessageFragment) owner;

                messageFragment.openDatabase();

                for (int i = 0; i < items.length(); ++i) {

                    String sql;
                    try {

                        JSONObject object = items.getJSONObject(i);
                        String id           = object.getString("ID");
                        String msg          = object.getString("MSG");
                        String date         = object.getString("Date");
                        String img          = object.getString("IMG");
                        // The user id is read from the session for every row, so rows store
                        // whatever id the session returns while the task runs.
                        String userId = messageFragment.session.getUserId();
                        sql = "INSERT INTO _massage " +
                                "(User_ID,RID,Title,Date,IMG) " +
                                "VALUES (?,?,?,?,?);";
                        messageFragment.database.execSQL(sql, new Object[]{userId,
                                id,
                                msg,
                                date,
                                img
                        });
                    }
                    catch (Exception e) { }
                }

                messageFragment.closeDatabase();
                break;
            }

            case 2: {
                NewsFragment newsFragment = (NewsFragment) owner;

                newsFragment.openDatabase();

                for (int i = 0; i < items.length(); ++i) {

                    String sql;
                    try {

                        JSONObject object = items.getJSONObject(i);
                        String id           = object.getString("ID");
                        String title        = object.getString("Title");
                        String date         = object.getString("Date");
                        String content      = object.getString("Content");
                        String img          = object.getString("IMG");
                        sql = "INSERT INTO news " +
                                "( RID,Title,Date,Content,IMG) " +
                                "VALUES (?,?,?,?,?);";

                        newsFragment.database.execSQL(sql, new Object[]{id, title, date, content, img});
                    }
                    catch (Exception e) { }
                }

                newsFragment.closeDatabase();
                break;
            }

            case 3: {
                // Notes are like messages but have no user column; MSG again maps to Title.
                NoteFragment noteFragment = (NoteFragment) owner;

                noteFragment.openDatabase();

                for ( int i = 0; i < items.length(); ++i ) {

                    String sql;
                    try {

                        JSONObject object = items.getJSONObject( i );
                        String id           = object.getString("ID");
                        String msg          = object.getString("MSG");
                        String date         = object.getString("Date");
                        String img          = object.getString("IMG");
                        sql                 = "INSERT INTO note ( RID,Title,Date,IMG) VALUES (?,?,?,?);";
                        noteFragment.database.execSQL( sql, new Object[]{id, msg, date, img} );
                    }
                    catch (Exception e) { }
                }

                noteFragment.closeDatabase();
                break;
            }

            case 4: {
                // Absence rows carry only text, date and user, with no RID column, so the JSON ID
                // is not read.
                AbsenceListFragment absenceListFragment = (AbsenceListFragment) owner;

                absenceListFragment.openDatabase();

                for ( int i = 0; i < items.length(); ++i ) {

                    String sql;
                    try {

                        JSONObject object   = items.getJSONObject( i );
                        String msg          = object.getString("MSG");
                        String date         = object.getString("Date");
                        String userId       = absenceListFragment.session.getUserId();
                        sql                 = "INSERT INTO _absence (Title,Date,User_ID) VALUES (?,?,?);";
                        absenceListFragment.database.execSQL( sql, new Object[]{msg, date, userId} );
                    }
                    catch (Exception e) { }
                }

                absenceListFragment.closeDatabase();
                break;
            }

            case 5: {
                TestListFragment testListFragment = (TestListFragment) owner;

                testListFragment.openDatabase();

                for ( int i = 0; i < items.length(); ++i ) {

                    String sql;
                    try {

                        JSONObject object   = items.getJSONObject( i );
                        String id           = object.getString("ID");
                        String name          = object.getString("Name");
                        // Tests: the Date column is filled by a literal in the SQL rather than
                        // from the JSON, and the Name field becomes Title.
                        sql                 = "INSERT INTO _test (RID,Title,User_ID,Date) VALUES (?,?,?,'');";
                        testListFragment.database.execSQL( sql, new Object[]{id, name, String.valueOf(testListFragment.session.getUserId())} );
                    }
                    catch (Exception e) {
                        Log.e("e",e.getMessage());

                    }
                }

                testListFragment.closeDatabase();
                break;
            }

            case 6: {
                LateListFragment lateListFragment = (LateListFragment) owner;

                lateListFragment.openDatabase();

                for ( int i = 0; i < items.length(); ++i ) {

                    String sql;
                    try {

                        JSONObject object   = items.getJSONObject( i );
                        String msg          = object.getString("MSG");
                        String date         = object.getString("Date");
                        String userId       = lateListFragment.session.getUserId();
                        sql = "INSERT INTO _late (Title,Date,User_ID) VALUES (?,?,?);";
                        lateListFragment.database.execSQL( sql, new Object[]{msg, date, userId} );
                    }
                    catch (Exception e) { }
                }

                lateListFragment.closeDatabase();
                break;
            }

			// Every taskType above 6 or below 0 lands here, so for any such value the owner must
			// be a QuizListFragment.
			default: {
                QuizListFragment quizListFragment = (QuizListFragment) owner;

                quizListFragment.openDatabase();

                for ( int i = 0; i < items.length(); ++i ) {

                    String sql;
                    try {

                        JSONObject object   = items.getJSONObject( i );
                        String msg          = object.getString("MSG");
                        String date         = object.getString("Date");
                        String userId       = quizListFragment.session.getUserId();
						sql = "INSERT INTO _quiz (Title,Date,User_ID) VALUES (?,?,?);";
						quizListFragment.database.execSQL( sql, new Object[]{msg, date, userId} );
                    }
                    catch (Exception e) { }
                }

                quizListFragment.closeDatabase();
                break;
			}
        }
        return null;
    }


}

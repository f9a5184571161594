/*
 * Keeps an all-time and a weekly leaderboard on the NCMB backend, in the HighScore and
 * HighScoreWeekly classes, where each row holds a Name and an integer Score. Every Query, Save,
 * Register and Delete method only starts a background request and returns at once. For the query
 * methods, a callback later writes the result into a field, and the matching Get method just
 * returns that field, so callers poll the Get method until it leaves its sentinel (-1, "" or
 * "not_set"). Nifty_Init must run first, because it initializes NCMB and creates the calendar that
 * GetLastSunday needs for every weekly filter. Object ids found after Nifty_RegisterName are then
 * passed to the save, existence and ranking calls, and ranking lists mark the row matching
 * objectId or objectIdWeekly with "[you]".
 */
package jp.co.welrenix.yasumimasu;

import android.util.Log;

import com.nifcloud.mbaas.core.CountCallback;
import com.nifcloud.mbaas.core.DoneCallback;
import com.nifcloud.mbaas.core.FetchCallback;
import com.nifcloud.mbaas.core.FindCallback;
import com.nifcloud.mbaas.core.NCMB;
import com.nifcloud.mbaas.core.NCMBException;
import com.nifcloud.mbaas.core.NCMBObject;
import com.nifcloud.mbaas.core.NCMBQuery;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Hex;

public class Nifty extends ExtensionBase {
    /**
     * Set to "" when a check starts, then "found" or "not_found" once it completes; on a query
     * error it stays "".
     */
    String nameFound;
    /**
     * Written by Nifty_QueryObjectID and by Nifty_QueryRankings, and read by all three all-time
     * ranking callbacks to decide which row gets the "[you]" prefix.
     */
    String objectId;
    /**
     * Tri-state result: -1 while the fetch is pending, 0 if the fetch reported any error, 1 if the
     * object was fetched.
     */
    int objExists;
    /**
     * Held in a field so the anonymous fetch callback can read it; the callback reads it only when
     * it runs, so calls to Nifty_SaveScore should not overlap.
     */
    int scoreToSave;
    /**
     * Comma-joined "Name,Score," pairs in query order, for example "A,120,[you]B,90,"; "not_set"
     * while pending or after a query error.
     */
    String rankings;
    String rankingsNearAbove;
    String rankingsNearBelow;
    /**
     * Set to -1 while a count is pending and left at -1 if the count fails.
     */
    int currentRank;

    String objectIdWeekly;
    int objExistsWeekly;
    int scoreToSaveWeekly;
    String rankingsWeekly;
    String rankingsNearAboveWeekly;
    String rankingsNearBelowWeekly;
    int currentRankWeekly;
    /**
     * -1 while pending or when no row matches, 0 for a row not updated since last Sunday,
     * otherwise that row's Score.
     */
    int thisWeeksScore;
    /**
     * Shared by every caller of GetLastSunday; it stays null until Nifty_Init runs, so any weekly
     * query made before Init fails on it.
     */
    Calendar calendar;

    /**
     * Must run before any other method: it sets up the NCMB client that all queries use and
     * creates the calendar.
     */
    public void Nifty_Init(String app_key, String client_key) {
        Log.d("yoyo", "Nifty Init()");

        // Nifty Cloud MBaaS の初期化
        NCMB.initialize(RunnerActivity.CurrentActivity.getApplicationContext(),
                app_key, client_key);

        // In case we need to calculate last sunday
        calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);


        // for first run
        currentRank = -1;
        currentRankWeekly = -1;
        thisWeeksScore = -1;

        // Init does not touch the String result fields, so their getters return null until the
        // first matching query has started.
        objExists = -1;
        objExistsWeekly = -1;
    }



    /**
     * Only starts the lookup; poll Nifty_GetNameFoundResult until it returns something other than
     * "".
     */
    public void Nifty_CheckNameExists(String name) {
        // query for name in HighScore class
        nameFound = "";

        NCMBQuery<NCMBObject> query = new NCMBQuery<NCMBObject>("HighScore");

        // クエリーの条件を指定
        query.whereEqualTo("Name", name);
        // Existence is all that matters, so one matching row is enough.
        query.setLimit(1);

        // オブジェクトの取得
        query.findInBackground(new FindCallback<NCMBObject>() {
            @Override
            public void done(List<NCMBObject> results, NCMBException e) {
                if (e != null) {
                    Log.d("yoyo","ERROR when trying to check name");
                } else {
                    if (results.size() == 0) {
                        nameFound = "not_found";
                    } else {
                        nameFound = "found";
                    }
                }
            }
        });
    }


    public String Nifty_GetNameFoundResult() {
        return nameFound;
    }


    /**
     * Does not check whether the name is already taken; Nifty_CheckNameExists is the separate
     * check for that.
     */
    public void Nifty_RegisterName(String name) {
        SaveFirstScore(name);
    }


    /**
     * Creates one HighScore row and one HighScoreWeekly row, both with Score 0, which is what lets
     * Nifty_QueryObjectID find them afterwards.
     */
    private void SaveFirstScore(String name) {
        // save the initial all-time object with a score of 0
        NCMBObject highScore = new NCMBObject("HighScore");
        try {
            highScore.put("Name", name);
        } catch (NCMBException e) {
            Log.d("yoyo","Error: " + e.getMessage());
        }
        // Each put has its own try block, so a failure putting Name is only logged and the row is
        // still saved.
        try {
            highScore.put("Score", 0);
            // Passing null means no callback, so success or failure is never reported and the new
            // objectId is not captured here.
            highScore.saveInBackground(null);
        } catch (NCMBException e) {
            Log.d("yoyo","Error: " + e.getMessage());
        }

        // now save weekly object
        NCMBObject highScoreWeekly = new NCMBObject("HighScoreWeekly");
        try {
            highScoreWeekly.put("Name", name);
        } catch (NCMBException e) {
            Log.d("yoyo","Error: " + e.getMessage());
        }
        try {
            highScoreWeekly.put("Score", 0);
            highScoreWeekly.saveInBackground(null);
        } catch (NCMBException e) {
            Log.d("yoyo","Error: " + e.getMessage());
        }
    }


    /**
     * Leaves objectId at "" until a match arrives, and keeps it at "" if nothing matches, for
     * instance when the background save from Nifty_RegisterName has not finished yet.
     */
    public void Nifty_QueryObjectID(String name) {
        // query for name in HighScore class again
        // and then update the corresponding objectID
        objectId = "";

        NCMBQuery<NCMBObject> query = new NCMBQuery<NCMBObject>("HighScore");

        // クエリーの条件を指定
        query.whereEqualTo("Name", name);
        // Matches only a row whose score is still 0; once a score of 120 has been saved, the same
        // name no longer matches here.
        query.whereEqualTo("Score", 0); // should be new one only
        query.setLimit(1);

        // オブジェクトの取得
        query.findInBackground(new FindCallback<NCMBObject>() {
            @Override
            public void done(List<NCMBObject> results, NCMBException e) {
                if (e != null) {
                    Log.d("yoyo","ERROR when trying to get object id for name");
                } else {
                    // With no match, objectId is not assigned, so the getter keeps returning "".
                    if (results.size() > 0) {
                        NCMBObject hs = results.get(0);
                        objectId = hs.getObjectId();
                    }
                }
            }
        });
    }


    /**
     * Weekly counterpart of Nifty_QueryObjectID; the result goes to objectIdWeekly, which likewise
     * stays "" with no match.
     */
    public void Nifty_QueryObjectIDWeekly(String name) {
        // query for name in HighScoreWeekly class again
        // and then update the corresponding objectID
        objectIdWeekly = "";

        NCMBQuery<NCMBObject> query = new NCMBQuery<NCMBObject>("HighScoreWeekly");

        // クエリーの条件を指定
        query.whereEqualTo("Name", name);
        query.whereEqualTo("Score", 0); // should be new one only
        query.setLimit(1);

        // オブジェクトの取得
        query.findInBackground(new FindCallback<NCMBObject>() {
            @Override
            public void done(List<NCMBObject> results, NCMBException e) {
                if (e != null) {
                    Log.d("yoyo","ERROR when trying to get object id for name (HighScoreWeekly)");
                } else {
                    if (results.size() > 0) {
                        NCMBObject hs = results.get(0);
                        objectIdWeekly = hs.getObjectId();
                    }
                }
            }
        });
    }


    public String Nifty_GetObjectID() {
        return objectId;
    }


    public String Nifty_GetObjectIDWeekly() {
        return objectIdWeekly;
    }


    /**
     * Any fetch error, including a network failure, ends as 0, so 0 means "could not be fetched"
     * rather than strictly "does not exist".
     */
    public void Nifty_QueryObjectExists(String objId) {
        objExists = -1;
        NCMBObject highScore = new NCMBObject("HighScore");
        try {
            // If setting the id throws, the error is only logged and the fetch below still runs.
            highScore.setObjectId(objId);
        } catch (NCMBException e) {
            Log.d("yoyo","Error: " + e.getMessage());
        }
        // fetch object
        highScore.fetchInBackground(new FetchCallback<NCMBObject>() {
            @Override
            public void done(NCMBObject object, NCMBException e) {
                if (e != null) {
                    objExists = 0;
                } else {
                    objExists = 1;
                }
            }
        });
    }


    /**
     * Returns the int state widened to double: -1.0 pending, 0.0 failed, 1.0 fetched.
     */
    public double Nifty_GetObjectExists() {
        return objExists;
    }


    /**
     * Same tri-state check as Nifty_QueryObjectExists, against HighScoreWeekly, stored in
     * objExistsWeekly.
     */
    public void Nifty_QueryObjectExistsWeekly(String objId) {
        objExistsWeekly = -1;
        NCMBObject highScore = new NCMBObject("HighScoreWeekly");
        try {
            highScore.setObjectId(objId);
        } catch (NCMBException e) {
            Log.d("yoyo","Error: " + e.getMessage());
        }
        // fetch object
        highScore.fetchInBackground(new FetchCallback<NCMBObject>() {
            @Override
            public void done(NCMBObject object, NCMBException e) {
                if (e != null) {
                    objExistsWeekly = 0;
                } else {
                    objExistsWeekly = 1;
                }
            }
        });
    }


    public double Nifty_GetObjectExistsWeekly() {
        return objExistsWeekly;
    }


    /**
     * Issues two independent deletes; neither waits for the other and both callbacks ignore the
     * outcome, so nothing reports whether either row was removed.
     */
    public void Nifty_DeleteOldObjects(String objId, String objIdWeekly) {
        // delete the all-time object
        NCMBObject highScore = new NCMBObject("HighScore");
        try {
            highScore.setObjectId(objId);
        } catch (NCMBException e) {
            Log.d("yoyo","Error: " + e.getMessage());
        }

        highScore.deleteObjectInBackground(new DoneCallback(){
            @Override
            public void done(NCMBException e){
                // do nothing!
            }
        });

        // delete the weekly object
        NCMBObject highScoreWeekly = new NCMBObject("HighScoreWeekly");
        try {
            highScoreWeekly.setObjectId(objIdWeekly);
        } catch (NCMBException e) {
            Log.d("yoyo","Error: " + e.getMessage());
        }

        highScoreWeekly.deleteObjectInBackground(new DoneCallback(){
            @Override
            public void done(NCMBException e){
                // do nothing!
            }
        });
    }


    /**
     * The double is truncated toward zero, so 99.7 is saved as 99. The object is fetched first,
     * and its callback hands it to SaveScore.
     */
    public void Nifty_SaveScore(String objId, double score) {
        // fetch the existing object and update its score
        scoreToSave = (int)score;
        NCMBObject highScore = new NCMBObject("HighScore");
        try {
            highScore.setObjectId(objId);
        } catch (NCMBException e) {
            Log.d("yoyo","Error: " + e.getMessage());
        }

        // fetch object
        highScore.fetchInBackground(new FetchCallback<NCMBObject>() {
            @Override
            public void done(NCMBObject object, NCMBException e) {
                if (e != null) {
                    Log.d("yoyo","ERROR when trying to get object to save score.");
                } else {
                    SaveScore(object, scoreToSave);
                }
            }
        });

    }


    /**
     * Weekly counterpart of Nifty_SaveScore, buffering the truncated score in scoreToSaveWeekly
     * for its callback.
     */
    public void Nifty_SaveScoreWeekly(String objId, double score) {
        // fetch the existing weekly object and update its score
        scoreToSaveWeekly = (int)score;
        NCMBObject highScoreWeekly = new NCMBObject("HighScoreWeekly");
        try {
            highScoreWeekly.setObjectId(objId);
        } catch (NCMBException e) {
            Log.d("yoyo","Error: " + e.getMessage());
        }

        // fetch object
        highScoreWeekly.fetchInBackground(new FetchCallback<NCMBObject>() {
            @Override
            public void done(NCMBObject object, NCMBException e) {
                if (e != null) {
                    Log.d("yoyo","ERROR when trying to get object to save score. (HighScoreWeekly)");
                } else {
                    SaveScore(object, scoreToSaveWeekly);
                }
            }
        });
    }


    /**
     * Overwrites Score with the given value without comparing it to the stored one, so a lower
     * score replaces a higher one. The Code field is set on every save, and with a null callback
     * the save result is not reported.
     */
    private void SaveScore(NCMBObject obj, int score) {
        try {
            obj.put("Score", score);
        } catch (NCMBException e) {
            Log.d("yoyo","Error: " + e.getMessage());
        }
        try {
            obj.put("Code", "code_disabled");
            obj.saveInBackground(null);
        } catch (NCMBException e) {
            Log.d("yoyo","Error: " + e.getMessage());
        }
    }



    // シークレットキーと文字列をもとにハッシュを生成し、16進数の文字列に変換
    public static String hmacSha1(String value, String key) {
        // Hex-encoded HMAC-SHA1 of value under key; no method in this class calls it.
        try {
            // 暗号化のキーをバイト列に
            byte[] keyBytes= key.getBytes();
            // getBytes() with no charset uses the platform default encoding for both key and
            // value, so non-ASCII input hashes according to that default.
            SecretKeySpec signingKey = new SecretKeySpec(keyBytes, "HmacSHA1");

            // HMAC SHA1を利用
            Mac mac = Mac.getInstance("HmacSHA1");
            // doFinal yields a 20-byte SHA-1 MAC, which commons-codec Hex turns into 40 lowercase
            // hex characters.
            mac.init(signingKey);

            // 暗号化の対象をバイト列に
            byte[] rawHmac = mac.doFinal(value.getBytes());

            // 16進数へエンコード
            byte[] hexBytes = new Hex().encode(rawHmac);

            //  16進数表現の文字列に変換
            return new String(hexBytes, "UTF-8");

        } catch (Exception e) {
            // Any checked failure, such as a missing algorithm or an unsupported encoding, is
            // rethrown as an unchecked RuntimeException.
            throw new RuntimeException(e);
        }
    }


    /**
     * Builds the top-100 all-time list, highest score first, into rankings.
     */
    public void Nifty_QueryRankings(String objID) {
        // query for rankings
        objectId = objID; // might have changed!
        rankings = "not_set";
        NCMBQuery<NCMBObject> query = new NCMBQuery<NCMBObject>("HighScore");
        query.addOrderByDescending("Score");
        query.setLimit(100);

        // オブジェクトの取得
        query.findInBackground(new FindCallback<NCMBObject>() {
            @Override
            public void done(List<NCMBObject> results, NCMBException e) {
                if (e != null) {
                    Log.d("yoyo","ERROR when trying to get rankings");
                } else {
                    String list = "";
                    for (int i = 0; i < results.size(); i++) {
                        NCMBObject place = results.get(i);
                        // Only the exact object id match gets the prefix, so another row with the
                        // same Name is not marked.
                        if (place.getObjectId().equals(objectId)) {
                            list += "[you]";
                        }


                        list += place.getString("Name") + ",";
                        list += place.getString("Score") + ",";
                    }
                    rankings = list;
                }
            }
        });
    }


    public String Nifty_GetRankings() {
        return rankings;
    }


    /**
     * Gets up to 6 rows scoring at least score, lowest first. With scores 30, 40, 45 and 50 and
     * score 40, it yields 40, 45, 50 in that order.
     */
    public void Nifty_QueryRankingsNearAbove(String objID, double score) {
        rankingsNearAbove = "not_set";

        NCMBQuery<NCMBObject> query = new NCMBQuery<NCMBObject>("HighScore");
        // The comparison is inclusive, so the player's own row appears when its stored score
        // equals the given score.
        query.whereGreaterThanOrEqualTo("Score", (int)score);
        query.addOrderByAscending("Score");
        query.setLimit(6);

        // オブジェクトの取得
        query.findInBackground(new FindCallback<NCMBObject>() {
            @Override
            public void done(List<NCMBObject> results, NCMBException e) {
                if (e != null) {
                    Log.d("yoyo","ERROR when trying to get rankings (near, above)");
                } else {
                    String list = "";
                    for (int i = 0; i < results.size(); i++) {
                        NCMBObject place = results.get(i);
                        // The marker uses the objectId field as last set by Nifty_QueryObjectID or
                        // Nifty_QueryRankings.
                        if (place.getObjectId().equals(objectId)) {
                            list += "[you]";
                        }

                        list += place.getString("Name") + ",";
                        list += place.getString("Score") + ",";
                    }
                    rankingsNearAbove = list;
                }
            }
        });
    }


    /**
     * Gets up to 5 rows scoring strictly below score, nearest first. With the scores above and
     * score 40, it yields only 30.
     */
    public void Nifty_QueryRankingsNearBelow(String objID, double score) {
        rankingsNearBelow = "not_set";

        NCMBQuery<NCMBObject> query = new NCMBQuery<NCMBObject>("HighScore");
        query.whereLessThan("Score", (int)score);
        query.addOrderByDescending("Score");
        query.setLimit(5);

        // オブジェクトの取得
        query.findInBackground(new FindCallback<NCMBObject>() {
            @Override
            public void done(List<NCMBObject> results, NCMBException e) {
                if (e != null) {
                    Log.d("yoyo","ERROR when trying to get rankings (near, below)");
                } else {
                    String list = "";
                    for (int i = 0; i < results.size(); i++) {
                        NCMBObject place = results.get(i);
                        if (place.getObjectId().equals(objectId)) {
                            list += "[you]";
                        }


                        list += place.getString("Name") + ",";
                        list += place.getString("Score") + ",";
                    }
                    rankingsNearBelow = list;
                }
            }
        });
    }


    public String Nifty_GetRankingsNearAbove() {
        return rankingsNearAbove;
    }


    public String Nifty_GetRankingsNearBelow() {
        return rankingsNearBelow;
    }


    /**
     * The rank is the count of rows with Score at least the given value, so ties share a rank.
     * With 50, 40, 40, 30 and score 40 the count is 3, and a saved row with exactly that score
     * counts itself.
     */
    public void Nifty_QueryCurrentRank(double scoreForRank) {
        currentRank = -1;
        NCMBQuery<NCMBObject> query = new NCMBQuery<NCMBObject>("HighScore");
        query.whereGreaterThanOrEqualTo("Score", (int)scoreForRank);

        query.countInBackground(new CountCallback() {
            @Override
            public void done(int count, NCMBException e) {
                if (e != null) {
                    Log.d("yoyo","ERROR when trying to get rank");
                } else {
                    // The count comes from the server, so it is not limited to the 100 rows the
                    // ranking list shows.
                    currentRank = count;
                }
            }
        });

    }


    public double Nifty_GetCurrentRank() {
        return currentRank;
    }



    /**
     * This moves back to midnight of the most recent Sunday in the calendar's default time zone; a
     * Sunday maps to its own midnight. For a Wednesday, DAY_OF_WEEK is 4, so it goes back 3 days.
     * It changes the shared calendar, so it is synchronized: callbacks call it on other threads.
     */
    synchronized Date GetLastSunday(Date now) {
        calendar.setTime(now);
        int day_of_week = calendar.get(Calendar.DAY_OF_WEEK);
        // add (not roll) carries into month and year, so Tuesday the 2nd moves back two days into
        // the previous month.
        calendar.add(Calendar.DAY_OF_WEEK, -(day_of_week - 1));
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        return calendar.getTime();
    }


    /**
     * Same as Nifty_QueryRankings, but only HighScoreWeekly rows updated since last Sunday's
     * midnight are included.
     */
    public void Nifty_QueryRankingsWeekly(String objID) {
        // query for rankings
        objectIdWeekly = objID; // might have changed!
        rankingsWeekly = "not_set";
        Date lastSunday = GetLastSunday(new Date());

        NCMBQuery<NCMBObject> query = new NCMBQuery<NCMBObject>("HighScoreWeekly");
        // This updateDate filter is what scopes the list to the current week; older rows stay
        // stored but are excluded.
        query.whereGreaterThanOrEqualTo("updateDate", lastSunday);
        query.addOrderByDescending("Score");
        query.setLimit(100);

        // オブジェクトの取得
        query.findInBackground(new FindCallback<NCMBObject>() {
            @Override
            public void done(List<NCMBObject> results, NCMBException e) {
                if (e != null) {
                    Log.d("yoyo","ERROR when trying to get rankings (weekly)");
                } else {
                    String list = "";
                    for (int i = 0; i < results.size(); i++) {
                        NCMBObject place = results.get(i);
                        if (place.getObjectId().equals(objectIdWeekly)) {
                            list += "[you]";
                        }


                        list += place.getString("Name") + ",";
                        list += place.getString("Score") + ",";
                    }
                    rankingsWeekly = list;
                }
            }
        });
    }


    public String Nifty_GetRankingsWeekly() {
        return rankingsWeekly;
    }


    /**
     * Weekly form of Nifty_QueryRankingsNearAbove: up to 6 rows updated this week scoring at least
     * score, lowest first.
     */
    public void Nifty_QueryRankingsNearAboveWeekly(String objID, double score) {
        rankingsNearAboveWeekly = "not_set";
        Date lastSunday = GetLastSunday(new Date());

        NCMBQuery<NCMBObject> query = new NCMBQuery<NCMBObject>("HighScoreWeekly");
        query.whereGreaterThanOrEqualTo("updateDate", lastSunday);
        query.whereGreaterThanOrEqualTo("Score", (int)score);
        query.addOrderByAscending("Score");
        query.setLimit(6);

        // オブジェクトの取得
        query.findInBackground(new FindCallback<NCMBObject>() {
            @Override
            public void done(List<NCMBObject> results, NCMBException e) {
                if (e != null) {
                    Log.d("yoyo","ERROR when trying to get rankings (near, above, weekly)");
                } else {
                    String list = "";
                    for (int i = 0; i < results.size(); i++) {
                        NCMBObject place = results.get(i);
                        if (place.getObjectId().equals(objectIdWeekly)) {
                            list += "[you]";
                        }

                        list += place.getString("Name") + ",";
                        list += place.getString("Score") + ",";
                    }
                    rankingsNearAboveWeekly = list;
                }
            }
        });
    }


    /**
     * Weekly form of Nifty_QueryRankingsNearBelow: up to 5 rows updated this week scoring strictly
     * below score, highest first.
     */
    public void Nifty_QueryRankingsNearBelowWeekly(String objID, double score) {
        rankingsNearBelowWeekly = "not_set";
        Date lastSunday = GetLastSunday(new Date());

        NCMBQuery<NCMBObject> query = new NCMBQuery<NCMBObject>("HighScoreWeekly");
        query.whereGreaterThanOrEqualTo("updateDate", lastSunday);
        query.whereLessThan("Score", (int)score);
        query.addOrderByDescending("Score");
        query.setLimit(5);

        // オブジェクトの取得
        query.findInBackground(new FindCallback<NCMBObject>() {
            @Override
            public void done(List<NCMBObject> results, NCMBException e) {
                if (e != null) {
                    Log.d("yoyo","ERROR when trying to get rankings (near, below, weekly)");
                } else {
                    String list = "";
                    for (int i = 0; i < results.size(); i++) {
                        NCMBObject place = results.get(i);
                        if (place.getObjectId().equals(objectIdWeekly)) {
                            list += "[you]";
                        }


                        list += place.getString("Name") + ",";
                        list += place.getString("Score") + ",";
                    }
                    rankingsNearBelowWeekly = list;
                }
            }
        });
    }


    public String Nifty_GetRankingsNearAboveWeekly() {
        return rankingsNearAboveWeekly;
    }


    public String Nifty_GetRankingsNearBelowWeekly() {
        return rankingsNearBelowWeekly;
    }


    /**
     * Counts only this week's rows, so with weekly rows 50, 40 and 30 updated since Sunday and
     * score 40, the rank is 2.
     */
    public void Nifty_QueryCurrentRankWeekly(double scoreForRank) {
        currentRankWeekly = -1;
        Date lastSunday = GetLastSunday(new Date());

        NCMBQuery<NCMBObject> query = new NCMBQuery<NCMBObject>("HighScoreWeekly");
        query.whereGreaterThanOrEqualTo("updateDate", lastSunday);
        query.whereGreaterThanOrEqualTo("Score", (int)scoreForRank);

        query.countInBackground(new CountCallback() {
            @Override
            public void done(int count, NCMBException e) {
                if (e != null) {
                    Log.d("yoyo","ERROR when trying to get rank (weekly)");
                } else {
                    currentRankWeekly = count;
                }
            }
        });

    }


    public double Nifty_GetCurrentRankWeekly() {
        return currentRankWeekly;
    }


    /**
     * Looks up one weekly row by id and reports its Score only if that row was updated since last
     * Sunday.
     */
    public void Nifty_QueryThisWeeksScore(String objIDWeekly) {
        thisWeeksScore = -1;
        NCMBQuery<NCMBObject> query = new NCMBQuery<NCMBObject>("HighScoreWeekly");
        // Filters on the backend's objectId field directly instead of fetching the object, so an
        // unknown id gives an empty result and -1 rather than an error.
        query.whereEqualTo("objectId", objIDWeekly);
        query.setLimit(1);
        query.findInBackground(new FindCallback<NCMBObject>() {
            @Override
            public void done(List<NCMBObject> results, NCMBException e) {
                if (e != null) {
                    Log.d("yoyo","ERROR when trying to get this weeks score");
                } else {
                    if (results.size() > 0) {
                        // Set to 0 first, so a row found but last updated before this week reports
                        // 0, while a missing row reports -1.
                        thisWeeksScore = 0;
                        NCMBObject result = results.get(0);

                        Date now = new Date();
                        Date lastSunday = GetLastSunday(now);
                        try {
                            // !before means an update exactly at Sunday midnight still counts; one
                            // on the preceding Saturday leaves the 0 in place.
                            if (!result.getUpdateDate().before(lastSunday)) {
                                // we have score for this week
                                thisWeeksScore = result.getInt("Score");
                            }
                        } catch (NCMBException e1) {
                            // If reading the update date throws, the error is logged and the value
                            // stays 0.
                            Log.d("yoyo","Error: " + e1.getMessage());
                        }


                    }
                }
            }
        });
    }


    /**
     * Returns the int widened to double; compare against -1.0 to tell "pending or no row" apart
     * from a real score.
     */
    public double Nifty_GetThisWeeksScore() {
        return thisWeeksScore;
    }

}

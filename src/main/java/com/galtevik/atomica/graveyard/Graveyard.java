/*
 * Stores finished characters in ranked lists kept in Prefs and reads the best entries back as high
 * scores. Each list is named by a key from graveyardID. Under that key, key+"num" holds the entry
 * count, key+"id"+rank holds the storage slot for that rank (rank 1 is the top), and key+slot
 * names the saved character data. Ranking loads stored entries through Prefs.setCharPrefs, which
 * changes the current character, so putCharIntoGraveyard restores the character afterwards and
 * checkHighScores clears it.
 */
package com.galtevik.atomica.graveyard;

import com.galtevik.atomica.Prefs;
import com.galtevik.atomica.Stats;
import com.galtevik.atomica.achieve.Achieve;
import com.galtevik.corelibrary.D;

public class Graveyard {
    /**
     * A death records the character in the recent list and the endless top list, plus the standard
     * top list when Stats.standard is set; otherwise only the standard top list receives it.
     */
    public static void putCharIntoGraveyard(boolean died) {
        D.d("  putting character into graveyard");
        // Saved because ranking loads other characters' data; it is restored once the lists are
        // written.
        String curCharID = Stats.charID;

        if (died) {
            putCharIntoGraveyard(Stats.hard, true, true);

            putCharIntoGraveyard(Stats.hard, false, false);

            if (Stats.standard) {
                putCharIntoGraveyard(Stats.hard, false, true);
            }

        }
        else {
            putCharIntoGraveyard(Stats.hard, false, true);
        }
        Prefs.prefs.flush();
        Prefs.setCharPrefs(curCharID);
    }
    private static void putCharIntoGraveyard(boolean hard, boolean recent, boolean standard) {

            String id = graveyardID(Stats.hard, recent, standard);
            // A list holds at most ten entries; a list never written reads as 0.
            int num = Prefs.prefs.getInteger(id + "num", 0);

            // The achievement is attempted when the recent list was already full before this
            // insert.
            if (recent && num == 10)
                Achieve.achievement_full_house.attemptObtain();

            int greaterThanIdx = -1;
            // Walks the ranks from the top and stops at the first stored entry that the current
            // character equals or beats, by maxLevel for endless lists and by score for standard
            // ones, so a tie ranks the newer character higher.
            if (!recent) {
                for (int i = 1; i <= num; i++) {
                    Prefs.setCharPrefs(id + Prefs.prefs.getInteger(id + "id" + i, 0));

                    if (!standard) {
                        int maxLevel = Prefs.charData.getInteger("maxLevel", 0);
                        if (Stats.maxLevelCompleted >= maxLevel) {
                            greaterThanIdx = i;
                            break;
                        }
                    }
                    else {
                        int score = Prefs.charData.getInteger("score", 0);
                        if (Stats.score >= score) {
                            greaterThanIdx = i;
                            break;
                        }
                    }
                }
                // A character that beats nobody is still appended at the end while there is room;
                // with ten entries it is not recorded.
                if (greaterThanIdx == -1 && num < 10) {
                    greaterThanIdx = num + 1;
                }
            }
            else {
                // The recent list always inserts at the top.
                greaterThanIdx = 1;
            }
            if (greaterThanIdx > 0) {

                int nextId;
                // A full list reuses the slot of the tenth-ranked entry, overwriting that
                // character, which the shift below then pushes out of the ranking.
                if (num == 10) {
                    nextId = Prefs.prefs.getInteger(id + "id" + 10);
                } else {
                    nextId = num + 1;
                }

                Prefs.setCharPrefsGraveyard(id + nextId);
                Prefs.saveChar(true);

                D.d(" nextId  " + nextId+" " + greaterThanIdx);

                // Shifts ranks greaterThanIdx to num down by one. Example: num 3 and insertion at
                // rank 2 give id4=id3 and id3=id2, then rank 2 gets slot 4 and num becomes 4. When
                // the list is full, the shift writes an eleventh rank that num never counts.
                for (int i = num + 1; i > greaterThanIdx; i--) {
                    int priorId = Prefs.prefs.getInteger(id + "id" + (i - 1), 0);
                    Prefs.prefs.putInteger(id + "id" + i, priorId);
                }

                Prefs.prefs.putInteger(id + "id" + greaterThanIdx, nextId);

                if (num < 10) {
                    Prefs.prefs.putInteger(id + "num", num + 1);
                }
            }
    }

    /**
     * Builds, for example, "graveyardnormalstandardtop" for hard, standard and not recent; a
     * recent request returns just "recent", so all recent characters share one list whatever the
     * difficulty or mode.
     */
    public static String graveyardID(boolean hard,boolean recent, boolean standard) {
        String id = "graveyard";
        if (!hard) {
            id += "easy";
        }
        else {
            id += "normal";
        }
        if (!standard) {
            id += "endless";
        }
        else {
            id += "standard";
        }
        if (!recent) {
            id += "top";
        }
        else {
            id = "recent";
        }
        return id;
    }

    /**
     * Raises each stored best score to the rank-1 entry of its top list: hard standard into
     * score3, hard endless into score1, easy standard into score4 and easy endless into score2.
     * Standard lists compare score and endless lists compare maxLevel.
     */
    public static void checkHighScores() {
        String id;
        int mostRecentId;
        long mostRecentScore;
        id = graveyardID(true, false, true);

        int num = Prefs.prefs.getInteger(id + "num", 0);
        if (num >= 1) {
            mostRecentId = Prefs.prefs.getInteger(id + "id" + 1);
            Prefs.setCharPrefs(id + mostRecentId);
            mostRecentScore = Prefs.charData.getInteger("score", 0);
            if (mostRecentScore > Stats.score3) {
                Stats.score3 = mostRecentScore;
            }
        }

        id = graveyardID(true, false, false);

        num = Prefs.prefs.getInteger(id + "num", 0);
        if (num >= 1) {
            mostRecentId = Prefs.prefs.getInteger(id + "id" + 1);
            Prefs.setCharPrefs(id + mostRecentId);
            mostRecentScore = Prefs.charData.getInteger("maxLevel", 1);

            if (mostRecentScore > Stats.score1)
                Stats.score1 = mostRecentScore;
        }

        id = graveyardID(false, false, true);

        num = Prefs.prefs.getInteger(id + "num", 0);
        if (num >= 1) {
            mostRecentId = Prefs.prefs.getInteger(id + "id" + 1);
            Prefs.setCharPrefs(id + mostRecentId);
            mostRecentScore = Prefs.charData.getInteger("score", 0);

            if (mostRecentScore > Stats.score4)
                Stats.score4 = mostRecentScore;
        }

        id = graveyardID(false, false, false);

        num = Prefs.prefs.getInteger(id + "num", 0);
        if (num >= 1) {
            mostRecentId = Prefs.prefs.getInteger(id + "id" + 1);
            Prefs.setCharPrefs(id + mostRecentId);
            mostRecentScore = Prefs.charData.getInteger("maxLevel", 1);

            if (mostRecentScore > Stats.score2)
                Stats.score2 = mostRecentScore;
        }

        // so char data cannot be loaded
        Stats.charID = null;
    }
}

/*
 * Runs the end-of-game screen. It reads score, mode and level from the launching intent, then
 * shows the score and the rank that score would get. On confirmation it appends the game under the
 * entered name to a SharedPreferences file and switches to a palmares view with every stored mode
 * and level ranking. Games live as parallel keys for slots 0 to nb_games-1, all prefixed with the
 * package name; computeRank, buildRanking and the YES handler all read or write that one layout.
 * With no extras, or with a negative score, the screen goes straight to the palmares.
 */
package app.bubble;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.d.c;
import com.google.android.gms.d.h;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.e;

import java.util.ArrayList;

public class AddScore extends Activity {
    protected com.google.firebase.remoteconfig.a remoteConfig;
    protected FirebaseAnalytics firebaseAnalytics;
    private PressFeedbackListener touchListener;
    private ImageView quitButton;
    private ImageView menuButton1;
    private ImageView menuButton2;
    private EditText nameEdit;
    private TextView scoreText;
    private TextView rankText;
    private TextView msgText;
    private Button yesButton;
    private Button cancelButton;
    private TextView palmaresText;
    private String[] levelNames;
    private String[] modeNames;
    private int score = 10;
    private int mode = 0;
    private int level = 0;
    /**
     * Scratch list reused by buildRanking: it is cleared at the start of every call, so it holds
     * only the games of the last mode and level built.
     */
    private ArrayList<ScoreEntry> entries = new ArrayList<ScoreEntry>();

    /**
     * One stored game read back from preferences; index is its slot number in the _list_* key
     * sequence.
     */
    final class ScoreEntry {
        public int score;
        public int index;
        public int mode;
        public int level;
        public String playerName;

        public ScoreEntry(int index, int score, int mode, int level, String name) {
            this.score = score;
            this.index = index;
            this.mode = mode;
            this.playerName = name;
            this.level = level;
        }
    }

    /**
     * Builds the text block for one mode and level by loading matching slots, sorting them by
     * score descending and formatting one line each. It returns an empty string when no slot
     * matches, and showPalmares uses that to skip the section.
     */
    private String buildRanking(int mode, int level) {
        SharedPreferences settings = getSharedPreferences(getBaseContext().getPackageName()
                + "_data_players", Context.MODE_PRIVATE);
        int nb_games = settings.getInt(getBaseContext().getPackageName() + "_nb_games", 0);
        String ranking = "";
        // load entries from preferences
        entries.clear();
        for (int i = 0; i < nb_games; i++) {
            String name = settings.getString(getBaseContext().getPackageName()
                    + "_list_players" + i, null);
            int score = settings.getInt(getBaseContext().getPackageName() + "_list_scores" + i, -1);
            int emode = settings.getInt(getBaseContext().getPackageName() + "_list_modes" + i, -1);
            int elevel = settings.getInt(getBaseContext().getPackageName()
                    + "_list_levels" + i, -1);
            // A slot is kept only if all four keys are present and its mode and level equal the
            // requested ones; the -1 and null defaults mark a missing key.
            if (score != -1 && name != null && emode != -1 && emode == mode) {
                if (elevel != -1 && elevel == level) {
                    entries.add(new ScoreEntry(i, score, emode, elevel, name));
                }
            }
        }
        // sort the entries array by decreasing score order
        Boolean sorted = false;
        int nb_entries = entries.size();
        // Bubble sort: passes repeat until one makes no swap. Only a smaller score before a larger
        // one is swapped, so equal scores keep slot order and earlier games come first.
        while (!sorted && nb_entries > 1) {
            sorted = true;
            for (int i = 0; i < nb_entries - 1; i++) {
                if (entries.get(i).score < entries.get(i + 1).score) {
                    sorted = false;
                    ScoreEntry tmp = entries.get(i + 1);
                    entries.set(i + 1, entries.get(i));
                    entries.set(i, tmp);
                }
            }
        }
        // aggregate entries in a formatted String
        int last_score = -1, rank = 0;
        nb_entries = entries.size();
        for (int i = 0; i < nb_entries; i++) {
            String str_player;
            String str_final;
            String str = "";
            str_player = entries.get(i).playerName;
            int str_score = entries.get(i).score;
            if (str_score != -1 && str_player != null) {
                // Dense ranking: the rank rises only when the score drops, so scores 50, 50, 30
                // get ranks 1, 1, 2.
                if (str_score < last_score || last_score == -1) {
                    last_score = str_score;
                    rank++;
                }
                str += rank;
                str_final = str + '.';
                // Fixed columns: rank plus dot padded to 6 characters, then the name padded to 23.
                // For example rank 1, Ann, 120 gives "1." and 4 spaces, "Ann" and 14 spaces, then
                // "120 pts".
                while (str_final.length() < 6) {
                    str_final += ' ';
                }
                // Names of 15 or more characters are cut to their first 14, so at least three
                // spaces always separate the name from the score.
                if (str_player.length() < 15) {
                    str_final += str_player;
                } else {
                    str_final += str_player.substring(0, 14);
                }
                while (str_final.length() < 23) {
                    str_final += ' ';
                }
                str_final += str_score + " pts\n";
                ranking += str_final;
            }
        }

        return ranking;
    }

    /**
     * Reads the highest mode and level ever saved and calls buildRanking for every pair from 0 up
     * to and including those values. A header from modeNames and levelNames is added only for
     * non-empty rankings. It then swaps the entry layout for the palmares layout, so onCreate must
     * have loaded the name arrays and palmaresText first.
     */
    private void showPalmares() {
        SharedPreferences settings = getSharedPreferences(getBaseContext().getPackageName()
                + "_data_players", Context.MODE_PRIVATE);
        // scores are grouped by modes and levels
        int mode_max = settings.getInt(getBaseContext().getPackageName() + "_mode_max", 0);
        int level_max = settings.getInt(getBaseContext().getPackageName() + "_level_max", 0);
        String str = "";
        // for each mode and level, add a palmares
        for (int i = 0; i <= mode_max; i++) {
            for (int j = 0; j <= level_max; j++) {
                String ranking = buildRanking(i, j);
                if (ranking.length() > 0) {
                    str = str + "\n\n\nMode " + modeNames[i] + "\nLevel " + levelNames[j] + "\n\n";
                    str += ranking;
                }
            }
        }
        RelativeLayout addScoreLayout = findViewById(R.id.addscore_LayoutAddScore);
        RelativeLayout palmaresLayout = findViewById(R.id.addscore_LayoutPalmares);
        palmaresLayout.setVisibility(View.VISIBLE);
        addScoreLayout.setVisibility(View.INVISIBLE);
        palmaresText.setText(str);
    }

    /**
     * The rank is 1 plus the number of stored games in the same mode with a strictly higher score,
     * and level is not compared. For example, stored 100, 80, 80 and a new 80 gives rank 2, so
     * ties share the better rank.
     */
    private int computeRank(int score, int mode) {
        int rank = 1;
        SharedPreferences settings = getSharedPreferences(getBaseContext().getPackageName()
                + "_data_players", Context.MODE_PRIVATE);
        int nb_games = settings.getInt(getBaseContext().getPackageName() + "_nb_games", 0);
        for (int i = 0; i < nb_games; i++) {
            String name2 = settings.getString(getBaseContext().getPackageName()
                    + "_list_players" + i, null);
            int score2 = settings.getInt(getBaseContext().getPackageName() + "_list_scores" + i, -1);
            int mode2 = settings.getInt(getBaseContext().getPackageName() + "_list_modes" + i, -1);
            if (score2 != -1 && name2 != null && mode2 == mode && mode2 != -1) {
                if (score2 > score) {
                    rank += 1;
                }
            }
        }
        return rank;
    }

    /**
     * Joins the package name, a dot and the event text, then passes that with an empty Bundle to
     * firebaseAnalytics.a; a null text is dropped. firebaseAnalytics is only set in onCreate.
     */
    public final void logEvent(final String str) {
        if (str != null) {
            String prefixName = getApplicationContext().getPackageName();
            Bundle bundle = new Bundle();
            firebaseAnalytics.a(prefixName + '.' + str, bundle);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.add_score);
        e.a builder = new e.a();
        builder.a = false;
        e config = builder.a();
        remoteConfig = com.google.firebase.remoteconfig.a.a();
        remoteConfig.a(config);
        remoteConfig.d();
        // The listener on the task from remoteConfig.c() calls remoteConfig.b() only when task.b()
        // is true.
        remoteConfig.c().a(this, new c<Void>() {
            @Override
            public final void a(h<Void> task) {
                if (task.b()) {
                    remoteConfig.b();
                }
            }
        });
        DeviceInfo deviceInfo = new DeviceInfo(this);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseAnalytics.a(deviceInfo.userId);
        AdView adView = this.findViewById(R.id.adViewUp);
        // Each banner is kept and passed to adView.a only when remoteConfig.a returns true for its
        // key; otherwise it is removed from its parent. The null checks let a layout without that
        // view pass.
        if (remoteConfig.a("bubbler_ad_banner_score_up")) {
            if (adView != null) {
                d_2.a adRequest = new d_2.a();
                adView.a(adRequest.a());
            }
        } else {
            if (adView != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
        }
        adView = this.findViewById(R.id.adViewDown);
        if (remoteConfig.a("bubbler_ad_banner_score_down")) {
            if (adView != null) {
                d_2.a adRequest = new d_2.a();
                adView.a(adRequest.a());
            }
        } else {
            if (adView != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
        }
        // Load level and modes names
        levelNames = getResources().getStringArray(R.array.levels);
        modeNames = getResources().getStringArray(R.array.modes);
        // One shared listener gives press feedback to the quit button and both menu buttons.
        touchListener = new PressFeedbackListener();
        // Quit button
        quitButton = findViewById(R.id.addScore_BtQuit);
        quitButton.setOnTouchListener(touchListener);
        quitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                finish();
            }
        });
        // Menu buttons
        menuButton1 = findViewById(R.id.addScore_BtDownload1);
        menuButton1.setOnTouchListener(touchListener);
        menuButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Each menu button anchors its own OptionsMenu, so the menu opens from whichever
                // button was tapped.
                OptionsMenu optionsMenu = new OptionsMenu(AddScore.this, menuButton1);
                optionsMenu.showMenu();
            }
        });
        menuButton2 = findViewById(R.id.addScore_BtDownload2);
        menuButton2.setOnTouchListener(touchListener);
        menuButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                OptionsMenu optionsMenu = new OptionsMenu(AddScore.this, menuButton2);
                optionsMenu.showMenu();
            }
        });
        palmaresText = findViewById(R.id.addscore_Palmares);
        // Missing keys default to 0, so extras without a score record a score of 0. The field
        // initializer of 10 only survives when there are no extras, and then the palmares is shown
        // anyway.
        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            score = extra.getInt("extra_score", 0);
            mode = extra.getInt("extra_mode", 0);
            level = extra.getInt("extra_level", 0);
        }

        // Returning here leaves scoreText, nameEdit and both buttons unbound; only the palmares is
        // usable on this path.
        if (score < 0 || extra == null) {
            showPalmares();
            return;
        }
        if (extra != null) {
            scoreText = findViewById(R.id.addscore_Score);
            scoreText.setText("Score : " + score);
            rankText = findViewById(R.id.addscore_Rank);
            rankText.setText("Rank : " + computeRank(score, mode));
            msgText = findViewById(R.id.addscore_Msg);
            msgText.setText("Enter your name :");
            nameEdit = findViewById(R.id.addscore_Edit);
            SharedPreferences settings = getSharedPreferences(getBaseContext().getPackageName()
                    + "_data_players", Context.MODE_PRIVATE);
            // The last name saved by the YES handler is filled in, so a returning player need not
            // retype it.
            String name = settings.getString(getBaseContext().getPackageName() + "_player_name", null);
            if (name != null) {
                nameEdit.setText(name);
            } else {
                nameEdit.setText("");
            }
            yesButton = findViewById(R.id.addscore_Yes);
            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    InputMethodManager imm = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);
                    String name = nameEdit.getEditableText().toString();
                    SharedPreferences settings = getSharedPreferences(getBaseContext()
                            .getPackageName() + "_data_players", Context.MODE_PRIVATE);
                    // Stores the name for the next visit before the game itself is stored.
                    settings.edit().putString(getBaseContext().getPackageName() + "_player_name", name).commit();
                    // mode_max and level_max only grow. showPalmares loops up to them, so they
                    // must cover every stored mode and level.
                    if (mode > settings.getInt(getBaseContext().getPackageName() + "_mode_max", 0)) {
                        settings.edit().putInt(getBaseContext().getPackageName() + "_mode_max", mode).commit();
                    }
                    if (level > settings.getInt(getBaseContext().getPackageName() + "_level_max", 0)) {
                        settings.edit().putInt(getBaseContext().getPackageName() + "_level_max", level).commit();
                    }
                    // Appends at slot nb_games and writes the count last, so the new slot's keys
                    // exist before the count covers them. Each put is its own synchronous commit.
                    int nb_games = settings.getInt(getBaseContext().getPackageName() + "_nb_games", 0);
                    settings.edit().putString(getBaseContext().getPackageName() + "_list_players" + nb_games, name).commit();
                    settings.edit().putInt(getBaseContext().getPackageName() + "_list_scores" + nb_games, score).commit();
                    settings.edit().putInt(getBaseContext().getPackageName() + "_list_modes" + nb_games, mode).commit();
                    settings.edit().putInt(getBaseContext().getPackageName() + "_list_levels" + nb_games, level).commit();
                    settings.edit().putInt(getBaseContext().getPackageName() + "_nb_games", nb_games + 1).commit();
                    // showPalmares reads the preferences again, so the new game shows up in its
                    // ranking.
                    showPalmares();
                    logEvent("SCOREADD." + nameEdit.getEditableText().toString() + "." + score +
                            "L" + level + "M" + mode);
                }
            });
            cancelButton = findViewById(R.id.addscore_Cancel);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Skipping stores nothing; it only logs the score, then shows the palmares.
                    logEvent("SCORESKIP." + score + "L" + level + "M" + mode);
                    showPalmares();
                }
            });
        }
    }
}

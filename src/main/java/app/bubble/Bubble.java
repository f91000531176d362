/*
 * Runs a game of clearing groups of same-colored bubbles on one Android screen. A flat int grid of
 * color indices is drawn, mirrored, into a LinearLayout of ImageViews. Tapping a cell that has at
 * least one same-colored orthogonal neighbour scores the whole connected group and shakes it, and
 * a Handler removes it after a short delay. After removal the grid is compacted, either by gravity
 * plus column sliding or by gravity plus row packing when shift is on, then redrawn and checked
 * for remaining moves; depending on the mode, a dead board deals a new grid, restarts the game or
 * the top row is refilled. The two timed modes run a countdown through a second Handler that ticks
 * only while a flag is set; dialogs, menus and onPause clear that flag. Settings live in
 * SharedPreferences under package-prefixed keys, and remote config flags decide which banners and
 * interstitials appear.
 */
package app.bubble;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.b_2;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.h;
import com.google.android.gms.d.c;
import com.google.android.gms.internal.ads.ad;
import com.google.android.gms.internal.ads.af;
import com.google.android.gms.internal.ads.bn;
import com.google.android.gms.internal.ads.djg;
import com.google.android.gms.internal.ads.djm;
import com.google.android.gms.internal.ads.djp;
import com.google.android.gms.internal.ads.dky;
import com.google.android.gms.internal.ads.lc;
import com.google.android.gms.internal.ads.li;
import com.google.android.gms.internal.ads.yk;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.e;

import java.util.ArrayList;
import java.util.Random;

public class Bubble extends Activity implements MediaPlayer.OnPreparedListener {
	
	/* ********************************* keys preferences */
	
	public static String levelKey = "nb_level";
	/**
	 * Every read and write of these suffixes prefixes them with the package name and an
	 * underscore, inside a SharedPreferences file that is also named after the package.
	 */
	public static String soundKey = "mem_sound";
	public static String vibratorKey = "mem_vibrator";
	public static String themeKey = "mem_theme";
	public static String modeKey = "mem_mode";
	public static String shiftKey = "mem_shift";
	
	
	/* .................................... modes */
	public static int MODE_LEVELS        		= 0;
	/**
	 * Modes are plain ints. The options dialog assigns the mode spinner's selected position
	 * straight to mode, so spinner order and these values must line up. Only TIMED and
	 * TIMED_REFILL run the countdown.
	 */
	public static int MODE_TIMED         		= 1;
	public static int MODE_ENDLESS       		= 2;
	public static int MODE_TIMED_REFILL  		= 3;
	public static int MODE_REFILL        		= 4;
	
	
	/* ............................. Grid (Tiles) */
	private ImageView[] cells;
	/**
	 * Holds one value per cell: 0 for empty, 1..colorCount for a bubble. The index is column + row
	 * * columns. Row 0 is drawn at the bottom of the screen and column 0 at the right, because
	 * buildBoard puts grid[total - 1 - i] in view cell i.
	 */
	private int[] grid;
	
	
	/* ................................. Controls */
	private ImageView menuButton;
	private ImageView scoresButton;
	private ImageView optionsButton;
	private ImageView endButton;
	TextView infoText;
	
	/**
	 * A single touch listener instance is shared by all four buttons.
	 */
	private PressFeedbackListener pressListener;
	
	
	
	/* ...................................... Ads */
	protected FirebaseAnalytics analytics;
	protected com.google.firebase.remoteconfig.a remoteConfig;
	/**
	 * Replaced by a new object on every showInterstitial call made while the remote flag is on.
	 */
	private h interstitial;
	
	
	
	/* ..................... Timer < (Time Mode) */
	private long lastTickMillis = 0;
	/**
	 * Countdown length for the timed modes: 180000 ms is three minutes, first shown as 180 s.
	 */
	private long timeLimitMillis = 180000;
	/**
	 * Lowered by TimerHandler by the wall-clock gap since lastTickMillis, and refilled to
	 * timeLimitMillis by resetTimer.
	 */
	private long remainingMillis = 0;
	/**
	 * True only between startTimer and the next pauseTimer or restartGame. While it is false,
	 * TimerHandler ignores ticks and queues no new one, which ends the tick chain.
	 */
	private Boolean timerRunning = false;
	/**
	 * Marks a fresh or paused countdown that startTimer may resume. startTimer does nothing unless
	 * this flag is set.
	 */
	private Boolean timerArmed = false;
	/**
	 * Delay between a scoring tap and the actual removal. The shake animation plays during it and
	 * taps are ignored.
	 */
	private long removeDelayMillis = 300;
	private int highlightColor = 0xffffff;
	int themeIndex = 0;
	
	
	
	/* ........................... click events */
	private boolean inputEnabled = true;
	/**
	 * The tapped index handed from onTileClicked to ClearHandler, which rebuilds the group from
	 * it. inputEnabled stays false in between, so no other tap can overwrite it.
	 */
	private int pendingIndex = 0;
	
	
	
	/* ................... Score & Level & Size */
	int score = 0;
	/**
	 * In levels mode the game restarts once grid maxGridLevel has no moves left. Timed and endless
	 * modes keep counting without a limit.
	 */
	int gridLevel = 1;
	private int maxGridLevel = 5;
	private int columns = 10;
	private int rows = 10;
	/**
	 * fillGrid and refillTopRow draw values 1..colorCount, so this must stay between 1 and
	 * maxFillIndex to index tileIds. The options dialog maps spinner position p to p + 3.
	 */
	int colorCount = 4;
	/**
	 * Highest tile index copied from the chosen theme row. tileIds and each theme row hold eight
	 * entries, with index 0 as the empty spacer.
	 */
	private int maxFillIndex = 7;
	
	
	
	/* ........................... Grid Layout */
	private LinearLayout gridLayout = null;     // Layout
	/**
	 * Drawables indexed by grid value. onCreate and every fillGrid overwrite them from
	 * themeTileIds[themeIndex], so this literal only matters before the first copy.
	 */
	private int[] tileIds = {                   //background grid
		R.drawable.spacer128, //0-empty
		R.drawable.s_bleu,  //1-blue
		R.drawable.s_rouge, //2-red
		R.drawable.s_vert,  //3-green
		R.drawable.s_violet,//4-violet
		R.drawable.s_cyan, //5-cyan
		R.drawable.s_gris,  //6-gray
		R.drawable.s_jaune, //7-yellow
	};

	/**
	 * Thirteen themes of eight drawables each, so themeIndex must stay below 13.
	 */
	private int [][] themeTileIds = { //Theme [themeIndex][]
		{R.drawable.spacer128, R.drawable.s_bleu, R.drawable.s_rouge, R.drawable.s_vert,
				R.drawable.s_violet, R.drawable.s_cyan, R.drawable.s_gris,
				R.drawable.s_jaune },
		
		{R.drawable.spacer128, R.drawable.ring_bleu, R.drawable.ring_rouge,
				R.drawable.ring_jaune, R.drawable.ring_violet, R.drawable.ring_cyan,
				R.drawable.ring_vert, R.drawable.ring_gris },
		
		{R.drawable.spacer128, R.drawable.santa_01_rouge, R.drawable.santa_01_bleu,
				R.drawable.santa_01_violet, R.drawable.santa_01_jaune,
				R.drawable.santa_01_vert, R.drawable.santa_01_rose,
				R.drawable.santa_01_blanc },
		
		{R.drawable.spacer128, R.drawable.halloween_01_orange, R.drawable.halloween_01_rouge,
				R.drawable.halloween_01_vert, R.drawable.halloween_01_bleu,
				R.drawable.halloween_01_violet, R.drawable.halloween_01_rose,
				R.drawable.halloween_01_gris },
		
		{R.drawable.spacer128, R.drawable.flocon_bleu, R.drawable.flocon_rouge,
				R.drawable.flocon_vert, R.drawable.flocon_violet, R.drawable.flocon_cyan,
				R.drawable.flocon_gris, R.drawable.flocon_jaune },
		
		{R.drawable.spacer128, R.drawable.coeur_bleu, R.drawable.coeur_rouge,
				R.drawable.coeur_vert, R.drawable.coeur_violet, R.drawable.coeur_cyan,
				R.drawable.coeur_rose, R.drawable.coeur_jaune },
		
		{R.drawable.spacer128, R.drawable.droid_bleu, R.drawable.droid_rouge,
				R.drawable.droid_vert, R.drawable.droid_violet, R.drawable.droid_cyan,
				R.drawable.droid_blanc, R.drawable.droid_jaune },
		
		{R.drawable.spacer128, R.drawable.coccinelle_b_bleu, R.drawable.coccinelle_b_rouge,
				R.drawable.coccinelle_b_vert, R.drawable.coccinelle_b_violet,
				R.drawable.coccinelle_b_cyan, R.drawable.coccinelle_b_gris,
				R.drawable.coccinelle_b_jaune },
		
		{R.drawable.spacer128, R.drawable.z_invader_b_bleu, R.drawable.z_invader_c_rouge,
				R.drawable.z_invader_c_vert, R.drawable.z_invader_a_violet,
				R.drawable.z_invader_a_cyan, R.drawable.z_invader_b_blanc,
				R.drawable.z_invader_a_jaune },
		
		{R.drawable.spacer128, R.drawable.y_bleu, R.drawable.y_rouge, R.drawable.y_vert,
				R.drawable.y_orange, R.drawable.y_cyan, R.drawable.y_blanc,
				R.drawable.y_jaune },
		
		{R.drawable.spacer128, R.drawable.u_bleu, R.drawable.u_rouge, R.drawable.u_vert,
				R.drawable.u_violet, R.drawable.u_cyan, R.drawable.u_gris, R.drawable.u_jaune },
		
		{R.drawable.spacer128, R.drawable.apple_bleu, R.drawable.apple_rouge,
				R.drawable.apple_vert, R.drawable.apple_violet, R.drawable.apple_cyan,
				R.drawable.apple_jaune, R.drawable.apple_blanc },
		
		{R.drawable.spacer128, R.drawable.blind_jaune, R.drawable.blind_rose,
				R.drawable.blind_blanc, R.drawable.blind_violet, R.drawable.blind_vert,
				R.drawable.blind_bleu, R.drawable.blind_rouge } };
	
	
	/* ....................................... Son */

	private Vibrator vibrator = null;//Vibration
	boolean vibrationEnabled = true;// sur/pas sur
	/**
	 * At most one player is held at a time. onTileClicked releases the old player before creating
	 * another, and onDestroy releases the last one.
	 */
	private MediaPlayer mediaPlayer = null;//Son "punch"
	/**
	 * Applied to both channels in onPrepared.
	 */
	private float volume = 0.9f;
	boolean soundEnabled = true;// sur/pas sur
	
	
	/* ....................................... Modes */
	
	int mode = MODE_LEVELS;
	boolean shiftEnabled = false;
	
	/* ....................................... Clic */
	
	private ClearHandler clearHandler = new ClearHandler();
	private TimerHandler timerHandler = new TimerHandler();
	
	
	
	/* === Cycle de Vie du programme ================================= */
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// Setup order matters. Preferences are loaded before the theme copy and the grid fill.
		// infoText is looked up before fillGrid and buildBoard, which write to it. resetTimer runs
		// after mode is loaded, so it arms the countdown only in a timed mode.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bubble_main);
		
		// intialiser l'sdk admob avant de creer toutes les requetes d'annonces
		Context context = getApplicationContext();
		String myAdMobAppId = this.getString(R.string.banner_ad_app);
		ad settingManager = ad.a();
		// The whole block runs under a lock on ad.a and is skipped whenever settingManager.b is
		// already set.
		synchronized (ad.a) {
			if (settingManager.b == null) {
				if (context == null) {
					throw new IllegalArgumentException("Context cannot be null.");
				}
				try {
					lc.a(context, myAdMobAppId);
					djg clientFactory = djp.b();
					settingManager.b = (dky) new djm(clientFactory, context).a(context, false);
					settingManager.b.a(new li());
					settingManager.b.a();
					settingManager.b.a(myAdMobAppId,
							com.google.android.gms.b.b.a((Runnable) () -> settingManager.a(context)));
					bn.a(context);
					boolean initAvailable = !djp.e().a(bn.cx).booleanValue()
							&& djp.e().a(bn.cy).booleanValue();
					if (!initAvailable) {
						yk.c("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
						settingManager.c = new af(settingManager);
					}
				}
				catch (RemoteException ex) {
					// A RemoteException is only logged, so onCreate carries on and the game still
					// starts.
					yk.d("MobileAdsSettingManager initialization failed", ex);
				}
			}
		}
		
		
		//Remote Config parameters ----------------------------------
		e.a configBuilder = new e.a();
		configBuilder.a = false;
		e configSettings = configBuilder.a();
		remoteConfig = com.google.firebase.remoteconfig.a.a();
		
		remoteConfig.a(configSettings);
		
		remoteConfig.d();
		remoteConfig.c().a(this, new c<Void>() {
			@Override
			public void a(com.google.android.gms.d.h<Void> task) {
				// The callback calls remoteConfig.b() only when task.b() is true. Nothing else in
				// this method waits for it.
				if (task.b()) {
					remoteConfig.b();
				}
			}
		});
		//-----------------------------------------------------------

		// get device info
		DeviceInfo deviceInfo = new DeviceInfo(this);
		
		// analytics / ga
		analytics = FirebaseAnalytics.getInstance(this);
		analytics.a(deviceInfo.userId);
		
		
		
		
		// Show the ads banners
		
		AdView mAdView = findViewById(R.id.adViewUp);
		// Each banner is loaded only when its remote config flag is true. Otherwise its view is
		// removed from its parent so the layout gives it no space. In both branches a missing view
		// is skipped.
		boolean showBannerUp = remoteConfig.a("bubbler_ad_banner_game_up");
		if(showBannerUp) {
			if(mAdView != null) {
				mAdView.a(new d_2.a().a());
			}
		}else{
			if(mAdView != null) {
				((ViewGroup)mAdView.getParent()).removeView(mAdView);
			}
		}
		
		
		AdView mAdViewDown = findViewById(R.id.adViewDown);
		boolean showBannerDown = remoteConfig.a("bubbler_ad_banner_game_down");
		if(showBannerDown) {
			if(mAdViewDown != null) {
				mAdViewDown.a(new d_2.a().a());
			}
		}else{
			if(mAdViewDown != null) {
				((ViewGroup)mAdViewDown.getParent()).removeView(mAdViewDown);
			}
		}
		
		// Options rechargement
		SharedPreferences settings = getSharedPreferences(getBaseContext().getPackageName(), MODE_PRIVATE);
		// Defaults when nothing is saved: sound off, vibration on, four colors, the first theme,
		// levels mode and shift off. showOptionsDialog uses the same defaults, so the dialog
		// matches the running game.
		soundEnabled = settings.getBoolean(getBaseContext().getPackageName() + "_" + soundKey, false);
		vibrationEnabled = settings.getBoolean(getBaseContext().getPackageName() + "_" + vibratorKey, true);
		colorCount = settings.getInt(getBaseContext().getPackageName() + "_" + levelKey, 4);
		themeIndex = settings.getInt(getBaseContext().getPackageName() + "_" + themeKey, 0);
		mode = settings.getInt(getBaseContext().getPackageName() + "_" + modeKey, MODE_LEVELS);
		shiftEnabled = settings.getBoolean(getBaseContext().getPackageName() + "_" + shiftKey, false);
		
		// fillGrid repeats this copy. Both loops copy indices 0..maxFillIndex inclusive, which is
		// all eight entries.
		for (int index = 0; index <= maxFillIndex; index++) {
			tileIds[index] = themeTileIds[themeIndex][index]; // update n color set
		}
		
		// Gestion du vibreur/vibrator
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		// Animations boutons
		pressListener = new PressFeedbackListener();
		// Menu
		infoText = findViewById(R.id.bubble_info);
		// Boutons
		menuButton = findViewById(R.id.bubble_BtDownload);
		menuButton.setOnTouchListener(pressListener);
		menuButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				logEvent("MENU");
				// The countdown is paused before the menu appears, so time does not run while it
				// is open.
				pauseTimer();
				OptionsMenu optionsMenu = new OptionsMenu(Bubble.this, menuButton);
				optionsMenu.showMenu();
			}
		});
		optionsButton = findViewById(R.id.bubble_BtOptions);
		optionsButton.setOnTouchListener(pressListener);
		optionsButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				logEvent("OPTION");
				showOptionsDialog();
			}
		});
		scoresButton = findViewById(R.id.bubble_BtScores);
		scoresButton.setOnTouchListener(pressListener);
		scoresButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				logEvent("SCORE");
				pauseTimer();
				// Opens AddScore without score extras, unlike restartGame, and may then show an
				// interstitial.
				Intent intent = new Intent(getBaseContext(), AddScore.class);
				startActivity(intent);
				
				showInterstitial();
			}
		});
		endButton = findViewById(R.id.bubble_BtEnd);
		endButton.setOnTouchListener(pressListener);
		endButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				logEvent("NEWGAME-BTN");
				pauseTimer();
				// The timer is paused while this dialog is up. YES starts a new game and NO
				// resumes the countdown. Cancelling with back or an outside touch calls neither,
				// so the countdown stays paused until the next tile tap runs startTimer.
				AlertDialog.Builder endDialog = new AlertDialog.Builder(
						Bubble.this);
				endDialog.setTitle("New game ?");
				endDialog.setIcon(android.R.drawable.ic_popup_sync);
				endDialog.setCancelable(true);
				endDialog.setPositiveButton("YES",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								restartGame();
							}
						});
				endDialog.setNegativeButton("NO",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								startTimer();
							}
						});
				endDialog.show();
			}
		});
		// Configuration de la grille
		score = 0;
		gridLevel = 1;
		
		resetTimer();
		fillGrid();
		buildBoard();
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { // Annuler
		// Back pauses the countdown and shows the quit dialog. Returning true consumes the key, so
		// the default back handling does not run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			pauseTimer();
			QuitDialog quitDialog = new QuitDialog(this);
			quitDialog.displayQuitConfirmDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Opening the options menu pauses the countdown, and returning true lets the menu show.
		pauseTimer();
		super.onPrepareOptionsMenu(menu);
		return (true);
	}
	
	
	// Leaving the screen pauses the countdown as a dialog does; the next tap resumes it.
	@Override
	protected void onPause() {
		pauseTimer();
		super.onPause();
	}
	
	
	@Override
	protected void onDestroy() {
		// Frees the player still held from the last scoring tap.
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}
	
	
	/* === Grid Only ======================================================== */
	
	
	private int resetGridLevel() {
		gridLevel = 1;
		return 1;
	}
	
	
	private int resetScore() {
		score = 0;
		return 0;
	}
	
	
	/**
	 * Returns the orthogonal neighbours that hold the same value. Row and column bounds are
	 * checked so that index - 1 never wraps onto the previous row's last cell. With columns 10,
	 * index 20 fails the left check (20 % 10 == 0), and index 29 fails the right check (30 % 10 ==
	 * 0). Neighbours are added in the order left, right, up, down. An empty cell would match its
	 * empty neighbours, so callers pass only filled cells.
	 */
	private ArrayList<Integer> findMatches( int gridIndex) {
		
		int colorValue = grid[gridIndex];
		ArrayList<Integer> matchIndexes = new ArrayList<Integer>();
		
		if (gridIndex % columns != 0
				&& colorValue == grid[gridIndex - 1]) // left
			matchIndexes.add(gridIndex - 1);
		if ((gridIndex + 1) % columns != 0
				&& colorValue == grid[gridIndex + 1]) // right
			matchIndexes.add(gridIndex + 1);
		if ((gridIndex + columns) < (columns * rows)
				&& colorValue == grid[gridIndex + columns]) // top
			matchIndexes.add(gridIndex + columns);
		if ((gridIndex - columns) >= 0
				&& colorValue == grid[gridIndex - columns]) // bottom
			matchIndexes.add(gridIndex - columns);
		
		return matchIndexes;
	}
	
	
	/**
	 * Flood fill by repeated passes. Each pass asks findMatches for the neighbours of every cell
	 * found so far and appends the unseen ones, and the loop stops when a pass adds nothing. The
	 * start cell is always first, so size 1 means it has no same-colored neighbour. Example:
	 * tapping index 11 with the same color at 10 and 12 gives 11, 10, 12 after pass one; pass two
	 * adds nothing, so the size is 3.
	 */
	private ArrayList<Integer> findGroup( int gridIndex) {
		
		ArrayList<Integer> matchIndexes = new ArrayList<Integer>();
		matchIndexes.add(gridIndex);
		int sizeNow;
		
		do {
			
			sizeNow = matchIndexes.size();
			
			for (int index1 = 0; index1 < sizeNow; index1++) {
				ArrayList<Integer> newMatches = findMatches(matchIndexes.get(index1));
				for (int index2 = 0; index2 < newMatches.size(); index2++) {
					if (!matchIndexes.contains(newMatches.get(index2)))
						matchIndexes.add(newMatches.get(index2));
				}
			}
		}
		while (matchIndexes.size() != sizeNow);
		
		return matchIndexes;
	}
	
	
	/* === User interaction ======================================================== */
	
	
	@SuppressLint("HandlerLeak")
	final class ClearHandler extends Handler {
		/**
		 * Runs removeDelayMillis after a scoring tap. The group is recomputed from pendingIndex,
		 * and nothing happens unless it still has more than one cell. The grid is zeroed,
		 * compacted, redrawn and input is re-enabled before the no-move checks, so a grid change
		 * afterwards starts from a consistent board.
		 */
		public void handleMessage( Message message) {
			// end : ready to remove
			ArrayList<Integer> matchIndexes = findGroup(pendingIndex);
			
			if (matchIndexes.size() > 1) {
				for (int index = 0; index < matchIndexes.size(); index++) {
					// Cells are mirrored, so grid index g lives in cells[total - g - 1]. With 100
					// cells, grid index 0 is cells[99].
					cells[columns * rows - matchIndexes.get(index) - 1]
							.setBackgroundColor(0xFFFFFF); // back
				}
				// delete group of bubbles
				for (int index = 0; index < matchIndexes.size(); index++) {
					grid[matchIndexes.get(index)] = 0;
				}
				
				// These three modes compact the grid but never add tiles. The refill modes further
				// down also refill the top row.
				if (mode == MODE_LEVELS || mode == MODE_TIMED || mode == MODE_ENDLESS) {
					// Alignement vertical
					if (!shiftEnabled) {
						// centerGrid must follow dropTilesDown, because it counts the empty cells
						// of row 0 to find the empty columns.
						dropTilesDown();
						centerGrid();//recentre
					}
					// Alignement horizontal
					else {
						fillRowGaps();
					}
					
					// refresh display
					refreshTileImages();
					// Enabled Click on TileView
					enableInput();
					
					// no matches left
					if (hasNoMoves() && mode == MODE_LEVELS) {
						// In levels mode, a dead board on the last grid ends the game through
						// restartGame, which records the score. On earlier grids a fresh random
						// grid is dealt and the score carries over.
						if (gridLevel >= maxGridLevel) {
							restartGame();
						}
						else {
							gridLevel++;
							fillGrid();//new challenge
							buildBoard();
							refreshTileImages();
							Toast.makeText(Bubble.this,
									"Grid : " + gridLevel + "/" + maxGridLevel,
									Toast.LENGTH_SHORT).show();
						}
					}
					
					// Timed and endless have no last grid, so a dead board just deals another one.
					// Neither this path nor buildBoard touches the timer flags, so the countdown
					// keeps running across grids.
					if (hasNoMoves() && (mode == MODE_TIMED || mode == MODE_ENDLESS)) {
						gridLevel++;
						fillGrid(); // new random challenge
						buildBoard();
						refreshTileImages();
						Toast.makeText(Bubble.this, "Grid : " + gridLevel,
								Toast.LENGTH_SHORT).show();
					}
				}
				
				if (mode == MODE_REFILL || mode == MODE_TIMED_REFILL) {
					// Alignement vertical
					if (!shiftEnabled) {
						dropTilesDown();
						centerGrid(); // on remonte la grille au centre...
					}
					// Alignement horizontal
					else {
						fillRowGaps();
					}
					// Refill
					refillTopRow();
					// refresh display
					refreshTileImages();
					// Enabled Click on TileView
					enableInput();
					
					// no matches left
					if (hasNoMoves()) {
						// In the refill modes a dead board ends the game at once.
						restartGame(); // One play.
					}
				}
				
			}// matchIndexes >1
		}
	}
	
	
	/* === Timer ======================================================== */
	
	
	@SuppressLint("HandlerLeak")
	final class TimerHandler extends Handler {
		/**
		 * Ticks about every 100 ms while the countdown runs. Elapsed time comes from the wall
		 * clock, so a late tick still subtracts the real gap: lastTickMillis 10000 and now 10130
		 * take off 130 ms. Pausing clears timerRunning, so the next tick changes nothing and
		 * queues no new one.
		 */
		public void handleMessage(Message message) {
			final long nowMillis = System.currentTimeMillis();
			
			if ((mode == MODE_TIMED || mode == MODE_TIMED_REFILL)
					&& timerRunning == true) {
				
				remainingMillis -= (nowMillis - lastTickMillis);
				lastTickMillis = nowMillis;
				
				String userMessage = infoText.getText().toString();
				// The old "\nR : " suffix is cut off before the new seconds are appended, so the
				// score line written by onTileClicked or fillGrid is kept.
				int indexMessage = userMessage.indexOf("\nR : ");
				if (indexMessage > 0) {
					userMessage = userMessage.substring(0, indexMessage);
				}
				
				if (remainingMillis > 0)
					sendMessageDelayed(obtainMessage(0), 100L);
				
				// remainingMillis / 1000 is long division, so 179900 ms shows as 179 s.
				infoText.setText(userMessage + "\nR : "
						+ Math.round(remainingMillis / 1000) + " s");
			}
			
			// A negative remainder restarts the game. restartGame refills remainingMillis through
			// resetTimer, so later ticks do not fire this again.
			if (remainingMillis < 0) {
				restartGame();
			}
		}
	}
	
	
	/**
	 * Refills the countdown and, in a timed mode, arms it without starting it; the first tap
	 * afterwards starts it through startTimer. In other modes both flags stay false, so startTimer
	 * and pauseTimer do nothing.
	 */
	final void resetTimer() {
		lastTickMillis = 0;
		timerArmed = false;
		timerRunning = false;
		remainingMillis = timeLimitMillis;
		
		if (mode == MODE_TIMED || mode == MODE_TIMED_REFILL) {
			timerArmed = true;
			timerRunning = false;
		}
	}
	
	
	/**
	 * Resumes only an armed countdown. lastTickMillis is set to now so that paused time is not
	 * subtracted. Pending ticks are removed first so repeated calls never run two tick chains. The
	 * first tick comes after 200 ms.
	 */
	final void startTimer() {
		if ((mode == MODE_TIMED || mode == MODE_TIMED_REFILL) && timerArmed == true) {
			timerArmed = false;
			timerRunning = true;
			lastTickMillis = System.currentTimeMillis();
			
			timerHandler.removeMessages(0);
			timerHandler.sendMessageDelayed(timerHandler.obtainMessage(0), 200L);
		}
	}
	
	
	/**
	 * Re-arms rather than stops, so startTimer can resume with the remaining time. In untimed
	 * modes the flags are left alone.
	 */
	private void pauseTimer() {
		if (mode == MODE_TIMED || mode == MODE_TIMED_REFILL) {
			timerArmed = true;
			timerRunning = false;
		}
	}
	
	
	/* === User interaction ======================================================== */
	
	
	private void onTileClicked(int gridIndex) {
		
		// Taps on empty cells, or made while a removal is pending, do nothing except the
		// startTimer call at the end. That call runs on every tap, so any tap resumes an armed
		// countdown.
		if (inputEnabled && grid[gridIndex] != 0) {
			
			clearHandler.removeMessages(0);
			ArrayList<Integer> matchIndexes = findGroup(gridIndex);
			
			if (matchIndexes.size() > 1) {
				
				inputEnabled = false; // no more clic
				// scoring
				int points = (int) (5 * matchIndexes.size() * Math.sqrt(matchIndexes
						.size()));
				
				// End level > grid -> +1000 pts
				boolean endOfLevel = true;
				// The grid is read before the group is cleared, so the group's own cells are
				// left out: the bonus needs every other cell to be 0.
				for (int index3 = 0; index3 < (columns * rows) && endOfLevel == true; index3++) {
					if (grid[index3] != 0 && !matchIndexes.contains(index3)) {
						endOfLevel = false;
					}
				}
				if (endOfLevel == true)
					points += 1000;
				
				score += points;
				// Infos
				if (mode != MODE_TIMED && mode != MODE_TIMED_REFILL) {
					infoText.setText("+ " + points + " pts !" + "\n" + "Score " + score);
				}
				else {
					// The timed modes append the seconds in the same "\nR : " form that
					// TimerHandler strips and rewrites.
					infoText.setText("+ " + points + " pts !" + "\n" + "Score " + score
							+ "\n" + "R : " + Math.round(remainingMillis / 1000) + " s");
				}
				
				// Vibreur
				if (vibrator != null && vibrationEnabled == true) {
					vibrator.vibrate(10);
				}
				// Son
				if (mediaPlayer != null) {
					// Any previous player is stopped and released, even with the sound now off, so
					// only one player is held at a time.
					try {
						mediaPlayer.stop();
					}
					catch (IllegalStateException ex) { /* do nothing */ }
					mediaPlayer.release();
					mediaPlayer = null;
				}
				if (soundEnabled == true) {
					// The player is only created here; playback starts in onPrepared, which reads
					// this field.
					mediaPlayer = MediaPlayer.create(getBaseContext(),
							R.raw.button_bomb);
					if (mediaPlayer != null) {
						mediaPlayer.setOnPreparedListener(this);
					}
				}
				
				// shake bg and store
				for (int index2 = 0; index2 < matchIndexes.size(); index2++) {
					cells[columns * rows - matchIndexes.get(index2) - 1]
							.setBackgroundColor(highlightColor); // shake
					Animation animShake = AnimationUtils.loadAnimation(this,
							R.anim.shake);
					cells[columns * rows - matchIndexes.get(index2) - 1]
							.startAnimation(animShake);
				}
				
				// update ...index
				pendingIndex = gridIndex;
				// one duration
				clearHandler.sendMessageDelayed(
						clearHandler.obtainMessage(0),
						removeDelayMillis);
			}// matchIndexes > 1
		}
		startTimer();
	}
	
	
	/* === Grille & Display ======================================================== */
	
	final void fillGrid() {
		// Flux Analytics
		logEvent("NEWGAME.THEME." + themeIndex);
		// Init
		Random generator = new Random(); // Init Random
		// Re-copies the theme so a theme change takes effect on the next grid, then writes the
		// score line, which needs infoText. Only the data changes, not the views, so buildBoard or
		// refreshTileImages must follow.
		for (int index = 0; index <= maxFillIndex; index++) {
			tileIds[index] = themeTileIds[themeIndex][index]; // update n color set
		}
		infoText.setText("Score " + score); // Theme or Title informations
		// A new array of columns * rows values, each drawn as 1..colorCount. The cells keep their
		// old images until the board is rebuilt or refreshed.
		grid = new int[columns * rows]; // 100 grid
		for (int index = 0; index < (columns * rows); index++) {
			grid[index] = generator.nextInt(colorCount) + 1; // couleurs 1/4/7
		}
	}
	
	
	// integer grid -> images
	final void buildBoard() {
		
		// Rebuilds every view: one horizontal LinearLayout of weight 1 per row, and one ImageView
		// of weight 1 per cell, so all cells share the space evenly. An IllegalArgumentException
		// or OutOfMemoryError while building finishes the activity.
		infoText.setText("Score " + score);
		
		try {
			gridLayout = findViewById(R.id.gridL1);
			gridLayout.removeAllViews();
			cells = new ImageView[columns * rows];
			LinearLayout rowLayout = null;
			
			for (int index = 0; index < (columns * rows); index++) {
				
				/* organise */
				if (index % columns == 0) {
					rowLayout = new LinearLayout(getApplicationContext());
					rowLayout.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
					rowLayout.setOrientation(LinearLayout.HORIZONTAL);
					gridLayout.addView(rowLayout);
				}
				
				/* ajoute bulle */
				cells[index] = new ImageView(getBaseContext());
				cells[index].setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.FILL_PARENT, 1f));
				cells[index].setAdjustViewBounds(true);
				cells[index].setPadding(2, 2, 2, 2);
				cells[index].setScaleType(ImageView.ScaleType.FIT_XY);
				cells[index].setImageResource(tileIds[grid[columns * rows - index - 1]]);
				// Example with 10 x 10: view 0 gets tag 99, view 9 gets tag 90 and view 99 gets
				// tag 0. The click listener turns the tag back into the grid index.
				cells[index].setTag(columns * rows - index - 1); // invert for position
				cells[index].setSoundEffectsEnabled(false); // click without sound
				rowLayout.addView(cells[index]);
				
				cells[index].setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						onTileClicked(Integer.parseInt(v.getTag().toString()));
					}
				});
				
			}// for each tile
		}
		catch (IllegalArgumentException ex) {
			finish();
		}
		catch (OutOfMemoryError eom) {
			finish();
		}
		// A rebuilt board drops a removal still pending and accepts taps again.
		clearHandler.removeMessages(0);
		inputEnabled = true;
	}
	
	
	// slide tiles down when gaps are created below
	private void dropTilesDown() {
		// First pass: in each column, a tile moves into an empty cell below it (lower row index),
		// repeated until a full sweep moves nothing. A column reading 0,A,0,B from row 0 upward
		// ends as A,B,0,0.
		for (int column = 0; column < columns; column++) {
			boolean moved = true;
			while (moved) {
				moved = false;
				for (int row = 0; row < (rows - 1); row++) {
					if (grid[column + row * columns] == 0
							&& grid[column + (row + 1) * columns] != 0) {
						grid[column + row * columns] = grid[column + (row + 1) * columns];
						grid[column + (row + 1) * columns] = 0;
						moved = true;
					}
				}
			}
		}
		// Second pass: a fully empty column takes the contents of column + 1, which is then
		// zeroed, repeated until no tile moves. Empty columns therefore gather at the highest
		// column indices, which buildBoard draws on the left. Columns A, empty, B become A, B,
		// empty.
		boolean movedRight = true; // slide the line
		while (movedRight) {
			movedRight = false;
			for (int column = 0; column < (columns - 1); column++) {
				boolean colEmpty = true;
				for (int row = 0; row < rows; row++) {
					if (grid[column + row * columns] != 0) {
						colEmpty = false;
					}
				}
				if (colEmpty) {
					for (int row = 0; row < rows; row++) {
						if (grid[column + row * columns + 1] != 0) {
							movedRight = true;
						}
						grid[column + row * columns] = grid[column + row * columns + 1];
						grid[column + row * columns + 1] = 0;
					}
				}
			}
		}
	}
	
	// center the board after removing stacked tiles
	private void centerGrid() {
		
		// After dropTilesDown, an empty cell in row 0 means an empty column, and those columns sit
		// at the high indices. With at least two of them, the flat array shifts by emptyCells / 2
		// toward higher indices, which moves every row that far; each row's trailing empty cells
		// carry into the start of the next row. Example: 10 columns with 4 empty give a shift of
		// 2, so filled columns 0..5 move to 2..7. The top-row cells dropped off the end are empty
		// columns.
		int emptyCells = 0;
		
		for (int i = 0; i < columns; i++)
			if (grid[i] == 0)
				emptyCells++;
		if (emptyCells > 1) {
			
			int[] changedGrid = new int[columns * rows];
			for (int index = 0; index < (columns * rows); index++) {
				changedGrid[index] = 0;
			}
			for (int index = 0; index < (columns * rows) - emptyCells / 2; index++) {
				changedGrid[emptyCells / 2 + index] = grid[index];
			}
			grid = changedGrid;
		}
	}
	
	
	// gap filling that preserves the grid shape by sliding cells left
	private void fillRowGaps( ) {
		// Move bubbles to the bottom
		for (int column = 0; column < columns; column++) {
			boolean moved = true;
			while (moved) {
				moved = false;
				for (int row = 0; row < (rows - 1); row++) {
					if (grid[column + row * columns] == 0
							&& grid[column + (row + 1) * columns] != 0) {
						grid[column + row * columns] = grid[column + (row + 1) * columns];
						grid[column + (row + 1) * columns] = 0;
						moved = true;
					}
				}
			}
		}
		// Move bubbles to the left
		boolean movedLeft = true;
		while (movedLeft) {
			movedLeft = false;
			for (int row = 0; row < rows; row++) {
				// a bubble standing right of an empty cell in this row
				boolean gapBeforeTile = false;
				boolean zeroSeen = false;
				for (int col = 0; col < columns && gapBeforeTile == false; col++) {
					if (grid[row * columns + col] != 0 && zeroSeen == true) {
						gapBeforeTile = true;
					}
					if (grid[row * columns + col] == 0) {
						zeroSeen = true;
					}
				}
				if (gapBeforeTile == true) {
					for (int col = 0; col < (columns - 1); col++) {
						if (grid[row * columns + col + 1] != 0
								&& grid[row * columns + col] == 0) {
							grid[row * columns + col] = grid[row * columns + col + 1];
							grid[row * columns + col + 1] = 0;
						}
					}
					movedLeft = true;
				}
			}
			
		}
	}
	
	/**
	 * Only swaps images in the existing views, so cells must already hold columns * rows views
	 * built by buildBoard.
	 */
	private void refreshTileImages() {
		for (int index = 0; index < (columns * rows); index++) {
			cells[index].setImageResource(tileIds[grid[columns * rows - 1 - index]]);
		}
	}
	
	
	/* === Validation ======================================================== */
	
	
	private boolean enableInput() {
		inputEnabled = true;
		return true;
	}
	
	
	/**
	 * True when no filled cell has a same-colored orthogonal neighbour, which includes an empty
	 * grid. It stops at the first filled cell that has a match. Empty cells are skipped because
	 * findMatches would pair them with their empty neighbours.
	 */
	private boolean hasNoMoves() {
		boolean validationEnd = true;
		for (int index = 0; index < (columns * rows) && validationEnd == true; index++) {
			if (grid[index] != 0) {
				ArrayList<Integer> testMatches = findMatches(index);
				if (testMatches.size() > 0) {
					validationEnd = false;
				}
			}
		}
		return validationEnd;
	}
	
	
	/* === Popup Menu Events ======================================================== */
	/* .................................. Options */
	
	private void showOptionsDialog( ) {
		
		// Pauses the countdown and fills the controls from the saved preferences rather than from
		// the fields. OK saves everything and starts a new game with the new settings. Cancel or
		// dismissing the dialog only resumes the countdown.
		LayoutInflater inflater = getLayoutInflater();
		final View view = inflater.inflate(R.layout.bubble_options,
				findViewById(R.id.layout_options));
		pauseTimer();
		
		final SharedPreferences settings = getSharedPreferences(getBaseContext().getPackageName(), MODE_PRIVATE);
		boolean mem_shift = settings.getBoolean(getBaseContext().getPackageName() + "_" + shiftKey,
				false);
		final CheckBox shiftBox = view.findViewById(R.id.options_shift);
		shiftBox.setChecked(mem_shift);
		
		boolean mem_sound = settings.getBoolean(getBaseContext().getPackageName() + "_" + soundKey,
				false);
		final CheckBox soundBox = view.findViewById(R.id.options_sound);
		soundBox.setChecked(mem_sound);
		
		boolean mem_vibrator = settings.getBoolean(getBaseContext().getPackageName() + "_"
				+ vibratorKey, true);
		final CheckBox vibratorBox = view.findViewById(R.id.options_vibrator);
		vibratorBox.setChecked(mem_vibrator);
		
		int mem_theme = settings.getInt(getBaseContext().getPackageName() + "_" + themeKey, 0);
		final Spinner themeSpinner = view
				.findViewById(R.id.options_theme_spinner);
		ArrayAdapter<CharSequence> adapterTheme = ArrayAdapter.createFromResource(
				this, R.array.themas, android.R.layout.simple_spinner_item); // Texts
		adapterTheme.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Apply adapter to spinner
		themeSpinner.setAdapter(adapterTheme);
		themeSpinner.setSelection(mem_theme);
		
		int mem_level = settings.getInt(getBaseContext().getPackageName() + "_" + levelKey, 4);
		final Spinner levelSpinner = view
				.findViewById(R.id.options_level_spinner);
		ArrayAdapter<CharSequence> adapterLevel = ArrayAdapter.createFromResource(
				this, R.array.levels, android.R.layout.simple_spinner_item); // Texts
		adapterLevel.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Apply adapter to spinner
		levelSpinner.setAdapter(adapterLevel);
		// The level spinner lists color counts from three up, so a saved count of 4 selects
		// position 1; OK adds the 3 back.
		levelSpinner.setSelection(mem_level - 3);
		
		int mem_mode = settings.getInt(getBaseContext().getPackageName() + "_" + modeKey, MODE_LEVELS);
		final Spinner modeSpinner = view
				.findViewById(R.id.options_mode_spinner);
		ArrayAdapter<CharSequence> adapterMode = ArrayAdapter.createFromResource(
				this, R.array.modes, android.R.layout.simple_spinner_item); // Texts
		adapterMode.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Apply adapter to spinner
		modeSpinner.setAdapter(adapterMode);
		modeSpinner.setSelection(mem_mode);
		
		// Dialogue
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(view);
		builder.setTitle("Options :");
		builder.setIcon(android.R.drawable.ic_menu_preferences);
		
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			// When validating the options
			public void onClick(DialogInterface d, int id) {
				// get dialog data...
				int levels = levelSpinner.getSelectedItemPosition() + 3;
				// Spinner positions are used as values directly: the theme position is the
				// themeTileIds row and the mode position is the MODE_ value.
				int themas = themeSpinner.getSelectedItemPosition();
				int modes = modeSpinner.getSelectedItemPosition();
				boolean sons = soundBox.isChecked();
				boolean vibreur = vibratorBox.isChecked();
				boolean shift = shiftBox.isChecked();
				
				soundEnabled = sons;
				vibrationEnabled = vibreur;
				
				// save preferences
				colorCount = levels;
				themeIndex = themas; // Update Theme
				mode = modes;
				shiftEnabled = shift;
				
				SharedPreferences settings = getSharedPreferences(
						getBaseContext().getPackageName(), MODE_PRIVATE);
				// Each value is committed with its own editor, synchronously, before the new grid
				// is built.
				settings.edit().putInt(getBaseContext().getPackageName() + "_" + levelKey, levels).commit();
				settings.edit().putInt(getBaseContext().getPackageName() + "_" + themeKey, themas).commit(); //before fillgrid
				settings.edit().putInt(getBaseContext().getPackageName() + "_" + modeKey, modes).commit();
				settings.edit().putBoolean(getBaseContext().getPackageName() + "_" + soundKey, sons).commit();
				settings.edit().putBoolean(getBaseContext().getPackageName() + "_" + vibratorKey, vibreur).commit();
				settings.edit().putBoolean(getBaseContext().getPackageName() + "_" + shiftKey, shift).commit();
				
				// change grid size - also recreate the board controls...
				resetGridLevel();
				resetScore();
				fillGrid();//create random grid
				buildBoard();//display controls
				resetTimer();// 0
				infoText.setText("Score 0"); //scoreDefault
			}
		});
		
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int id) {
				startTimer();
			}
		});
		
		builder.setCancelable(true);
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				startTimer();
			}
		});
		builder.create().show();
	}
	
	
	/* === Quit and refresh ======================================================== */
	
	private void restartGame() {
		// Clears the timer flags and records a positive score by opening AddScore. It then deals a
		// fresh grid, re-arms the timer and may show an interstitial. It is called from the
		// new-game dialog, from time running out, from the last levels grid, and from a dead board
		// in the refill modes.
		if (mode == MODE_TIMED || mode == MODE_TIMED_REFILL) {
			timerArmed = false;
			timerRunning = false;
		}
		
		if (score > 0) {
			
			logEvent("ENDGAME." + score);
			
			Intent intent = new Intent(getBaseContext(), AddScore.class);
			intent.putExtra("extra_score", score);
			intent.putExtra("extra_mode", mode);
			// Sends the level spinner position, so 4 colors are sent as 1.
			intent.putExtra("extra_level", colorCount - 3);
			startActivity(intent);
			
		}
		
		score = 0; // clear score
		gridLevel = 1; // clear level
		
		fillGrid(); // create random grid
		buildBoard(); // display controls
		infoText.setText("Score 0"); // scoreDefault 0
		
		resetTimer();
		
		inputEnabled = true; // new enabledInput
		
		showInterstitial();
	}
	
	
	// refill the top row when the row below it is empty
	private void refillTopRow() {
		// Checks row rows - 2, which is indices 80..89 on a 10 x 10 grid and the second row from
		// the top on screen. Only if that row is empty is the top row, 90..99, filled with random
		// colors 1..colorCount. Gravity has just run, so an empty second row means the top row was
		// empty too. The new tiles stay in the top row until a later removal compacts the grid.
		boolean rowBelowEmpty = true;
		Random generator = new Random();
		
		for (int column = 0; column < columns; column++) {
			if (grid[(rows) * columns - column - 1 - columns] != 0)
				rowBelowEmpty = false;
		}
		if (rowBelowEmpty) {
			for (int column = 0; column < columns; column++) {
				grid[(rows) * columns - column - 1] = generator.nextInt(colorCount) + 1; // couleurs 1 > 4 > 7
			}
		}
	}
	
	
	/* === Gestion Annonces < Admob ================================================= */
	
	public final void showInterstitial() {
		
		// Does nothing unless the remote flag is true. Each call creates and loads a new
		// interstitial with the ad unit id string. The listener reads the field, so it inspects
		// whichever object the field holds when the listener runs.
		boolean showInter = remoteConfig.a("bubbler_ad_banner_game_inter");
		if(showInter) {
			// Create the interstitial.
			interstitial = new h(this);
			interstitial.a(getResources().getString(R.string.inter_game));
			
			// Create ad request.
			d_2 adRequest = new d_2.a().a();
			// Begin loading your interstitial.
			interstitial.a(new b_2() {
				                @Override
				                public void a() {
					                // Called when an ad is loaded.
					                if(interstitial.a.a()) {
						                interstitial.a.c();
					                }
				                }
			                });
			interstitial.a(adRequest);
		}
	}
	
	/* === Logs Firebase Analytics ================================================= */
	
	public final void logEvent(String event) {
		// A null event is dropped. Any other name gets the package name and a dot in front, so
		// "SCORE" is sent as packageName + ".SCORE" with an empty Bundle.
		if (event != null) {
			String packageId = getApplicationContext().getPackageName();
			Bundle bundle = new Bundle();
			analytics.a( packageId + "." + event, bundle);
		}
	}
	
	
	@Override
	public void onPrepared( MediaPlayer player) {
		// Uses the field rather than the player argument, and only while a player is still held;
		// the short vibration follows the one from onTileClicked. If playback throws
		// IllegalStateException, the field is cleared, so the next scoring tap creates a player
		// without touching this one.
		if (mediaPlayer != null) {
			try {
				mediaPlayer.setVolume(volume, volume);
				mediaPlayer.start();
				if (vibrator != null && vibrationEnabled == true)
					vibrator.vibrate(5);
			}
			catch (IllegalStateException ex) {
				mediaPlayer = null;
			}
		}
	}
}

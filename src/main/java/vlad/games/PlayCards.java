/*
 * Runs the card-table screen. It builds a scene2d stage at a fixed 2048 by 1152 virtual size
 * holding the table background, two touch strips, the interface buttons and the pause, statistics,
 * early-finish, passing and campaign overlays, and leaves play to a GameLogic built on the same
 * stage. Input passes through the stage, then this screen's touchDown and touchUp, then a gesture
 * detector. touchDown stores where a drag began in lastTouch, oldHitCard and lastActor; touchUp
 * measures the drag against card-sized thresholds to sort the hand, play a card, clear to the heap
 * or take cards. createStat must run before the overlays it builds are shown.
 */
package vlad.games;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.input.GestureDetector.GestureListener;
import com.badlogic.gdx.math.GridPoint3;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.Collections;

import vlad.games.GameLogic.GameType;
import vlad.games.vlibs.myui.DebugGdx;
import vlad.games.vlibs.myui.GameUI;
import vlad.games.vlibs.myui.MyArrays;
import vlad.games.vlibs.myui.MyUI;
import vlad.games.vlibs.myui.SoundArray;

public class PlayCards implements Screen, GestureListener, InputProcessor {
	private static final String TAG = "__DEBUG__ PlayCards";
	public static final boolean DEBUG = false;
	private final DebugGdx debug = new DebugGdx(DEBUG,TAG,true);
	private static final long MEGABYTES = 1024*1024;
	
    /**
     * Fractions of the card size that a drag must exceed to count as a swipe. With a card 200 wide
     * and 300 high, touchUp needs more than 100 units sideways or 90 units vertically.
     */
    private static final float CARD_WIDTH_PRECISION = 0.5f;
    private static final float CARD_HEIGHT_PRECISION = 0.3f;
    
	/**
	 * Virtual resolution given to the FitViewport; every position and size on this screen is in
	 * these units.
	 */
	static int SCREEN_WIDTH = 2048;
	static int SCREEN_HEIGHT = 1152;

	// Debug FPS font
	private BitmapFont fontFPS;
	private SpriteBatch batchFPS;

	/**
	 * Card size in virtual units, read by the layout code and the swipe thresholds; the values
	 * held when create runs decide where the touch strips and buttons go.
	 */
	static int CARD_WIDTH;
	static int CARD_HEIGHT;
	/**
	 * Set once when the class loads, from SCREEN_WIDTH's starting value: 2048 times 0.01 gives
	 * 20.48 units, and later changes to SCREEN_WIDTH do not alter it.
	 */
	static final float MARGINX = SCREEN_WIDTH*0.01f;
	static float INTERFACE_OFFSET_X;
	  
	private final DurakThrowGame game;
	private Stage stageMain;
	private Viewport viewportMain;
	
	// Loading message
	private Label lbLoading;
	
	private Skin skinMain;
	// Skin loaded from file
	private Skin skinFile;
 
	// Game Logic Control class
    private GameLogic gameLogic;
	
	// Screen pause
    private Label lbDraws, lbGamersScore[];
	private Label lbTotal, lbLastVictory, lbWins, lbLosses, lbScore;
	private Label lbGamersNames[], lbGamersWins[], lbGamersLosses[], lbGamersDraws[];
	private Label lbGameType, lbCampaignTitle, lbCampaignHang;
	private Label lbCampaignProgress;
	private Table tblStandings;

	private Table tableFinish;
	Label lbLastVictoryEarlyCompletion;
	private Table tableAskPassing;
	private Table tableStatSingle;
	private Table tableStatCampaign;
	private Table tableCampaignWarning, tableCampaignProgress, tableCampaignSelect;
	private Table tableTouch, tablePlayerTouch;
	private static final float PAUSE_MENU_DURATION = 0.2f;
	private ImageButton btnHeartsCampaign, btnSpadesCampaign, btnClubsCampaign, btnDiamondsCampaign; 
	private TextButton btnFinish, btnSaveExit;
	private TextButton btnResumeCampaign;
	private ImageButton btnPause, btnAutoEndMove, btnMoveMoreCardButton;
	  
	/**
	 * Drag state shared by touchDown and touchUp. lastTouch is the stage point where a counted
	 * touch began, nulled once touchUp reads it. oldHitCard names the player's own card that was
	 * touched, is empty when the drag began elsewhere, and is null only before the first recorded
	 * touch. lastActor holds a strip's name when the drag began on one, and is nulled by a
	 * table-card touch or a sort.
	 */
	private Vector2 lastTouch;
	private String oldHitCard, lastActor;
    
    // Sound
 	private SoundArray sndClickButton;

	private static final float WIDTH_STRAPS_TABLE = 854;
	/**
	 * Bottom padding under each statistics overlay's button row; both overlays call showBanner
	 * while open.
	 */
	private static final float PAD_BOTTOM_ADS = 170;
 	  
	/**
	 * Clears the debug output and then builds the whole screen at once, so the new or loaded game
	 * starts during construction rather than in show.
	 */
	PlayCards(final DurakThrowGame game, GameType gameType, int[] placesReference) {
		super();
		debug.clearFile();
		this.game = game;
		create(gameType, placesReference);
	}
    
    /**
     * Order matters. Sounds exist before any click listener can play them, and createScreen makes
     * the skins and stage that every later step uses. Actors added later draw on top and are hit
     * first, so the cards' group sits above the background and touch strips, while the loading
     * label and passing overlay sit above the cards. Input is connected before the game begins.
     */
    private void create(GameType gameType, int[] placesReference) {
    	debug.write("create(), gameType:%s, places:%s",gameType,debug.toString(placesReference));
    	createSounds();
    	prepareAds();
		createScreen();
		createGameLogic(gameType, placesReference);
		createTablesPlayers();
		createButtonPause();
	    stageMain.addActor(gameLogic.getGroup());
		createButtonAutoEndMove();
		createButtonMoveMoreCard();
		createLabelLoading();
		createTableAskPassing();
		sendFirebaseAnalytics(gameType);
		createInput();
		beginNewGame(gameType);
    }
    
    /**
     * Passing this screen and stageMain gives GameLogic access to the package-visible methods here
     * and to the stage the rest of the screen uses.
     */
    private void createGameLogic(GameType gameType, int[]placesReference) {
    	gameLogic = new GameLogic(this, game, gameType, stageMain, placesReference);
    }
    
    /**
     * Adds the full-screen background and two empty, named tables that draw nothing and serve only
     * as hit targets for touchDown. tableTouch is a vertically centred band running from two card
     * widths in to the right edge; tablePlayerTouch is a card-high band near the bottom.
     */
    private void createTablesPlayers() {
		// background table, in 2048 x 1152
		Table tableBackground = GameUI.createTableBackground("tables/"+DurakThrowGame.TABLES[game.tablesIndex], skinMain);
		tableBackground.setName("table");
		MyUI.setTableParams(tableBackground, true, false);
		stageMain.addActor(tableBackground);

		// area to play
		tableTouch = new Table();
		// Example with a card 300 high: the band is 345 units tall, 15 percent taller than a card,
		// and its bottom sits at (1152 - 345) / 2 = 403.5, which centres it vertically.
		tableTouch.setX(2f*CARD_WIDTH - MARGINX);
		tableTouch.setY((SCREEN_HEIGHT - CARD_HEIGHT - CARD_HEIGHT*0.15f) / 2f);
		tableTouch.setSize(SCREEN_WIDTH - tableTouch.getX(), CARD_HEIGHT + CARD_HEIGHT*0.15f);
		tableTouch.setName("tableTouch");
		tableTouch.setDebug(false);
		
		tablePlayerTouch = new Table();
		tablePlayerTouch.setX(MARGINX);
		// With a card 300 high: (1152 - 300) / 2 = 426, minus 300 gives 126, and halving that puts
		// the strip's bottom at 63.
		tablePlayerTouch.setY(((SCREEN_HEIGHT - CARD_HEIGHT)/2f - CARD_HEIGHT) / 2);
		tablePlayerTouch.setSize(SCREEN_WIDTH - tablePlayerTouch.getX(), CARD_HEIGHT);
		tablePlayerTouch.setName("tablePlayerTouch");
		tablePlayerTouch.setDebug(false);
		
		stageMain.addActor(tableTouch);
		stageMain.addActor(tablePlayerTouch);
    }
    
    /**
     * Builds the FPS font and batch, an empty skin that GameUI.createTable receives for the
     * overlays, and the skin file chosen by game.skinsIndex, then the stage on a FitViewport.
     */
    private void createScreen() {
	   	batchFPS = new SpriteBatch();
	   	fontFPS = new BitmapFont(Gdx.files.internal("skins/sb_font.fnt"));
	   	fontFPS.getRegion().getTexture().setFilter(TextureFilter.Linear,TextureFilter.Linear);
	   	fontFPS.getData().setScale(0.5f);
	  	    
		skinMain = new Skin();
		skinFile = new Skin(Gdx.files.internal("skins/" + DurakThrowGame.SKINS_JSON[game.skinsIndex]));
		// Changes the stored font_color entry in place, rather than replacing it, with the colour
		// chosen by game.fontColorsIndex.
		skinFile.get("font_color", Color.class).set(new Color(MyUI.hexColor(DurakThrowGame.FONTCOLORS[game.fontColorsIndex])));
		viewportMain = new FitViewport(SCREEN_WIDTH, SCREEN_HEIGHT);
		stageMain = new Stage(viewportMain);
    }
    
    /**
     * Creates the pause button hidden; hideLoading fades it in. Its x comes from the first
     * interface-position flag that is true. Left uses MARGINX, left-margin puts the button's right
     * edge at x = CARD_WIDTH, and right keeps MARGINX clear of the screen's right edge. With no
     * flag set it stays at MARGINX.
     */
    private void createButtonPause() {
		// Pause Button
    	btnPause = new ImageButton(skinFile, "pause");
    	float posX = MARGINX;
    	
   	    if (game.isInterfaceButtonsLeft) {
   	        posX = MARGINX;
   	    } else if (game.isInterfaceButtonsLeftMargin) {
   	        posX = CARD_WIDTH - btnPause.getWidth();
   	    } else if (game.isInterfaceButtonsRight) {
   	        posX = SCREEN_WIDTH - btnPause.getWidth() - MARGINX;
   	    }

    	btnPause.setPosition(posX, SCREEN_HEIGHT - btnPause.getHeight() - MARGINX);
    	btnPause.setName("pauseButton");
    	btnPause.setVisible(false);
    	btnPause.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				sndClickButton.play();
				showStatistics();
			}
    	});
    	stageMain.addActor(btnPause);
    }
    
    /**
     * Each of the four continue types restores the saved game with that type; every other type
     * starts a fresh game, passing true to GameLogic.beginNewGame.
     */
    private void beginNewGame(GameType gameType) {
       	switch(gameType) {
       	case CONTINUE:
       	case CONTINUE_AUTO:
       	case CONTINUECAMPAIGN:
       	case CONTINUECAMPAIGN_AUTO:
       		gameLogic.loadLastGame(gameType);
       		break;
       	default:
       		gameLogic.beginNewGame(true);
       		break;
       	}
    }
     
    /**
     * The multiplexer stops at the first processor that returns true. The stage goes first so
     * buttons and overlays consume their own touches, then this screen's raw touch handlers run,
     * then the gesture detector. Because touchDown returns true for card hits, gestures that start
     * on a card never reach tap or longPress.
     */
    private void createInput() {
		InputMultiplexer inputMultiplexer = new InputMultiplexer();
		GestureDetector gd = new GestureDetector(this);
		inputMultiplexer.addProcessor(stageMain);
		inputMultiplexer.addProcessor(this);
		inputMultiplexer.addProcessor(gd);
		Gdx.input.setInputProcessor(inputMultiplexer);  
    }
    
    private void createLabelLoading() {
		// Loading label
	    lbLoading = new Label("",skinFile, "gamer_message");  
		lbLoading.setAlignment(Align.center);
	 	lbLoading.setFontScale(GameUI.getScale("lbLoading"));
		lbLoading.setText(GameUI.getTranslate("lbLoading"));
		lbLoading.setName("lbLoading");
		lbLoading.toFront();
		lbLoading.setSize(0.5f * SCREEN_WIDTH, 0.5f * SCREEN_HEIGHT);
		lbLoading.setPosition(0.5f * SCREEN_WIDTH - 0.25f * SCREEN_WIDTH, 0.5f * SCREEN_HEIGHT - 0.25f * SCREEN_HEIGHT);
		lbLoading.setVisible(true);
		stageMain.addActor(lbLoading);
    }
    
    /**
     * Ends the loading state. It fades in each interface button that was built and is enabled by
     * its option flag, then fades the loading label out and hides it. Each field is null-checked
     * before use.
     */
    void hideLoading() {
    	debug.write("hideLoading()");
    	if (game.isAutoEndMoveBtn && btnAutoEndMove!=null) {
        	btnAutoEndMove.addAction(Actions.sequence(Actions.visible(true), Actions.fadeIn(PAUSE_MENU_DURATION)));
    	}

        if (game.isMoveMoreCardButton && btnMoveMoreCardButton!=null) {
            btnMoveMoreCardButton.addAction(Actions.sequence(Actions.visible(true), Actions.fadeIn(PAUSE_MENU_DURATION)));
        }

		if (btnPause!=null)
        	btnPause.addAction(Actions.sequence(Actions.visible(true), Actions.fadeIn(PAUSE_MENU_DURATION)));
		if (lbLoading!=null) 
	    	lbLoading.addAction(Actions.sequence(Actions.fadeOut(PAUSE_MENU_DURATION), Actions.visible(false)));  	
    }
    
    /**
     * One click sound, built with the game's sound flag, is played by the button listeners on this
     * screen.
     */
    private void createSounds() {
    	sndClickButton = new SoundArray(game.isSound, new String[] {"click_button"});

    	sndClickButton.setDebug(false);
    }
    
    /**
     * Runs only when the platform hook andrImpl is present. It queues three A_settings events for
     * cards, shirt and table, then sends the game type and the language twice each: once under a
     * shared event name and once under that name suffixed with the value, such as A_game_type_
     * followed by the type's name.
     */
    private void sendFirebaseAnalytics(GameType gameType) {
		if (game.andrImpl != null) {
			String[] settings = new String[3];
			settings[0] = "cards:"+DurakThrowGame.CARDS[game.cardsIndex];
			settings[1] = "shirt:"+DurakThrowGame.SHIRTS[game.shirtsIndex];
			settings[2] = "table:"+DurakThrowGame.TABLES[game.tablesIndex]; 
			for (String setting:settings)
				game.andrImpl.sendEventQueue("A_settings",setting);
			game.andrImpl.sendEventQueue("A_game_type", gameType.toString());
			game.andrImpl.sendEventQueue("A_language", game.getLanguageName());
			game.andrImpl.sendEventQueue("A_game_type"+"_"+gameType.toString(), gameType.toString());
			game.andrImpl.sendEventQueue("A_language"+"_"+game.getLanguageName(), game.getLanguageName());
		}
    }
     
    /**
     * Built only when game.isAutoEndMoveBtn is set, so btnAutoEndMove stays null otherwise and
     * later uses check for that. Horizontal placement follows the pause button's flags; vertically
     * its bottom sits one card height plus 30.72 units below the top edge.
     */
    private void createButtonAutoEndMove() {
	    if (game.isAutoEndMoveBtn) {
	    	btnAutoEndMove = new ImageButton(skinFile, "autocomplete");
	     	float posX = MARGINX;
	   
	     	if (game.isInterfaceButtonsLeft) {
	   	        posX = MARGINX;
	     	} else if (game.isInterfaceButtonsLeftMargin) {
	     		posX = CARD_WIDTH - btnAutoEndMove.getWidth();
	     	} else if (game.isInterfaceButtonsRight) {
	     		posX = SCREEN_WIDTH - btnAutoEndMove.getWidth() - MARGINX;
	     	}
	   
	    	btnAutoEndMove.setPosition(posX, SCREEN_HEIGHT - CARD_HEIGHT - MARGINX*1.5f);
	    	btnAutoEndMove.setName("autoButton");
	    	btnAutoEndMove.addListener(new ClickListener() {
	    		@Override
	    		public void clicked(InputEvent event, float x, float y) {
	    			if (sndClickButton!=null)
	    				sndClickButton.play();
	    			if (!gameLogic.isPaused() && game.isAutoEndMoveBtn) {
	    				tryAutoEndMove();
	    			}
	    		}
	    	});
	    	btnAutoEndMove.setVisible(false);
	    	stageMain.addActor(btnAutoEndMove);
	    }
    }
    
    /**
     * Resets the field first, so isMoveMoreCardChecked reports false whenever the option is off.
     * The button is a scene2d toggle: a click flips its checked state by itself, so the listener
     * only plays the sound, and the two methods below read and clear that state.
     */
    private void createButtonMoveMoreCard() {
	    btnMoveMoreCardButton = null;
	    if (game.isMoveMoreCardButton) {
	        btnMoveMoreCardButton = new ImageButton(skinFile, "movemorecard");
	        btnMoveMoreCardButton.setName("btnMoveMoreCardButton");
	        btnMoveMoreCardButton.setChecked(false);
	     	float posX = MARGINX;
	   
	     	if (game.isInterfaceButtonsLeft) {
	   	        posX = MARGINX;
	     	} else if (game.isInterfaceButtonsLeftMargin) {
	     		posX = CARD_WIDTH - btnMoveMoreCardButton.getWidth();
	     	} else if (game.isInterfaceButtonsRight) {
	     		posX = SCREEN_WIDTH - btnMoveMoreCardButton.getWidth() - MARGINX;
	     	}

	        btnMoveMoreCardButton.setPosition(posX, CARD_HEIGHT - btnMoveMoreCardButton.getHeight() + MARGINX*1.5f);
	        btnMoveMoreCardButton.addListener(new ClickListener() {
	            @Override
	            public void clicked(InputEvent event, float x, float y) {
	                if (sndClickButton!=null)
	                    sndClickButton.play();
	            }
	        });
	        btnMoveMoreCardButton.setVisible(false);
	        stageMain.addActor(btnMoveMoreCardButton);
	    }
    }

    boolean isMoveMoreCardChecked() {
        return btnMoveMoreCardButton != null && btnMoveMoreCardButton.isChecked();
    }

    void setMoveMoreCardUnchecked() {
        if (btnMoveMoreCardButton != null)
            btnMoveMoreCardButton.setChecked(false);
    }

    /**
     * Builds the overlays for the current mode. A campaign gets the warning, progress and
     * statistics tables; otherwise the single-game statistics table is built. Both statistics
     * builders also build tableFinish. The show and refresh methods below use these tables and
     * label arrays.
     */
    void createStat() {
    	debug.write("createStat()");
    	if (gameLogic.isCampaign()) {
    		debug.write("    createStat(), campaign");
    		createCampaignWarning();
    		createCampaignProgress();
    		createStatCampaign();
    	} else {
    		debug.write("    createStat(), single");
    		createStatSingle();
    	}
    }
    
	/**
	 * Flips the pause flag and lets the mode's show method read the new value: paused fades the
	 * overlay in with the banner, unpaused fades it out and hides the banner.
	 */
	void showStatistics() {
		debug.write ("showStatistics(), btnPause clicked...");
		gameLogic.setPaused(!gameLogic.isPaused());
    	if (gameLogic.isCampaign()) {
    		debug.write("    showStatistics(), campaign");
    		showStatCampaign();
    	} else {
    		debug.write("    showStatistics(), single");
    		showStatSingle();
    	}
	}
	
	/**
	 * Greys out the pause button in any mode, but only a campaign pauses the game and fades in the
	 * progress overlay; that overlay's buttons re-enable pause. showCampaignWarning below follows
	 * the same pattern.
	 */
	void showCampaignProgress() {
		setPauseEnabled(false);
		debug.write("showCampaignProgress()...");
		if (gameLogic.isCampaign()) {
    		debug.write("    showCampaignProgress, isCampaign == true...");
    		gameLogic.setPaused(true);
    		tableCampaignProgress.addAction(Actions.sequence(Actions.visible(true), Actions.fadeIn(PAUSE_MENU_DURATION)));
		}
	}
	
	void showCampaignWarning() {
		setPauseEnabled(false);
		debug.write("showCampaignWarning()...");
		if (gameLogic.isCampaign()) {
    		debug.write("    showCampaignWarning, isCampaign == true...");
    		gameLogic.setPaused(true);
    		tableCampaignWarning.addAction(Actions.sequence(Actions.visible(true), Actions.fadeIn(PAUSE_MENU_DURATION)));
		}
	}
	
	/**
	 * Refreshes the standings, builds the title from the campaign suit text followed by the
	 * passing or throw-in game-type text, and fills the title and hang lines from the main
	 * player's titles. Visibility follows the current pause flag, so callers set it first. If none
	 * of the four suit checks is true, the suit part shows the placeholder text.
	 */
	private void showStatCampaign() {
		debug.write("showStatCampaign()");

		refreshStat();
	    String sLastGameType =  GameUI.getTranslate(gameLogic.isPassingDurak()?"lbGameType_PassingDurak":"lbGameType_ThrowinDurak");
	    String sCampain = "__not found__";
	    
	    if (gameLogic.isCampaignDiamonds())
	        sCampain = GameUI.getTranslate("lbGameType_CampaignDiamonds");
	    else if (gameLogic.isCampaignClubs())
	    	sCampain = GameUI.getTranslate("lbGameType_CampaignClubs");
	    else if (gameLogic.isCampaignHearts())
	    	sCampain = GameUI.getTranslate("lbGameType_CampaignHearts");
	    else if (gameLogic.isCampaignSpades())
	    	sCampain = GameUI.getTranslate("lbGameType_CampaignSpades");

	    lbGameType.setText(sCampain+sLastGameType);
		lbCampaignTitle.setText(GameUI.getTranslate("lbCampaignTitle")+gameLogic.getMainPlayer().getPlayerTitles().getTitles());
		lbCampaignHang.setText(GameUI.getTranslate("lbCampaignHang")+gameLogic.getMainPlayer().getPlayerTitles().getHang());
	    
		if (gameLogic.isPaused()) {
	    	tableStatCampaign.addAction(Actions.sequence(Actions.visible(true), Actions.fadeIn(PAUSE_MENU_DURATION)));
	    	showBanner();
		} else {
			tableStatCampaign.addAction(Actions.sequence(Actions.fadeOut(PAUSE_MENU_DURATION), Actions.visible(false)));
	    	hideBanner();
		}
	}
	
	private void prepareAds() {
		prepareBanner();
		prepareInterstitial();
	}

	private void prepareBanner() {
		if (game.andrImpl != null)
			game.andrImpl.prepareBanner();
	}
	
	private void prepareInterstitial() {
		if (game.andrImpl != null)
			game.andrImpl.prepareInterstitial();
	}

	private void showBanner() {
		debug.write("showBanner()");
		if (game.andrImpl != null)
			game.andrImpl.showBanner();
	}
	
	private void hideBanner() {
		debug.write("hideBanner()");
		if (game.andrImpl != null)
			game.andrImpl.hideBanner();
	}
	
	/**
	 * Leaves the screen. With the platform hook present it shows the interstitial and rebuilds the
	 * main menu, without calling showMainMenu. Without the hook it rebuilds the menu and shows it
	 * at once.
	 */
	private void showInterstitial() {
		debug.write("showInterstitial()");
		if (game.andrImpl != null) {
			game.andrImpl.showInterstitial();
			game.recreateMainMenu();
		} else {
			game.recreateMainMenu();
			game.showMainMenu();
		}
	}
	
	/**
	 * Copies totals into the per-gamer labels. Gamers with no name are skipped because the
	 * statistics builders created no labels for them, which leaves those array slots null.
	 */
	private void setLabelsGameText() {
		lbTotal.setText(GameUI.getTranslate("lbTotal") + " - "+ gameLogic.getTotalGames()); 
        for(int i = 0; i < gameLogic.getGamersSize(); i++) {
        	if (gameLogic.getGamerName(i) != null) {
        		lbGamersNames[i].setText(gameLogic.getGamerName(i));
	        	lbGamersWins[i].setText(""+gameLogic.getGamerWins(i));
	        	lbGamersLosses[i].setText(""+gameLogic.getGamerLosses(i));
	        	lbGamersDraws[i].setText(""+gameLogic.getGamerDraws(i));
	        	lbGamersScore[i].setText(""+gameLogic.getGamerScore(i));
	        }
        }
	}
	
	/**
	 * Sets the title to the single-game text followed by the passing or throw-in text, then fades
	 * the overlay in or out to match the pause flag, showing or hiding the banner with it.
	 */
	private void showStatSingle() {
		debug.write("showStatSingle()");
		refreshStat();
	    String sGameType = GameUI.getTranslate(gameLogic.isPassingDurak()?"lbGameType_PassingDurak":"lbGameType_ThrowinDurak");
	    String sMain = GameUI.getTranslate("lbGameType_Single")+sGameType;
	    lbGameType.setText(sMain);
		if (gameLogic.isPaused()) {
	    	tableStatSingle.addAction(Actions.sequence(Actions.visible(true), Actions.fadeIn(PAUSE_MENU_DURATION)));
	    	showBanner();
		} else {
			tableStatSingle.addAction(Actions.sequence(Actions.fadeOut(PAUSE_MENU_DURATION), Actions.visible(false)));
	    	hideBanner();
		}
	}

	void refreshStat() {
		lbLastVictory.setText(gameLogic.getLastVictory());
		setLabelsGameText();
		recreateTableStandings();
	}
	
	/**
	 * Each GridPoint3 packs a gamer's index, score and wins into x, y and z, and the array is
	 * sorted with gameLogic.comparatorScores. Position labels are numbered 1 to n in display
	 * order, while the gamer labels are chosen by the sorted x. For example, if the comparator
	 * puts gamer 2 first, row one shows "1. " followed by gamer 2's name, wins, losses, draws and
	 * score.
	 */
	private void recreateTableStandings() {
        int numGamers = gameLogic.getGamersSize();
		Label lbInitial = GameUI.createLabel("lbStatEmpty", skinFile);
		Label lbScoreNum[] = new Label[numGamers];
		GridPoint3 rank[] = new GridPoint3[numGamers];
    	for(int i = 0; i < numGamers; i++) {
    		rank[i] = new GridPoint3(i, gameLogic.getGamerScore(i), gameLogic.getGamerWins(i));
    		lbScoreNum[i] = GameUI.createLabel("lbScore", skinFile);
    		lbScoreNum[i].setText((i+1)+". ");
    	}
   		Collections.sort(MyArrays.asList(rank), gameLogic.comparatorScores);
   		
   		// Removing the old rows first means repeated refreshes do not stack rows. In the header
   		// row the empty label spans the number and name columns.
   		tblStandings.clearChildren();
   		tblStandings.add(lbInitial).pad(10).colspan(2).align(Align.left);
   		tblStandings.add(lbWins).pad(10).align(Align.left);
   		tblStandings.add(lbLosses).pad(10).align(Align.left);
   		tblStandings.add(lbDraws).pad(10).align(Align.left);
   		tblStandings.add(lbScore).pad(10).align(Align.left);
   		tblStandings.row();
   		
        for(int i = 0; i < numGamers; i++) {
        	int gamerIndex = rank[i].x;
   			tblStandings.add(lbScoreNum[i]).align(Align.left);
   			tblStandings.add(lbGamersNames[gamerIndex]).align(Align.left);
   			tblStandings.add(lbGamersWins[gamerIndex]).align(Align.center);
   			tblStandings.add(lbGamersLosses[gamerIndex]).align(Align.center);
   			tblStandings.add(lbGamersDraws[gamerIndex]).align(Align.center);
   			tblStandings.add(lbGamersScore[gamerIndex]).align(Align.center);
     		tblStandings.row();
        }
	}
	
	/**
	 * Builds the campaign statistics overlay. It has a title row, then the player's titles group
	 * beside a scroll pane holding last victory, total games, title, hang and standings, then a
	 * row with the finish, resume and save-and-exit buttons. The label arrays are sized to the
	 * gamer count, and the overlay starts hidden at zero alpha.
	 */
	private void createStatCampaign() {
		final float PAD = 10;
		final int numGamers = gameLogic.getGamersSize();
		tblStandings = new Table();
		Table tableStandings = new Table();
		final ScrollPane scrollPane = new ScrollPane(tableStandings, skinFile);
		scrollPane.setFadeScrollBars(true);
		
	    tableStatCampaign = GameUI.createTable("shadow", 0.9f, skinMain);
	    tableStatCampaign.setSize(SCREEN_WIDTH, SCREEN_HEIGHT);
	    lbGameType = GameUI.createLabel("lbGameType_CampaignDiamonds", skinFile);
	    lbCampaignTitle = GameUI.createLabel("lbCampaignTitle", skinFile);
	    lbCampaignHang = GameUI.createLabel("lbCampaignHang", skinFile);
	    lbLastVictory = GameUI.createLabel("lbLastVictory", skinFile);
	    lbTotal = GameUI.createLabel("lbTotal", skinFile);
	    lbWins = GameUI.createLabel("lbWins", skinFile);
	    lbLosses = GameUI.createLabel("lbLosses", skinFile);
	    lbDraws = GameUI.createLabel("lbDraws", skinFile);
	    
	    lbScore = GameUI.createLabel("lbScore", skinFile);
	    
	    lbGamersNames = new Label[numGamers];
	    lbGamersWins = new Label[numGamers];
	    lbGamersLosses = new Label[numGamers];
	    lbGamersDraws = new Label[numGamers];
	    lbGamersScore = new Label[numGamers];
	    
	    for(int i=0;i<numGamers;i++){
	    	if (gameLogic.getGamerName(i) != null) {
		        lbGamersNames[i] = GameUI.createLabel("lbStandingsGamers", skinFile);
		        lbGamersNames[i].setText(gameLogic.getGamerName(i));
		        
		        lbGamersWins[i] = GameUI.createLabel("lbStandingsGamers", skinFile);
		        lbGamersWins[i].setText(""+gameLogic.getGamerWins(i));
		        
		        lbGamersLosses[i] = GameUI.createLabel("lbStandingsGamers", skinFile);
		        lbGamersLosses[i].setText(""+gameLogic.getGamerLosses(i));
		        
		        lbGamersDraws[i] = GameUI.createLabel("lbStandingsGamers", skinFile);
		        lbGamersDraws[i].setText(""+gameLogic.getGamerDraws(i));
		        
		        lbGamersScore[i] = GameUI.createLabel("lbStandingsGamers", skinFile);
		        lbGamersScore[i].setText(""+gameLogic.getGamerScore(i));
	    	}
	    }
	    
	    // Opens the early-finish confirmation above this overlay and stops this overlay taking
	    // touches until tableFinish's buttons turn them back on; earlyCompletionPreview runs as
	    // the dialog opens.
	    btnFinish = GameUI.createTextButton("btnFinish", skinFile);
	    btnFinish.addListener(new ClickListener() {
	    	@Override
	    	public void clicked(InputEvent event, float x, float y) {
				sndClickButton.play();
				tableFinish.addAction(Actions.sequence(Actions.visible(true),Actions.fadeIn(PAUSE_MENU_DURATION)));
				tableStatCampaign.setTouchable(Touchable.disabled);
				gameLogic.earlyCompletionPreview();
	    	}
	    });
	    
	    TextButton btnResume = GameUI.createTextButton("btnResume", skinFile);
	    btnResume.addListener(new ClickListener() {
	    	@Override
	    	public void clicked(InputEvent event, float x, float y) {
				sndClickButton.play();
		    	hideBanner();
		    	gameLogic.setPaused(false);
				// Actions.visible receives the pause flag as read during the click, after it was
				// cleared, and applies it once the fade ends.
				tableStatCampaign.addAction(Actions.sequence(Actions.fadeOut(PAUSE_MENU_DURATION), Actions.visible(gameLogic.isPaused())));
	    	}
	    });
	    
	    btnSaveExit = GameUI.createTextButton("btnSaveExit", skinFile);
	    btnSaveExit.addListener(new ClickListener() {
	    	@Override
	    	public void clicked(InputEvent event, float x, float y) {
				sndClickButton.play();
				// The save runs inside a stage action, on the stage's next act rather than within
				// the click handler. After a successful save it queues the analytics event, hides
				// the banner, leaves through showInterstitial and disposes this screen. After a
				// failed save nothing happens and the overlay stays. Both actions return true, so
				// each finishes on its first act.
				stageMain.addAction(Actions.sequence(new Action() {
					@Override
					public boolean act(float delta) {
						if (gameLogic.saveGame()) {
							if (game.andrImpl != null)
					    		game.andrImpl.sendEventQueue("A_action","Campaign:btnSaveExit");
							hideBanner();
							showInterstitial();
							dispose();
						}
						return true;
					}
				}, new Action() {
					@Override
					public boolean act(float delta) {
						return true;
					}
				}));
	    	}
	    });
	    
	    recreateTableStandings();
	       
	    Table tableButtons = new Table();
	    Table tableTitles = new Table();
	    
	    tableTitles.add(gameLogic.getMainPlayer().getPlayerTitles().getGroup()).minWidth(WIDTH_STRAPS_TABLE).align(Align.right);

	    tableButtons.add(btnFinish).padBottom(0).padLeft(40).padRight(40).padTop(2);
	    tableButtons.add(btnResume).padBottom(0).padLeft(40).padRight(40).padTop(2);
	    tableButtons.add(btnSaveExit).padBottom(0).padLeft(40).padRight(40).padTop(2);

	    tableStandings.add(lbLastVictory).pad(PAD).align(Align.left);
	    tableStandings.row();
	    tableStandings.add(lbTotal).pad(PAD).align(Align.left);
	    tableStandings.row();
	    tableStandings.add(lbCampaignTitle).pad(PAD).align(Align.left);
	    tableStandings.row();
	    tableStandings.add(lbCampaignHang).pad(PAD).align(Align.left);
	    tableStandings.row();
	    tableStandings.add(tblStandings).pad(PAD).align(Align.left);

	    tableStatCampaign.add(lbGameType).colspan(3).padBottom(5).padTop(5).align(Align.center);
	    tableStatCampaign.row();  
	    tableStatCampaign.add(tableTitles).padLeft(20).padBottom(5);
	    tableStatCampaign.add(scrollPane).padLeft(20).padBottom(5);
	    tableStatCampaign.row();
	    tableStatCampaign.add(tableButtons).colspan(2).padLeft(20).padBottom(PAD_BOTTOM_ADS);
	    tableStatCampaign.setDebug(false);
	    stageMain.addActor(tableStatCampaign);
	    tableStatCampaign.addAction(Actions.sequence(Actions.fadeOut(0f), Actions.visible(false)));
	    
	    createTableFinish();
	}
	
	/**
	 * Builds the early-finish confirmation shared by both modes. Both of its buttons fade it out
	 * and give touches back to the statistics table for the current mode; only Finish then calls
	 * earlyCompletion. Its local btnFinish is a separate button from the btnFinish field, so
	 * setButtonsEnabled does not affect it.
	 */
	private void createTableFinish() {
	    lbLastVictoryEarlyCompletion = GameUI.createLabel("lbLastVictoryEarlyCompletion", skinFile);
	    tableFinish = GameUI.createTable("shadow", 0.8f, skinMain);
	    tableFinish.setSize(SCREEN_WIDTH, SCREEN_HEIGHT);
	    
	    TextButton btnResume = GameUI.createTextButton("btnResume", skinFile);
	    btnResume.addListener(new ClickListener() {
	    	@Override
	    	public void clicked(InputEvent event, float x, float y) {
				sndClickButton.play();
		    	tableFinish.addAction(Actions.sequence(Actions.fadeOut(PAUSE_MENU_DURATION), Actions.visible(false)));
		    	if (gameLogic.isCampaign())
		    		tableStatCampaign.setTouchable(Touchable.enabled);
		    	else
		    		tableStatSingle.setTouchable(Touchable.enabled);
	    	}
	    });

	    TextButton btnFinish = GameUI.createTextButton("btnFinish", skinFile);
	    btnFinish.addListener(new ClickListener() {
	    	@Override
	    	public void clicked(InputEvent event, float x, float y) {
				sndClickButton.play();
		    	tableFinish.addAction(Actions.sequence(Actions.fadeOut(PAUSE_MENU_DURATION), Actions.visible(false)));
		    	if (gameLogic.isCampaign())
		    		tableStatCampaign.setTouchable(Touchable.enabled);
		    	else
		    		tableStatSingle.setTouchable(Touchable.enabled);
		    	gameLogic.earlyCompletion();
	    	}
	    });
	    
	    tableFinish.add(lbLastVictoryEarlyCompletion).pad(10).colspan(2).align(Align.left);
	    tableFinish.row();
	    tableFinish.add(btnResume).align(Align.left);
	    tableFinish.add(btnFinish).padLeft(800).align(Align.right);
	    
	    stageMain.addActor(tableFinish);

	    tableFinish.setVisible(false);
	    tableFinish.setDebug(false);
	}
	
	/**
	 * Builds the passing question. Passing and Defence both hide it and then send the answer, true
	 * for passing and false for defence; Back only hides it and sends no answer.
	 */
	private void createTableAskPassing() {
	    tableAskPassing = GameUI.createTable("shadow", 0.8f, skinMain);
	    tableAskPassing.setSize(SCREEN_WIDTH,  SCREEN_HEIGHT);
	    TextButton btnPassing = GameUI.createTextButton("btnAskPassing", skinFile);
	    btnPassing.addListener(new ClickListener() {
	    	@Override
	    	public void clicked(InputEvent event, float x, float y) {
				sndClickButton.play();
				hideAskPassing();
		    	gameLogic.setAnswerPassing(true);
	    	}
	    });
	    TextButton btnDefence = GameUI.createTextButton("btnAskDefence", skinFile);
	    btnDefence.addListener(new ClickListener() {
	    	@Override
	    	public void clicked(InputEvent event, float x, float y) {
				sndClickButton.play();
		    	hideAskPassing();
		    	gameLogic.setAnswerPassing(false);
	    	}
	    });
	    ImageButton btnBack = new ImageButton(skinFile, "back");
	    btnBack.addListener(new ClickListener() {
	    	@Override
	    	public void clicked(InputEvent event, float x, float y) {
				sndClickButton.play();
		    	hideAskPassing();
	    	}
	    });
	    
	    tableAskPassing.add(btnPassing).align(Align.left);
	    tableAskPassing.add(btnDefence).padLeft(400).align(Align.right);
	    tableAskPassing.row();
	    tableAskPassing.add(btnBack).colspan(2).align(Align.center);
	    stageMain.addActor(tableAskPassing);

	    tableAskPassing.setVisible(false);
	    tableAskPassing.setDebug(false);
	}
	
	void setBtnAutoEndMoveEnabled(boolean enabled) {
		if (btnAutoEndMove != null) 
			MyUI.showActorEnabled(enabled, btnAutoEndMove);
	}
	
	/**
	 * While the question is open, the pause button takes no touches and the auto-end button is
	 * disabled. hideAskPassing turns both back on, whatever their state was before.
	 */
	void showAskPassing() {
		tableAskPassing.addAction(Actions.sequence(Actions.visible(true), Actions.fadeIn(PAUSE_MENU_DURATION)));
		btnPause.setTouchable(Touchable.disabled);
		setBtnAutoEndMoveEnabled(false);
	}
	
	void hideAskPassing() {
		tableAskPassing.addAction(Actions.sequence(Actions.fadeOut(PAUSE_MENU_DURATION), Actions.visible(false)));
		btnPause.setTouchable(Touchable.enabled);
		setBtnAutoEndMoveEnabled(true);
	}
	
	/**
	 * Builds the campaign progress overlay: a message, a resume button and a suit row that starts
	 * hidden. setCampaignSelectEnabled swaps between resume and the suit row. Each button here
	 * finishes the same way: fade the overlay out, set the game paused, show the campaign
	 * statistics, which fade in because the game is paused, and re-enable the pause button.
	 */
	private void createCampaignProgress() {
	    tableCampaignProgress = GameUI.createTable("shadow", 0.8f, skinMain);
	    tableCampaignProgress.setSize(SCREEN_WIDTH, SCREEN_HEIGHT);
		   
	    lbCampaignProgress = GameUI.createLabel("lbCampaignProgress", skinFile);

	    btnResumeCampaign = GameUI.createTextButton("btnResume", skinFile);
	    btnResumeCampaign.addListener(new ClickListener() {
	    	@Override
	    	public void clicked(InputEvent event, float x, float y) {
				sndClickButton.play();
				tableCampaignProgress.addAction(Actions.sequence(Actions.fadeOut(PAUSE_MENU_DURATION), Actions.visible(false)));
				gameLogic.setPaused(true);
		    	showStatCampaign();
				setPauseEnabled(true);
	    	}
	    });

	    tableCampaignSelect = new Table();

	    btnDiamondsCampaign = new ImageButton(skinFile, "diamonds");
	    btnDiamondsCampaign.addListener(new ClickListener() {
	    	@Override
	    	public void clicked(InputEvent event, float x, float y) {
				sndClickButton.play();
				// Picks one of four diamonds game types from the campaign deck size, 36 or 52
				// cards, and whether the passing variant is on, then calls tryUpTitle with null
				// before the shared closing steps. The other three suit buttons repeat this with
				// their own types.
				if (gameLogic.isCampaign36Cards()) {
					if (gameLogic.isPassingDurak())
						gameLogic.setGameType(GameType.DIAMONDS36_PASSING);
					else
						gameLogic.setGameType(GameType.DIAMONDS36);
				} else {
					if (gameLogic.isPassingDurak())
						gameLogic.setGameType(GameType.DIAMONDS52_PASSING);
					else
						gameLogic.setGameType(GameType.DIAMONDS52);
				}
				tableCampaignProgress.addAction(Actions.sequence(Actions.fadeOut(PAUSE_MENU_DURATION), Actions.visible(false)));
				gameLogic.tryUpTitle(null);
				gameLogic.setPaused(true);
		    	showStatCampaign();
				setPauseEnabled(true);
	    	}
	    });

	    btnClubsCampaign = new ImageButton(skinFile, "clubs");
	    btnClubsCampaign.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
			  	sndClickButton.play();
				if (gameLogic.isCampaign36Cards()) {
					if (gameLogic.isPassingDurak())
						gameLogic.setGameType(GameType.CLUBS36_PASSING);
					else
						gameLogic.setGameType(GameType.CLUBS36);
				} else {
					if (gameLogic.isPassingDurak())
						gameLogic.setGameType(GameType.CLUBS52_PASSING);
					else
						gameLogic.setGameType(GameType.CLUBS52);
				}
				tableCampaignProgress.addAction(Actions.sequence(Actions.fadeOut(PAUSE_MENU_DURATION), Actions.visible(false)));
				gameLogic.tryUpTitle(null);
				gameLogic.setPaused(true);
		    	showStatCampaign();
				setPauseEnabled(true);
			}
	    });

	    btnHeartsCampaign = new ImageButton(skinFile, "hearts");
	    btnHeartsCampaign.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				sndClickButton.play();
				if (gameLogic.isCampaign36Cards()) {
					if (gameLogic.isPassingDurak())
						gameLogic.setGameType(GameType.HEARTS36_PASSING);
					else
						gameLogic.setGameType(GameType.HEARTS36);
				} else {
					if (gameLogic.isPassingDurak())
						gameLogic.setGameType(GameType.HEARTS52_PASSING);
					else
						gameLogic.setGameType(GameType.HEARTS52);
				}
				tableCampaignProgress.addAction(Actions.sequence(Actions.fadeOut(PAUSE_MENU_DURATION), Actions.visible(false)));
				gameLogic.tryUpTitle(null);
				gameLogic.setPaused(true);
		    	showStatCampaign();
				setPauseEnabled(true);
			}
	    });

	    btnSpadesCampaign = new ImageButton(skinFile, "spades");
	    btnSpadesCampaign.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				sndClickButton.play();
				if (gameLogic.isCampaign36Cards()) {
					if (gameLogic.isPassingDurak())
						gameLogic.setGameType(GameType.SPADES36_PASSING);
					else
						gameLogic.setGameType(GameType.SPADES36);
				} else {
					if (gameLogic.isPassingDurak())
						gameLogic.setGameType(GameType.SPADES52_PASSING);
					else
						gameLogic.setGameType(GameType.SPADES52);
				}
				tableCampaignProgress.addAction(Actions.sequence(Actions.fadeOut(PAUSE_MENU_DURATION), Actions.visible(false)));
				gameLogic.tryUpTitle(null);
				gameLogic.setPaused(true);
		    	showStatCampaign();
				setPauseEnabled(true);
			}
		});
	
		tableCampaignSelect.add(btnDiamondsCampaign).pad(10);
		tableCampaignSelect.add(btnSpadesCampaign).pad(10);
		tableCampaignSelect.add(btnHeartsCampaign).pad(10);
		tableCampaignSelect.add(btnClubsCampaign).pad(10);
		
	    tableCampaignProgress.add(lbCampaignProgress).padBottom(10).padTop(30).align(Align.left);
	    tableCampaignProgress.row();
	    tableCampaignProgress.add(btnResumeCampaign).pad(20).align(Align.right);
	    tableCampaignProgress.row();
	    tableCampaignProgress.add(tableCampaignSelect);

	    tableCampaignProgress.setDebug(false);
	    stageMain.addActor(tableCampaignProgress);
	    tableCampaignProgress.addAction(Actions.sequence(Actions.fadeOut(0f), Actions.visible(false)));
	    tableCampaignSelect.setVisible(false);
	}

	/**
	 * Builds the campaign warning: a message plus a resume button that closes the warning, pauses
	 * the game, opens the campaign statistics and re-enables pause.
	 */
	private void createCampaignWarning() {
		tableCampaignWarning = GameUI.createTable("shadow", 0.8f, skinMain);
		tableCampaignWarning.setSize(SCREEN_WIDTH, SCREEN_HEIGHT);
	    final Label lbWarning = GameUI.createLabel("lbCampaignWarning", skinFile);

	    final TextButton btnResumeWarning = GameUI.createTextButton("btnResume", skinFile);
	    btnResumeWarning.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				sndClickButton.play();
				tableCampaignWarning.addAction(Actions.sequence(Actions.fadeOut(PAUSE_MENU_DURATION), Actions.visible(false)));
				gameLogic.setPaused(true);
		    	showStatCampaign();
				setPauseEnabled(true);
			}
	    });
	
	    tableCampaignWarning.add(lbWarning).padBottom(10).padTop(30).align(Align.left);
	    tableCampaignWarning.row();
	    tableCampaignWarning.add(btnResumeWarning).pad(20).align(Align.right);

	    tableCampaignWarning.setDebug(false);
	    stageMain.addActor(tableCampaignWarning);
	    tableCampaignWarning.addAction(Actions.sequence(Actions.fadeOut(0f), Actions.visible(false)));
	}
	
	/**
	 * Has the same shape as the campaign overlay but with padding 5, no titles column, and a
	 * scroll pane 90 percent of the screen wide, which is 1843.2 units. Its starting visibility is
	 * the pause flag as read during construction.
	 */
	private void createStatSingle() {
		final float PAD = 5;
		int numGamers = gameLogic.getGamersSize();
		tblStandings = new Table();
		Table tableButtons = new Table();
		Table tableStandings = new Table();
	    
		final ScrollPane scrollPane = new ScrollPane(tableStandings, skinFile);
		scrollPane.setFadeScrollBars(true);
		
	    tableStatSingle = GameUI.createTable("shadow", 0.8f, skinMain);
	    tableStatSingle.setSize(SCREEN_WIDTH,  SCREEN_HEIGHT);
	    lbGameType = GameUI.createLabel("lbGameType_Single", skinFile);
	    lbLastVictory = GameUI.createLabel("lbLastVictory", skinFile);
	    lbTotal = GameUI.createLabel("lbTotal", skinFile);
	    lbWins = GameUI.createLabel("lbWins", skinFile);
	    lbLosses = GameUI.createLabel("lbLosses", skinFile);
	    lbDraws = GameUI.createLabel("lbDraws", skinFile);
	    lbScore = GameUI.createLabel("lbScore", skinFile);
	    
	    debug.write("createStatSingle(), numGamers:%s", numGamers);
	    
	    lbGamersNames = new Label[numGamers];
	    lbGamersWins = new Label[numGamers];
	    lbGamersLosses = new Label[numGamers];
	    lbGamersDraws = new Label[numGamers];
	    lbGamersScore = new Label[numGamers];

	    for(int i=0;i<numGamers;i++){
	    	if (gameLogic.getGamerName(i) != null) {
		        lbGamersNames[i] = GameUI.createLabel("lbStandingsGamers", skinFile);
		        lbGamersNames[i].setText(gameLogic.getGamerName(i));
		        
		        lbGamersWins[i] = GameUI.createLabel("lbStandingsGamers", skinFile);
		        lbGamersWins[i].setText(""+gameLogic.getGamerWins(i));
		        
		        lbGamersLosses[i] = GameUI.createLabel("lbStandingsGamers", skinFile);
		        lbGamersLosses[i].setText(""+gameLogic.getGamerLosses(i));
		        
		        lbGamersDraws[i] = GameUI.createLabel("lbStandingsGamers", skinFile);
		        lbGamersDraws[i].setText(""+gameLogic.getGamerDraws(i));
		        
		        lbGamersScore[i] = GameUI.createLabel("lbStandingsGamers", skinFile);
		        lbGamersScore[i].setText(""+gameLogic.getGamerScore(i));
	    	}
	    }
	    
	    btnFinish = GameUI.createTextButton("btnFinish", skinFile);
	    btnFinish.addListener(new ClickListener() {
	    	@Override
	    	public void clicked(InputEvent event, float x, float y) {
				sndClickButton.play();
		    	tableFinish.addAction(Actions.sequence(Actions.visible(true),Actions.fadeIn(PAUSE_MENU_DURATION)));
		    	tableStatSingle.setTouchable(Touchable.disabled);
		    	gameLogic.earlyCompletionPreview();
	    	}
	    });
	    
	    TextButton btnResume = GameUI.createTextButton("btnResume", skinFile);
	    btnResume.addListener(new ClickListener() {
	    	@Override
	    	public void clicked(InputEvent event, float x, float y) {
				sndClickButton.play();
		    	hideBanner();
		    	gameLogic.setPaused(false);
		    	tableStatSingle.addAction(Actions.sequence(Actions.fadeOut(PAUSE_MENU_DURATION), 
		    		Actions.visible(gameLogic.isPaused())));
	    	}
	    });
	    
	    btnSaveExit = GameUI.createTextButton("btnSaveExit", skinFile);
	    btnSaveExit.addListener(new ClickListener() {
	    	@Override
	    	public void clicked(InputEvent event, float x, float y) {
				sndClickButton.play();
				stageMain.addAction(Actions.sequence(new Action() {
					@Override
					public boolean act(float delta) {
						if (gameLogic.saveGame()) {
							if (game.andrImpl != null)
					    		game.andrImpl.sendEventQueue("A_action","Single:btnSaveExit");
							hideBanner();
							showInterstitial();
							dispose();
						}
						return true;
					}
				}, new Action() {
					@Override
					public boolean act(float delta) {
						return true;
					}
				}));
	    	}
	    });
	    
        recreateTableStandings();
        
	    tableButtons.add(btnFinish).padBottom(0).padLeft(40).padRight(40).padTop(2);
	    tableButtons.add(btnResume).padBottom(0).padLeft(40).padRight(40).padTop(2);
	    tableButtons.add(btnSaveExit).padBottom(0).padLeft(40).padRight(40).padTop(2);

		tableStandings.add(lbLastVictory).pad(PAD).align(Align.left);
	    tableStandings.row();
	    tableStandings.add(lbTotal).pad(PAD).align(Align.left);
	    tableStandings.row();
	    tableStandings.add(tblStandings).pad(PAD).align(Align.center);
	    
	    tableStatSingle.add(lbGameType).pad(PAD).align(Align.center);
	    tableStatSingle.row();
	    tableStatSingle.add(scrollPane).width(SCREEN_WIDTH*0.9f).pad(PAD).align(Align.center);
	    tableStatSingle.row();
	    tableStatSingle.add(tableButtons).padLeft(5).padBottom(PAD_BOTTOM_ADS).align(Align.center);
	    tableStatSingle.setDebug(false);
	    stageMain.addActor(tableStatSingle);
	    tableStatSingle.addAction(Actions.sequence(Actions.fadeOut(0f), Actions.visible(gameLogic.isPaused())));
	    
	    createTableFinish();
	}
	
	/**
	 * Enables or greys out the save-and-exit and finish buttons together. Disabled means no
	 * touches and a 0.5 grey tint at 0.7 alpha; enabled restores white. Any exception, for example
	 * from a call made before createStat built these buttons, is only written to the debug log.
	 */
	void setButtonsEnabled(boolean enabled) {
	    try {
	    	for (TextButton btn : new TextButton[] {btnSaveExit, btnFinish}) {
	    		btn.setDisabled(!enabled);
	    		btn.setTouchable(enabled?Touchable.enabled:Touchable.disabled);
	    		if (enabled)
	    			btn.setColor(1,1,1,1);
	    		else
	    			btn.setColor(0.5f,0.5f,0.5f,0.7f);
	    	}
	    } catch (Exception e) {
		    debug.write("Exception setButtonsEnabled():%s",e.toString());
	    }
	}

    /**
     * Uses the same grey-out style on the pause button; while it is disabled, a click cannot
     * toggle the pause flag under an open campaign overlay.
     */
    private void setPauseEnabled(boolean enabled) {
    	btnPause.setDisabled(!enabled);
    	btnPause.setTouchable(enabled?Touchable.enabled:Touchable.disabled);
		if (enabled)
			btnPause.setColor(1,1,1,1);
		else
			btnPause.setColor(0.5f,0.5f,0.5f,0.7f);
	}

	/**
	 * When enabled, resume is hidden and each suit button is shown only if the main player's
	 * titles allow that suit. When disabled, the suit row and all four buttons are hidden and
	 * resume is shown.
	 */
	void setCampaignSelectEnabled(boolean enabled) {
    	PlayerTitles pt = gameLogic.getMainPlayer().getPlayerTitles();
    	if (enabled) {
    	    tableCampaignSelect.setVisible(true);
    		btnResumeCampaign.setVisible(false);
    		btnDiamondsCampaign.setVisible(pt.isDiamondsSelect());
    		btnClubsCampaign.setVisible(pt.isClubsSelect());
    		btnHeartsCampaign.setVisible(pt.isHeartsSelect());
    		btnSpadesCampaign.setVisible(pt.isSpadesSelect());
    	} else {
    	    tableCampaignSelect.setVisible(false);
    	    btnResumeCampaign.setVisible(true);
    		btnDiamondsCampaign.setVisible(false);
    		btnClubsCampaign.setVisible(false);
    		btnHeartsCampaign.setVisible(false);
    		btnSpadesCampaign.setVisible(false);
		}
	}
	
	void setCampaignProgressLabel(String text) {
		lbCampaignProgress.setText(text);
	}
	
	/**
	 * Only the first pointer is handled. The point is hit-tested in stage coordinates with
	 * touchability ignored, and the actor's name decides what happens. Unnamed actors, the pause
	 * button and the background record nothing and return false. The two strips record a start and
	 * return false, so the gesture detector still sees the touch. A card of the current gamer
	 * records its name and returns true.
	 */
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		if (pointer >= 1)
			return false;
		Vector2 touchPoint = stageMain.screenToStageCoordinates(new Vector2(screenX, screenY));
	    Actor actor = stageMain.hit(touchPoint.x, touchPoint.y, false);
		if (actor == null) 
	    	return false;
		String actorName = actor.getName();
		if (actorName == null) {
			return false;
		} else if (actorName.equals("pauseButton")) {
			return false;
		} else if (actorName.equals("table")) {
			return false;
		}
		debug.write("touchDown:" + actorName);
		if (actorName.equals("tableTouch")) {
			debug.write("tableTouch touchDown");
			lastTouch = touchPoint.cpy();
			oldHitCard = "";
			lastActor = "tableTouch";
			return false;
		}
		if (actorName.equals("tablePlayerTouch")) {
			debug.write("tablePlayerTouch touchDown");
			lastTouch = touchPoint.cpy();
			oldHitCard = "";
			lastActor = "tablePlayerTouch";
			return false;
		}
		// A card on the game table starts a swipe but leaves oldHitCard empty and clears the strip's
		// flag. It can then trigger only the heap or take gestures, never a sort or a card move.
		if (gameLogic.findCardsGameTable(actorName) != -1) {
			lastTouch = touchPoint.cpy();
			oldHitCard = "";
			lastActor = null;
			return true;
		}
		lastTouch = null;
		if (gameLogic.findCardCurGamer(actorName) != -1) {
			lastTouch = touchPoint.cpy();
			oldHitCard = actorName;
			return true;
		}
		// Any other named actor clears lastTouch, so the matching touchUp does nothing.
		lastTouch = null;
		return false;
	}

	/**
	 * Classifies the finished drag, using thresholds that scale with the card size. Branches are
	 * tried in order. A horizontal swipe from the player strip or an own card sorts the hand. With
	 * tap-to-move on, releasing over the same card plays it. Otherwise a vertical drag from an own
	 * card plays it. If none of these returns, the drag is tested for clearing to the heap or
	 * taking cards.
	 */
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
	    float MIN_WIDTH = CARD_WIDTH * PlayCards.CARD_WIDTH_PRECISION;
	    float MIN_HEIGHT = CARD_HEIGHT * PlayCards.CARD_HEIGHT_PRECISION;
                        
        if (pointer >= 1) {
            return false;
        } else if (lastTouch == null) {
        	return false;
        } else if (oldHitCard == null) {
        	return false;
        }
               
        debug.write("touchUp(), touchUp");
        // Stage coordinates have y pointing up, so a positive delta.y is an upward drag.
        Vector2 currentTouchPoint = stageMain.screenToStageCoordinates(new Vector2(screenX, screenY));
        // Sort example with MIN_WIDTH 100: a drag of (150, 20) from an own card passes both tests,
        // since 150 > 20 and 150 > 100. With tap-to-move off, a drag of (60, 20) is too short for
        // every branch, and touchUp returns false.
        Vector2 delta = currentTouchPoint.cpy().sub(lastTouch);
        lastTouch = null;
        if (delta == null)
            return false;
	    else if ((lastActor != null && lastActor.equals("tablePlayerTouch") || !oldHitCard.isEmpty())
	    		&&  (delta.x > delta.y || -delta.x > delta.y)	
	    		&&  (delta.x > MIN_WIDTH || -delta.x > MIN_WIDTH)) {
	    	// horizontal swipe over the player's cards sorts them
	    	ctrlPlayerSortCards();
	    	return true;
	    } else if (game.isTapMoveCard) {
			Actor actor = stageMain.hit(currentTouchPoint.x, currentTouchPoint.y, false);
			if (actor == null) 
		    	return false;
			String actorName = actor.getName();
			if (actorName == null)
				return false;
	        else if (!oldHitCard.isEmpty() && !actorName.isEmpty() && oldHitCard.equals(actorName)) {
	        	return ctrlPlayerMoveCard(PlayerMove.CLICK);
	        }
        } else if (delta.y > delta.x && delta.y > MIN_HEIGHT && !oldHitCard.isEmpty()) {
            return ctrlPlayerMoveCard(PlayerMove.BOTTOM);
    	} else if (-delta.y > delta.x && -delta.y > MIN_HEIGHT && !oldHitCard.isEmpty()) {
    		return ctrlPlayerMoveCard(PlayerMove.TOP);
    	}
        // Reached by drags from table cards, the middle strip, the player strip when not sorting,
        // or an own card when no branch above returned. A rightward drag such as (250, 40) with
        // MIN_WIDTH 100 clears to the heap. A downward drag longer than MIN_HEIGHT takes cards as
        // BOTTOM, an upward one as TOP.
        if (delta.x > delta.y && delta.x > MIN_WIDTH) {
        	ctrlPlayerMoveCardsToHeap();
        	return true;
        } else if (-delta.y > delta.x && -delta.y > MIN_HEIGHT) {
    		ctrlPlayerTakeCards(PlayerMove.BOTTOM);
    		return true;
    	} else if (delta.y > delta.x && delta.y > MIN_HEIGHT) {
            ctrlPlayerTakeCards(PlayerMove.TOP);
            return true;
    	}
        return false;
	}

	/**
	 * Acts only while the player may move and the current gamer is defending. BOTTOM requires the
	 * bottom place and TOP the top place, while AUTO skips the place check. A match stops further
	 * input, turns on throw mode and ends the move. It returns true for any defender, even when
	 * the direction did not match, which stops tryAutoEndMove there.
	 */
	private boolean ctrlPlayerTakeCards(PlayerMove move) {
		if (gameLogic.isPlayerMoveEnabled() && gameLogic.isCurGamerDefence()) {
			debug.write("ctrlPlayerTakeCards(), попытка игроком принять карты...");
			if (move==PlayerMove.BOTTOM && gameLogic.getCurrentGamer().isBottomPlace() ||
				move==PlayerMove.TOP && gameLogic.getCurrentGamer().isTopPlace() ||
				move==PlayerMove.AUTO) {
				gameLogic.setPlayerMoveEnabled(false);
				gameLogic.setThrowMode(true); 
	            gameLogic.endMove(false);
			}
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Returns true only when it marks the current gamer as passing and ends the move. A defender
	 * while isTableCardsDefenced is false gets false, and so does an attacker while
	 * isTableBottomEmpty is true. An attacker with undefended cards outside throw mode ends the
	 * move without passing and still gets false, so tryAutoEndMove goes on to its take attempt.
	 */
	private boolean ctrlPlayerMoveCardsToHeap() {
		if (gameLogic.isPlayerMoveEnabled()) {
			debug.write("ctrlPlayerMoveCardsToHeap(), попытка убрать карты в кучу...");
		    if (gameLogic.isCurGamerDefence() && !gameLogic.isTableCardsDefenced()) {
		    	debug.write("ctrlPlayerMoveCardsToHeap(), 1. return -> false");
		    	return false;
		    } 
	        if (gameLogic.isCurGamerAttack() && gameLogic.isTableBottomEmpty()) {
	        	debug.write("ctrlPlayerMoveCardsToHeap(), 2. return -> false");
		    	return false;
	        }
	        if (gameLogic.isCurGamerAttack() && !gameLogic.isTableCardsDefenced() && !gameLogic.isThrowMode()) {
	        	debug.write("ctrlPlayerMoveCardsToHeap(), 3. endMove && return -> false");
	        	gameLogic.endMove(false);
	        	return false;
	        }
        	gameLogic.setPlayerMoveEnabled(false);
        	gameLogic.getCurrentGamer().setPass(true);
        	gameLogic.endMove(false);
        	return true;
		}
        return false;
	}
	
	/**
	 * Sorting is toggled only while the player may move, but lastActor is cleared either way, so
	 * the next strip swipe must start on the strip again.
	 */
	private void ctrlPlayerSortCards() {
		if (gameLogic.isPlayerMoveEnabled()) {
			debug.write("ctrlPlayerSortCards(), сортировка карт игрока...");
			gameLogic.toogleCurPlayerSort();
		}
		lastActor = null;
	}
	
	/**
	 * Since && binds tighter than ||, a move is accepted when it is BOTTOM from the bottom place,
	 * TOP from the top place with tap-to-move off, or CLICK with tap-to-move on. Input is switched
	 * off before playerMoveCard runs and switched back on if the card is refused; otherwise
	 * endMove(true) follows. It returns false only when moves are enabled and no own card was
	 * touched.
	 */
	private boolean ctrlPlayerMoveCard(PlayerMove move) {
		if (gameLogic.isPlayerMoveEnabled()) {
			debug.write("ctrlPlayerMoveCard(), игрок ходит картой...");
			if (oldHitCard.isEmpty()) {
				return false;
			} else if (move==PlayerMove.BOTTOM && gameLogic.getCurrentGamer().isBottomPlace() ||
					   move==PlayerMove.TOP && gameLogic.getCurrentGamer().isTopPlace() && 
					  !game.isTapMoveCard || 
					   game.isTapMoveCard && move==PlayerMove.CLICK) {
				gameLogic.setPlayerMoveEnabled(false);
				if (gameLogic.playerMoveCard(oldHitCard)) {
		            gameLogic.endMove(true);
		        } else {
		        	gameLogic.setPlayerMoveEnabled(true);
		        }
			}
		}
		return true;
	}

	Skin getSkinFile() {
		return skinFile;
	}
	
	/**
	 * A tap counted more than once, such as a double tap, tries the automatic end of move when
	 * game.isAutoEndMoveDblTap is set; longPress below uses the same flag.
	 */
	@Override
	public boolean tap(float x, float y, int count, int button) {
		if (count>1) {
			debug.write("tap, count>1");
			if (game.isAutoEndMoveDblTap) {
				tryAutoEndMove();
			}
		}
		return false;
	}
	
	@Override
	public boolean longPress(float x, float y) {
		debug.write("longPress");
		if (game.isAutoEndMoveDblTap) {
			tryAutoEndMove();
		}
		return false;
	}
	
	/**
	 * If getGamers reports the player is no longer in the game, animations switch to maximum
	 * speed. While the player may move, it tries clearing to the heap first and then taking cards
	 * with AUTO, which ignores the place, and returns true as soon as one of them reports success.
	 */
	private boolean tryAutoEndMove() {
		if (gameLogic.getGamers() != null && !gameLogic.getGamers().isPlayerInGame()) {
			debug.write("tryAutoEndMove(), увеличить скорость анимации...");
			gameLogic.setAnimationSpeedMax();
		}
		if (gameLogic.isPlayerMoveEnabled()) {
			if (ctrlPlayerMoveCardsToHeap()) {
	            return true;
	        }
			if (ctrlPlayerTakeCards(PlayerMove.AUTO)) {
	 			return true;
	 		}
		}
		return false;
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		if (stageMain != null) {
	    	stageMain.act(delta);
	    	stageMain.draw();
	    }
	}

	@Override
	public void show() {
		debug.write("show()");
	}

	@Override
	public void hide() {
		debug.write("hide()");
	}

	@Override
	public void pause() {
		debug.write("pause()");
	}

	@Override
	public void resume() {
		debug.write("resume()");
	}

	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		debug.write("touchDown, gesture");
		return false;
	}

	@Override
	public boolean fling(float velocityX, float velocityY, int button) {return false;}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		return false;
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button) {return false;}

	@Override
	public boolean zoom(float initialDistance, float distance) {return false;}

	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {return false;}
	
	@Override
	public void resize(int width, int height) {
    	viewportMain.update(width, height);
		stageMain.getViewport().update(width, height, false);
	}

	/**
	 * Releases the sound, the FPS font and batch, the game logic, both skins and the stage. The
	 * save-and-exit buttons call this after leaving the screen, so nothing here may be used
	 * afterwards.
	 */
	@Override
	public void dispose() {
        sndClickButton.dispose();
        fontFPS.dispose();
        batchFPS.dispose();
     	gameLogic.dispose();
     	skinMain.dispose();
        skinFile.dispose();
   	    stageMain.dispose();
	}

	@Override
	public void pinchStop() {
	}

	/**
	 * Returns true for every key, so key presses go no further than this screen in the
	 * multiplexer.
	 */
	@Override
	public boolean keyDown(int keycode) {
		return true;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	/**
	 * BOTTOM and TOP come from vertical drags and must match the gamer's place, CLICK comes from
	 * tap-to-move, and AUTO comes from tryAutoEndMove and skips the place check.
	 */
	private enum PlayerMove {AUTO, BOTTOM, TOP, CLICK}
}

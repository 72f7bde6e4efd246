/*
 * Builds the main menu as one scene2d Stage: a base button table plus overlay panels for campaign
 * suits, seat choice, settings, card looks, rule options, saved-game editing, help, more, a rate
 * prompt and an autosave prompt, all created in create(). Overlays open and close either through
 * fade sequences tied to the isCampaign and isSingle flags, which also make the panel underneath
 * untouchable, or through showActor called with true and later false. Choices are written into the
 * shared game object. Starting or resuming builds a PlayCards screen from a GameType and six seat
 * values, and a theme or language change rebuilds the menu through the game.
 */
package vlad.games;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import vlad.games.GameLogic.GameType;
import vlad.games.vlibs.myui.DebugGdx;
import vlad.games.vlibs.myui.GameUI;
import vlad.games.vlibs.myui.MatrixButtons;
import vlad.games.vlibs.myui.SoundArray;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.visible;
import static vlad.games.DurakThrowGame.CARDS;
import static vlad.games.DurakThrowGame.FONTCOLORS;
import static vlad.games.DurakThrowGame.SHIRTS;
import static vlad.games.DurakThrowGame.SKINS;
import static vlad.games.DurakThrowGame.TABLES;
import static vlad.games.GameLogic.GameType.CONTINUE;
import static vlad.games.GameLogic.GameType.CONTINUECAMPAIGN;
import static vlad.games.GameLogic.GameType.CONTINUECAMPAIGN_AUTO;
import static vlad.games.GameLogic.GameType.CONTINUE_AUTO;
import static vlad.games.GameLogic.PLACES_LIMIT;
import static vlad.games.GameLogic.PLACE_COMPUTER;
import static vlad.games.GameLogic.PLACE_EMPTY;
import static vlad.games.GameLogic.PLACE_PLAYER;
import static vlad.games.PlayCards.SCREEN_HEIGHT;
import static vlad.games.PlayCards.SCREEN_WIDTH;
import static vlad.games.vlibs.myui.GameUI.createCheckBox;
import static vlad.games.vlibs.myui.GameUI.createLabel;
import static vlad.games.vlibs.myui.GameUI.createSelectBox;
import static vlad.games.vlibs.myui.GameUI.createTable;
import static vlad.games.vlibs.myui.GameUI.createTableBackground;
import static vlad.games.vlibs.myui.GameUI.createTextButton;
import static vlad.games.vlibs.myui.MyUI.createImage;
import static vlad.games.vlibs.myui.MyUI.hexColor;
import static vlad.games.vlibs.myui.MyUI.setTableParams;
import static vlad.games.vlibs.myui.MyUI.showActor;
import static vlad.games.vlibs.myui.MyUI.showActorEnabled;

/**
 * A libGDX Screen with a split lifecycle: the constructor only stores the game, and create() must
 * run before resize, which uses viewportMain without a check. Every listener that leaves the menu
 * calls dispose() on this instance, so an instance serves one visit; reloadMainMenu asks the game
 * to recreate the menu and then disposes this one.
 */
public class MainMenuScreen implements Screen {
    public static final float PAUSE_HELP_DURATION = 0.3F;
    private final DebugGdx debug = new DebugGdx(false, TAG);
    private static final String TAG = "__DEBUG__ MainMenuScreen";
    /**
     * Shared game object: holds the indexes and option flags this menu reads while building and
     * writes back on selection, and it switches screens.
     */
    private final DurakThrowGame game;

    /**
     * skin starts empty and is handed to the image and table factory helpers, while skinFile
     * carries the JSON styles, fonts and colors chosen by game.skinsIndex; dispose() releases
     * both.
     */
    private Skin skin;
    private Skin skinFile;
    private Table uiTable;
    private Stage uiStage;
    private Viewport viewportMain;

    /**
     * Theme indexes captured when settings opens. The picker callbacks overwrite the game's
     * indexes on every click, and the settings OK button compares the game's values with these to
     * decide whether the menu must be rebuilt.
     */
    private int oldTableIndex, oldSkinIndex, oldFontColorIndex;
    private MatrixButtons mtxTables;
    private MatrixButtons mtxSkins;
    private MatrixButtons mtxFontColors;
    /**
     * Open state of the campaign and seat overlays, flipped by their buttons and read by
     * showSelectGamerPlaces and startGame to know which panel lies underneath and which kind of
     * GameType to build.
     */
    private boolean isSingle, isCampaign;
    /**
     * Campaign chosen by the last suit button, null until one is pressed. Its enum name is the
     * prefix of the GameType built in startGame's campaign branch.
     */
    private GameLogic.GameType campaignSelect;
    private SoundArray sndClickButton;

    private TextButton btnEditCampaign, btnEditSingle;
    private TextButton btn2x4;
    private MatrixButtons mtxCards;
    private MatrixButtons mtxShirts;
    private Table tableCampaign, tableSingle;
    /**
     * One seat picker per place, each listing empty, computer and player in that order, so a
     * picker's selected index is the seat value handed to PlayCards.
     */
    private SelectBox<String>[] sbPlaces;
    private Table tableSettings;
    private CheckBox chbSound;
    private CheckBox chbMusic;
    private CheckBox chbUnavailCards;
    private CheckBox chbUnavailCardsComputer;
    private CheckBox chbRestCards;
    private CheckBox chbLegendsCards;
    private CheckBox chbTapMoveCard;
    private CheckBox chbAutoEndMoveDblTap;
    private CheckBox chbAutoEndMoveBtn;
    private CheckBox chbOnlyManualToHeap;
    private CheckBox chbTakeEqually;
    private CheckBox chbVisibleCompsCards;
    private CheckBox chbMoveMoreCardButton;
    private CheckBox chbNextGameBeginsIncGamer;
    private CheckBox chbShowLoserCards;
    private CheckBox chbInterfaceButtonsLeft;
    private CheckBox chbInterfaceButtonsLeftMargin;
    private CheckBox chbInterfaceButtonsRight;
    private CheckBox chbPassingTrump;
    private CheckBox chbPassingLeftTwoGamers;
    private CheckBox chbPassingFirstTurn;
    private Slider slAnimationSpeed;
    /**
     * Animation speed range 2 to 12 in steps of 1; the value is cast to int when saved, and with a
     * whole-number step no fraction is lost.
     */
    private static final float SLIDER_MIN = 2.0f;
    private static final float SLIDER_MAX = 12.0f;
    private static final float SLIDER_STEP = 1.0f;
    private Table tableSelectCards;
    private CheckBox chbCards36;
    private CheckBox chbPassing;
    private Label lbOnlyOnePlayer;
    private Table tableParams;
    private Table tableHelp;
    private CheckBox chbEditPassing;
    private Table tableEditSaved;
    /**
     * Chooses which save the edit panel reads and changes: true for the campaign save, false for
     * the single game save.
     */
    private boolean isEditCampaign;
    private Label lbEditTitle;
    private Table tableMore;
    private Table tableRateApp;
    private Table tableSavedAuto;

    /**
     * Selects the asset folder and tint rule setMatrixDrawable applies to each picker.
     */
    private enum TypeDrawable {
        CARDS, SHIRTS, TABLES, SKINS, FONTCOLORS,
    }

    /**
     * Only stores the game and clears the overlay state; no widget exists until create() runs.
     */
    MainMenuScreen(DurakThrowGame game) {
        this.game = game;
        isSingle = false;
        isCampaign = false;
        campaignSelect = null;
    }

    /**
     * Builds every widget in one pass. Skins and font color come first because each later builder
     * styles its widgets from skinFile. Panels are added to the stage in call order, which is also
     * draw order, so tableSavedAuto is drawn above tableRateApp when both open at startup.
     * showRateApp and showSavedAuto run last because they open panels built by the earlier calls.
     */
    void create() {
        // Fixed virtual size SCREEN_WIDTH by SCREEN_HEIGHT; the widths set below are fractions of
        // SCREEN_WIDTH in this space.
        viewportMain = new FitViewport(SCREEN_WIDTH, SCREEN_HEIGHT);
        uiStage = new Stage(viewportMain);
        skin = new Skin();
        // Styles come from the JSON file at SKINS_JSON[game.skinsIndex] under skins/; a new skin
        // index takes effect only when the menu is built again.
        skinFile = new Skin(Gdx.files.internal("skins/" + DurakThrowGame.SKINS_JSON[game.skinsIndex]));
        // Recolors the skin's named font_color with the saved hex from FONTCOLORS; set() changes
        // the stored Color object itself instead of replacing the entry.
        skinFile.get("font_color", Color.class).set(new Color(hexColor(FONTCOLORS[game.fontColorsIndex])));
        BitmapFont font = skinFile.get("default-font", BitmapFont.class);
        // Linear filtering smooths the font texture when the FitViewport scaling or a font scale
        // draws text at other than its native size.
        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        createSounds();
        createMain();
        createCampaign();
        createSingle();
        createSettings();
        createSelectCards();
        createParams();
        createEditSaved();
        createHelp();
        createMore();
        createRateApp();
        createSavedAuto();
        showRateApp();
        showSavedAuto();

        // The stage receives all input from here on; catching BACK keeps the Android back key from
        // being handled by the system.
        Gdx.input.setInputProcessor(uiStage);
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
    }

    private void createSounds() {
        // The click sound starts from game.isSound; the settings OK button updates it later with
        // setSound.
        sndClickButton = new SoundArray(game.isSound, new String[]{"click_button"});
        sndClickButton.setDebug(false);
    }

    /**
     * Each button listener calls this first, ahead of its action and of any dispose().
     */
    private void clickButtonSound() {
        if (sndClickButton != null)
            sndClickButton.play();
    }

    /**
     * Toggles the seat overlay; the assignment inside the if flips isSingle and tests the new
     * value. Opened from a campaign, the campaign panel is frozen, the 36-card box is hidden
     * because startGame's campaign branch ignores it, and 2x4 is hidden because that branch
     * accepts only one human; opened from the main menu, uiTable is frozen and every option shows.
     * Closing re-enables uiTable and, in campaign mode, the campaign panel.
     */
    private void showSelectGamerPlaces() {
        if ((isSingle = !isSingle)) {
            if (isCampaign) {
                tableCampaign.setTouchable(Touchable.disabled);
                btn2x4.setVisible(false);
                lbOnlyOnePlayer.setVisible(true);
                chbCards36.setVisible(false);
                chbPassing.setVisible(true);
            } else {
                uiTable.setTouchable(Touchable.disabled);
                btn2x4.setVisible(true);
                lbOnlyOnePlayer.setVisible(false);
                chbCards36.setVisible(true);
                chbPassing.setVisible(true);
            }
            // visible(true) comes first so the fade can be seen; tableSingle is left at alpha 0
            // when built and after each close, so fadeIn starts from transparent.
            tableSingle.addAction(sequence(visible(isSingle), fadeIn(0.3f)));
        } else {
            if (isCampaign) tableCampaign.setTouchable(Touchable.enabled);
            uiTable.setTouchable(Touchable.enabled);
            // Fade first, then hide, so the panel stays drawn during the fade and stops receiving
            // hits only once it is invisible.
            tableSingle.addAction(sequence(fadeOut(0.3f), visible(isSingle)));
        }
    }

    /**
     * Builds the base panel: a four-column grid over the table background, with the logo stack on
     * top and quit centred across the last row.
     */
    private void createMain() {
        // Background image comes from tables/ at the saved table index; fill parent makes the grid
        // cover the whole stage.
        uiTable = createTableBackground("tables/" + TABLES[game.tablesIndex], skin);
        uiTable.setFillParent(true);
        Image lbDurak = createImage(game.getLanguage(), "durak_title.png", skin);
        Image lbImage = createImage("durak_image.png", skin);
        // The title image is optional and tinted with the skin's title_color; Stack draws children
        // in add order, so the title sits over the picture.
        if (lbDurak != null) lbDurak.setColor(skinFile.getColor("title_color"));
        Stack stack = new Stack();
        stack.add(lbImage);
        stack.add(lbDurak);
        TextButton btnCampaign = createTextButton("btnCampaign", skinFile);
        btnCampaign.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                clickButtonSound();
                // Toggles the campaign overlay; the main panel stops taking touches while it is
                // open. createCampaign left it at alpha 0 and hidden, so the first fadeIn starts
                // from transparent.
                isCampaign = !isCampaign;
                if (isCampaign) {
                    uiTable.setTouchable(Touchable.disabled);
                    tableCampaign.addAction(sequence(visible(isCampaign), fadeIn(0.3f)));
                } else {
                    uiTable.setTouchable(Touchable.enabled);
                    tableCampaign.addAction(sequence(fadeOut(0.3f), visible(isCampaign)));
                }
            }
        });
        TextButton btnSingle = createTextButton("btnSingle", skinFile);
        btnSingle.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                clickButtonSound();
                showSelectGamerPlaces();
            }
        });
        TextButton btnContinueCampaign = createTextButton("btnContinueCampaign", skinFile);
        btnContinueCampaign.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                clickButtonSound();
                // Resumes the saved campaign with six zero seat values, none taken from the seat
                // pickers. setScreen comes before dispose(), so the new screen is in place before
                // this stage and its skins are released.
                game.setScreen(new PlayCards(game, CONTINUECAMPAIGN, new int[]{0, 0, 0, 0, 0, 0}));
                dispose();
            }
        });
        TextButton btnContinue = createTextButton("btnContinue", skinFile);
        btnContinue.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                clickButtonSound();
                // Same pattern for the saved single game: CONTINUE with six zero seat values, then
                // release this screen.
                game.setScreen(new PlayCards(game, CONTINUE, new int[]{0, 0, 0, 0, 0, 0}));
                dispose();
            }
        });
        TextButton btnLanguage = createTextButton("btnLanguage", skinFile);
        btnLanguage.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                clickButtonSound();
                // Flips the language, saves it and reloads the language content, then rebuilds the
                // whole menu so every panel is built again under the new language.
                game.isEnglish = !game.isEnglish;
                game.saveLanguage();
                game.loadLanguageContent();
                reloadMainMenu();
            }
        });
        TextButton btnSettings = createTextButton("btnSettings", skinFile);
        btnSettings.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                clickButtonSound();
                // Remember the theme indexes on entry; picker clicks change the game's values
                // directly, and the OK button compares against these.
                oldTableIndex = game.tablesIndex;
                oldSkinIndex = game.skinsIndex;
                oldFontColorIndex = game.fontColorsIndex;
                debug.write("btnSettings clicked, mtxFontColors.getImgSelectVector():%s,%s",
                        mtxFontColors.getSelectPosition().x, mtxFontColors.getSelectPosition().y);
                showActor(true, tableSettings, uiTable);
                // Scroll each picker so its current choice is in view; the OK button scrolls them
                // back to the start.
                mtxTables.scrollToSelected();
                mtxSkins.scrollToSelected();
                mtxFontColors.scrollToSelected();
            }
        });
        TextButton btnHelp = createTextButton("btnHelp", skinFile);
        btnHelp.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                clickButtonSound();
                showActor(true, tableHelp, uiTable);
            }
        });
        TextButton btnQuit = createTextButton("btnQuit", skinFile);
        btnQuit.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                clickButtonSound();
                // Exits the app, releases this screen, then calls quitApp on the platform object
                // when one is set.
                Gdx.app.exit();
                dispose();
                if (game.andrImpl != null)
                    game.andrImpl.quitApp();
            }
        });
        ImageButton btnMore = new ImageButton(skinFile, "dots");
        btnMore.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                clickButtonSound();
                showActor(true, tableMore, uiTable);
            }
        });
        // Rows: logo across all four columns; campaign, continue campaign, single, continue; help,
        // language, settings, more; then quit centred across four columns.
        uiTable.add(stack).colspan(4).align(Align.center).padBottom(10);
        uiTable.row();
        uiTable.add(btnCampaign).pad(5);
        uiTable.add(btnContinueCampaign).pad(5);
        uiTable.add(btnSingle).pad(5);
        uiTable.add(btnContinue).pad(5);
        uiTable.row();
        uiTable.add(btnHelp).pad(5);
        uiTable.add(btnLanguage).pad(5);
        uiTable.add(btnSettings).pad(5);
        uiTable.add(btnMore).pad(5);
        uiTable.row();
        uiTable.add(btnQuit).pad(5).align(Align.center).colspan(4);
        uiTable.row();
        setTableParams(uiTable, true, false);
        uiStage.addActor(uiTable);
        // Enabled state reflects the saves present when the menu is built; the buttons are locals,
        // so nothing rechecks them while this screen stays open.
        showActorEnabled(existsCampaign(), btnContinueCampaign);
        showActorEnabled(existsSavedGame(), btnContinue);
    }

    /**
     * Builds the hidden seat overlay: a scrollable strip of preset buttons, six seat pickers laid
     * out as two rows of three, the passing and 36-card options, and back and start buttons.
     */
    private void createSingle() {
        tableSingle = createTable("shadow", 0.9f, skin);
        Table tablePlaces = new Table();
        Table tablePlacesTop = new Table();
        Label lbPlaces = createLabel("lbPlaces", skinFile);
        lbOnlyOnePlayer = createLabel("lbOnlyOnePlayer", skinFile);
        Label[] lbPlace = new Label[PLACES_LIMIT];
        sbPlaces = new SelectBox[PLACES_LIMIT];
        // place index: 0 - empty, 1 - computer, 2 - player
        for (int i = 0; i < PLACES_LIMIT; i++) {
            // Items are added in the same order as the comment above, so list index and seat value
            // match; a max list count of 3 shows all items without scrolling.
            sbPlaces[i] = createSelectBox(skinFile, "sbGamerEmpty", "sbGamerComputer", "sbGamerPlayer");
            sbPlaces[i].setMaxListCount(3);
        }
        chbCards36 = createCheckBox("chbCards36", skinFile);
        // Both options start checked, giving a 36-card game with passing unless the user unticks
        // them.
        chbCards36.setChecked(true);
        chbPassing = createCheckBox("chbPassing", skinFile);
        chbPassing.setChecked(true);
        TextButton btn1x1 = createTextButton("btn1x1", skinFile, "small");
        TextButton btn1x2 = createTextButton("btn1x2", skinFile, "small");
        TextButton btn1x3 = createTextButton("btn1x3", skinFile, "small");
        TextButton btn1x4 = createTextButton("btn1x4", skinFile, "small");
        TextButton btn1x5 = createTextButton("btn1x5", skinFile, "small");
        TextButton btn1x1m = createTextButton("btn1x1m", skinFile, "small");
        TextButton btn1x2m = createTextButton("btn1x2m", skinFile, "small");
        TextButton btn1x3m = createTextButton("btn1x3m", skinFile, "small");
        TextButton btn1x4m = createTextButton("btn1x4m", skinFile, "small");
        TextButton btn1x5m = createTextButton("btn1x5m", skinFile, "small");
        ScrollPane scrollBtns = new ScrollPane(tablePlaces, skinFile);
        scrollBtns.setFadeScrollBars(true);
        btn2x4 = createTextButton("btn2x4", skinFile, "small");
        // Seat labels are numbered from 1, so lbPlace[0] reads key lb#1 and lbPlace[5] reads lb#6.
        for (int i = 0; i < PLACES_LIMIT; i++)
            lbPlace[i] = createLabel("lb#" + (i + 1), skinFile);
        // Each preset first clears every seat and then fills fixed indexes, so the result does not
        // depend on the earlier choice. Indexes follow the grid built below: the bottom row holds
        // seats 0, 1, 2 from right to left and the top row seats 3, 4, 5 from left to right, so
        // 1x1 puts the player bottom middle (1) facing a computer at top middle (4). The presets
        // and the arrays handed to PlayCards address seats 0 to 5 directly, so PLACES_LIMIT must
        // be at least 6.
        btn1x1.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                clickButtonSound();
                for (int i = 0; i < PLACES_LIMIT; i++)
                    sbPlaces[i].setSelectedIndex(PLACE_EMPTY);
                sbPlaces[1].setSelectedIndex(PLACE_PLAYER);
                sbPlaces[4].setSelectedIndex(PLACE_COMPUTER);
            }
        });
        btn1x2.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                clickButtonSound();
                for (int i = 0; i < PLACES_LIMIT; i++)
                    sbPlaces[i].setSelectedIndex(PLACE_EMPTY);
                sbPlaces[1].setSelectedIndex(PLACE_PLAYER);
                sbPlaces[3].setSelectedIndex(PLACE_COMPUTER);
                sbPlaces[5].setSelectedIndex(PLACE_COMPUTER);
            }
        });
        btn1x3.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                clickButtonSound();
                for (int i = 0; i < PLACES_LIMIT; i++)
                    sbPlaces[i].setSelectedIndex(PLACE_EMPTY);
                sbPlaces[1].setSelectedIndex(PLACE_PLAYER);
                sbPlaces[3].setSelectedIndex(PLACE_COMPUTER);
                sbPlaces[4].setSelectedIndex(PLACE_COMPUTER);
                sbPlaces[5].setSelectedIndex(PLACE_COMPUTER);
            }
        });
        // With four computers the player moves to seat 0, bottom right, and seat 1 stays empty.
        btn1x4.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                clickButtonSound();
                for (int i = 0; i < PLACES_LIMIT; i++)
                    sbPlaces[i].setSelectedIndex(PLACE_EMPTY);
                sbPlaces[0].setSelectedIndex(PLACE_PLAYER);
                sbPlaces[2].setSelectedIndex(PLACE_COMPUTER);
                sbPlaces[3].setSelectedIndex(PLACE_COMPUTER);
                sbPlaces[4].setSelectedIndex(PLACE_COMPUTER);
                sbPlaces[5].setSelectedIndex(PLACE_COMPUTER);
            }
        });
        btn1x5.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                clickButtonSound();
                for (int i = 0; i < PLACES_LIMIT; i++)
                    sbPlaces[i].setSelectedIndex(PLACE_EMPTY);
                sbPlaces[0].setSelectedIndex(PLACE_COMPUTER);
                sbPlaces[1].setSelectedIndex(PLACE_PLAYER);
                sbPlaces[2].setSelectedIndex(PLACE_COMPUTER);
                sbPlaces[3].setSelectedIndex(PLACE_COMPUTER);
                sbPlaces[4].setSelectedIndex(PLACE_COMPUTER);
                sbPlaces[5].setSelectedIndex(PLACE_COMPUTER);
            }
        });
        // Two humans at seats 1 and 4, facing each other, with four computers; startGame's
        // campaign branch would reject this, which is why showSelectGamerPlaces hides it there.
        btn2x4.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                clickButtonSound();
                for (int i = 0; i < PLACES_LIMIT; i++)
                    sbPlaces[i].setSelectedIndex(PLACE_EMPTY);
                sbPlaces[0].setSelectedIndex(PLACE_COMPUTER);
                sbPlaces[1].setSelectedIndex(PLACE_PLAYER);
                sbPlaces[2].setSelectedIndex(PLACE_COMPUTER);
                sbPlaces[3].setSelectedIndex(PLACE_COMPUTER);
                sbPlaces[4].setSelectedIndex(PLACE_PLAYER);
                sbPlaces[5].setSelectedIndex(PLACE_COMPUTER);
            }
        });
        // The m presets place the player on the top row, at seat 4 or at seat 5 in 1x4m, with
        // computers filling the other listed seats.
        btn1x1m.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                clickButtonSound();
                for (int i = 0; i < PLACES_LIMIT; i++)
                    sbPlaces[i].setSelectedIndex(PLACE_EMPTY);
                sbPlaces[4].setSelectedIndex(PLACE_PLAYER);
                sbPlaces[1].setSelectedIndex(PLACE_COMPUTER);
            }
        });
        btn1x2m.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                clickButtonSound();
                for (int i = 0; i < PLACES_LIMIT; i++)
                    sbPlaces[i].setSelectedIndex(PLACE_EMPTY);
                sbPlaces[4].setSelectedIndex(PLACE_PLAYER);
                sbPlaces[0].setSelectedIndex(PLACE_COMPUTER);
                sbPlaces[2].setSelectedIndex(PLACE_COMPUTER);
            }
        });
        btn1x3m.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                clickButtonSound();
                for (int i = 0; i < PLACES_LIMIT; i++)
                    sbPlaces[i].setSelectedIndex(PLACE_EMPTY);
                sbPlaces[4].setSelectedIndex(PLACE_PLAYER);
                sbPlaces[0].setSelectedIndex(PLACE_COMPUTER);
                sbPlaces[1].setSelectedIndex(PLACE_COMPUTER);
                sbPlaces[2].setSelectedIndex(PLACE_COMPUTER);
            }
        });
        btn1x4m.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                clickButtonSound();
                for (int i = 0; i < PLACES_LIMIT; i++)
                    sbPlaces[i].setSelectedIndex(PLACE_EMPTY);
                sbPlaces[5].setSelectedIndex(PLACE_PLAYER);
                sbPlaces[0].setSelectedIndex(PLACE_COMPUTER);
                sbPlaces[1].setSelectedIndex(PLACE_COMPUTER);
                sbPlaces[2].setSelectedIndex(PLACE_COMPUTER);
                sbPlaces[3].setSelectedIndex(PLACE_COMPUTER);
            }
        });
        btn1x5m.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                clickButtonSound();
                for (int i = 0; i < PLACES_LIMIT; i++)
                    sbPlaces[i].setSelectedIndex(PLACE_EMPTY);
                sbPlaces[0].setSelectedIndex(PLACE_COMPUTER);
                sbPlaces[1].setSelectedIndex(PLACE_COMPUTER);
                sbPlaces[2].setSelectedIndex(PLACE_COMPUTER);
                sbPlaces[3].setSelectedIndex(PLACE_COMPUTER);
                sbPlaces[4].setSelectedIndex(PLACE_PLAYER);
                sbPlaces[5].setSelectedIndex(PLACE_COMPUTER);
            }
        });
        // All eleven presets sit in one row inside scrollBtns, so the pane, 0.75 of the screen
        // wide, scrolls sideways when they do not fit.
        tablePlaces.add(btn1x1).pad(5).align(Align.left);
        tablePlaces.add(btn1x2).pad(5).align(Align.left);
        tablePlaces.add(btn1x3).pad(5).align(Align.left);
        tablePlaces.add(btn1x4).pad(5).align(Align.left);
        tablePlaces.add(btn1x5).pad(5).align(Align.left);
        tablePlaces.add(btn2x4).pad(5).align(Align.left);
        tablePlaces.add(btn1x1m).pad(5).align(Align.left);
        tablePlaces.add(btn1x2m).pad(5).align(Align.left);
        tablePlaces.add(btn1x3m).pad(5).align(Align.left);
        tablePlaces.add(btn1x4m).pad(5).align(Align.left);
        tablePlaces.add(btn1x5m).pad(5).align(Align.left);
        // Seat grid: the top row shows seats 3, 4, 5 from left to right and the bottom row seats
        // 2, 1, 0, each label above its picker.
        tablePlacesTop.add(lbPlace[3]).pad(10).padTop(10).align(Align.left);
        tablePlacesTop.add(lbPlace[4]).pad(10).padTop(10).align(Align.left);
        tablePlacesTop.add(lbPlace[5]).pad(10).padTop(10).align(Align.left);
        tablePlacesTop.row();
        tablePlacesTop.add(sbPlaces[3]).pad(10).padTop(10).align(Align.left);
        tablePlacesTop.add(sbPlaces[4]).pad(10).padTop(10).align(Align.left);
        tablePlacesTop.add(sbPlaces[5]).pad(10).padTop(10).align(Align.left);
        tablePlacesTop.row();
        tablePlacesTop.add(lbPlace[2]).pad(10).padTop(10).align(Align.left);
        tablePlacesTop.add(lbPlace[1]).pad(10).padTop(10).align(Align.left);
        tablePlacesTop.add(lbPlace[0]).pad(10).padTop(10).align(Align.left);
        tablePlacesTop.row();
        tablePlacesTop.add(sbPlaces[2]).pad(10).padTop(10).align(Align.left);
        tablePlacesTop.add(sbPlaces[1]).pad(10).padTop(10).align(Align.left);
        tablePlacesTop.add(sbPlaces[0]).pad(10).padTop(10).align(Align.left);
        TextButton btnStartSingle = createTextButton("btnStartSingle", skinFile, "small");
        btnStartSingle.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                clickButtonSound();
                startGame();
            }
        });
        ImageButton btnBackSingle = new ImageButton(skinFile, "back");
        btnBackSingle.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                clickButtonSound();
                // Back closes the seat overlay directly rather than through showSelectGamerPlaces:
                // it clears isSingle and re-enables only the panel underneath, the campaign panel
                // in campaign mode or the main panel otherwise.
                isSingle = false;
                tableSingle.addAction(sequence(fadeOut(0.3f), visible(false)));
                if (isCampaign) tableCampaign.setTouchable(Touchable.enabled);
                else uiTable.setTouchable(Touchable.enabled);
            }
        });
        tableSingle.add(lbPlaces).colspan(2).pad(10).padBottom(10).align(Align.center);
        tableSingle.row();
        tableSingle.add(lbOnlyOnePlayer).colspan(2).pad(10).padBottom(5).align(Align.center);
        tableSingle.row();
        tableSingle.add(scrollBtns).width(SCREEN_WIDTH * 0.75f).colspan(2).height(190).align(Align.center);
        tableSingle.row();
        tableSingle.add(tablePlacesTop).colspan(2).align(Align.center);
        tableSingle.row();
        tableSingle.add(chbPassing).pad(10).padTop(10).align(Align.center);
        tableSingle.add(chbCards36).pad(10).padTop(10).align(Align.center);
        tableSingle.row();
        tableSingle.add(btnBackSingle).pad(10).padTop(10).align(Align.left);
        tableSingle.add(btnStartSingle).pad(10).padTop(10).align(Align.right);
        tableSingle.setDebug(false);
        uiStage.addActor(tableSingle);
        // A zero-length fade sets alpha to 0 and then hides the panel, ready for the fadeIn in
        // showSelectGamerPlaces.
        tableSingle.addAction(sequence(fadeOut(0.0f), visible(isSingle)));
    }

    /**
     * Builds the GameType from the mode and checkboxes and starts PlayCards with the six seat
     * values. A seat setup that fails the checks does nothing: no screen change, no message, and
     * the overlay stays open.
     */
    private void startGame() {
        if (isCampaign) {
            // Campaign needs at least two occupied seats and exactly one human. Example: player,
            // empty, computer, computer, empty, empty counts 3 players and 1 human and starts; two
            // humans are refused.
            int numPlayers = 0, numHumanPlayers = 0;
            for (int i = 0; i < PLACES_LIMIT; i++) {
                if (sbPlaces[i].getSelectedIndex() != PLACE_EMPTY) numPlayers++;
                if (sbPlaces[i].getSelectedIndex() == PLACE_PLAYER) numHumanPlayers++;
            }
            if (numPlayers >= 2 && numHumanPlayers == 1) {
                String sPassing = "";
                if (chbPassing.isChecked())
                    sPassing = "_PASSING";

                // The type name is the campaign constant plus an optional suffix, e.g. DIAMONDS36
                // with passing checked becomes DIAMONDS36_PASSING; valueOf throws
                // IllegalArgumentException when no constant has that name.
                GameLogic.GameType gameType = GameLogic.GameType.valueOf(campaignSelect.toString() + sPassing);
                game.setScreen(new PlayCards(game, gameType, new int[]{
                        sbPlaces[0].getSelectedIndex(),
                        sbPlaces[1].getSelectedIndex(),
                        sbPlaces[2].getSelectedIndex(),
                        sbPlaces[3].getSelectedIndex(),
                        sbPlaces[4].getSelectedIndex(),
                        sbPlaces[5].getSelectedIndex(),
                }));
                dispose();
            }
        } else {
            // Name is CARDS36 or CARDS52 plus optional _PASSING; e.g. 36 unticked and passing
            // ticked give CARDS52_PASSING. valueOf runs before the seat count is checked.
            String sCardsCount = "CARDS36";
            if (!chbCards36.isChecked())
                sCardsCount = "CARDS52";
            String sPassing = "";
            if (chbPassing.isChecked())
                sPassing = "_PASSING";

            GameLogic.GameType gameType = GameLogic.GameType.valueOf(sCardsCount + sPassing);
            // Only occupied seats are counted here; humans are not counted, so a table of
            // computers alone passes.
            int numPlayers = 0;
            for (int i = 0; i < PLACES_LIMIT; i++)
                if (sbPlaces[i].getSelectedIndex() != PLACE_EMPTY) numPlayers++;
            if (numPlayers >= 2) {
                game.setScreen(new PlayCards(game, gameType, new int[]{
                        sbPlaces[0].getSelectedIndex(),
                        sbPlaces[1].getSelectedIndex(),
                        sbPlaces[2].getSelectedIndex(),
                        sbPlaces[3].getSelectedIndex(),
                        sbPlaces[4].getSelectedIndex(),
                        sbPlaces[5].getSelectedIndex(),
                }));
                dispose();
            }
        }
    }

    /**
     * Builds the hidden campaign overlay: a row of four suit buttons for 36-card campaigns and a
     * row for 52-card ones, each laid out diamonds, spades, hearts, clubs, plus back. Each suit
     * button stores its GameType in campaignSelect and opens the seat overlay on top.
     */
    private void createCampaign() {
        tableCampaign = createTable("shadow", 0.9f, skin);
        Label lbNewCampaign36 = createLabel("lbNewCampaign36", skinFile);
        Label lbNewCampaign52 = createLabel("lbNewCampaign52", skinFile);
        ImageButton btnDiamond36 = new ImageButton(skinFile, "diamonds");
        btnDiamond36.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                clickButtonSound();
                campaignSelect = GameType.DIAMONDS36;
                showSelectGamerPlaces();
            }
        });
        ImageButton btnClubs36 = new ImageButton(skinFile, "clubs");
        btnClubs36.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                clickButtonSound();
                campaignSelect = GameType.CLUBS36;
                showSelectGamerPlaces();
            }
        });
        ImageButton btnHearts36 = new ImageButton(skinFile, "hearts");
        btnHearts36.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                clickButtonSound();
                campaignSelect = GameType.HEARTS36;
                showSelectGamerPlaces();
            }
        });
        ImageButton btnSpades36 = new ImageButton(skinFile, "spades");
        btnSpades36.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                clickButtonSound();
                campaignSelect = GameType.SPADES36;
                showSelectGamerPlaces();
            }
        });
        ImageButton btnDiamond52 = new ImageButton(skinFile, "diamonds");
        btnDiamond52.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                clickButtonSound();
                campaignSelect = GameType.DIAMONDS52;
                showSelectGamerPlaces();
            }
        });
        ImageButton btnClubs52 = new ImageButton(skinFile, "clubs");
        btnClubs52.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                clickButtonSound();
                campaignSelect = GameType.CLUBS52;
                showSelectGamerPlaces();
            }
        });
        ImageButton btnHearts52 = new ImageButton(skinFile, "hearts");
        btnHearts52.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                clickButtonSound();
                campaignSelect = GameType.HEARTS52;
                showSelectGamerPlaces();
            }
        });
        ImageButton btnSpades52 = new ImageButton(skinFile, "spades");
        btnSpades52.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                clickButtonSound();
                campaignSelect = GameType.SPADES52;
                showSelectGamerPlaces();
            }
        });
        ImageButton btnBackCampaign = new ImageButton(skinFile, "back");
        btnBackCampaign.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                clickButtonSound();
                // Back clears isCampaign and returns touch to the main panel; campaignSelect keeps
                // its last value, but startGame reads it only in campaign mode, where the seat
                // overlay opens from a suit button that sets it first.
                isCampaign = false;
                tableCampaign.addAction(sequence(fadeOut(0.3f), visible(false)));
                uiTable.setTouchable(Touchable.enabled);
            }
        });
        tableCampaign.add(lbNewCampaign36).colspan(4).pad(10);
        tableCampaign.row();
        tableCampaign.add(btnDiamond36).pad(10);
        tableCampaign.add(btnSpades36).pad(10);
        tableCampaign.add(btnHearts36).pad(10);
        tableCampaign.add(btnClubs36).pad(10);
        tableCampaign.row();
        tableCampaign.add(lbNewCampaign52).colspan(4).pad(10).padTop(30);
        tableCampaign.row();
        tableCampaign.add(btnDiamond52).pad(10);
        tableCampaign.add(btnSpades52).pad(10);
        tableCampaign.add(btnHearts52).pad(10);
        tableCampaign.add(btnClubs52).pad(10);
        tableCampaign.row();
        tableCampaign.add(btnBackCampaign).colspan(4).pad(10).align(Align.center);
        tableCampaign.setDebug(false);
        uiStage.addActor(tableCampaign);
        // Same zero-length fade as the seat overlay: alpha 0 and hidden until the campaign button
        // fades it in.
        tableCampaign.addAction(sequence(fadeOut(0.0f), visible(isCampaign)));
    }

    /**
     * Builds the hidden help panel: a title with the game version appended when one is reported, a
     * scroll pane filled from the translated help text, and back.
     */
    private void createHelp() {
        Table tableHelpText = new Table();
        tableHelp = createTable("shadow", 0.9f, skin);
        ScrollPane scrollHelp = new ScrollPane(tableHelpText, skinFile);
        scrollHelp.setFadeScrollBars(true);
        Label lbHelpTitle = createLabel("lbHelpTitle", skinFile);
        if (game.getVersion() != null)
            lbHelpTitle.setText(lbHelpTitle.getText() + " " + game.getVersion());
        ImageButton btnBackHelp = new ImageButton(skinFile, "back");
        btnBackHelp.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                clickButtonSound();
                showActor(false, tableHelp, uiTable);
            }
        });
        addToTable("lbHelp", tableHelpText);

        tableHelp.add(lbHelpTitle).pad(10).align(Align.center);
        tableHelp.row();
        tableHelp.add(scrollHelp).width(SCREEN_WIDTH * 0.95f).align(Align.left);
        tableHelp.row();
        tableHelp.add(btnBackHelp).pad(10).padBottom(50).align(Align.center);
        tableHelp.setDebug(false);
        tableHelp.setVisible(false);
        uiStage.addActor(tableHelp);
    }

    // text parts followed by <picture> tags become labels and images
    private void addToTable(String key, Table table) {
        // Each match takes the shortest text up to the next < as group 1 and the tag content up to
        // > as group 2; [\s\S] lets text span line breaks while a tag must fit on one line.
        // Example: Deal<a.png>Play<b.png> gives label Deal, image a.png, label Play, image b.png,
        // each on its own left-aligned row. Text after the last tag has no closing > and is not
        // added; an empty part, as between two adjacent tags, adds nothing.
        String text = GameUI.getTranslate(key);
        // One font scale, looked up for this key, applies to every label built from it.
        float scale = GameUI.getScale(key);
        String regex = "([\\s\\S]*?)<(.*?)>";
        Pattern regexp = Pattern.compile(regex);
        Matcher m = regexp.matcher(text);
        while (m.find()) {
            Label lb = null;
            Image lbImage = null;
            String label = m.group(1);
            String picture = m.group(2);
            if (!label.isEmpty()) {
                lb = new Label(label, skinFile);
                lb.setFontScale(scale);
            }
            // Pictures load through the language-aware createImage; if it returns null, no image
            // row is added.
            if (!picture.isEmpty())
                lbImage = createImage(game.getLanguage(), picture, skin);
            if (lb != null) {
                table.add(lb).align(Align.left);
                table.row();
            }
            if (lbImage != null) {
                table.add(lbImage).align(Align.left);
                table.row();
            }
        }
    }

    /**
     * Called once per button through MatrixButtons.foreach, taking the index of the visited button
     * from getCurrentIndexBtn. It gives that button a fresh ImageButtonStyle whose only drawable
     * is imageUp, taken from a preview image in the folder matching the type, so the style the
     * button was built with is replaced.
     */
    private void setMatrixDrawable(final MatrixButtons mtx, TypeDrawable type) {
        Image img = null;
        int index = mtx.getCurrentIndexBtn();
        switch (type) {
            case CARDS:
                // Card previews use the deck name plus SAMPLE_CARD; when that asset is missing,
                // game.getLanguage() is inserted between them and that file is used instead.
                String fileCard = "cards/" + DurakThrowGame.CARDS[index] + DurakThrowGame.SAMPLE_CARD;
                if (!Gdx.files.internal(fileCard).exists())
                    fileCard = "cards/" + DurakThrowGame.CARDS[index] + game.getLanguage() + DurakThrowGame.SAMPLE_CARD;
                img = createImage(fileCard, skin);
                break;
            case SHIRTS:
                img = createImage("shirts/" + DurakThrowGame.SHIRTS[index], skin);
                break;
            case TABLES:
                img = createImage("tables_mini/" + DurakThrowGame.TABLES[index], skin);
                break;
            case SKINS:
                img = createImage("skins_mini/" + DurakThrowGame.SKINS[index], skin);
                break;
            case FONTCOLORS:
                // Font colors share one picture and differ only by tint: after the style is set,
                // the button's image is colored with the hex from FONTCOLORS at the same index.
                img = createImage("fontcolor.png", skin);
                break;
        }
        Drawable drawable = img.getDrawable();
        ImageButton.ImageButtonStyle style = new ImageButton.ImageButtonStyle();
        style.imageUp = drawable;
        mtx.getCurrentBtn().setStyle(style);
        if (type == TypeDrawable.FONTCOLORS)
            mtx.getCurrentBtn().getImage().setColor(new Color(hexColor(FONTCOLORS[index])));
    }

    /**
     * Builds the settings panel with three scrollable pickers for table, skin and font color,
     * buttons opening the rule options and card look panels, and OK. Picker clicks write their
     * index into game at once; checkbox and slider values in tableParams reach game only through
     * this panel's OK.
     */
    private void createSettings() {
        Runnable onSelectTable = () -> {
            clickButtonSound();
            game.tablesIndex = mtxTables.getSelectedIndex();
        };
        // One button per table background; the callback stores the clicked index in
        // game.tablesIndex immediately.
        mtxTables = new MatrixButtons(skinFile, "select_table", "blank", TABLES.length, 1, -1, 5, onSelectTable);
        mtxTables.foreach(() -> setMatrixDrawable(mtxTables, TypeDrawable.TABLES));
        Runnable onSelectSkin = () -> {
            clickButtonSound();
            game.skinsIndex = mtxSkins.getSelectedIndex();
        };
        mtxSkins = new MatrixButtons(skinFile, "select_table", "blank", SKINS.length, 1, -1, 5, onSelectSkin);
        mtxSkins.foreach(() -> setMatrixDrawable(mtxSkins, TypeDrawable.SKINS));
        Runnable onSelectFontColor = () -> {
            clickButtonSound();
            game.fontColorsIndex = mtxFontColors.getSelectedIndex();
        };
        mtxFontColors = new MatrixButtons(skinFile, "select_table", "blank", FONTCOLORS.length, 2, -1, 5, onSelectFontColor);
        mtxFontColors.foreach(() -> setMatrixDrawable(mtxFontColors, TypeDrawable.FONTCOLORS));
        mtxTables.setSelectedIndex(game.tablesIndex);
        mtxSkins.setSelectedIndex(game.skinsIndex);
        mtxFontColors.setSelectedIndex(game.fontColorsIndex);
        mtxTables.getScrollPane().setFadeScrollBars(true);
        mtxSkins.getScrollPane().setFadeScrollBars(true);
        mtxFontColors.getScrollPane().setFadeScrollBars(true);
        TextButton btnSaveSettings = createTextButton("btnOK", skinFile, "small");
        btnSaveSettings.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                clickButtonSound();
                // Copies every option from the rule panel into game before saving, which is why
                // closing tableParams with its own OK stores nothing.
                game.isUnavailCards = chbUnavailCards.isChecked();
                game.isUnavailCardsComputer = chbUnavailCardsComputer.isChecked();
                game.isRestCards = chbRestCards.isChecked();
                game.isLegendsCards = chbLegendsCards.isChecked();
                game.isTapMoveCard = chbTapMoveCard.isChecked();
                game.isAutoEndMoveDblTap = chbAutoEndMoveDblTap.isChecked();
                game.isAutoEndMoveBtn = chbAutoEndMoveBtn.isChecked();
                game.isOnlyManualToHeap = chbOnlyManualToHeap.isChecked();
                game.isSound = chbSound.isChecked();
                game.isMusic = chbMusic.isChecked();
                game.isTakeEqually = chbTakeEqually.isChecked();
                game.isVisibleCompsCards = chbVisibleCompsCards.isChecked();
                game.isMoveMoreCardButton = chbMoveMoreCardButton.isChecked();
                game.isNextGameBeginsIncGamer = chbNextGameBeginsIncGamer.isChecked();
                game.isShowLoserCards = chbShowLoserCards.isChecked();
                game.isInterfaceButtonsLeft = chbInterfaceButtonsLeft.isChecked();
                game.isInterfaceButtonsLeftMargin = chbInterfaceButtonsLeftMargin.isChecked();
                game.isInterfaceButtonsRight = chbInterfaceButtonsRight.isChecked();
                game.isPassingTrump = chbPassingTrump.isChecked();
                game.isPassingLeftTwoGamers = chbPassingLeftTwoGamers.isChecked();
                game.isPassingFirstTurn = chbPassingFirstTurn.isChecked();
                // Slider values are whole numbers from 2 to 12, so the int cast keeps them
                // unchanged.
                game.animationSpeed = (int) slAnimationSpeed.getValue();
                game.saveSettings();
                // Applies the new sound flag to the click sound at once, since it was created with
                // the earlier value.
                sndClickButton.setSound(game.isSound);
                showActor(false, tableSettings, uiTable);
                mtxTables.scrollToBegin();
                mtxSkins.scrollToBegin();
                mtxFontColors.scrollToBegin();
                // A new table, skin or font color needs a rebuild, because the background, skin
                // file and font color are read only while create() runs; other options do not
                // trigger one.
                if (oldTableIndex != game.tablesIndex || oldSkinIndex != game.skinsIndex ||
                        oldFontColorIndex != game.fontColorsIndex) {
                    reloadMainMenu();
                }
            }
        });
        TextButton btnParams = createTextButton("btnParams", skinFile, "small");
        btnParams.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                clickButtonSound();
                // Save availability is rechecked each time the rule panel opens, so the edit
                // buttons follow saves that appeared or vanished since startup.
                showActorEnabled(existsCampaign(), btnEditCampaign);
                showActorEnabled(existsSavedGame(), btnEditSingle);
                showActor(true, tableParams, tableSettings);
            }
        });
        TextButton btnCards = createTextButton("btnCards", skinFile, "small");
        btnCards.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                clickButtonSound();
                // Bring the selected card face and back into view before the panel opens.
                mtxShirts.scrollToSelected();
                mtxCards.scrollToSelected();
                showActor(true, tableSelectCards, tableSettings);
            }
        });
        Table tableButtons = new Table();
        tableButtons.add(btnParams).pad(5).align(Align.left);
        tableButtons.add(btnCards).pad(5).align(Align.left);
        Table tableSaveButton = new Table();
        tableSaveButton.add(btnSaveSettings).pad(5).align(Align.right);
        tableSettings = createTable("shadow", 0.9f, skin);
        float widthScroll = SCREEN_WIDTH * 0.87f;
        // Pickers span both columns and are capped at 0.87 of the screen width, so longer rows
        // scroll inside their panes.
        tableSettings.add(mtxTables.getScrollPane()).colspan(2).pad(5).maxWidth(widthScroll).align(Align.left);
        tableSettings.row();
        tableSettings.add(mtxSkins.getScrollPane()).colspan(2).pad(5).maxWidth(widthScroll).align(Align.left);
        tableSettings.row();
        tableSettings.add(mtxFontColors.getScrollPane()).colspan(2).pad(5).maxWidth(widthScroll).align(Align.left);
        tableSettings.row();
        tableSettings.add(tableButtons).pad(5).align(Align.left);
        tableSettings.add(tableSaveButton).pad(5).align(Align.right);
        setTableParams(tableSettings, false, false);
        uiStage.addActor(tableSettings);
    }

    /**
     * Builds the card look panel with pickers for faces and backs. As with the theme pickers, a
     * click writes the index into game at once; OK here only scrolls both back to the start and
     * returns to settings.
     */
    private void createSelectCards() {
        Runnable onSelectCards = () -> {
            clickButtonSound();
            game.cardsIndex = mtxCards.getSelectedIndex();
        };
        mtxCards = new MatrixButtons(skinFile, "select_card", "blank", CARDS.length, 1, -1, 5, onSelectCards);
        mtxCards.foreach(() -> setMatrixDrawable(mtxCards, TypeDrawable.CARDS));
        Runnable onSelectShirt = () -> {
            clickButtonSound();
            game.shirtsIndex = mtxShirts.getSelectedIndex();
        };
        mtxShirts = new MatrixButtons(skinFile, "select_card", "blank", SHIRTS.length, 1, -1, 5, onSelectShirt);
        mtxShirts.foreach(() -> setMatrixDrawable(mtxShirts, TypeDrawable.SHIRTS));
        mtxCards.setSelectedIndex(game.cardsIndex);
        mtxShirts.setSelectedIndex(game.shirtsIndex);
        mtxCards.getScrollPane().setFadeScrollBars(true);
        mtxShirts.getScrollPane().setFadeScrollBars(true);
        TextButton btnSaveSelectCards = createTextButton("btnOK", skinFile, "small");
        btnSaveSelectCards.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                clickButtonSound();
                mtxCards.scrollToBegin();
                mtxShirts.scrollToBegin();
                showActor(false, tableSelectCards, tableSettings);
            }
        });
        tableSelectCards = createTable("shadow", 0.9f, skin);
        float widthScroll = SCREEN_WIDTH * 0.87f;
        tableSelectCards.add(mtxCards.getScrollPane()).pad(5).maxWidth(widthScroll).align(Align.left);
        tableSelectCards.row();
        tableSelectCards.add(mtxShirts.getScrollPane()).pad(5).maxWidth(widthScroll).align(Align.left);
        tableSelectCards.row();

        tableSelectCards.add(btnSaveSelectCards).pad(5).align(Align.right);
        setTableParams(tableSelectCards, false, false);
        uiStage.addActor(tableSelectCards);
    }

    /**
     * Builds the rule and interface options panel: checkboxes start from the game's current flags
     * and sit under three headings in a scroll pane, with the animation slider and the saved-game
     * edit buttons below. OK only closes the panel.
     */
    private void createParams() {
        tableParams = createTable("shadow", 0.9f, skin);
        Table table = new Table();
        ScrollPane scrollRules = new ScrollPane(table, skinFile);
        scrollRules.setFadeScrollBars(true);
        chbSound = createCheckBox("chbSound", skinFile);
        chbSound.setChecked(game.isSound);
        chbMusic = createCheckBox("chbMusic", skinFile);
        chbMusic.setChecked(game.isMusic);
        chbUnavailCards = createCheckBox("chbUnavailCards", skinFile);
        chbUnavailCards.setChecked(game.isUnavailCards);
        chbUnavailCardsComputer = createCheckBox("chbUnavailCardsComputer", skinFile);
        chbUnavailCardsComputer.setChecked(game.isUnavailCardsComputer);
        chbRestCards = createCheckBox("chbRestCards", skinFile);
        chbRestCards.setChecked(game.isRestCards);
        chbLegendsCards = createCheckBox("chbLegendsCards", skinFile);
        chbLegendsCards.setChecked(game.isLegendsCards);
        chbTapMoveCard = createCheckBox("chbTapMoveCard", skinFile);
        chbTapMoveCard.setChecked(game.isTapMoveCard);
        chbAutoEndMoveDblTap = createCheckBox("chbAutoEndMoveDblTap", skinFile);
        chbAutoEndMoveDblTap.setChecked(game.isAutoEndMoveDblTap);
        chbAutoEndMoveBtn = createCheckBox("chbAutoEndMoveBtn", skinFile);
        chbAutoEndMoveBtn.setChecked(game.isAutoEndMoveBtn);
        chbOnlyManualToHeap = createCheckBox("chbOnlyManualToHeap", skinFile);
        chbOnlyManualToHeap.setChecked(game.isOnlyManualToHeap);
        chbTakeEqually = createCheckBox("chbTakeEqually", skinFile);
        chbTakeEqually.setChecked(game.isTakeEqually);
        chbVisibleCompsCards = createCheckBox("chbVisibleCompsCards", skinFile);
        chbVisibleCompsCards.setChecked(game.isVisibleCompsCards);
        chbMoveMoreCardButton = createCheckBox("chbMoveMoreCardButton", skinFile);
        chbMoveMoreCardButton.setChecked(game.isMoveMoreCardButton);
        chbNextGameBeginsIncGamer = createCheckBox("chbNextGameBeginsIncGamer", skinFile);
        chbNextGameBeginsIncGamer.setChecked(game.isNextGameBeginsIncGamer);
        chbShowLoserCards = createCheckBox("chbShowLoserCards", skinFile);
        chbShowLoserCards.setChecked(game.isShowLoserCards);
        chbInterfaceButtonsLeft = createCheckBox("chbInterfaceButtonsLeft", skinFile);
        chbInterfaceButtonsLeft.setChecked(game.isInterfaceButtonsLeft);
        chbInterfaceButtonsLeftMargin = createCheckBox("chbInterfaceButtonsLeftMargin", skinFile);
        chbInterfaceButtonsLeftMargin.setChecked(game.isInterfaceButtonsLeftMargin);
        chbInterfaceButtonsRight = createCheckBox("chbInterfaceButtonsRight", skinFile);
        chbInterfaceButtonsRight.setChecked(game.isInterfaceButtonsRight);
        // The three button-placement boxes share a group with min and max check count 1, so
        // exactly one is checked at any time and exactly one of the three flags is saved true.
        ButtonGroup btnGroupInterfaceButtons = new ButtonGroup(chbInterfaceButtonsLeft, chbInterfaceButtonsLeftMargin, chbInterfaceButtonsRight);
        btnGroupInterfaceButtons.setMaxCheckCount(1);
        btnGroupInterfaceButtons.setMinCheckCount(1);
        chbPassingTrump = createCheckBox("chbPassingTrump", skinFile);
        chbPassingTrump.setChecked(game.isPassingTrump);
        chbPassingLeftTwoGamers = createCheckBox("chbPassingLeftTwoGamers", skinFile);
        chbPassingLeftTwoGamers.setChecked(game.isPassingLeftTwoGamers);
        chbPassingFirstTurn = createCheckBox("chbPassingFirstTurn", skinFile);
        chbPassingFirstTurn.setChecked(game.isPassingFirstTurn);
        Label lbAnimationSpeed = createLabel("lbAnimationSpeed", skinFile);
        slAnimationSpeed = new Slider(SLIDER_MIN, SLIDER_MAX, SLIDER_STEP, false, skinFile);
        // setValue clamps into 2..12 and snaps to the step, so a stored speed outside the range
        // shows at the nearest end.
        slAnimationSpeed.setValue(game.animationSpeed);
        Label lbGlobalGameSettings = createLabel("lbGlobalGame", skinFile);
        Label lbUserInterface = createLabel("lbUserInterface", skinFile);
        Label lbPassingGame = createLabel("lbPassingGame", skinFile);
        btnEditCampaign = createTextButton("btnEditCampaign", skinFile, "small");
        btnEditCampaign.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                clickButtonSound();
                // Selects the campaign save before opening the editor; the single game button does
                // the same with false.
                isEditCampaign = true;
                showEditSavedGame();
            }
        });
        btnEditSingle = createTextButton("btnEditSingle", skinFile, "small");
        btnEditSingle.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                clickButtonSound();
                isEditCampaign = false;
                showEditSavedGame();
            }
        });
        TextButton btnSaveParams = createTextButton("btnOK", skinFile, "small");
        btnSaveParams.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                clickButtonSound();
                showActor(false, tableParams, tableSettings);
            }
        });
        table.add(lbGlobalGameSettings).align(Align.center).pad(20);
        table.row();
        table.add(chbSound).align(Align.left);
        table.row();
        table.add(chbMusic).align(Align.left);
        table.row();
        table.add(chbTakeEqually).padTop(0).align(Align.left);
        table.row();
        table.add(chbVisibleCompsCards).padTop(0).align(Align.left);
        table.row();
        table.add(chbShowLoserCards).padTop(0).align(Align.left);
        table.row();
        table.add(chbNextGameBeginsIncGamer).padTop(0).align(Align.left);
        table.row();
        table.add(chbOnlyManualToHeap).padTop(0).align(Align.left);
        table.row();
        table.add(lbUserInterface).align(Align.center).pad(20);
        table.row();
        table.add(chbRestCards).padTop(10).align(Align.left);
        table.row();
        table.add(chbLegendsCards).padTop(10).align(Align.left);
        table.row();
        table.add(chbInterfaceButtonsLeft).padTop(10).align(Align.left);
        table.row();
        table.add(chbInterfaceButtonsLeftMargin).padTop(10).align(Align.left);
        table.row();
        table.add(chbInterfaceButtonsRight).padTop(10).align(Align.left);
        table.row();
        table.add(chbMoveMoreCardButton).padTop(10).align(Align.left);
        table.row();
        table.add(chbUnavailCards).padTop(10).align(Align.left);
        table.row();
        table.add(chbUnavailCardsComputer).padTop(10).align(Align.left);
        table.row();
        table.add(chbTapMoveCard).padTop(10).align(Align.left);
        table.row();
        table.add(chbAutoEndMoveDblTap).padTop(10).align(Align.left);
        table.row();
        table.add(chbAutoEndMoveBtn).padTop(10).align(Align.left);
        table.row();
        table.add(lbPassingGame).padTop(0).align(Align.center).pad(20);
        table.row();
        table.add(chbPassingTrump).padTop(0).align(Align.left);
        table.row();
        table.add(chbPassingLeftTwoGamers).padTop(0).align(Align.left);
        table.row();
        table.add(chbPassingFirstTurn).padTop(0).align(Align.left);
        table.row();
        table.align(Align.left);
        tableParams.add(scrollRules).colspan(2).width(SCREEN_WIDTH * 0.85f).padTop(30).align(Align.left);
        tableParams.row();
        tableParams.add(lbAnimationSpeed).colspan(2).padTop(20).align(Align.left);
        tableParams.row();
        tableParams.add(slAnimationSpeed).colspan(2).fillX().padTop(10).padBottom(10).align(Align.left);
        tableParams.row();
        Table tableEdit = new Table();
        tableEdit.add(btnEditCampaign).pad(10).align(Align.left);
        tableEdit.add(btnEditSingle).pad(10).align(Align.left);
        Table tableSave = new Table();
        tableSave.add(btnSaveParams).align(Align.right);
        tableParams.add(tableEdit).padTop(10).padBottom(20).align(Align.left);
        tableParams.add(tableSave).padTop(10).padBottom(20).align(Align.right);
        setTableParams(tableParams, false, false);
        uiStage.addActor(tableParams);
    }

    private boolean existsSavedGame() {
        return SavedGames.checkSavedGame();
    }

    private boolean existsCampaign() {
        return SavedGames.checkCampaignGame();
    }

    /**
     * True when either an autosaved single game or an autosaved campaign exists; the autosave
     * panel is offered for either.
     */
    private boolean existsSavedGameAuto() {
        return SavedGames.checkSavedGameAuto() || SavedGames.checkCampaignAuto();
    }

    /**
     * Opens the autosave panel at startup when any autosave exists; its back button makes the same
     * call with false and the same two panels.
     */
    private void showSavedAuto() {
        debug.write("showSavedAuto()");
        if (existsSavedGameAuto()) {
            showActor(true, tableSavedAuto, uiTable, tableRateApp);
        }
    }

    /**
     * Builds the autosave panel with a label and load button for each autosave found at build
     * time, campaign first, then the single game, plus back. Both load buttons pass null as the
     * seat array.
     */
    private void createSavedAuto() {
        tableSavedAuto = createTable("shadow", 0.9f, skin);
        Label lbLoadAuto = createLabel("lbLoadAuto", skinFile);
        Label lbLoadCampaignAuto = createLabel("lbLoadCampaignAuto", skinFile);
        TextButton btnLoadAuto = createTextButton("btnLoadAuto", skinFile);
        btnLoadAuto.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                clickButtonSound();
                dispose();
                // dispose() runs before setScreen here, the reverse of the continue buttons; only
                // game is used after it.
                game.setScreen(new PlayCards(game, CONTINUE_AUTO, null));
            }
        });
        TextButton btnLoadCampaignAuto = createTextButton("btnLoadCampaignAuto", skinFile);
        btnLoadCampaignAuto.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                clickButtonSound();
                dispose();
                game.setScreen(new PlayCards(game, CONTINUECAMPAIGN_AUTO, null));
            }
        });
        ImageButton btnBackAuto = new ImageButton(skinFile, "back");
        btnBackAuto.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                clickButtonSound();
                showActor(false, tableSavedAuto, uiTable, tableRateApp);
            }
        });
        // Rows are chosen from the same checks showSavedAuto makes at the same startup, so an
        // opened panel lists at least one load button.
        if (SavedGames.checkCampaignAuto()) {
            tableSavedAuto.add(lbLoadCampaignAuto).pad(20).align(Align.center);
            tableSavedAuto.row();
            tableSavedAuto.add(btnLoadCampaignAuto).pad(20).align(Align.center);
            tableSavedAuto.row();
        }
        if (SavedGames.checkSavedGameAuto()) {
            tableSavedAuto.add(lbLoadAuto).pad(20).align(Align.center);
            tableSavedAuto.row();
            tableSavedAuto.add(btnLoadAuto).pad(20).align(Align.center);
            tableSavedAuto.row();
        }
        tableSavedAuto.add(btnBackAuto).pad(20).padTop(30).align(Align.right);
        setTableParams(tableSavedAuto, false, false);
        uiStage.addActor(tableSavedAuto);
    }

    /**
     * Writes the edited passing flag into the chosen save, then shows the editor again; the OK
     * listener hides it straight after.
     */
    private void doChangeSavedGame() {
        SavedGames.changeGameTypePassing(isEditCampaign, chbEditPassing.isChecked());
        showActor(true, tableEditSaved, tableParams);
    }

    /**
     * Prepares the editor for the chosen save: the title follows isEditCampaign, and
     * isGameTypePassing decides the checkbox, -1 disabling it, 1 checking it and any other value
     * unchecking it.
     */
    private void showEditSavedGame() {
        lbEditTitle.setText(GameUI.getTranslate(isEditCampaign ? "lbEditCampaign" : "lbEditSingle"));
        int type = SavedGames.isGameTypePassing(isEditCampaign);
        if (type != -1) {
            showActorEnabled(true, chbEditPassing);
            chbEditPassing.setChecked(type == 1);
        } else showActorEnabled(false, chbEditPassing);
        showActor(true, tableEditSaved, tableParams);
    }

    private void createEditSaved() {
        tableEditSaved = createTable("shadow", 0.95f, skin);
        chbEditPassing = createCheckBox("chbEditPassing", skinFile);
        // Starts checked; showEditSavedGame sets the real value each time before the panel opens.
        chbEditPassing.setChecked(true);
        lbEditTitle = createLabel("lbEditSingle", skinFile);
        Label lbDesc = createLabel("lbEditDescription", skinFile);
        ImageButton btnBackEdit = new ImageButton(skinFile, "back");
        btnBackEdit.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                clickButtonSound();
                showActor(false, tableEditSaved, tableParams);
            }
        });
        TextButton btnOKEdit = createTextButton("btnOK", skinFile, "small");
        btnOKEdit.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                clickButtonSound();
                doChangeSavedGame();
                showActor(false, tableEditSaved, tableParams);
            }
        });
        tableEditSaved.add(lbEditTitle).colspan(2).pad(20).align(Align.center);
        tableEditSaved.row();
        tableEditSaved.add(lbDesc).colspan(2).pad(20).padTop(50).align(Align.left).width(SCREEN_WIDTH * 0.8f);
        tableEditSaved.row();
        tableEditSaved.add(chbEditPassing).pad(20).padTop(60).align(Align.left);
        tableEditSaved.row();
        tableEditSaved.add(btnBackEdit).padTop(80).align(Align.left);
        tableEditSaved.add(btnOKEdit).padTop(80).align(Align.right);
        tableEditSaved.setDebug(false);
        tableEditSaved.setVisible(false);
        uiStage.addActor(tableEditSaved);
    }

    /**
     * Builds the hidden more panel with a rate button that opens the URI from game.getUriApp and a
     * back button.
     */
    private void createMore() {
        tableMore = createTable("shadow", 0.9f, skin);
        Label lbRateApp = createLabel("lbRateApp", skinFile);
        TextButton btnRateApp = createTextButton("btnRateApp", skinFile);
        btnRateApp.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                clickButtonSound();
                Gdx.net.openURI(game.getUriApp());
            }
        });
        TextButton btnSendDebugEmail = createTextButton("btnSendDebugEmail", skinFile);
        btnSendDebugEmail.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                clickButtonSound();
                debug.write("btnSendDebugEmail -> click, getLocalStoragePath:%s", Gdx.files.getLocalStoragePath());
                debug.write("btnSendDebugEmail -> click, getExternalStoragePath:%s", Gdx.files.getExternalStoragePath());
                // The debug mail goes out only when the platform object is set; the file name
                // comes from the debug writer.
                if (game.andrImpl != null)
                    game.andrImpl.sendDebugEmail(debug.getFilename());
            }
        });
        ImageButton btnBackMore = new ImageButton(skinFile, "back");
        btnBackMore.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                clickButtonSound();
                showActor(false, tableMore, uiTable);
            }
        });

        tableMore.add(lbRateApp).pad(10).padTop(20).align(Align.center);
        tableMore.row();
        tableMore.add(btnRateApp).colspan(3).pad(10).align(Align.center);
        tableMore.row();
        tableMore.add(btnBackMore).colspan(3).pad(10).padTop(30).align(Align.center);
        tableMore.setDebug(false);
        tableMore.setVisible(false);
        uiStage.addActor(tableMore);
    }

    /**
     * Opens the rate prompt at startup unless the rate state reports stop, and then only when it
     * also reports max.
     */
    private void showRateApp() {
        debug.write("showRateApp(), rateApp:%s", game.rateApp.toString());
        if (game.rateApp.isStop())
            return;
        if (game.rateApp.isMax()) {
            showActor(true, tableRateApp, uiTable);
        }
    }

    /**
     * Builds the hidden rate prompt from the game's rate message, with a do-not-show box, a rate
     * button and back.
     */
    private void createRateApp() {
        tableRateApp = createTable("shadow", 0.9f, skin);
        Label lbRateApp = createLabel(game.getRateMessage(), skinFile);
        CheckBox chbNotShow = createCheckBox("chbNotShow", skinFile);
        TextButton btnRateApp = createTextButton("btnRateApp", skinFile);
        btnRateApp.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                clickButtonSound();
                Gdx.net.openURI(game.getUriApp());
            }
        });
        ImageButton btnBackRateApp = new ImageButton(skinFile, "back");
        btnBackRateApp.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                clickButtonSound();
                // The do-not-show choice is stored only when the prompt closes through back with
                // the box ticked; pressing rate stores nothing.
                if (chbNotShow.isChecked())
                    game.notShowRateApp();
                showActor(false, tableRateApp, uiTable);
            }
        });

        tableRateApp.add(lbRateApp).pad(10).align(Align.center);
        tableRateApp.row();
        tableRateApp.add(chbNotShow).pad(10).align(Align.center);
        tableRateApp.row();
        tableRateApp.add(btnRateApp).pad(10).align(Align.center);
        tableRateApp.row();
        tableRateApp.add(btnBackRateApp).pad(10).padTop(10).align(Align.right);
        tableRateApp.setDebug(false);
        tableRateApp.setVisible(false);
        uiStage.addActor(tableRateApp);
    }

    /**
     * The game builds and shows a fresh menu first; this stage and its skins are released only
     * afterwards.
     */
    private void reloadMainMenu() {
        game.recreateMainMenu();
        game.showMainMenu();
        dispose();
    }

    /**
     * Clears the screen, then advances actions such as the overlay fades and draws the stage; the
     * null check skips both when create() has not run.
     */
    @Override
    public void render(float delta) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        if (uiStage != null) {
            uiStage.act(delta);
            uiStage.draw();
        }
    }

    /**
     * The stage was built on viewportMain, so both calls update the same FitViewport, which keeps
     * the SCREEN_WIDTH by SCREEN_HEIGHT world and letterboxes the rest.
     */
    @Override
    public void resize(int width, int height) {
        viewportMain.update(width, height);
        uiStage.getViewport().update(width, height, false);
    }

    /**
     * Called by every listener that leaves this menu and by reloadMainMenu; after it, those
     * listeners use only game, not this screen's widgets.
     */
    @Override
    public void dispose() {
        // Releases the click sounds, both skins and the stage with its own batch. Widgets built
        // from skinFile cannot be drawn after this.
        sndClickButton.dispose();
        skin.dispose();
        skinFile.dispose();
        uiStage.dispose();
    }

    /**
     * Does nothing; the stage becomes the input processor only in create().
     */
    @Override
    public void show() {
    }

    @Override
    public void hide() {
    }

    /**
     * No state is kept here; settings are saved when the settings OK button is pressed.
     */
    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }
}

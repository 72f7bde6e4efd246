/*
 * Sets up and runs a card game: it holds the app-wide settings, language and rate-prompt state
 * that the screens read, and owns the main menu screen. create() sizes the screen, then loads the
 * rate counter, language and settings from local files, builds the text table for the chosen
 * language, bumps the rate counter once and shows the menu. Settings, language and the rate
 * counter each live in their own local file, and each has a matching save method that writes the
 * format its loader parses. A missing or malformed file falls back to defaults instead of failing.
 */
package vlad.games;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import vlad.games.vlibs.myui.CircularIndex;
import vlad.games.vlibs.myui.DebugGdx;
import vlad.games.vlibs.myui.GameUI;
import vlad.games.vlibs.myui.MyUI;
import vlad.games.vlibs.myui.ParseUI;

public class DurakThrowGame extends Game {

    private static final String TAG = "__DEBUG__ DurakThrowGame";
    private final DebugGdx debug;
    final PlatformInterface andrImpl;
    private static final String FILECFG = "settings.txt";
    private static final String RATECFG = "rateapp.txt";
    private static final String LANGCFG = "lang.txt";
    /**
     * Entries end with a slash, so cardsIndex picks a folder-style prefix rather than a file name.
     */
    static final String CARDS[] = {"classic/", "luboch/", "seasons/", "atlasmy/", "russtyle/", "atlas/" };
    static final String SHIRTS[] = {"shirt_01.png", "shirt_02.png", "shirt_lub_01.png", "shirt_lub_02.png", "shirt_seasons_01.png", "shirt_paleh_01.png", "shirt_rus_01.png", "shirt_rus_02.png", "shirt_rus_03.png", "shirt_rus_04.png", "shirt_atlas_01.png"};
    static final String SAMPLE_CARD = "hj.png";
    /**
     * tablesIndex selects one of these ten names; loadSettings checks the stored index against
     * this array's bounds.
     */
    static final String TABLES[] = {"table_01.jpg", "table_02.jpg", "table_03.jpg", "table_04.jpg", "table_05.jpg", "table_06.jpg", "table_07.jpg", "table_08.jpg", "table_09.jpg", "table_10.jpg"};
    /**
     * SKINS and SKINS_JSON both hold eight entries; only SKINS is bounds-checked against
     * skinsIndex when loading.
     */
    static final String SKINS[] = {"skin_01.png", "skin_02.png", "skin_03.png", "skin_04.png", "skin_05.png", "skin_06.png", "skin_07.png", "skin_08.png"};
    static final String SKINS_JSON[] = {"uiskin.json", "uiskin2.json", "uiskin3.json", "uiskin4.json", "uiskin5.json", "uiskin6.json", "uiskin7.json", "uiskin8.json"};
    /**
     * Sixteen six-digit hex strings selected by fontColorsIndex.
     */
    static final String FONTCOLORS[] = {"00c7e3", "83d5e1", "ff1c00", "ffa398", "00cb38", "6cce87", "ff52d3", "ffb1eb", "ff4748", "2467d4", "87a5d6", "ffd700", "fffe96", "ffffff", "dddddd", "bbbbbb"};

    static final String URI_APP_ANDR_EN = "https://play.example/store/apps/details?id=com.example.cards&hl=en";
    static final String URI_APP_ANDR_RU = "https://play.example/store/apps/details?id=com.example.cards&hl=ru";
    static final String URI_APP_IOS_EN = "https://apps.example/app/id0000000000";
    static final String URI_APP_IOS_RU = "https://apps.example/ru/app/id0000000000";
    static final String URI_APP_HMS_EN = "https://appgallery.example/app/C000000000";
    static final String URI_APP_HMS_RU = "https://appgallery.example/app/C000000000";

    /**
     * All of these except animationSpeed are written by saveSettings as plain integers;
     * loadSettings resets them as a group on any error.
     */
    int cardsIndex, shirtsIndex, tablesIndex, skinsIndex, fontColorsIndex, 
        animationSpeed;
    /**
     * Each flag is stored in the settings file as 1 or 0, except isEnglish, which lives in the
     * language file.
     */
    boolean isSound, isMusic, isTakeEqually, isVisibleCompsCards, isUnavailCards, isUnavailCardsComputer, isRestCards, isLegendsCards, 
            isTapMoveCard, isAutoEndMoveDblTap, isAutoEndMoveBtn,isOnlyManualToHeap, isMoveMoreCardButton, isNextGameBeginsIncGamer,
            isEnglish, isShowLoserCards, isInterfaceButtonsLeft, isInterfaceButtonsLeftMargin, isInterfaceButtonsRight, 
            isPassingTrump, isPassingLeftTwoGamers, isPassingFirstTurn;    //общие настройки приложения
    
    /**
     * These three values are passed to the CircularIndex that drives the rate prompt.
     */
    private static final int RATE_NOTSHOW =-1;   
    private static final int RATE_INIT = 0;
    private static final int RATE_SHOW = 3;
    CircularIndex rateApp;
    private final String version;
    /**
     * Filled by loadLanguageContent and handed to GameUI, so it is null until create() has run.
     */
    private HashMap<String, String> language;
    
    private MainMenuScreen scrMainMenu;

    
    public DurakThrowGame(PlatformInterface andrImpl, String _version, boolean isGoogleAndroid) {
        version = _version;
                        
        this.andrImpl = andrImpl;
        // The counter is built here with its constants, but its stored value is only read in
        // create() via loadRateApp.
        rateApp = new CircularIndex(RATE_INIT, RATE_SHOW, RATE_NOTSHOW);  //показывать окно оценки приложения
        scrMainMenu = new MainMenuScreen(this);
        
        debug = new DebugGdx(false, TAG);
        
        GameUI.setGoogleAndroid(isGoogleAndroid);
    }

	@Override
	public void create () {
            // Default for the case where lang.txt exists but holds no isEnglish entry; a missing
            // file takes the platform default in loadLanguage instead.
            isEnglish = true;
            
            // The adjusted size replaces the static PlayCards dimensions before
            // GameUI.setScreenSize, so every later reader sees the corrected values.
            Vector2 size = GameUI.aspectRatioScreen(new Vector2(PlayCards.SCREEN_WIDTH, PlayCards.SCREEN_HEIGHT));    
            PlayCards.SCREEN_WIDTH = (int) size.x;
            PlayCards.SCREEN_HEIGHT = (int) size.y;
            
            debug.write("create(), deviceWidth:%s, deviceHeight:%s, SCREEN_WIDTH:%s, SCREEN_HEIGHT:%s", 
                        Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), PlayCards.SCREEN_WIDTH, PlayCards.SCREEN_HEIGHT);
            GameUI.setDebug(false);
            ParseUI.setDebug(false);
            MyUI.setDebug(false);

            GameUI.setScreenSize(PlayCards.SCREEN_WIDTH, PlayCards.SCREEN_HEIGHT);   

            // Order matters: the language must be known before loadLanguageContent picks its JSON
            // section, and the counter is incremented only after it is loaded so each launch adds
            // exactly one.
            loadRateApp();
            loadLanguage();
            loadSettings();

            loadLanguageContent();    //после загрузки языка isEnglish

            incrementRateApp();
            
            // Raises the priority of the thread that runs create().
            Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
            scrMainMenu.create();
            setScreen(scrMainMenu);
	}
        
        void showMainMenu() {
            debug.write("showMainMenu()");

            // The screen switch itself is posted with Gdx.app.postRunnable, so setScreen runs on
            // the application thread at its next frame; the new thread returns at once, and the
            // caller never waits for the switch.
            new Thread( ()->{

                //выполняем в основном потоке
                Gdx.app.postRunnable(()->{ 
                    try {
                        setScreen(scrMainMenu);
                        debug.write("    showMainMenu(), after setScreen");
                    } catch(Exception e) {
                        debug.write("    showMainMenu(), Exception:"+e.toString());                        
                    }
                });
            }).start();  
        }
        
        /**
         * Builds and creates a fresh menu screen but does not show it; showMainMenu displays
         * whatever scrMainMenu holds. If the constructor throws, the old screen stays; if create()
         * throws, the field already holds the new, partly built one. Both cases are only logged.
         */
        void recreateMainMenu() {
            debug.write("recreateMainMenu()");
            try {
                scrMainMenu = new MainMenuScreen(this);
                scrMainMenu.create();
                debug.write("    recreateMainMenu(), after .create()");
            } catch(Exception e) {
                debug.write("    recreateMainMenu(), Exception:"+e.toString());  
            }            
        }
        
        String getVersion() {
            return version;
        }
        
        /**
         * Returns a folder-style prefix, "eng/" or "rus/", for language-specific paths.
         */
        String getLanguage() {
            return isEnglish ? 
                   "eng/" :
                   "rus/";
        }
        String getLanguageName() {
            return isEnglish ? "EN" : "RU";
        }
        /**
         * Reads lang.txt as written by saveLanguage; for "isEnglish:false;" the lazy group
         * captures "false", so isEnglish becomes false. Any value other than "true" counts as
         * false.
         */
        private void loadLanguage() {
            try {
                String fCfg = Gdx.files.local(LANGCFG).readString();  

                Matcher matchTemp = Pattern.compile("isEnglish:(.*?);").matcher(fCfg);
                if (matchTemp.find()) 
                    isEnglish = matchTemp.group(1).equals("true");                
                
            } catch(Exception e) {
                // Reached when the file cannot be read, such as on first launch; with no platform
                // object English is used.
                isEnglish = (andrImpl != null) ? andrImpl.isEnglish() : true;    //при первом запуске
                debug.write("   loadLanguage(), Exception:%s, isEnglish:%s", e.toString(), isEnglish);
            }            
        }
        
        /**
         * Walks the children of the "english" or "russian" object in languages.json. A plain entry
         * maps its name to its string; an array entry named k holding [text, scale] yields both k
         * and k_scale. Such an array must have at least two elements, because s[1] is read without
         * a check.
         */
        void loadLanguageContent() {
            JsonReader reader = new JsonReader();
            JsonValue root = reader.parse(Gdx.files.internal("languages.json"));

            language = new HashMap<>();
            JsonValue entry = root.get(isEnglish ? "english" : "russian").child;    //начиная с первого объекта 
            while (entry != null) {
                if (entry.isArray()) {           //массив: текст и масштаб
                    String[] s = entry.asStringArray();
                    language.put(entry.name, s[0]);
                    language.put(entry.name+"_scale", s[1]);
                } else
                    language.put(entry.name, entry.asString());

                entry = entry.next;
            }
            GameUI.setLanguageHashMap(language);            
        }
        
        /**
         * Writes the exact "isEnglish:<value>;" form that loadLanguage's pattern expects,
         * replacing the whole file.
         */
        void saveLanguage() {
            Gdx.files.local(LANGCFG).writeString(
                    "isEnglish:" + isEnglish + ";",
                false);  
        }
        
        /**
         * Field positions 0 to 26 must match the order saveSettings writes. A missing file, a
         * shorter list, a non-number or an out-of-range index throws, and the catch replaces all
         * 27 values with defaults, so a partly parsed file never leaves mixed values.
         */
        private void loadSettings() {
            try {
                String fCfg = Gdx.files.local(FILECFG).readString();  
                String[] iFCfg = fCfg.split(",");
                
                cardsIndex = Integer.parseInt(iFCfg[0]);
                shirtsIndex = Integer.parseInt(iFCfg[1]);
                tablesIndex = Integer.parseInt(iFCfg[2]);
                skinsIndex = Integer.parseInt(iFCfg[3]);                
                fontColorsIndex = Integer.parseInt(iFCfg[4]);
                isUnavailCards = Integer.parseInt(iFCfg[5])==1;
                isUnavailCardsComputer = Integer.parseInt(iFCfg[6])==1;
                isRestCards = Integer.parseInt(iFCfg[7])==1;
                isLegendsCards = Integer.parseInt(iFCfg[8])==1;   
                isTapMoveCard = Integer.parseInt(iFCfg[9])==1;  
                isAutoEndMoveDblTap = Integer.parseInt(iFCfg[10])==1;    
                isAutoEndMoveBtn = Integer.parseInt(iFCfg[11])==1;                   
                animationSpeed = Integer.parseInt(iFCfg[12]);
                isOnlyManualToHeap = Integer.parseInt(iFCfg[13])==1;        
                isSound = Integer.parseInt(iFCfg[14])==1;
                isMusic = Integer.parseInt(iFCfg[15])==1;          
                isTakeEqually = Integer.parseInt(iFCfg[16])==1;         
                isVisibleCompsCards = Integer.parseInt(iFCfg[17])==1;          
                isMoveMoreCardButton= Integer.parseInt(iFCfg[18])==1;   
                isNextGameBeginsIncGamer = Integer.parseInt(iFCfg[19])==1;  
                isShowLoserCards = Integer.parseInt(iFCfg[20])==1;     
                isInterfaceButtonsLeft = Integer.parseInt(iFCfg[21])==1;                     
                isInterfaceButtonsLeftMargin = Integer.parseInt(iFCfg[22])==1; 
                isInterfaceButtonsRight = Integer.parseInt(iFCfg[23])==1;       
                isPassingTrump = Integer.parseInt(iFCfg[24])==1;
                isPassingLeftTwoGamers = Integer.parseInt(iFCfg[25])==1;     
                isPassingFirstTurn = Integer.parseInt(iFCfg[26])==1;     
                
                // A stored speed of 0 means no speed was chosen, so the game's initial speed is
                // used.
                if (animationSpeed==0)   //скорость не задана
                    animationSpeed = GameLogic.INIT_SPEED;
                
                //проверка индексов: при выходе за границы - настройки по умолчанию
                String cards = CARDS[cardsIndex];   
                String shirt = SHIRTS[shirtsIndex];
                String table = TABLES[tablesIndex];
                String skin = SKINS[skinsIndex];
                String fColor = FONTCOLORS[fontColorsIndex];
            } catch(Exception e) {
                setDefaultSettings();
            }
        }
        
        /**
         * Sets every field that loadSettings reads; isEnglish is left untouched because it belongs
         * to the language file.
         */
        private void setDefaultSettings() {
            cardsIndex = 0;
            shirtsIndex = 0;
            tablesIndex = 0;
            skinsIndex = 0;
            fontColorsIndex = 0; 
            isSound = true; 
            isMusic = true;
            isTakeEqually = false;
            isVisibleCompsCards = true;
            isUnavailCards = false;
            isUnavailCardsComputer = false;
            isRestCards = true;
            isLegendsCards = true;
            isTapMoveCard = true;
            isAutoEndMoveDblTap = false;
            isAutoEndMoveBtn = true;
            isOnlyManualToHeap = false;
            isMoveMoreCardButton = true;
            isNextGameBeginsIncGamer = true;
            isShowLoserCards = true;
            isInterfaceButtonsLeft = true;
            isInterfaceButtonsLeftMargin = false;
            isInterfaceButtonsRight = false;
            animationSpeed = GameLogic.INIT_SPEED;
            isPassingTrump = true;
            isPassingLeftTwoGamers = true;
            isPassingFirstTurn = true;
        }
        
        /**
         * Writes 27 comma-separated values with no trailing comma; booleans become 1 or 0. Adding
         * a setting means appending it here and reading the same index in loadSettings.
         */
        void saveSettings() {
            Gdx.files.local(FILECFG).writeString(
                    cardsIndex + "," +
                    shirtsIndex + "," +
                    tablesIndex + "," +
                    skinsIndex + "," +
                    fontColorsIndex + "," +
                    (isUnavailCards?1:0) + "," +
                    (isUnavailCardsComputer?1:0) + "," +
                    (isRestCards?1:0) + "," +
                    (isLegendsCards?1:0) + "," +
                    (isTapMoveCard?1:0) + "," +
                    (isAutoEndMoveDblTap?1:0) + "," +
                    (isAutoEndMoveBtn?1:0) + "," +
                    (animationSpeed) + "," +
                    (isOnlyManualToHeap?1:0) + "," +
                    (isSound?1:0) + "," +
                    (isMusic?1:0) + "," +
                    (isTakeEqually?1:0) + "," +            
                    (isVisibleCompsCards?1:0) + "," +            
                    (isMoveMoreCardButton?1:0) + "," +                
                    (isNextGameBeginsIncGamer?1:0) + "," +                
                    (isShowLoserCards?1:0) + "," +                                
                    (isInterfaceButtonsLeft?1:0) + "," +                                 
                    (isInterfaceButtonsLeftMargin?1:0) + "," +     
                    (isInterfaceButtonsRight?1:0) + "," +    
                    (isPassingTrump?1:0) + "," +                                 
                    (isPassingLeftTwoGamers?1:0) + "," +
                    (isPassingFirstTurn?1:0),
                false);
        }
        
       /**
        * Reads the value that saveRateApp wrote as "rateApp:[n]". On any failure the counter is
        * reset with initMin and saved right away, so the file exists from then on.
        */
       private void loadRateApp() {
            try {
                String fCfg = Gdx.files.local(RATECFG).readString();  
                
                rateApp.set(ParseUI.parseBlockInt(fCfg, "rateApp"));  
                debug.write("loadRateApp(), rateApp:%s", rateApp.toString());
            } catch(Exception e) {
                rateApp.initMin();
                saveRateApp();
                debug.write("   loadRateApp(), Exception:%s, rateApp:%s", e.toString(), rateApp.toString());
            }
        }        
    
        /**
         * For a counter value of 2 this writes "rateApp:[2]" plus a newline, overwriting the file.
         */
        private void saveRateApp() {
            Gdx.files.local(RATECFG).writeString(
                    String.format("rateApp:[%s]\n", rateApp.get()),
                    false);        
        }
        
        /**
         * Called once per launch from create(), after the stored value has been loaded.
         */
        private void incrementRateApp()  {
            rateApp.inc();
            saveRateApp();
        }
        
        /**
         * Stops the counter and persists that state, so later launches load it stopped.
         */
        void notShowRateApp() {
            rateApp.stop();
            saveRateApp();
        }
        
        String getUriApp() {
            
            if (GameUI.isAndroidApp())
                return isEnglish ? URI_APP_ANDR_EN : URI_APP_ANDR_RU;    
            
            if (GameUI.isIosApp())
                return isEnglish ? URI_APP_IOS_EN : URI_APP_IOS_RU;                
            
            if (GameUI.isHuaweiApp())
                return URI_APP_HMS_EN;   
            
            return "https://";
        }
        
        /**
         * Chooses a string id by the same platform checks as getUriApp; when none match, it
         * returns the same id as the first branch.
         */
        String getRateMessage() {
            
            if (GameUI.isAndroidApp())
                return "lbRateMessageAndr";
            
            if (GameUI.isIosApp())
                return "lbRateMessageIos";      
            
            if (GameUI.isHuaweiApp())
                return "lbRateMessageHms";   
            
            return "lbRateMessageAndr";
        }
        
	@Override
	public void render () {
            
            // Delegates to Game.render(), which renders the screen last passed to setScreen.
            super.render();
	}
        
	@Override
	public void dispose () {
            super.dispose();
	}
}

/*
 * Tracks a player's military-style rank in each of the four suits, a marshal flag and a shared
 * "hang" step that names which card ranks must be played to earn the next promotion.
 * incrementTitle checks the played cards against the current hang string, raises the rank for the
 * suit of the given game type, advances the hang and rebuilds the row of strap images held in the
 * scene2d Group. The ranks are turned into translated text for display or sharing. toString and
 * loadBlockTitles write and read the same six indices plus the promotion cards as a
 * "playerTitles:[...]; " block. Every change of the indices goes through reloadStraps, so the
 * Group mirrors the current state.
 */
package vlad.games;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import vlad.games.vlibs.myui.DebugGdx;
import vlad.games.vlibs.myui.GameUI;
import vlad.games.vlibs.myui.MyUI;

class PlayerTitles {
    private final static String
    TAG = "__DEBUG__ PlayerTitles";
    /**
     * Minimum number of line breaks that expandTitle pads the display text up to.
     */
    private final static int
    MAX_EOL = 3;

    /**
     * Horizontal step between neighbouring strap images in the row built by reloadStraps.
     */
    private final static float
    STRAP_WIDTH = 172f;
    /**
     * The four strap tables, the two title tables, hangStraps and hangStrapsStr all have 19
     * entries. One suit index from 0 to 18 selects both a strap image name and a title, and
     * indexHang selects a rank string in hangStraps together with its translation key in
     * hangStrapsStr. Each character of a hangStraps entry is compared with one card's rank symbol,
     * so "66" asks for two sixes.
     */
    private final String
    diamondsStraps[] = {  // 19 шт
        "d00", "d01", "d02", "d03", "d04", "d05", "d06", "d07", "d08", "d09",
        "d10", "d11", "d12", "d13", "d14", "d15", "d16", "d17", "d18"
    },
    clubsStraps[] = {  // 19 шт
        "c00", "c01", "c02", "c03", "c04", "c05", "c06", "c07", "c08", "c09",
        "c10", "c11", "c12", "c13", "c14", "c15", "c16", "c17", "c18"
    },
    heartsStraps[] = {  // 19 шт
        "h00", "h01", "h02", "h03", "h04", "h05", "h06", "h07", "h08", "h09",
        "h10", "h11", "h12", "h13", "h14", "h15", "h16", "h17", "h18"
    },
    spadesStraps[] = {  // 19 шт
        "s00", "s01", "s02", "s03", "s04", "s05", "s06", "s07", "s08", "s09",
        "s10", "s11", "s12", "s13", "s14", "s15", "s16", "s17", "s18"
    },
    titles[] = {                 // для diamonds, clubs, hearts
        "tlPrivate",                // Рядовой (19 шт)
        "tlLanceCorporal",          // Ефрейтор
        "tlLanceSergeant",          // Младший сержант
        "tlSergeant",               // Сержант
        "tlStaffSergeant",          // Старший сержант
        "tlSergeantMajor",          // Старшина
        "tlWarrantOfficer",         // Прапорщик
        "tlSeniorWarrantOfficer",   // Старший прапорщик
        "tlSubLieutenant",          // Младший лейтенант
        "tlLieutenant",             // Лейтенант
        "tlFirstLieutenant",        // Старший лейтенант
        "tlCaptain",                // Капитан
        "tlMajor",                  // Майор
        "tlLieutenantColonel",      // Подполковник
        "tlColonel",                // Полковник
        "tlMajorGeneral",           // Генерал-майор
        "tlLieutenantGeneral",      // Генерал-лейтенант
        "tlColonelGeneral",         // Генерал-полковник
        "tlForceGeneral"            // Генерал армии
    },
    titlesSpades[] = {           // для Spades
        "tlSeaman",                    // Матрос (19 шт)
        "tlLeadingSeaman",             // Старший матрос
        "tlPettyOfficerSecondClass",   // Младший сержант (младшина)
        "tlPettyOfficerFirstClass",    // Cержант (старшина)
        "tlChiefPettyOfficer",         // Старший сержант (главный старшина)
        "tlChiefShipForeman",          // Старшина (главный корабельный старшина)
        "tlMidshipman",                // мичман
        "tlSeniorMidshipman",          // Старший мичман
        "tlSubLieutenantSea",          // Младший лейтенант (лейтенант морской службы)
        "tlLieutenantSea",             // Лейтенант (старший лейтенант морской службы)
        "tlFirstLieutenantSea",        // Старший лейтенант (капитан-лейтенант)
        "tlLieutenantCommander",       // Капитан-лейтенант (капитан 3-го ранга)
        "tlCaptain3ndRank",            // Капитан-майор (капитан 2-го ранга)
        "tlCaptain2ndRank",            // Капитан 1-го ранга (капитан 1-го ранга)
        "tlCaptain1ndRank",            // Капитан 1-го ранга
        "tlRearAdmiral",               // Контр-адмирал (шаутбенахт)
        "tlViceAdmiral",               // Вице-адмирал
        "tlAdmiral",                   // Адмирал (флоти-адмирал)
        "tlForceAdmiral"               // Адмирал армии
    },
    // ранги карт, которыми нужно завершить игру для повышения
    hangStraps[] = {
        "6", "7", "8", "9", "t", "j", "q", "k", "a",
        "66", "77", "88", "99", "tt", "jj", "qq", "kk", "aa",
        "aaaa"
    },
    hangStrapsStr[] = {
        "hg6", "hg7", "hg8", "hg9", "hg10",
        "hgJack", "hgQueen", "hgKing", "hgAce",
        "hg66", "hg77", "hg88", "hg99", "hgTT",
        "hgJJ", "hgQQ", "hgKK", "hgAA",
        "hgAAAA"
    };
    private final DebugGdx
    debug = new DebugGdx(false, TAG, true);
    private final Skin
    skin;
    private final Group
    group;  // это только образы
    /**
     * Cards kept for the promotion check, saved and loaded with the indices; this object owns the
     * list and only clears or refills it.
     */
    private final ArrayList<Card>
    upTitleList;  // карты для повышения звания
    final DurakThrowGame
    game;
    private final ArrayList<Image>
    imgStraps;
    /**
     * A suit index of -1 means no rank yet, and 0 to 18 is the rank held. indexMarshal stays -1
     * until all four suits reach 18, then becomes 1. indexHang is -1 when no cards are required
     * and otherwise indexes hangStraps; it is shared by all suits.
     */
    private int
    indexDiamonds,
    indexClubs,
    indexHearts,
    indexSpades,
    indexMarshal,
    indexHang;

    /**
     * Starts with no ranks, no marshal and no card requirement, so the Group stays empty until a
     * promotion or a load.
     */
    PlayerTitles(DurakThrowGame game) {
        this.game = game;
        skin = new Skin();
        group = new Group();
        imgStraps = new ArrayList<>();
        upTitleList = new ArrayList<>();

        initVariables(-1, -1, -1, -1, -1, -1);
    }

    /**
     * Releases the Skin's resources; call it once the strap images are no longer drawn.
     */
    void dispose() {
        skin.dispose();
    }

    /**
     * The single place that sets all six indices. It ends with reloadStraps so the images match
     * the new state, which is why both the constructor and loadBlockTitles pass through it.
     */
    private void initVariables(
        int indexDiamonds,
        int indexClubs,
        int indexHearts,
        int indexSpades,
        int indexMarshal,
        int indexHang
    ) {
        this.indexDiamonds = indexDiamonds;
        this.indexClubs = indexClubs;
        this.indexHearts = indexHearts;
        this.indexSpades = indexSpades;
        this.indexMarshal = indexMarshal;
        this.indexHang = indexHang;

        reloadStraps();
    }

    void clearUpTitleList() {
        upTitleList.clear();
    }

    /**
     * Returns the live list, so changes made by the caller alter the state that toString saves.
     */
    ArrayList<Card> getUpTitleList() {
        return upTitleList;
    }

    /**
     * Copies the elements into the owned list instead of keeping the caller's list, so later
     * changes to the argument do not reach this object.
     */
    void setUpTitleList(ArrayList<Card> upTitleList) {
        this.upTitleList.clear();
        for (Card card : upTitleList) {
            this.upTitleList.add(card);
        }
    }

    /**
     * True while the suit has no rank; the same test follows for clubs, hearts and spades.
     */
    boolean isDiamondsSelect() {
        boolean result = false;
        if (indexDiamonds == -1) {
            result = true;
        }
        return result;
    }

    boolean isClubsSelect() {
        boolean result = false;
        if (indexClubs == -1) {
            result = true;
        }
        return result;
    }

    boolean isHeartsSelect() {
        boolean result = false;
        if (indexHearts == -1) {
            result = true;
        }
        return result;
    }

    boolean isSpadesSelect() {
        boolean result = false;
        if (indexSpades == -1) {
            result = true;
        }
        return result;
    }

    /**
     * Rebuilds the images from scratch on each call, so repeated calls never leave stale actors in
     * the Group.
     */
    private void reloadStraps() {
        imgStraps.clear();
        group.clear();

        // вначале добавим маршала
        if (indexMarshal != -1) {
            imgStraps.add(createImageStrap("straps/marshal.png"));
        }
        // ситываем полученные индексы и грузим данные
        if (indexDiamonds != -1) {
            imgStraps.add(createImageStrap("straps/" + diamondsStraps[indexDiamonds] + ".png"));
        }
        if (indexClubs != -1) {
            imgStraps.add(createImageStrap("straps/" + clubsStraps[indexClubs] + ".png"));
        }
        if (indexHearts != -1) {
            imgStraps.add(createImageStrap("straps/" + heartsStraps[indexHearts] + ".png"));
        }
        if (indexSpades != -1) {
            imgStraps.add(createImageStrap("straps/" + spadesStraps[indexSpades] + ".png"));
        }

        // раскладываем звания в ряду
        for(int i = 0; i < imgStraps.size(); i++){
            // Every image starts at the same x from createImageStrap, so the i-th one moves i
            // strap widths left. With marshal and diamonds, the marshal stays at 688 and the
            // diamonds strap goes to 516, so the list runs right to left.
            imgStraps.get(i).setX(imgStraps.get(i).getX() - i * STRAP_WIDTH);
            group.addActor(imgStraps.get(i));
        }
    }

    /**
     * Loads the texture through MyUI with this object's Skin and anchors the image at its
     * lower-left corner.
     */
    private Image createImageStrap(String fileName) {
        Texture texture;
        Image image;
        texture = MyUI.createTexture(fileName, skin);
        image = new Image(texture);
        image.setOrigin(0f, 0f);
        // 768 - 80 = 688 is the x of the rightmost strap; reloadStraps shifts the rest left from
        // here.
        image.setPosition(768 - 80, -200);

        return image;
    }

    /**
     * Returns NOT and changes nothing unless the first cards of upCardList match the current hang
     * string position by position. On a match it raises the rank of the game type's suit, picks
     * BEGIN, UP, HIGH or HIGHEST, advances indexHang by one and rebuilds the images. Example:
     * indexHang 9 gives "66", so length is 2 and the first two cards must both have rank symbol
     * '6'; any cards after them are ignored.
     */
    ReturnTitle incrementTitle(GameLogic.GameType gameType, ArrayList<Card> upCardList) {
        int
                index = 0,
                length = indexHang == -1 ? 1 : hangStraps[indexHang].length();
        // One flag per required rank; with no requirement a single flag stands for the empty
        // match.
        boolean[] indices = new boolean[length];
        ReturnTitle returnTitle = ReturnTitle.NOT;
        // изначально ни один ранг не совпал
        for (int i = 0; i < length; ++i) {
            indices[i] = false;
        }
        // проверим список фактических рангов
        if (this.indexHang == -1 && (upCardList == null || upCardList.isEmpty())) {
            // No requirement and no cards counts as a full match, so a player with no card
            // requirement yet is promoted after a finished game.
            indices[index] = true;
        } else if (upCardList == null || upCardList.isEmpty()) {
            // если есть ранги, а карт для хода нет
            return returnTitle;
        } else if (this.indexHang == -1 || length > upCardList.size()) {
            // Cards with no requirement, or a requirement longer than the played list, can never
            // match, so there is no promotion.
            return returnTitle;
        } else {
            // сопоставим карты и ранги
            for (; index < length; ++index) {
                // Compares only the first length cards, in order; the earlier size check keeps
                // get(index) inside the list.
                if (upCardList.get(index).getRankSymbol() == hangStraps[this.indexHang].charAt(index)) {
                    indices[index] = true;
                }
            }
        }
        int count = 0;

        for (int i = 0; i < length; ++i) {
            if (indices[i]) {
                ++count;
            }
        }

        // Every position must have matched; a single mismatch returns NOT with no state changed.
        if (length != count) {
            return returnTitle;
        }
        // возвышать звание
        switch (gameType) {
            case DIAMONDS36:
            case DIAMONDS52:
            case DIAMONDS36_PASSING:
            case DIAMONDS52_PASSING:
                // At 18 the suit already holds its top title, so nothing changes and the hang does
                // not advance.
                if (this.indexDiamonds + 2 > diamondsStraps.length) { // проверка на выход за предел абсолютов
                    return returnTitle;
                }
                ++ indexDiamonds;
                returnTitle = ReturnTitle.UP_DIAMONDS;
                // Going from -1 to 0 is the player's first rank in this suit.
                if (this.indexDiamonds == 0){
                    returnTitle = ReturnTitle.BEGIN_DIAMONDS;
                }
                if (this.indexDiamonds + 1 == diamondsStraps.length) {
                    // достигнуто высшее звание в этой масти
                    this.indexHang = -2;
                    returnTitle = checkForHighest(ReturnTitle.HIGH_DIAMONDS);
                }
                break;
            case CLUBS36:
            case CLUBS52:
            case CLUBS36_PASSING:
            case CLUBS52_PASSING:
                if (this.indexClubs + 2 > clubsStraps.length) { // проверка на выход за предел абсолютов
                    return returnTitle;
                }
                ++ indexClubs;
                returnTitle = ReturnTitle.UP_CLUBS;
                if (this.indexClubs == 0){
                    returnTitle = ReturnTitle.BEGIN_CLUBS;
                }
                if (this.indexClubs + 1 == clubsStraps.length) {
                    // достигнуто высшее звание в этой масти
                    this.indexHang = -2;
                    returnTitle = checkForHighest(ReturnTitle.HIGH_CLUBS);
                }
                break;
            case HEARTS36:
            case HEARTS52:
            case HEARTS36_PASSING:
            case HEARTS52_PASSING:
                if (this.indexHearts + 2 > heartsStraps.length) { // проверка на выход за предел абсолютов
                    return returnTitle;
                }
                ++ indexHearts;
                returnTitle = ReturnTitle.UP_HEARTS;
                if (this.indexHearts == 0){
                    returnTitle = ReturnTitle.BEGIN_HEARTS;
                }
                if (this.indexHearts + 1 == heartsStraps.length) {
                    // достигнуто высшее звание в этой масти
                    this.indexHang = -2;
                    returnTitle = checkForHighest(ReturnTitle.HIGH_HEARTS);
                }
                break;
            case SPADES36:
            case SPADES52:
            case SPADES36_PASSING:
            case SPADES52_PASSING:
                if (this.indexSpades + 2 > spadesStraps.length) { // проверка на выход за предел абсолютов
                    return returnTitle;
                }
                ++ indexSpades;
                returnTitle = ReturnTitle.UP_SPADES;
                if (this.indexSpades == 0){
                    returnTitle = ReturnTitle.BEGIN_SPADES;
                }
                if (this.indexSpades + 1 == spadesStraps.length) {
                    // достигнуто высшее звание в этой масти
                    this.indexHang = -2;
                    returnTitle = checkForHighest(ReturnTitle.HIGH_SPADES);
                }
                break;
            default:
                break;
        }
        // Runs after each promotion in any suit, so the next promotion asks for the next
        // hangStraps entry.
        ++ indexHang;
        reloadStraps();
        return returnTitle;
    }

    /**
     * Keeps the suit-specific HIGH value unless all four suits are at 18. In that case it sets the
     * marshal and puts indexHang at 17, which the increment in incrementTitle turns into 18, the
     * "aaaa" entry.
     */
    private ReturnTitle checkForHighest(ReturnTitle highType){
        ReturnTitle returnTitle = highType;
        if (
                indexDiamonds + 1 == diamondsStraps.length &&
                indexClubs + 1 == clubsStraps.length &&
                indexHearts + 1 == heartsStraps.length &&
                indexSpades + 1 == spadesStraps.length
        ) {
            this.indexHang = hangStraps.length - 2;
            this.indexMarshal = 1;
            returnTitle = ReturnTitle.HIGHEST;
        }
        return returnTitle;
    }

    /**
     * True when more than one suit has a rank that is neither unset nor at the top. For example,
     * diamonds at 3, clubs at 18 and hearts at 0 give a count of 2 and a warning. The top value is
     * taken from diamondsStraps, which fits every suit because all four tables have the same
     * length.
     */
    boolean checkCampaignWarning(){
        boolean result = false;

        int count = 0;
        final int[] indices = {
            indexDiamonds,
            indexClubs,
            indexHearts,
            indexSpades,
        };
        debug.write("checkCampaignWarning(), diamondsStraps.length:%s, %s", diamondsStraps.length, toString());
        for (int v = 0; v < indices.length; ++v) {
            int index = indices[v];
            if (index != (diamondsStraps.length - 1) && index != -1) {// разрешенный this.diamondsStraps.length - 1
                ++ count;
            }
        }
        debug.write("checkCampaignWarning(), count:%s", count);
        if (count > 1) {
            result = true;
        }

        return result;
    }

    /**
     * Empty when the suit has no rank; otherwise the translated title followed by the translated
     * suit name. Diamonds, clubs and hearts share the army title table.
     */
    String getTitleDiamonds() {
        String title = "";
        if(indexDiamonds != -1) {
            title = GameUI.getTranslate(titles[indexDiamonds]) + " " + GameUI.getTranslate("fcDiamonds");
        }
        return title;
    }

    String getTitleClubs() {
        String title = "";
        if(indexClubs != -1) {
            title = GameUI.getTranslate(titles[indexClubs]) + " " + GameUI.getTranslate("fcClubs");
        }
        return title;
    }

    String getTitleHearts() {
        String title = "";
        if(indexHearts != -1) {
            title = GameUI.getTranslate(titles[indexHearts]) + " " + GameUI.getTranslate("fcHearts");
        }
        return title;
    }

    String getTitleSpades() {
        String title = "";
        if(indexSpades != -1) {
            // Spades alone use the naval title table.
            title = GameUI.getTranslate(titlesSpades[indexSpades]) + " " + GameUI.getTranslate("fcSpades");
        }
        return title;
    }

    /**
     * Only the value 1 shows the marshal title, while reloadStraps shows the marshal image for any
     * value other than -1.
     */
    String getTitleMarshal() {
        String title = "";
        if(indexMarshal == 1){
            title = "" + GameUI.getTranslate("tlMarshal");
        }
        return title;
    }

    String getShareString() {
        return getTitles(true);
    }

    String getTitles() {
        return getTitles(false);
    }

    /**
     * Order is marshal, then diamonds, clubs, hearts and spades, the same order in which the
     * straps are added; empty titles are skipped by joinTitle.
     */
    private String getTitles(boolean forShare) {
        String titles = "";

        titles = joinTitle(titles, getTitleMarshal(), forShare);
        titles = joinTitle(titles, getTitleDiamonds(), forShare);
        titles = joinTitle(titles, getTitleClubs(), forShare);
        titles = joinTitle(titles, getTitleHearts(), forShare);
        titles = joinTitle(titles, getTitleSpades(), forShare);
        // Only the display text is padded, so the shared text carries no trailing line breaks.
        if (!forShare) {
            titles = expandTitle(titles);
        }

        return titles;
    }

    /**
     * Adds a separator only between two non-empty parts. The display form puts each later title on
     * a new line indented with spaces, and the share form uses ", ".
     */
    private String joinTitle(String str, String title, boolean forShare) {
        if (!title.isEmpty()) {
            if (!str.isEmpty()) {
                if (!forShare) {
                    str = str + ",\n                                   " + title;
                } else {
                    str = str + ", " + title;
                }
            } else {
                str = str + title;
            }
        }

        return str;
    }

    /**
     * Pads to at least MAX_EOL line breaks. Two titles carry one '\n', so two more are added; five
     * titles carry four, and the negative count adds none. An empty string gets three.
     */
    private String expandTitle(String title) {
        int counter = 0;
        for (int i = 0; i < title.length(); i++) {
            if (title.charAt(i) == '\n') {
                counter++;
            }
        }
        counter = MAX_EOL - counter;
        for (int i = 0; i < counter; i++){
            title = title + "\n";
        }
        return title;
    }

    /**
     * Gives the translated text for the current card requirement. With the marshal set, it first
     * points indexHang at the last entry, "hgAAAA".
     */
    String getHang() {
        if (indexMarshal == 1){
            this.indexHang = hangStraps.length - 1;
        }
        // The clamped value is stored in the field, not just used for the lookup. A -1 becomes 0,
        // which makes the next incrementTitle require a six.
        if (indexHang >= hangStrapsStr.length || indexHang <= 0) {
            indexHang = 0;
        }
        return GameUI.getTranslate(hangStrapsStr[indexHang]);
    }

    int getHangIndex() {
        return indexHang;
    }

    Group getGroup() {
        return group;
    }

    /**
     * Parses the first "playerTitles:[...,[...]];" block in load. Group 1 is the lazy text before
     * ",[" and must hold six comma-separated integers; group 2 is the card block. Returns false
     * and keeps the current state when nothing matches or group 1 is empty.
     */
    boolean loadBlockTitles(String load, BaseCardsSet cardsSet) {
        // формат: "playerTitles:[diamonds,clubs,hearts,spades,marshal,hang,[card:value,...]]; "
        String patternStr = "playerTitles:\\[(.*?),\\[(.*?)\\]\\];";
        Pattern pattern = Pattern.compile(patternStr);
        Matcher matcher = pattern.matcher(load);
        if (matcher.find()) {
            String loadInit = matcher.group(1);
            String loadArray = matcher.group(2);
            if (!loadInit.isEmpty()) {
                String[] strings = loadInit.split(",");
                // All six arguments are parsed before initVariables runs. A non-numeric or missing
                // field therefore throws before any field changes.
                initVariables(
                        Integer.parseInt(strings[0]),
                        Integer.parseInt(strings[1]),
                        Integer.parseInt(strings[2]),
                        Integer.parseInt(strings[3]),
                        Integer.parseInt(strings[4]),
                        Integer.parseInt(strings[5])
                );
                // An empty card block clears upTitleList, as it was saved.
                loadBlockCardsArray(loadArray, cardsSet, upTitleList);
                return true;
            }
        }
        return false;
    }

    /**
     * Each comma-separated entry is "name:value". The card is looked up with cardsSet.peek and its
     * value is overwritten from the text, and names that peek does not find are skipped. An entry
     * without ":value" makes the index 1 access throw. Returns whether the block had any text;
     * loadBlockTitles ignores the result.
     */
    private boolean loadBlockCardsArray(String load, BaseCardsSet cardsSet, ArrayList<Card> returnArray) {
        returnArray.clear();
        if (!load.isEmpty()) {
            String[] str;
            Card card;
            str = load.split(",");
            for(String entry: str) {
                String[] nextString = entry.split(":");
                card = cardsSet.peek(nextString[0]);
                if (card != null) {
                    card.setValue(Integer.parseInt(nextString[1]));
                    returnArray.add(card);
                }
            }
            return true;
        }
            return false;
    }

    @Override
    public String toString() {
        // Writes the six indices in the order that loadBlockTitles reads them, followed by
        // BaseCardsSet's text for the card list. The same text also appears in
        // checkCampaignWarning's debug output.
        return
            "playerTitles:[" +
                indexDiamonds + "," +
                indexClubs + "," +
                indexHearts + "," +
                indexSpades + "," +
                indexMarshal + "," +
                indexHang + "," +
                BaseCardsSet.toString(upTitleList) +
            "]; ";
    }

    /**
     * Outcome of incrementTitle: NOT for no change, BEGIN for a suit's first rank, UP for a later
     * one, HIGH when a suit reaches its top title and HIGHEST when all four have.
     */
    enum ReturnTitle {
        BEGIN_DIAMONDS,
        BEGIN_CLUBS,
        BEGIN_HEARTS,
        BEGIN_SPADES,
        NOT,
        UP_DIAMONDS,
        UP_CLUBS,
        UP_HEARTS,
        UP_SPADES,
        HIGH_DIAMONDS,
        HIGH_CLUBS,
        HIGH_HEARTS,
        HIGH_SPADES,
        HIGHEST
    }

}

package vlad.games;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import vlad.games.vlibs.myui.DebugGdx;

/**
 *
 * Класс методов для сохранения и загрузки игр.
 *
 */
class SavedGames {

    /**  имя файла при сохранении игры на одного пользователя. */
    private static final String SAVED_GAME="saved.txt";
    /**  имя файла при автосохранении игры на одного пользователя. */
    private static final String SAVED_AUTO="saved_auto.txt";
    /**  имя файла при сохранении игры компанию. */
    private static final String CAMPAIGN_GAME="campaign.txt";
    /**  имя файла при автосохранении игры компанию. */
    private static final String CAMPAIGN_AUTO="campaign_auto.txt";
    /** Регулярное выражение для блока gamer. */
    private static final String GAMER_PATTERN="gamer\\[(\\d*?),(.*?),(\\d*?),(\\d*?),(\\d*?),([+-]?\\d*?),([+-]?\\d*?)\\]:\\[(.*?)\\];";

    private static final String TAG = "__DEBUG__ SavedGame";
    private final DebugGdx debug = new DebugGdx( false,TAG,true);

    /** Ссылка на основной класс. {@link vlad.games.GameLogic} */
    SavedGames(GameLogic gameLogic) {
        this.gameLogic=gameLogic;
    }
    private final GameLogic gameLogic;

    /**
     * Парсинг сэйв-блока.
     * Выбирает символы, которые попадаются до первой ].
     * @param text строка, из которой парсить
     * @param name название сэйв-блока
     * @return данные из сэйв-блока, или пустую строку если не смогли спарсить.
     */
    static private String matchLoadBlock(final String text, final String name) {
        // The block name goes into the pattern unescaped, so it must hold no regex metacharacters.
        // Only the first match counts, and the value stops at the first ']'. For example,
        // "a:[x,[y]]" yields "x,[y". A missing block and an empty "name:[]" both give "".
        String rc = "";
        final Pattern p = Pattern.compile(name+":\\[(.*?)\\]");
        final Matcher m = p.matcher(text);
        if (m.find()) {
            rc = m.group(1);
            if (rc.isEmpty()) {
                rc = "";
            }
        }
        return rc;
    }

    /**
     * Парсинг Trump из строки, представленной методом matchLoadBlock.
     * @param text строка для парсинга
     * @param name название сэйв-блока
     */
    private void loadBlockTrump (final String text, final String name) {
        // Only the part before the first ':' is used as the card key. The card leaves the heap and
        // sits on the main deck while setTrump() runs. It then goes back to the heap, so a later
        // block listing the same card can still pop it from there.
        final String matchBlock = matchLoadBlock(text, name);
        if (!matchBlock.isEmpty()) {
            final String[] strs = matchBlock.split(":");
            Card card;
            card = gameLogic.getHeapMain().pop(strs[0]);
            gameLogic.getDeckMain().push(card);
            gameLogic.getDeckMain().setTrump();
            gameLogic.getHeapMain().push(gameLogic.getDeckMain().pop(card));
        }
    }

    /**
     * Парсинг стопки карт из строки, представленной методом matchLoadBlock.
     * @param text строка для парсинга
     * @param name название сэйв-блока
     * @param heap куча, в которой лежат все карты
     * @param deck колода, куда складывать спарсенные карты
     * @return true если карты спарсились, иначе false
     */
    private boolean loadBlockCards (final String text, final String name, final BaseCardsSet heap, final BaseCardsSet deck) {
        // Entries are comma-separated "key:value" pairs whose value must parse as an int. An entry
        // without ':' or with a non-numeric value throws, and cards pushed before it stay in deck.
        // Every block pops from the same heap, so each card key is expected in only one block.
        final String matchBlock = matchLoadBlock(text, name);
        if (!matchBlock.isEmpty()) {
            final String[] cards = matchBlock.split(",");
            for (final String card: cards) {
                final String[] strs = card.split(":");
                final Card cd = heap.pop(strs[0] );
                cd.setValue(Integer.parseInt( strs[1] ));
                deck.push(cd);
            }
            return true;
        }
        return false;
    }

    /**
     * Парсинг boolean из строки, представленной методом matchLoadBlock.
     * @param text строка для парсинга
     * @param name название сэйв-блока
     * @return возвращает спарсенную величину, иначе false
     */
    private boolean loadBlockBoolean (final String text, final String name) {
        // Any text other than "true", ignoring case, gives false, as does a missing block.
        final String matchBlock = matchLoadBlock(text, name);
        if (!matchBlock.isEmpty()) {
            return Boolean.parseBoolean( matchBlock );
        }
        return false;
    }

    /**
     * Парсинг int из строки, представленной методом matchLoadBlock.
     * @param text строка для парсинга
     * @param name название сэйв-блока
     * @return возвращает спарсенную величину, иначе Integer.MIN_VALUE
     */
    private int loadBlockInt (final String text, final String name) {
        // A missing block yields Integer.MIN_VALUE, which callers pass straight to setters. Text
        // that is not an int throws NumberFormatException.
        final String matchBlock = matchLoadBlock(text, name);
        if (!matchBlock.isEmpty()) {
            return Integer.parseInt( matchBlock );
        }
        return Integer.MIN_VALUE;
    }

    /**
     * Для определения gameType, если игра не была окончена,
     * читается saved or campaign файл и парсится строка по ключу "gameType".
     * Если название gameType пустое, то парсинг по ключу "rankNames",
     * в зависимости от длинны выбирается gameType.
     * @param gt запрошенный вариант продолжения игры
     * @return gameType, или null если gameType не удалось определить.
     */
    GameLogic.GameType loadGameType(final GameLogic.GameType gt) {
        // Only the four CONTINUE types map to a file; any other type returns null.
        debug.write("loadGameType(), gt:%s" ,gt.toString() );
        FileHandle fh = null;
        switch(gt) {
            case CONTINUE:
                fh = Gdx.files.local(SAVED_GAME);
                break;
            case CONTINUE_AUTO:
                fh = Gdx.files.local(SAVED_AUTO);
                break;
            case CONTINUECAMPAIGN:
                fh = Gdx.files.local(CAMPAIGN_GAME);
                break;
            case CONTINUECAMPAIGN_AUTO:
                fh = Gdx.files.local(CAMPAIGN_AUTO);
                break;
            default:
                fh = null;
                break;
        }
        debug.write("    loadGameType(), file:%s",fh==null?"null":"not null");
        if (fh==null) {
            return null;
        }
        // readString() throws if the chosen file does not exist.
        final String text = fh.readString();
        debug.write("    loadGameType(), txt:%s",text);
        final String gtLoad = matchLoadBlock(text,"gameType");
        final String rnames = matchLoadBlock(text,"rankNames");
        // A non-empty gameType takes priority over rankNames. valueOf() throws for a name that is
        // not a GameType constant.
        if (!gtLoad.isEmpty()) {
            return GameLogic.GameType.valueOf(gtLoad);
        }
        // Fallback for files without gameType. A rankNames value of exactly 9 characters means
        // CARDS36 (9 ranks x 4 suits = 36). Any other non-empty length means CARDS52.
        if (!rnames.isEmpty()) {
            return (rnames.length()==9)?
                        GameLogic.GameType.CARDS36:
                        GameLogic.GameType.CARDS52;
        }
        return null;
    }

    /**
     * Парсинг сэйв-блоков gamer.
     * Если номер аватара меньше 1 или больше 6, то файл заполнен неправильно и парсинг прекращается.
     * @param text строка, из которой парсить
     * @param heap куча, в которой лежат все карты
     * @return если получилось спарсить, то true, иначе false
     */
    private boolean loadBlockGamers (final String text, final BaseCardsSet heap) {
        int count = 0;
        // Each GAMER_PATTERN match is one gamer:
        // gamer[index,isPlayer,wins,losses,draws,score,numTurnOutgoing]:[cards]; as in
        // gamer[2,true,4,2,0,18,-1]:[]; Only score and numTurnOutgoing may carry a sign. index
        // keeps its value between matches, so an empty index reuses the previous gamer's one. An
        // empty index on the first match leaves -1 and fails the range check.
        int index = -1;
        final Pattern p = Pattern.compile(GAMER_PATTERN);
        final Matcher matcher = p.matcher(text);
        while (matcher.find()) {
            final String idx_s = matcher.group(1);
            final String isPlayer_s = matcher.group(2);
            final String wins_s = matcher.group(3);
            final String losses_s = matcher.group(4);
            final String draws_s = matcher.group(5);
            final String score_s = matcher.group(6);
            final String nout_s = matcher.group(7);
            final String cards_s = matcher.group(8);

            if (!idx_s.isEmpty()) {
                index = Integer.parseInt( idx_s );
            }
            //Если номер аватара выходит за диапазон, то считаем, что файл написан неправильно,
            //и надо выходить.
            if ( index<1 || index>GameLogic.PLACES_LIMIT) {
                // Gamers added by earlier matches stay added when a later match is rejected.
                return false;
            }

            // Anything but "true" adds a computer.
            if (Boolean.parseBoolean( isPlayer_s )) {
                gameLogic.addPlayer(index);
            } else { //computer
                gameLogic.addComputer(index);
            }

            // Stats go to peekLast(), the gamer just added by addPlayer or addComputer. Empty
            // numeric fields still match the pattern but throw in parseInt.
            gameLogic.getGamers().peekLast().setWins(Integer.parseInt( wins_s ));
            gameLogic.getGamers().peekLast().setLosses(Integer.parseInt( losses_s ));
            gameLogic.getGamers().peekLast().setDraws(Integer.parseInt( draws_s ));
            gameLogic.getGamers().peekLast().setScore(Integer.parseInt( score_s ));
            gameLogic.getGamers().peekLast().setNumTurnOutgoing(Integer.parseInt( nout_s ));

            // Uses the same "key:value" card format as loadBlockCards, but the cards go into this
            // gamer's own set.
            if (!cards_s.isEmpty()) {
                final String[] cards = cards_s.split(",");
                for (final String card: cards) {
                    final String[] strs = card.split(":");
                    final Card cd = heap.pop(strs[0] );
                    cd.setValue(Integer.parseInt( strs[1] ));
                    gameLogic.getGamers().peekLast().getCards().push(cd);
                }
            }
            count++;
        } //while
        // Returns false only when no gamer block matched at all.
        return count==0?false:true;
    }

    /**
     * Подсчет количества участвующих играках в игре.
     * @param gt CONTINUE или CONTINUECAMPAIGN
     * @return количество игроков, или 0 в случае неверного gt
     */
    int getCountGamers(final GameLogic.GameType gt) {
        // Only the manual-save types are handled; CONTINUE_AUTO and every other type give 0. The
        // result is just the number of pattern matches, with no index range check.
        FileHandle fh = null;
        if (gt == GameLogic.GameType.CONTINUE) {
            fh = Gdx.files.local(SAVED_GAME);
        } else if (gt == GameLogic.GameType.CONTINUECAMPAIGN) {
            fh = Gdx.files.local(CAMPAIGN_GAME);
        }

        if (fh==null) {
            return 0;
        }

        final String text = fh.readString();
        int res=0;
        final Pattern p = Pattern.compile(GAMER_PATTERN);
        final Matcher matcher = p.matcher(text);
        while (matcher.find()) {
            res++;
        }
        return res;
    }

    /**
     * Базовый парсинг сэйв-файлов.
     * Вытаскивает все данные, которые не относятся к титулам в компании.
     * @param text содержимое файла сохранения
     */
    private void loadBaseData(final String text) {
        // All cards return to the heap first, because every block below takes its cards out of the
        // heap by key. The trump is loaded before the card blocks, while its card is still in the
        // heap.
        gameLogic.moveAllCardsToHeap();
        loadBlockTrump(text, "trump");

        loadBlockCards(text, "tableBottomCards", gameLogic.getHeapMain(), gameLogic.getTableBottomCards());
        loadBlockCards(text, "tableTopCards"   , gameLogic.getHeapMain(), gameLogic.getTableTopCards());
        loadBlockCards(text, "deckMain"        , gameLogic.getHeapMain(), gameLogic.getDeckMain() );

        loadBlockGamers(text, gameLogic.getHeapMain());

        // Each index block missing from the file is set as Integer.MIN_VALUE.
        gameLogic.setWalkerIndex( loadBlockInt(text, "walkerIndex") );
        gameLogic.setAttackIndex( loadBlockInt(text, "attackIndex") );
        gameLogic.setDefenceIndex( loadBlockInt(text, "defenceIndex") );
        gameLogic.setCurrentIndex( loadBlockInt(text, "currentIndex") );
        gameLogic.setThrowMode( loadBlockBoolean(text,"throwMode") );
        gameLogic.setLoserIndex( loadBlockInt(text,"loserIndex") );
        gameLogic.setTotalGames( loadBlockInt(text, "totalGames") );
        gameLogic.setNumberTurn( loadBlockInt(text,"numberTurn") );

        gameLogic.setPlayerMoveEnabled( loadBlockBoolean(text,"playerMoveEnabled") );
    }

    /**
     * Загрузка сохраненки для одного пользователя.
     */
    void loadSingle(final boolean isAutoSave) {
        FileHandle fh=null;
        if (isAutoSave) {
            fh = Gdx.files.local(SAVED_AUTO);
        } else {
            fh = Gdx.files.local(SAVED_GAME);
        }
        final String text = convertOldVersion(fh.readString(), false);

        loadBaseData(text);
    }

    /**
     * Загрузка сохраненки для режима Компании.
     */
    void loadCampaign(final boolean isAutoSave) {
        FileHandle fh=null;
        if (isAutoSave) {
            fh = Gdx.files.local(CAMPAIGN_AUTO);
        } else {
            fh = Gdx.files.local(CAMPAIGN_GAME);
        }
        final String text = convertOldVersion(fh.readString(), true);

        loadBaseData(text);

        // Titles are read from the same text after the base data, using the heap as it stands
        // after all card blocks were taken.
        gameLogic.getMainPlayer().getPlayerTitles().loadBlockTitles(text, gameLogic.getHeapMain());
    }

    /**
     * Конвертирование старых файлов.
     * Идея в том, чтобы читать старые файлы, нарезать их и сохранять в новом формате.
     * @param oldFile данные для конвечрсии
     * @param isCampaign кампания или on1
     * @return данные в новом формате, или исходная строка, если это не старый файл
     */
    private String convertOldVersion(String oldFile, final boolean isCampaign) {
        // A file counts as old only when it starts with "isPlayerAttack:...; isPlayerMove:...;".
        // Anything else is returned unchanged, as is an old file the full pattern below does not
        // match.
        String result = oldFile;
        //Проверка на старый файл.
        final Matcher matcher0 = Pattern.compile("^isPlayerAttack:.+?; isPlayerMove:.+?;").matcher(oldFile);
        debug.write("convertOldVersion()...");
        if (matcher0.find()) {

            debug.write("    convertOldVersion(), find old version...");

            // The old layout is fixed: every key in this order, separated by exactly "; ". The
            // campaign layout must go on to playerTitles and gameType; the single layout ignores
            // whatever follows rankNames.
            final Matcher matcher1 = Pattern.compile((
                    isCampaign?
                      "^isPlayerAttack:(.+?); "+
                      "isPlayerMove:(.+?); "+
                      "playerCards:\\[(.*?)\\]; "+
                      "compCards:\\[(.*?)\\]; "+
                      "tableBottomCards:\\[(.*?)\\]; "+
                      "tableTopCards:\\[(.*?)\\]; "+
                      "deckMain:\\[(.*?)\\]; "+
                      "heapMain:\\[(.*?)\\]; "+
                      "trump:\\[(.*?)\\]; "+
                      "playerWins:\\[(.*?)\\]; "+
                      "playerLosses:\\[(.*?)\\]; "+
                      "totalGames:\\[(.*?)\\]; "+
                      "playerDraws:\\[(.*?)\\]; "+
                      "rankNames:\\[(.*?)\\]; "+
                      "playerTitles:\\[(.*?)\\]; "+
                      "gameType:\\[(.*?)\\];":

                   //on1------------------------------------------------------------------------------
                      "^isPlayerAttack:(.+?); "+
                      "isPlayerMove:(.+?); "+
                      "playerCards:\\[(.*?)\\]; "+
                      "compCards:\\[(.*?)\\]; "+
                      "tableBottomCards:\\[(.*?)\\]; "+
                      "tableTopCards:\\[(.*?)\\]; "+
                      "deckMain:\\[(.*?)\\]; "+
                      "heapMain:\\[(.*?)\\]; "+
                      "trump:\\[(.*?)\\]; "+
                      "playerWins:\\[(.*?)\\]; "+
                      "playerLosses:\\[(.*?)\\]; "+
                      "totalGames:\\[(.*?)\\]; "+
                      "playerDraws:\\[(.*?)\\]; "+
                      "rankNames:\\[(.*?)\\]")+".*").matcher(oldFile);
             if (matcher1.find()) {
                 String txt = null;
                 // Old single saves had no gameType, so it is derived from the length of
                 // rankNames, as in loadGameType.
                 final String rankNames = matcher1.group(14);
                 final String gameType = (rankNames.length()==9?GameLogic.GameType.CARDS36:GameLogic.GameType.CARDS52).toString();
                 // The old format had two gamers, the player first (index 0) and the computer
                 // (index 1). If the player was attacking, walker, attack and current are 0 and
                 // defence is 1; otherwise the reverse.
                 final String walkerIndex = Boolean.parseBoolean( matcher1.group(1) )?"0":"1";
                 final String attackIndex = Boolean.parseBoolean( matcher1.group(1) )?"0":"1";
                 final String defenceIndex = Boolean.parseBoolean( matcher1.group(1) )?"1":"0";
                 final String currentIndex = Boolean.parseBoolean( matcher1.group(1) )?"0":"1";
                 final String isPlayerMove = Boolean.parseBoolean( matcher1.group(2) )?"true":"false";
                 final String totalGames   = matcher1.group(12);
                 final String trump              = matcher1.group(9);
                 final String tableBottomCards   = matcher1.group(5);
                 final String tableTopCards      = matcher1.group(6);
                 final String deck               = matcher1.group(7);
                 final String heap               = matcher1.group(8);
                 final String playerWins   = matcher1.group(10);
                 final String playerLosses = matcher1.group(11);
                 final String playerDraws  = matcher1.group(13);
                 // Score is wins*5 - losses, and the computer's wins and losses are the player's
                 // swapped while draws are shared. With 4 wins and 2 losses the player gets 4*5-2
                 // = 18 and the computer 2*5-4 = 6.
                 final String playerScore  = "" + (Integer.parseInt(playerWins) * 5 - Integer.parseInt(playerLosses));
                 final String playerCards  = matcher1.group(3);
                 final String compWins     = matcher1.group(11);
                 final String compLosses   = matcher1.group(10);
                 final String compDraws    = matcher1.group(13);
                 final String compScore    = "" + (Integer.parseInt(playerLosses) * 5 - Integer.parseInt(playerWins) );
                 final String compCards    = matcher1.group(4);
                 if (isCampaign) {
                     // for Campaign
                     final String campaignGameType = matcher1.group(16);
                     final String titles = matcher1.group(15);
                     // переводим очки из старых титулов в новые очки
                     String[] strs = titles.split(",");
                     // Needs at least four comma-separated title values. Each positive value adds
                     // 25 per unit, so "1,0,2,-1" adds 25+0+50+0 = 75.
                     String playerScoreTitles = "" + ( Integer.parseInt( playerScore ) +
                             calcOldScoreCampaign(strs[0]) +
                             calcOldScoreCampaign(strs[1]) +
                             calcOldScoreCampaign(strs[2]) +
                             calcOldScoreCampaign(strs[3]) );
                     // Fields absent from the old format get fixed values: loserIndex -1,
                     // throwMode false, numberTurn 0 and numTurnOutgoing -1. The player gets
                     // avatar 2 and the computer avatar 5, both inside the 1..6 range
                     // loadBlockGamers accepts. The campaign keeps its stored gameType, and ",[]"
                     // is appended inside playerTitles.
                     txt =
                         "gameType:["+campaignGameType+"]; "+
                         "walkerIndex:["+walkerIndex+"]; "+
                         "attackIndex:["+attackIndex+"]; "+
                         "defenceIndex:["+defenceIndex+"]; "+
                         "currentIndex:["+currentIndex+"]; "+
                         "loserIndex:["+"-1"+"]; "+
                         "throwMode:["+"false"+"]; "+
                         "playerMoveEnabled:["+isPlayerMove+"]; "+
                         "totalGames:["+totalGames+"]; "+
                         "numberTurn:["+"0"+"]; "+
                         "trump:["+trump+"]; "+
                         "tableBottomCards:["+tableBottomCards+"]; "+
                         "tableTopCards:["+tableTopCards+"]; "+
                         "deckMain:["+deck+"]; "+
                         "heapMain:["+heap+"]; "+
                         "gamer[2,true,"+
                              playerWins+","+playerLosses+","+playerDraws+","+
                              playerScoreTitles+","+"-1"+"]:["+playerCards+"]; "+
                         "gamer[5,false,"+
                              compWins+","+compLosses+","+compDraws+","+
                              compScore+","+"-1"+"]:["+compCards+"];"+
                         " playerTitles:["+titles+",[]];";
                 } else {
                     // Same layout without playerTitles, with gameType derived from rankNames.
                     txt =
                        "gameType:["+gameType+"]; "+
                        "walkerIndex:["+walkerIndex+"]; "+
                        "attackIndex:["+attackIndex+"]; "+
                        "defenceIndex:["+defenceIndex+"]; "+
                        "currentIndex:["+currentIndex+"]; "+
                        "loserIndex:["+"-1"+"]; "+
                        "throwMode:["+"false"+"]; "+
                        "playerMoveEnabled:["+isPlayerMove+"]; "+
                        "totalGames:["+totalGames+"]; "+
                        "numberTurn:["+"0"+"]; "+
                        "trump:["+trump+"]; "+
                        "tableBottomCards:["+tableBottomCards+"]; "+
                        "tableTopCards:["+tableTopCards+"]; "+
                        "deckMain:["+deck+"]; "+
                        "heapMain:["+heap+"]; "+
                        "gamer[2,true,"+
                             playerWins+","+playerLosses+","+playerDraws+","+
                             playerScore+","+"-1"+"]:["+playerCards+"]; "+
                        "gamer[5,false,"+
                             compWins+","+compLosses+","+compDraws+","+
                             compScore+","+"-1"+"]:["+compCards+"];";
                 }
                 result = txt;
                 debug.write("    convertOldVersion(), convert ok:%s",txt);
             }
        }
        return result;
    }

    /**
     * Переводит очки из старых титулов в мои очки для Кампании.
     * @param str строка титулов
     * @return калькуляция очков для старых титулов
     */
    private int calcOldScoreCampaign(final String str) {
        // Zero or negative counts add nothing, and 3 gives 75. A non-integer string throws.
        int result=0;
        int i = Integer.parseInt(str);
        if (i>0) {
            result = i*GameLogic.SCORE_TITLE;
        }
        return result;
    }

    /**
     * Формирование записи в файл для одного пользователя.
     * @return информация для записи в файл сохранения игры на одного пользователя
     */
    private String getSaveSingleInfo() {
        debug.write("getSaveSingleInfo(), формирование инфы для записи...");
        // Keys must match the ones read in loadBaseData and loadGameType. Card sets and the gamers
        // list supply their own brackets through toString(); only trump is wrapped here. gameType
        // comes first, which changeGameTypePassing relies on when it replaces the first occurrence
        // of the type name.
        final String res =
                "gameType:["+gameLogic.getGameType().toString()+"]; "+
                "walkerIndex:["+gameLogic.getWalkerIndex()+"]; "+
                "attackIndex:["+gameLogic.getAttackIndex()+"]; "+
                "defenceIndex:["+gameLogic.getDefenceIndex()+"]; "+
                "currentIndex:["+gameLogic.getCurrentIndex()+"]; "+
                "loserIndex:["+gameLogic.getLoserIndex()+"]; "+
                "throwMode:["+gameLogic.isThrowMode()+"]; "+
                "playerMoveEnabled:["+gameLogic.isPlayerMoveEnabled()+"]; "+
                "totalGames:["+gameLogic.getTotalGames()+"]; "+
                "numberTurn:["+gameLogic.getNumberTurn()+"]; "+
                "trump:"+"["+this.gameLogic.getDeckMain().getCopyTrump().toString()+"]; "+
                "tableBottomCards:"+this.gameLogic.getTableBottomCards().toString()+"; "+
                "tableTopCards:"+this.gameLogic.getTableTopCards().toString()+"; "+
                "deckMain:"+this.gameLogic.getDeckMain().toString()+"; "+
                "heapMain:"+this.gameLogic.getHeapMain().toString()+"; "+
                this.gameLogic.getGamers().toString();
        return res;
    }

    /**
     * Сохранение игровых данных для одного юзера.
     * Данные сохраняются в основном файле или в автосохранении.
     * Автосохранение удаляется после сохранения в основной файл.
     * @return false, если файл не записан
     */
    boolean saveSingle(final boolean isAutoSave) {
        debug.write("saveSingle(), сохранение данных в файл (single)..., auto:%s",isAutoSave);
        FileHandle fh=null;
        if (isAutoSave) {
            fh = Gdx.files.local(SAVED_AUTO);
        } else {
            fh = Gdx.files.local(SAVED_GAME);
        }

        final String txt = this.getSaveSingleInfo();
        try {
            // false overwrites the file. A write error is logged and returns false, keeping the
            // autosave.
            fh.writeString(txt, false);
        } catch (final Exception e) {
            debug.write("saveSingle(), auto:%s, Exception:%s", isAutoSave, e.toString());
            return false;
        }
        // A manual save removes the single-player autosave once it is written.
        if (!isAutoSave) {
            deleteAutoSave();
        }
        return true;
    }

    /**
     * Удаление файла автосохранения игры.
     */
    void deleteAutoSave() {
        try {
            final FileHandle fh = Gdx.files.local(SAVED_AUTO);
            fh.delete();
        } catch (final Exception e) {
            debug.write("deleteAutoSave(), Exception:%s", e.toString());
        }
    }

    /**
     * Сохранение игровых данных для компании.
     * Данные сохраняются в основном файле или в автосохранении.
     * Автосохранение удаляется после сохранения в основной файл.
     * @return false, если файл не записан
     */
    boolean saveCampaign(final boolean isAutoSave) {
        debug.write("saveCampaign(), сохранение кампании в файл (campaign)..., auto:%s", isAutoSave);
        FileHandle fh = null;
        if (isAutoSave) {
            fh = Gdx.files.local(CAMPAIGN_AUTO);
        } else {
            fh = Gdx.files.local(CAMPAIGN_GAME);
        }

        // Titles are appended after the gamer blocks, and loadCampaign passes the whole text to
        // loadBlockTitles.
        final String txt = this.getSaveSingleInfo() + this.gameLogic.getMainPlayer().getPlayerTitles().toString();
        try {
            fh.writeString(txt, false);
        } catch (final Exception e) {
            debug.write("saveCampaign(), auto:%s, Exception:%s", isAutoSave, e.toString());
            return false;
        }
        // Only the campaign autosave is deleted here.
        if (!isAutoSave) {
            this.deleteAutoCampaign();
        }
        return true;
    }

    /**
     * Удаление файла автосохранения кампании.
     */
    void deleteAutoCampaign() {
        try {
            final FileHandle fh = Gdx.files.local(CAMPAIGN_AUTO);
            fh.delete();
        } catch (final Exception e) {
            debug.write("deleteAutoCampaign(), Exception:%s", e.toString());
        }
    }

    /**
     * Проверка наличия файла с сохраненной незаконченной игрой.
     * @return boolean
     */
    static boolean checkSavedGame() {
        final FileHandle fh = Gdx.files.local(SAVED_GAME);
        return fh.exists();
    }

    /**
     *Проверка наличия файла с сохраненной незаконченной кампанией.
     * @return boolean
     */
    static boolean checkCampaignGame() {
        final FileHandle fh = Gdx.files.local(CAMPAIGN_GAME);
        return fh.exists();
    }

    /**
     * Проверка наличия файла с автосохранением незаконченной игры.
     * @return boolean
     */
    static boolean checkSavedGameAuto() {
        final FileHandle fh = Gdx.files.local(SAVED_AUTO);
        return fh.exists();
    }

    /**
     * Проверка наличия файла с автосохранением незаконченной кампании.
     * @return boolean
     */
    static boolean checkCampaignAuto() {
        final FileHandle fh = Gdx.files.local(CAMPAIGN_AUTO);
        return fh.exists();
    }

    /**
     * По имени gameType определяется, относится ли сохраненная игра к варианту PASSING.
     * @param isCampaign чекаем соответствующий файл
     * @return 1 - если обнаружен пассинг вариант, 0 - если обычный, или -1 - если имя не может распарситься.
     */
    static int isGameTypePassing(final boolean isCampaign) {
        final FileHandle fh;
        if (isCampaign) {
            fh = Gdx.files.local(CAMPAIGN_GAME);
        } else {
            fh = Gdx.files.local(SAVED_GAME);
        }
        if (fh == null) {
            return -1;
        } else {
            // readString() throws when the file is missing, so this is meaningful only once
            // checkSavedGame() or checkCampaignGame() has returned true.
            final String txt = fh.readString();
            final String gtLoad = matchLoadBlock(txt, "gameType");
            if (!gtLoad.isEmpty()) {
                final GameLogic.GameType gt = GameLogic.GameType.valueOf(gtLoad);
                final String gts = gt.name();
                // Returns 1 when the type's name contains PASSING and 0 otherwise. An empty
                // gameType block gives -1.
                return (gts.contains(GameLogic.STRING_PASSING))==true?1:0;
            }
        }
        return -1;
    }

    /**
     * Включение или выключение варианта PASSING в gameType сохраненной игры.
     * @param isCampaign чекаем соответствующий файл
     * @param passing to turn on or turn off the passing
     */
    static void changeGameTypePassing(final boolean isCampaign, final boolean passing) {
        final FileHandle fh;
        if (isCampaign) {
            fh = Gdx.files.local(CAMPAIGN_GAME);
        } else {
            fh = Gdx.files.local(SAVED_GAME);
        }
        if (fh == null) {
            return;
        } else {
            final String txt = fh.readString();
            final String gtLoad = matchLoadBlock(txt, "gameType");
            if (!gtLoad.isEmpty()) {
                final GameLogic.GameType gt = GameLogic.GameType.valueOf(gtLoad);
                final String gts = gt.name();
                // (.+) is greedy, so the name is cut at its last '_': "A_B_PASSING" becomes "A_B",
                // and a name without '_' stays whole. Any suffix is dropped this way, not only
                // PASSING, and "_PASSING" is added back only when passing is true.
                final Pattern p = Pattern.compile("(.+)_(.+)");
                final Matcher m = p.matcher(gts);
                String gtsNew = "";
                if (m.find()) {
                    gtsNew = m.group(1);
                } else {
                    gtsNew = gts;//default
                }
                if (!gtsNew.isEmpty()) {
                    gtsNew = passing?gtsNew+"_PASSING":gtsNew;
                    // The old name is used as a regex, and only its first occurrence changes,
                    // which is the gameType block at the file's start. The new name must still be
                    // a GameType constant for later valueOf() calls. Write errors are dropped
                    // silently.
                    final String newTxt = txt.replaceFirst(gts, gtsNew);
                    try {
                        fh.writeString(newTxt, false);
                    } catch (final Exception e) {

                    }
                }
            }
        }
    }
}

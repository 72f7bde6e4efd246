/*
 * Keeps an ordered list of Card objects in step with a scene2d Group that draws them: push and
 * every pop route through pop(int) or push, so both always gain or lose the same card. On top of
 * that list sit the move helpers, several sort and filter views and the choice logic behind
 * computer moves and hints. Most of that logic works on each card's value, which setValuesInDeck
 * assigns from rank and trump. Filters return new lists and leave the set itself unchanged; only
 * sort reorders the set. Subclasses supply reposition, which startAnimation calls to lay the cards
 * out.
 */
package vlad.games;

import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;

abstract class BaseCardsSet {
    /**
     * Holds the same cards as the list, so the list order and the drawn actors stay matched
     * through push and pop.
     */
    final Group group;
    final ArrayList<Card> cards;

    BaseCardsSet() {
        group = new Group();
        cards = new ArrayList<>();
    }

    public String toString() {
        String str = "[";
        for (int i = 0; i < getSize(); i++) {
            str += peek(i).toString();
            if (i != getSize() - 1) str += ",";
        }
        return str + "]";
    }

    /**
     * Unlike the instance toString, this one accepts any list and prints "null" for empty slots
     * instead of failing on them.
     */
    static String toString(ArrayList<Card> cards) {
        String str = "[";
        for (int i = 0; i < cards.size(); i++) {
            if (cards.get(i) != null) str += cards.get(i).toString();
            else str += "null";
            if (i != cards.size() - 1) str += ",";
        }
        return str + "]";
    }

    /**
     * Pops from the end until pop returns null, so the order flips: a set [A,B,C] leaves the other
     * set ending with C,B,A.
     */
    void moveAllTo(BaseCardsSet otherStack) {
        Card card;
        while ((card = pop()) != null) otherStack.push(card);
    }

    /**
     * Matches by object identity through pop(Card), so a card not held here is ignored and nothing
     * is pushed.
     */
    void moveCardTo(BaseCardsSet otherStack, Card card) {
        card = pop(card);
        if (card != null) otherStack.push(card);
    }

    Group getGroup() {
        return group;
    }

    void startAnimation(float duration) {
        reposition(duration);
    }

    boolean isEmpty() {
        return cards.isEmpty();
    }

    int getSize() {
        return cards.size();
    }

    /**
     * Adding to the Group as well as the list is what makes the card drawn as part of this set.
     */
    void push(Card card) {
        cards.add(card);
        group.addActor(card);
    }

    Card peekLast() {
        return peek(cards.size() - 1);
    }

    Card peek(String cardName) {
        int cardIndex = find(cardName);
        return peek(cardIndex);
    }

    Card peek(int cardIndex) {
        // The -1 check lets the result of find pass straight through, giving null for an unknown
        // name; any other index outside the list makes ArrayList throw.
        if (cards.isEmpty() || cardIndex == -1) return null;
        return cards.get(cardIndex);
    }

    Card pop() {
        return pop(getSize() - 1);
    }

    Card pop(String cardName) {
        int cardIndex = find(cardName);
        return pop(cardIndex);
    }

    Card pop(Card card) {
        // Searches with == rather than by name, so only this exact Card instance is removed.
        if (cards.isEmpty() || card == null) return null;
        for (int i = 0; i < getSize(); i++) {
            if (cards.get(i) == card) return pop(i);
        }
        return null;
    }

    Card pop(int cardIndex) {
        if (cards.isEmpty() || cardIndex == -1) return null;
        // The actor is taken off the Group too, so the card stops being drawn here until pushed
        // elsewhere.
        Card card = cards.remove(cardIndex);
        group.removeActor(card);
        return card;
    }

    int find(String cardName) {
        if (cards.isEmpty()) return -1;
        // Returns the first card whose name matches, or -1, the value peek and pop treat as "not
        // found".
        for (int i = 0; i < getSize(); i++) if (peek(i).getName().equals(cardName)) return i;
        return -1;
    }

    void sort(boolean byRank, final int trump) {
        Collections.sort(cards, new Comparator<Card>() {
            @Override
            public int compare(Card o1, Card o2) {
                // With a trump given, each trump card gets a bonus of (trump+1)*1000, so trumps
                // sort after every non-trump and non-trumps are ordered by rank only; with trump
                // 2, a trump of rank 3 against a non-trump of rank 8 gives 3000-0+(3-8)=2995, so
                // the trump goes last. Otherwise suit*100 groups cards by suit, then by rank
                // within it.
                if (byRank && trump != -1)
                    return (o1.getSuitIndex() == trump ? (o1.getSuitIndex() + 1) * 1000 : 0)
                            - (o2.getSuitIndex() == trump ? (o2.getSuitIndex() + 1) * 1000 : 0) + (o1.getRankIndex() - o2.getRankIndex());
                else
                    return (o1.getSuitIndex() - o2.getSuitIndex()) * 100 + (o1.getRankIndex() - o2.getRankIndex());
            }
        });
    }

    ArrayList<Card> sortByValue() {
        // Sorts a copy by ascending value, so the set's own order is kept.
        ArrayList<Card> tempCards = new ArrayList<>(cards);
        Collections.sort(tempCards, new Comparator<Card>() {
            @Override
            public int compare(Card o1, Card o2) {
                return o1.getValue() - o2.getValue();
            }
        });
        return tempCards;
    }

    // Метод определяет есть ли в наборе карт карта с текущим рангом
    boolean isPresentRank(Card card) {
        for (Card curCard : cards) if (curCard.getRankIndex() == card.getRankIndex()) return true;
        return false;
    }

    /**
     * With included true keeps only the given suit, with false keeps every other suit; the result
     * is sorted by ascending rank.
     */
    ArrayList<Card> filterSuit(int suitIndex, boolean included) {
        ArrayList<Card> tempCards = new ArrayList<>();
        for (Card curCard : cards) {
            if (included) {
                if (suitIndex == curCard.getSuitIndex()) tempCards.add(curCard);
            } else {
                if (suitIndex != curCard.getSuitIndex()) tempCards.add(curCard);
            }
        }
        Collections.sort(tempCards, new Comparator<Card>() {
            @Override
            public int compare(Card o1, Card o2) {
                return o1.getRankIndex() - o2.getRankIndex();
            }
        });
        return tempCards;
    }

    // фильтруем массив карт по текущему рангу
    ArrayList<Card> filterRank(int rankIndex) {
        ArrayList<Card> tempCards = new ArrayList<>();
        for (Card curCard : cards) if (rankIndex == curCard.getRankIndex()) tempCards.add(curCard);
        return tempCards;
    }

    /**
     * The parameter hides the field, so this filters the passed list, not this set.
     */
    ArrayList<Card> filterRank(int rankIndex, ArrayList<Card> cards) {
        ArrayList<Card> tempCards = new ArrayList<>();
        for (Card curCard : cards) if (rankIndex == curCard.getRankIndex()) tempCards.add(curCard);
        return tempCards;
    }

    ArrayList<Card> cardsWithoutTrumps(int trump) {
        ArrayList<Card> tempCards = new ArrayList<>();
        for (Card curCard : cards) if (trump != curCard.getSuitIndex()) tempCards.add(curCard);
        return tempCards;
    }

    boolean isContainTrump(int trump) {
        for (Card curCard : cards) if (trump == curCard.getSuitIndex()) return true;
        return false;
    }

    /**
     * Compares neighbours only, which is enough for equal ranks; an empty or one-card set counts
     * as equal.
     */
    boolean isCardsEqualRank() {
        for (int i = 0; i < getSize() - 1; i++) {
            if (peek(i).getRankIndex() != peek(i + 1).getRankIndex()) return false;
        }
        return true;
    }

    /**
     * Adds up only the negative values among cards sharing this rank; positive values are ignored,
     * so the sum is zero or below.
     */
    private float summaValueRank(Card rankCard) {
        float sumValues = 0;
        for (Card curCard : filterRank(rankCard.getRankIndex()))
            if (curCard.getValue() < 0) sumValues += curCard.getValue();
        return sumValues;
    }

    /**
     * Walks the cards from lowest value up and keeps the card whose rank group has the most
     * negative sum; strict < keeps the earlier, lower-valued card on ties. With values -4 (rank
     * 5), -3 and -2 (both rank 2), the sums are -4, -5, -5, so the -3 card of rank 2 is chosen. If
     * no value is negative, every sum is 0 and the lowest-valued card wins.
     */
    Card findMinCardMove() {
        ArrayList<Card> tempCards = sortByValue();
        if (tempCards.isEmpty()) return null;
        Card minRankCard = tempCards.get(0);
        float sumMin = Float.MAX_VALUE;
        for (Card curCard : tempCards) {
            float sum = summaValueRank(curCard);
            if (sum < sumMin) {
                sumMin = sum;
                minRankCard = curCard;
            }
        }

        return minRankCard;
    }

    // ищем карты масти которые могут ход
    ArrayList<Card> filterRank(BaseCardsSet cardsGamer1, BaseCardsSet cardsGamer2, int cardsSuit, boolean isEqual) {
        ArrayList<Card> setCards = new ArrayList<>();
        // фильтруем не нужные масти и проверяем на одинаковый ранг только в выбранной масти
        HashSet<String> cardOnTable = new HashSet<>();
        // The candidates are this set's cards of the chosen suit (or of all other suits), and a
        // candidate is kept if its rank appears in either of the two given sets.
        ArrayList<Card> tempCards = filterSuit(cardsSuit, isEqual);
        for (Card curCard : tempCards)
            for (Card cardGamer1 : cardsGamer1.cards)
                if (curCard.getRankIndex() == cardGamer1.getRankIndex())
                    cardOnTable.add(curCard.getName());
        for (Card curCard : tempCards)
            for (Card cardGamerTarget2 : cardsGamer2.cards)
                if (curCard.getRankIndex() == cardGamerTarget2.getRankIndex())
                    cardOnTable.add(curCard.getName());
        // Collecting names in a HashSet drops a card matched by both sets, but the result follows
        // hash order, not rank or value order.
        for (String curName : cardOnTable) {
            setCards.add(peek(curName));
        }
        return setCards;
    }

    // метод поиска минимальной карты для ее выбрасывания или подсказывания пользователю
    Card findMinCardThrow(BaseCardsSet cardsGamerHelp0, BaseCardsSet cardsGamerTarget1, boolean isMinTrumpCard) {
        ArrayList<Card> setCards = new ArrayList<>();
        // Сравнивает текущие карты с теми что находятся на столе и добавляет в список
        HashSet<String> cardOnTable = new HashSet<>();
        // Keeps every card here whose rank matches a card in either given set, deduplicated by
        // name.
        for (Card curCard : cards) {
            for (Card cardGamerHelp0 : cardsGamerHelp0.cards) {
                if (curCard.getRankIndex() == cardGamerHelp0.getRankIndex())
                    cardOnTable.add(curCard.getName());
            }
        }
        for (Card curCard : cards) {
            for (Card cardGamerHelp1 : cardsGamerTarget1.cards) {
                if (curCard.getRankIndex() == cardGamerHelp1.getRankIndex())
                    cardOnTable.add(curCard.getName());
            }
        }

        for (String curName : cardOnTable) {
            setCards.add(peek(curName));
        }
        Collections.sort(setCards, new Comparator<Card>() {
            @Override
            public int compare(Card o1, Card o2) {
                return o1.getValue() - o2.getValue();
            }
        });
        // With isMinTrumpCard true, the lowest-valued match is returned only when its value is
        // negative; otherwise the lowest match is returned whenever one exists.
        if (isMinTrumpCard) {
            if (!setCards.isEmpty() && setCards.get(0).getValue() < 0) return setCards.get(0);
        } else
            if (!setCards.isEmpty()) return setCards.get(0);
        return null;
    }

    // метод поиска минимальной карты для ее выбрасывания или подсказывания пользователю
    // когда по убытку и гамер не может взять карты
    // находим минимальную карту из тех которые меньше тех что на столе
    Card findMinCardDefence(Card targetCard, int trump, BaseCardsSet cardsGamerHelp0, BaseCardsSet cardsGamerHelp1, ArrayList<Card> castCard) {
        // Sums the values of both given sets and of this set; the sign of the first sum decides
        // the branch below.
        float sumGamerHelp = 0;
        for (Card card : cardsGamerHelp0.cards) sumGamerHelp += card.getValue();
        for (Card card : cardsGamerHelp1.cards) sumGamerHelp += card.getValue();
        float sumGamerTarget = 0;
        for (Card card : cards) sumGamerTarget += card.getValue();
        // если противник взял карты из убытка, то нет смысла добавлять в убыток
        if (sumGamerHelp > 0) return null;
        // если сумма убытка отрицательная то пытаемся добавить в убыток
        if (sumGamerHelp < 0) {
            ArrayList<Card> setCards = new ArrayList<>();
            // Java groups && before ||, so a card qualifies if it is a higher rank of the target's
            // suit, or a trump when the target is not a trump; cards already in castCard are
            // skipped.
            for (Card cardGamerTarget : cards)
                if (cardGamerTarget.getRankIndex() > targetCard.getRankIndex() && cardGamerTarget.getSuitIndex() == targetCard.getSuitIndex() || targetCard.getSuitIndex() != trump && cardGamerTarget.getSuitIndex() == trump)
                    if (!findCardInArray(cardGamerTarget, castCard)) setCards.add(cardGamerTarget);
            Collections.sort(setCards, new Comparator<Card>() {
                @Override
                public int compare(Card o1, Card o2) {
                    return o1.getValue() - o2.getValue();
                }
            });
            // The test reduces to -value > sumGamerHelp: with sumGamerHelp -3, a cheapest
            // candidate of value 2 passes since -2 > -3, while one of value 4 fails. A sum of
            // exactly 0 skips both branches and gives null.
            if (!setCards.isEmpty() && sumGamerTarget - setCards.get(0).getValue() > sumGamerTarget + sumGamerHelp)
                return setCards.get(0);
        }
        return null;
    }

    private boolean findCardInArray(Card targetCard, ArrayList<Card> castCard) {
        if (castCard != null && targetCard != null) {
            for (Card item : castCard) {
                if (item != null && targetCard.isEqual(item)) return true;
            }
        }
        return false;
    }

    // метод поиска минимальной карты для ее выбрасывания или подсказывания пользователю
    // когда по убытку и гамер может взять карту
    // поикс минимальной карты которую можно будет передать выбрав масть
    ArrayList<Card> findMinCardPassing(int trump, BaseCardsSet cardsGamerHelp0, BaseCardsSet cardsGamerHelp1, int minRank) {
        // minRank works here as the most cards to collect, so zero or less returns null at once.
        if (minRank <= 0) return null;
        ArrayList<Card> castCard = new ArrayList<>();
        // Only applies when the second set is empty and every card of the first shares one rank;
        // that rank is read from its first card.
        if (cardsGamerHelp1.isEmpty() && cardsGamerHelp0.isCardsEqualRank()) {
            Card cardGamerHelp = cardsGamerHelp0.cards.get(0);
            for (Card cardGamerTarget : cards) {
                // Collects non-trump cards of that rank with value zero or below, stopping once
                // minRank cards are gathered.
                if (cardGamerTarget.getRankIndex() == cardGamerHelp.getRankIndex() && cardGamerTarget.getValue() <= 0) {
                    if (cardGamerTarget.getSuitIndex() != trump) {
                        castCard.add(cardGamerTarget);
                        if (castCard.size() >= minRank) break;
                    }
                }
            }
            return castCard;
        }
        return null;
    }

    // получить среднее значение по текущей руке
    int getAverageValue() {
        int sum = 0;
        for (Card item : cards) sum += item.getValue();
        // Integer division truncates toward zero, so values summing to -7 over 2 cards give -3.
        return sum / getSize();
    }

    private int getMedianValue() {
        ArrayList<Card> tempCards = new ArrayList<>(cards);
        Collections.sort(tempCards, new Comparator<Card>() {
            @Override
            public int compare(Card o1, Card o2) {
                return o1.getValue() - o2.getValue();
            }
        });
        // For an even count the two middle values are averaged with integer division: sorted
        // values -3,-1,2,5 give (2 + -1)/2 = 0; an odd count takes the single middle value.
        int indexMiddle = tempCards.size() / 2;
        int valueMiddle;
        if (tempCards.size() % 2 == 0)
            valueMiddle = (tempCards.get(indexMiddle).getValue() + tempCards.get(indexMiddle - 1).getValue()) / 2;
        else valueMiddle = tempCards.get(indexMiddle).getValue();
        return valueMiddle;
    }

    /**
     * True only when the moved card is a trump and every card in this set is a trump too.
     */
    boolean isTrumpCardThrow(Card cardMove, int trump) {
        boolean isCastCard = trump == cardMove.getSuitIndex();
        ArrayList<Card> sortTrumpCards = filterSuit(trump, true);
        return isCastCard && cards.size() == sortTrumpCards.size();
    }

    /**
     * A non-trump always gives true; a trump gives true when its value is below the average or the
     * median, or its rankIndex is under 12. When the turn can finish and the hand holds only
     * trumps, true is returned before that last test.
     */
    boolean isTrumpCardMove(Card cardMove, int trump, int rankIndex, boolean isCanFinishTurn) {
        int middleValue = getMedianValue();
        int averageValue = getAverageValue();
        int valueCard = cardMove.getValue();
        boolean isTrump = trump == cardMove.getSuitIndex();
        ArrayList<Card> sortTrumpCards = filterSuit(trump, true);
        if (isTrump && isCanFinishTurn && cards.size() == sortTrumpCards.size()) return true;
        if (isTrump && isCanFinishTurn && valueCard < averageValue && valueCard < middleValue) return true;
        return !isTrump || valueCard < averageValue || valueCard < middleValue || rankIndex < 12;
    }

    // находим минимальную карту масти
    Card minRankSuit(int cardsSuit, boolean isEqual) {
        ArrayList<Card> tempCards = filterSuit(cardsSuit, isEqual);
        if (tempCards.isEmpty()) return null;
        Card curMinRank = tempCards.get(0);
        // Strict < keeps the first card of the lowest rank found.
        for (Card curCard : tempCards)
            if (curCard.getRankIndex() < curMinRank.getRankIndex()) curMinRank = curCard;
        return curMinRank;
    }

    Card minRank(ArrayList<Card> cards) {
        if (cards.isEmpty()) return null;
        Card curMinRank = cards.get(0);
        for (Card curCard : cards)
            if (curCard.getRankIndex() < curMinRank.getRankIndex()) curMinRank = curCard;
        return curMinRank;
    }

    // находим минимальную карту масти
    Card minRankIncludeSuitHigherRank(int cardsSuit, int rankRecord) {
        // Returns the lowest rank of the given suit that is at least rankRecord, or null if none
        // is: the first loop finds any qualifying card, the second lowers it to the smallest
        // qualifying rank.
        ArrayList<Card> tempCards = filterSuit(cardsSuit, true);
        if (tempCards.isEmpty()) return null;
        Card curMinRank = null;
        for (Card curCard : tempCards) {
            if (curCard.getRankIndex() >= rankRecord) {
                curMinRank = curCard;
                break;
            }
        }
        if (curMinRank != null) {
            for (Card curCard : tempCards)
                if (curCard.getRankIndex() < curMinRank.getRankIndex() && curCard.getRankIndex() >= rankRecord)
                    curMinRank = curCard;
        }
        return curMinRank;
    }

    // находим максимальную карту масти
    Card maxRankSuit(int cardsSuit, boolean isEqual) {
        ArrayList<Card> tempCards = filterSuit(cardsSuit, isEqual);
        if (tempCards.isEmpty()) return null;
        Card curMaxRank = tempCards.get(0);
        // Strict > keeps the first card of the highest rank found.
        for (Card curCard : tempCards)
            if (curCard.getRankIndex() > curMaxRank.getRankIndex()) curMaxRank = curCard;
        return curMaxRank;
    }

    // установка значений для колоды
    void setValuesInDeck(String enumRanks, int trump, int offset) {
        // Builds a value table of 2*n entries for n ranks: non-trumps read the lower half by
        // rankIndex, trumps the upper half at rankIndex+n, so every trump sits above every
        // non-trump.
        int countRanks = enumRanks.length();
        int[] arrValue = new int[2 * countRanks];
        // offset moves the split point; it is capped so the index above it stays inside the table.
        int middle = (int) (countRanks / 2f) + offset;
        if (middle + 1 >= 2 * countRanks) middle = 2 * countRanks - 1;
        int plusPointer = 1;
        // Entries above the split get 1,2,3,... and the split entry and those below get -1,-2,...;
        // with n=9 and offset 0 the split is 4, so non-trump ranks 0..8 get -5..-1 then 1..4 and a
        // trump of rank 0 gets 5.
        for (int i = middle + 1; i < 2 * countRanks; i++) arrValue[i] = plusPointer++;
        int minusPointer = -1;
        for (int i = middle; i >= 0; i--) arrValue[i] = minusPointer--;
        for (int i = 0; i < getSize(); i++) {
            if (peek(i).getSuitIndex() == trump)
                peek(i).setValue(arrValue[peek(i).getRankIndex() + countRanks]);
            else peek(i).setValue(arrValue[peek(i).getRankIndex()]);
        }
    }

    /**
     * Called by startAnimation with the duration; subclasses decide where each card moves.
     */
    protected abstract void reposition(float duration);
}

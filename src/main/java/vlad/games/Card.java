/*
 * A scene2d actor for one playing card that draws either its back (shirt) region or its face
 * (picture) region depending on a flag. Flips are animated by squeezing the X scale to zero,
 * toggling that flag while the card is edge-on, then restoring the scale. The card also carries
 * suit and rank indexes plus a mutable value, and compares cards by those indexes, with a trump
 * beating any non-trump suit. Textures are attached through the setTexture methods, which also
 * size the actor, and flips pivot on the origin that setOriginCenter moves to the centre.
 */
package vlad.games;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

// Logic. Interface card
class Card extends Actor {

    /**
     * Back and face regions. Both are updated in place by the setTexture methods, and copy hands
     * these same objects to the new card rather than new ones.
     */
    private TextureRegion regionShirt;
    private TextureRegion regionPicture;

    private final char suit;
    private final char rank;
    /**
     * Changed only through setValue and starts at 0. It is carried over by copy and printed by
     * toString.
     */
    private int value;
    /**
     * Comparisons in isHigher, isEqual and isEqualRank use only these indexes, never the suit and
     * rank chars.
     */
    private final int suitIndex;
    private final int rankIndex;
    /**
     * True draws the face region, false draws the back.
     */
    private boolean visiblePicture;

    Card(char suit, char rank, int suitIndex, int rankIndex) {
        regionShirt = new TextureRegion();
        regionPicture = new TextureRegion();

        this.suit = suit;
        this.rank = rank;
        value = 0;
        this.suitIndex = suitIndex;
        this.rankIndex = rankIndex;
        visiblePicture = false;
    }

    /**
     * Builds a hidden card with the same identity, shared regions, value, name, size and position.
     * Scale, rotation, origin, colour and running actions are not copied, so a caller must set
     * those itself; Deck does this for its ghost trump.
     */
    Card copy() {
        Card copyCard = new Card(suit, rank, suitIndex, rankIndex);
        copyCard.regionShirt = regionShirt;
        copyCard.regionPicture = regionPicture;
        copyCard.visiblePicture = visiblePicture;
        copyCard.setValue(getValue());
        copyCard.setName(getName());
        copyCard.setWidth(getWidth());
        copyCard.setHeight(getHeight());
        copyCard.setPosition(getX(), getY());
        copyCard.setVisible(false);
        return copyCard;
    }

    @Override
    public String toString() {
        return "" + getName() + ":" + getValue();
    }

    void setValue(int value) {
        this.value = value;
    }

    int getValue() {
        return value;
    }

    void setVisiblePicture(boolean visible) {
        visiblePicture = visible;
    }

    boolean isVisiblePicture() {
        return visiblePicture;
    }

    int getRankIndex() {
        return rankIndex;
    }

    char getRankSymbol() {
        return rank;
    }

    int getSuitIndex() {
        return suitIndex;
    }

    /**
     * Flips to the back over duration: the first half squeezes the width to zero, the flag changes
     * while the card is edge-on, and the second half restores the width. For example, 0.5 s gives
     * two 0.25 s phases.
     */
    void hidePicture(float duration) {
        float delay = duration / 2;

        Action action = Actions.sequence(
                Actions.scaleTo(0, 1, delay, Interpolation.pow3),
                new Action() {
                    @Override
                    public boolean act(float delta) {
                        setVisiblePicture(false);
                        return true;
                    }
                },
                Actions.scaleTo(1, 1, delay, Interpolation.pow3)
        );

        addAction(action);
    }

    /**
     * Same timing as hidePicture, but the card ends face up.
     */
    void showPicture(float duration) {
        float delay = duration / 2;

        Action action = Actions.sequence(
                Actions.scaleTo(0, 1, delay, Interpolation.pow3),
                new Action() {
                    @Override
                    public boolean act(float delta) {
                        setVisiblePicture(true);
                        return true;
                    }
                },
                Actions.scaleTo(1, 1, delay, Interpolation.pow3)
        );

        addAction(action);
    }

    /**
     * Reveals the face, holds it, then turns back, all within 80% of duration. The hold (delay) is
     * 40%, and each of the four squeeze phases is a tenth. For example, 1.0 s gives 0.1 + 0.1 to
     * flip, a 0.4 hold, and 0.1 + 0.1 to flip back, 0.8 s in total.
     */
    void show(float duration) {
        float delay = duration - duration * 0.6f;
        float part = delay / 4;

        Action action = Actions.sequence(
                Actions.scaleTo(0, 1, part, Interpolation.pow3),
                new Action() {
                    @Override
                    public boolean act(float delta) {
                        // Raised above its siblings while edge-on, so the revealed face is drawn
                        // on top of other actors.
                        toFront();
                        setVisiblePicture(true);
                        return true;
                    }
                },
                Actions.scaleTo(1, 1, part, Interpolation.pow3),
                Actions.delay(delay),
                Actions.scaleTo(0, 1, part, Interpolation.pow3),
                new Action() {
                    @Override
                    public boolean act(float delta) {
                        setVisiblePicture(false);
                        return true;
                    }
                },
                Actions.scaleTo(1, 1, part, Interpolation.pow3)
        );

        addAction(action);
    }

    /**
     * True when this card beats secondCard. With the same suit it needs a strictly higher rank
     * index; with different suits this card must be trump and the other not. For example, with
     * trump 2, a suit-2 card of rank 0 beats a suit-1 card of rank 8, while two same-suit cards of
     * equal rank give false.
     */
    boolean isHigher(Card secondCard, int trump_suit) {
        int suit2 = secondCard.getSuitIndex();
        int suit1 = getSuitIndex();

        boolean result = true;

        if (suit1 == suit2) {
            if (getRankIndex() <= secondCard.getRankIndex())
                result = false;
        }
        else if (suit1 == trump_suit && suit2 != trump_suit)
            result = true;
        else
            result = false;

        return result;
    }

    boolean isEqualRank(Card card) {
        return card.getRankIndex() == getRankIndex();
    }


    /**
     * Null gives false; otherwise the cards are equal only when both rank and suit indexes match.
     */
    boolean isEqual(Card card) {
        if (card == null)
            return false;

        boolean result = true;

        if (card.getRankIndex() != getRankIndex())
            result = false;
        else if (card.getSuitIndex() != getSuitIndex())
            result = false;

        return result;
    }

    void setOriginCenter() {
        setOrigin(getWidth() / 2, getHeight() / 2);
    }

    /**
     * Resizes the actor to the texture's pixel size and sets linear filtering on the texture
     * itself, which affects every card that shares that texture.
     */
    void setTextureShirt(Texture texture) {
        int width = texture.getWidth();
        int height = texture.getHeight();
        setWidth(width);
        setHeight(height);
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        regionShirt.setRegion(texture);
    }

    void setTexturePicture(Texture texture) {
        int width = texture.getWidth();
        int height = texture.getHeight();
        setWidth(width);
        setHeight(height);
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        regionPicture.setRegion(texture);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The batch tint comes from the actor colour, so an alpha set on the card, such as the
        // ghost trump's 0.25, fades the drawn region.
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a);

        // Hidden cards draw nothing. Scale and rotation are applied around the origin, which
        // produces both the flip and the sideways trump.
        if (isVisible())
            if (isVisiblePicture())
                batch.draw(
                        regionPicture, getX(), getY(),
                        getOriginX(), getOriginY(),
                        getWidth(), getHeight(),
                        getScaleX(), getScaleY(), getRotation()
                );
            else
                batch.draw(
                        regionShirt, getX(), getY(),
                        getOriginX(), getOriginY(),
                        getWidth(), getHeight(),
                        getScaleX(), getScaleY(), getRotation()
                );

        super.draw(batch, parentAlpha);
    }
}

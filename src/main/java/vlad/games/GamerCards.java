/*
 * Holds one player's hand: cards pushed in are turned upright and, when sorting is on, the hand is
 * re-sorted by the current mode.
 */
package vlad.games;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

class GamerCards extends BaseCardsSet {

    private boolean sortable = false;
    private boolean sortByRank = false;
    private int suitTrump = -1;
    
    
    @Override
    public void push(Card obj) {
        // A rotated card is animated back to 0 degrees over twice MOVE_SHOW_PICTURE.
        if (obj.getRotation()!=0)
            obj.addAction(Actions.rotateTo(0, GameLogic.MOVE_SHOW_PICTURE*2, Interpolation.pow3));
        super.push(obj);

        if (sortable)
            sort(sortByRank, suitTrump);
    }

    /**
     * The trump suit is stored even when sorting is off, so later pushes sort with it.
     */
    void toogleSort(int _suitTrump) {
        sortByRank = !sortByRank; 
        suitTrump = _suitTrump;
        
        if (sortable)
            sort(sortByRank, _suitTrump);
    }
    
    void setRankSort(int _suitTrump) {
        sortByRank = true; 
        suitTrump = _suitTrump;
        
        if (sortable)
            sort(sortByRank, _suitTrump);
    }
    
    /**
     * Empty override, so this set does no repositioning of its own.
     */
    @Override
    protected void reposition(float speed) {
    }

    public boolean isSortable() {
        return sortable;
    }

    void setSortable(boolean sortable) {
        this.sortable = sortable;
    }
}

/*
 * Shared test driver. start launches the desktop game once and waits for its first screen, fresh
 * restarts it over chosen local files, and the other helpers find actors, read private fields and
 * build save strings. Work that touches the game is posted with gl and waited for, so every check
 * runs between frames. until steps stage time on the render thread, while waitFor lets real frames
 * run for work posted from elsewhere.
 */
package vlad.games;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import vlad.games.desktop.DesktopLauncher;
import vlad.games.vlibs.myui.GameUI;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Starts the game as a user does, through DesktopLauncher, once per test JVM, and drives it on
 * the render thread: clicks and swipes go through the screen's own input processor, and game time
 * is advanced by acting the screen's stage.
 */
class GameRun {
    /**
     * Every local file the game may read or write; all are deleted before each start so that no
     * test sees another test's data.
     */
    static final String[] FILES = {"settings.txt", "lang.txt", "rateapp.txt", "saved.txt", "saved_auto.txt",
            "campaign.txt", "campaign_auto.txt"};
    /**
     * One simulated frame at 30 frames a second; advance(0.5f) acts the stage about 15 times.
     */
    private static final float STEP = 1 / 30f;
    static DurakThrowGame game;

    static synchronized DurakThrowGame start() throws Exception {
        if (game == null) {
            // Uses java.io.File because Gdx.files does not exist before the application starts.
            for (String f : FILES)
                new java.io.File(f).delete();
            // The launcher blocks while running the render loop, so it gets its own daemon thread
            // that ends with the test JVM.
            Thread t = new Thread(() -> DesktopLauncher.main(new String[0]), "gdx");
            t.setDaemon(true);
            t.start();
            long end = System.currentTimeMillis() + 60000;
            while (game == null && System.currentTimeMillis() < end) {
                Thread.sleep(100);
                try {
                    // The game counts as started only once it has a screen.
                    DurakThrowGame g = (DurakThrowGame) Gdx.app.getApplicationListener();
                    if (g.getScreen() != null)
                        game = g;
                } catch (NullPointerException ignored) {
                    // the window is not there yet
                }
            }
            // Sixty seconds without a screen fails the test.
            assertTrue("the window opened", game != null);
        }
        return game;
    }

    /**
     * A new start of the game over the given local files: name, text, name, text...
     */
    static DurakThrowGame fresh(String... files) throws Exception {
        start();
        gl(() -> {
            for (String f : FILES)
                Gdx.files.local(f).delete();
            // The arguments come in pairs: files[i] is the name and files[i+1] its text. An odd
            // count throws ArrayIndexOutOfBoundsException.
            for (int i = 0; i < files.length; i += 2)
                Gdx.files.local(files[i]).writeString(files[i + 1], false);
            // Gives create a new menu screen in place of the one left by the previous test.
            Field menu = DurakThrowGame.class.getDeclaredField("scrMainMenu");
            menu.setAccessible(true);
            menu.set(game, new MainMenuScreen(game));
            game.create();
            return null;
        });
        // Half a second of stage time lets the timed actions started by create run.
        advance(0.5f);
        return game;
    }

    /**
     * Runs job on the render thread and blocks the caller until it returns. Any throwable,
     * assertion errors included, comes back wrapped in ExecutionException, and a job longer than
     * 120 seconds times out.
     */
    static <T> T gl(Callable<T> job) throws Exception {
        CompletableFuture<T> result = new CompletableFuture<>();
        Gdx.app.postRunnable(() -> {
            try {
                result.complete(job.call());
            } catch (Throwable e) {
                result.completeExceptionally(e);
            }
        });
        return result.get(120, TimeUnit.SECONDS);
    }

    static Stage stage() {
        InputProcessor input = Gdx.input.getInputProcessor();
        // With a multiplexer, the stage is taken to be its first processor.
        if (input instanceof InputMultiplexer)
            input = ((InputMultiplexer) input).getProcessors().get(0);
        return (Stage) input;
    }

    static void advance(float seconds) throws Exception {
        gl(() -> {
            // Acts only the stage, so game time moves without drawing frames.
            for (float t = 0; t < seconds; t += STEP)
                stage().act(STEP);
            return null;
        });
    }

    static void until(String what, float maxSeconds, BooleanSupplier done) throws Exception {
        boolean ok = gl(() -> {
            // The condition is checked before each step, so one that already holds costs no time;
            // a last check follows the final step.
            for (float t = 0; t < maxSeconds; t += STEP) {
                if (done.getAsBoolean())
                    return true;
                stage().act(STEP);
            }
            return done.getAsBoolean();
        });
        if (!ok)
            fail("waited in vain for: " + what);
    }

    /**
     * Lets the render loop run until the condition holds, for what is posted from other threads.
     */
    static void waitFor(String what, Callable<Boolean> done) throws Exception {
        // Polls up to 300 times with 20 ms sleeps, about 6 seconds plus the posting round trips,
        // then asserts once more.
        for (int i = 0; i < 300 && !gl(done); i++)
            Thread.sleep(20);
        assertTrue("waited in vain for: " + what, gl(done));
    }

    static Vector2 screenPoint(Actor actor, float x, float y) {
        // Converts local to stage and then stage to screen coordinates, where y runs down, as the
        // input processor expects.
        return actor.getStage().stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(x, y)));
    }

    /**
     * Presses at the actor's centre and lifts dx, dy stage units away (y up), as a finger does.
     */
    static void swipe(Actor actor, float dx, float dy) throws Exception {
        touch(actor, dx, dy);
        // Advances 0.4 seconds after the tap so that actions the tap starts can run before the
        // next step.
        advance(0.4f);
    }

    static void touch(Actor actor, float dx, float dy) throws Exception {
        touch(actor, actor.getWidth() / 2, actor.getHeight() / 2, dx, dy);
    }

    /**
     * Presses at x, y in the actor's own coordinates and lifts dx, dy stage units away.
     */
    static void touch(Actor actor, float x, float y, float dx, float dy) throws Exception {
        gl(() -> {
            Vector2 from = screenPoint(actor, x, y), to = screenPoint(actor, x + dx, y + dy);
            InputProcessor input = Gdx.input.getInputProcessor();
            // Pointer 0 and button 0 make a left-button touch; with dx and dy of 0, touchUp at the
            // same point makes a click.
            input.touchDown((int) from.x, (int) from.y, 0, 0);
            input.touchUp((int) to.x, (int) to.y, 0, 0);
            return null;
        });
    }

    /**
     * Scrolls the actor into view, as a user would, then taps it.
     */
    static void click(Actor actor) throws Exception {
        gl(() -> {
            for (Actor a = actor.getParent(); a != null; a = a.getParent())
                if (a instanceof ScrollPane) {
                    ScrollPane pane = (ScrollPane) a;
                    // scrollTo takes coordinates in the pane's widget, so the actor's origin is
                    // converted into it; updateVisualScroll jumps there at once instead of
                    // animating.
                    Vector2 p = actor.localToActorCoordinates(pane.getActor(), new Vector2());
                    pane.scrollTo(p.x, p.y, actor.getWidth(), actor.getHeight());
                    pane.updateVisualScroll();
                }
            return null;
        });
        // A zero-length swipe is a tap at the centre.
        swipe(actor, 0, 0);
    }

    static boolean shown(Actor actor) {
        for (Actor a = actor; a != null; a = a.getParent())
            if (!a.isVisible())
                return false;
        // Being visible all the way up is not enough: the actor must also be on a stage.
        return actor.getStage() != null;
    }

    static <T extends Actor> List<T> all(Class<T> type) throws Exception {
        return gl(() -> all(stage().getRoot(), type));
    }

    /**
     * The actors of a type in a panel, in the order they were added.
     */
    static <T extends Actor> List<T> all(Group panel, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(panel, type, found);
        return found;
    }

    private static <T extends Actor> void collect(Group group, Class<T> type, List<T> found) {
        // Depth-first, each parent before its children.
        for (Actor a : group.getChildren()) {
            if (type.isInstance(a))
                found.add(type.cast(a));
            if (a instanceof Group)
                collect((Group) a, type, found);
        }
    }

    /**
     * The shown text button with the translated text of key.
     */
    static TextButton button(String key) throws Exception {
        return button(stage().getRoot(), key);
    }

    static TextButton button(Group panel, String key) {
        for (TextButton b : all(panel, TextButton.class))
            if (shown(b) && b.getText().toString().equals(GameUI.getTranslate(key)))
                return b;
        throw new AssertionError("no button " + key);
    }

    static void clickButton(String key) throws Exception {
        click(button(key));
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) throws Exception {
        // Finds only fields declared in the owner's own class, not inherited ones.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(owner);
    }

    static MainMenuScreen menu() {
        return (MainMenuScreen) game.getScreen();
    }

    static PlayCards table() {
        return (PlayCards) game.getScreen();
    }

    static GameLogic logic() throws Exception {
        return field(table(), "gameLogic");
    }

    static String read(String file) {
        return Gdx.files.local(file).exists() ? Gdx.files.local(file).readString() : null;
    }

    /**
     * Continues a saved game from the main menu and waits until its first move.
     */
    static GameLogic continueGame(String... files) throws Exception {
        fresh(files);
        // The first file name picks which continue button is pressed.
        clickButton(files[0].equals("saved.txt") ? "btnContinue" : "btnContinueCampaign");
        GameLogic logic = logic();
        // The test waits for canSaveGame to become true before it makes the first move.
        until("the saved game continues", 30, () -> GameRun.<Boolean>get(logic, "canSaveGame"));
        return logic;
    }

    static <T> T get(Object owner, String name) {
        try {
            return field(owner, name);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A saved game in the current format. Cards are named by suit and rank, as "h7 sa"; the cards
     * named nowhere stay in the heap.
     */
    static String save(String type, int walker, int attack, int defence, int current, int turn, String trump,
                       String bottom, String top, String deck, String... gamers) {
        // The fixed parts are loserIndex -1, throwMode and playerMoveEnabled false, totalGames 0,
        // an empty heapMain, and the trump stored as name:0.
        return "gameType:[" + type + "]; walkerIndex:[" + walker + "]; attackIndex:[" + attack + "]; defenceIndex:["
                + defence + "]; currentIndex:[" + current + "]; loserIndex:[-1]; throwMode:[false]; "
                + "playerMoveEnabled:[false]; totalGames:[0]; numberTurn:[" + turn + "]; trump:[" + trump + ":0]; "
                + "tableBottomCards:[" + cards(bottom) + "]; tableTopCards:[" + cards(top) + "]; deckMain:["
                + cards(deck) + "]; heapMain:[]; " + String.join(" ", gamers);
    }

    static String gamer(int place, boolean player, String cards) {
        return gamer(place, player, "0,0,0,0", cards);
    }

    /**
     * stats: wins, losses, draws, score.
     */
    static String gamer(int place, boolean player, String stats, String cards) {
        // Example: gamer(2, true, "d6") gives gamer[2,true,0,0,0,0,-1]:[d6:0];
        return "gamer[" + place + "," + player + "," + stats + ",-1]:[" + cards(cards) + "];";
    }

    static String cards(String names) {
        // Each name gets ":0", so "h7 sa" becomes "h7:0,sa:0", and an empty string stays empty.
        return names.isEmpty() ? "" : String.join(":0,", names.split(" ")) + ":0";
    }

    static Card card(BaseCardsSet set, String name) {
        Card card = set.peek(name);
        assertTrue(name + " is there", card != null);
        return card;
    }

    static String names(BaseCardsSet set) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < set.getSize(); i++)
            names.append(i == 0 ? "" : " ").append(set.peek(i).getName());
        return names.toString();
    }
}

/*
 * Presses the main menu's quit button and expects the render-loop thread, obtained through gl(),
 * to end within twenty seconds.
 */
package vlad.games;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static vlad.games.GameRun.*;

/**
 * Quitting ends the render loop, so this test has a test JVM of its own.
 */
public class QuitTest {

    @Test
    public void quitEndsTheApplication() throws Exception {
        fresh();
        Thread loop = gl(Thread::currentThread);
        touch(button("btnQuit"), 0, 0);
        loop.join(20000);
        assertFalse(loop.isAlive());
    }
}

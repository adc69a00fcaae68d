/*
 * Checks the real start path. Booting the MIDlet must bring up a drawn main menu on its first
 * item, and a live DOWN press must move the selection to the second.
 */
package melrotor;

import static org.junit.Assert.*;

import org.junit.Test;

public class GameStartTest {

    /** The start screen is drawn with text on the menu line: read again until a whole frame is seen. */
    private static boolean menuDrawn(ChessGame game) throws Exception {
        // Polls up to 40 times, 50 ms apart, because the game draws on its own thread. A frame
        // counts when pixel (5,5) is 0xc8b48c and more than 20 pixels of the menu line are neither
        // that colour nor white.
        for (int attempt = 0; attempt < 40; attempt++) {
            int text = 0;
            for (int x = 40; x < 128; x++) {
                for (int y = 105; y < 117; y++) {
                    int colour = Phone.pixel(game, x, y);
                    if (colour != 0xc8b48c && colour != 0xffffff) {
                        text++;
                    }
                }
            }
            if (Phone.pixel(game, 5, 5) == 0xc8b48c && text > 20) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    @Test
    public void theStartClassOpensTheMainMenuAndTheKeysMoveThroughIt() throws Exception {
        ChessGame game = Phone.boot();
        assertTrue("main menu not drawn", menuDrawn(game));
        assertEquals("Yeni oyun", game.menuItems[game.menuIndex]);
        game.keyPressed(Phone.DOWN);
        // The key is read on the game thread, so the test waits up to two seconds for the index to
        // leave 0.
        for (int i = 0; i < 40 && game.menuIndex == 0; i++) {
            Thread.sleep(50);
        }
        assertEquals(1, game.menuIndex);
    }
}

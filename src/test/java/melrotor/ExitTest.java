/*
 * Boots the real MIDlet in the emulator, chooses the fourth main-menu item with live key presses,
 * and expects the emulator to no longer report a ChessMIDlet as current.
 */
package melrotor;

import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

    @Test
    public void cikisEndsTheMidlet() throws Exception {
        ChessGame game = Phone.boot();
        Thread.sleep(500);
        Phone.pressLive(game, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE);
        Thread.sleep(500);
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof ChessMIDlet);
    }
}

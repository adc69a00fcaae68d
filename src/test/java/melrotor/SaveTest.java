/*
 * Tests that a game saved from the pause menu comes back through "Devam" after a simulated
 * restart, and that leaving without saving or starting anew does not. Each test drives the phone
 * with key presses and frames, saves with saveAndQuit, and resets ChessGame's static fields in
 * startAgain. It then calls continueSaved on the new instance and compares board, side to move,
 * level, mode, captures, castling flags and mate. The calls must come in that order, since the
 * reset in startAgain is what proves values came from the save. The last test round-trips
 * packState and unpackState directly.
 */
package melrotor;

import static melrotor.Phone.*;
import static org.junit.Assert.*;

import java.util.Arrays;
import javax.microedition.rms.RecordStore;
import org.junit.Before;
import org.junit.Test;

public class SaveTest {

    /**
     * Runs wipe before every test, because several tests assert that Devam is absent and would
     * fail if a save from an earlier test were still there.
     */
    @Before
    public void emptyPhone() throws Exception {
        wipe();
    }

    /**
     * deepToString renders the whole 8x8 array as one string, so a position taken before saving
     * can be compared with one read from a different ChessGame instance.
     */
    private static String board(ChessGame game) {
        return Arrays.deepToString(game.board);
    }

    /** "Kaydet ve çık", then "Evet". */
    private static void saveAndQuit(ChessGame game) {
        // The pause list reads Devam et, Tekrar basla, Kaydet ve çık, Kaydetmeden cik, so two
        // DOWNs reach the third entry; the last FIRE takes Evet, the first answer of the
        // confirmation.
        press(game, SOFT_LEFT, DOWN, DOWN, FIRE, FIRE);
        assertEquals(ChessGame.STATE_MAIN_MENU, ChessGame.currentState);
    }

    /** Closes the program and starts it again: a new game on the same phone, with the static state a new run has. */
    private static ChessGame startAgain() throws Exception {
        // Static fields outlive the old instance, so they are put back to a new run's values;
        // without this, a continue that restored nothing would still pass with the old values.
        ChessGame.sideToMove = 1;
        ChessGame.level = 3;
        ChessGame.computerTurn = 0;
        ChessGame.checkmated = false;
        ChessGame.whiteLeftRookMoved = ChessGame.whiteRightRookMoved = false;
        ChessGame.blackLeftRookMoved = ChessGame.blackRightRookMoved = false;
        ChessGame.whiteKingMoved = ChessGame.blackKingMoved = false;
        ChessGame game = game();
        // Two frames let the main menu come up before any key is pressed.
        frames(game, 2);
        return game;
    }

    /** "Devam" in the main menu. */
    private static void continueSaved(ChessGame game) {
        // The second main-menu entry is Devam only when a whole save exists; otherwise that slot
        // shows "Ses Kapali", as other tests check.
        press(game, DOWN);
        assertTrue(shows("Devam"));
        press(game, FIRE);
        idle(game);
        assertEquals(ChessGame.STATE_GAME, ChessGame.currentState);
    }

    @Test
    public void thePauseMenuContinuesRestartsOrLeaves() throws Exception {
        ChessGame game = newGame(false, true, true);
        String position = board(game);
        press(game, SOFT_RIGHT);
        assertTrue(shows("Devam et") && shows("Tekrar basla") && shows("Kaydet ve çık") && shows("Kaydetmeden cik"));
        // FIRE on Devam et resumes, and the board must be unchanged two frames later.
        press(game, FIRE);
        assertEquals(ChessGame.STATE_GAME, ChessGame.currentState);
        frames(game, 2);
        assertEquals(position, board(game));

        play(game, "e7e5");
        // Tekrar basla must undo e7e5 and keep colour, level 3 and mode 0.
        press(game, SOFT_LEFT, DOWN, FIRE);
        idle(game);
        assertEquals("a new game of the same kind: the computer opened again", ChessGame.BLACK, ChessGame.sideToMove);
        assertEquals(ChessGame.BLACK_PAWN, at(game, "e7"));
        assertEquals(0, at(game, "e5"));
        assertEquals(ChessGame.BLACK, ChessGame.playerColor);
        assertEquals(3, ChessGame.level);
        assertEquals(0, game.gameMode);

        // Three DOWNs reach Kaydetmeden cik, which asks Emin misiniz? with Evet before Hayır.
        press(game, SOFT_LEFT, DOWN, DOWN, DOWN, FIRE);
        assertTrue(shows("Emin misiniz?") && shows("Evet") && shows("Hayır"));
        press(game, DOWN, FIRE);
        assertTrue("Hayır goes back to the list", shows("Kaydetmeden cik"));
        press(game, DOWN, FIRE, FIRE);
        assertEquals(ChessGame.STATE_MAIN_MENU, ChessGame.currentState);
        frames(game, 2);
        // DOWN lands on Ses Kapali rather than Devam, so leaving this way wrote no save.
        press(game, DOWN);
        assertTrue("nothing was saved", shows("Ses Kapali"));
    }

    @Test
    public void aSavedGameComesBackAfterARestartAndPlayGoesOn() throws Exception {
        ChessGame game = newGame(false, false, true);
        play(game, "e7e5");
        // A capture count set by hand makes a nonzero slot part of the save.
        game.capturedCounts[6] = 1;
        String position = board(game);
        saveAndQuit(game);

        game = startAgain();
        continueSaved(game);
        assertEquals(position, board(game));
        assertEquals(ChessGame.BLACK, ChessGame.sideToMove);
        // startAgain sets level 3, so reading 2 here shows the level came from the save.
        assertEquals(2, ChessGame.level);
        assertEquals(0, game.gameMode);
        assertEquals(1, game.capturedCounts[6]);
        play(game, "d7d6");
        // Black to move again after d7d6 means the computer replied, so its turn was restored too.
        assertEquals("the computer answered", ChessGame.BLACK, ChessGame.sideToMove);
        assertFalse(position.equals(board(game)));
    }

    @Test
    public void aSaveMadeDuringTheSlideKeepsTheMovingPiece() throws Exception {
        ChessGame game = newGame(true, false, false);
        // Setting the cursor fields directly picks e2 and then e4; one frame after the key starts
        // the slide, so the save happens mid-animation.
        ChessGame.selectedCol = col("e2");
        ChessGame.selectedRow = row("e2");
        press(game, FIRE);
        ChessGame.targetCol = col("e4");
        ChessGame.targetRow = row("e4");
        game.keyPressed(FIRE);
        frame(game);
        assertTrue(ChessGame.animating);
        saveAndQuit(game);

        game = startAgain();
        continueSaved(game);
        // The saved position must already hold the pawn on e4 with black to move.
        assertEquals(ChessGame.WHITE_PAWN, at(game, "e4"));
        assertEquals(ChessGame.BLACK, ChessGame.sideToMove);
    }

    @Test
    public void aStoreLeftHalfWrittenIsNoSaveAndTheNextSaveIsWhole() throws Exception {
        // A 4-byte record in "savegame" stands for a half-written store; the menu must not offer
        // Devam for it, and a full save afterwards must load.
        RecordStore store = RecordStore.openRecordStore("savegame", true);
        store.addRecord(new byte[4], 0, 4);
        store.closeRecordStore();
        ChessGame game = game();
        frames(game, 2);
        press(game, DOWN);
        assertTrue("no Devam", shows("Ses Kapali"));

        game = newGame(true, false, false);
        play(game, "e2e4");
        String position = board(game);
        saveAndQuit(game);
        game = startAgain();
        continueSaved(game);
        assertEquals(position, board(game));
    }

    @Test
    public void aSecondSaveAfterDevamIsTheOneThatComesBack() throws Exception {
        ChessGame game = newGame(true, false, false);
        play(game, "e2e4");
        saveAndQuit(game);
        game = startAgain();
        continueSaved(game);
        // Mode 1 comes back from the first save; the second save must then replace it, giving the
        // pawn on e5 and white to move.
        assertEquals(1, game.gameMode);
        play(game, "e7e5");
        saveAndQuit(game);

        game = startAgain();
        continueSaved(game);
        assertEquals(ChessGame.BLACK_PAWN, at(game, "e5"));
        assertEquals(ChessGame.WHITE, ChessGame.sideToMove);
    }

    @Test
    public void castlingRightsSurviveASaveAndTheComputerPlaysOn() throws Exception {
        ChessGame game = newGame(false, false, false);
        setBoard(game, "g1", 11, "f1", 13, "a1", 7, "a2", 1, "g2", 1, "h2", 1,
                "g8", 12, "f8", 14, "a8", 8, "a7", 2, "g7", 2, "h7", 2);
        // Both kings are marked as moved while the rook flags stay false, so a mix of true and
        // false flags must survive.
        ChessGame.whiteKingMoved = ChessGame.blackKingMoved = true;
        saveAndQuit(game);

        game = startAgain();
        continueSaved(game);
        assertTrue(ChessGame.whiteKingMoved && ChessGame.blackKingMoved);
        assertFalse(ChessGame.whiteLeftRookMoved);
        play(game, "a2a3");
        assertEquals(ChessGame.WHITE_PAWN, at(game, "a3"));
        assertEquals("the computer answered", ChessGame.WHITE, ChessGame.sideToMove);
    }

    @Test
    public void aNewGameAfterAContinuedGameIsNew() throws Exception {
        ChessGame game = newGame(true, false, false);
        play(game, "f2f3");
        saveAndQuit(game);

        game = startAgain();
        continueSaved(game);
        // The continued game ends in mate; afterwards a new game must start from the initial
        // position.
        play(game, "e7e5", "g2g4", "d8h4");
        assertTrue(ChessGame.checkmated);
        press(game, DOWN);
        assertEquals(ChessGame.STATE_MAIN_MENU, ChessGame.currentState);
        press(game, UP, FIRE, DOWN, FIRE);
        idle(game);
        assertEquals("after a mate", ChessGame.WHITE_PAWN, at(game, "f2"));

        // The earlier save still holds f3, so f2 is empty here; leaving without saving and
        // starting anew must again give the initial pawn.
        game = startAgain();
        continueSaved(game);
        assertEquals(0, at(game, "f2"));
        press(game, SOFT_LEFT, DOWN, DOWN, DOWN, FIRE, FIRE);
        assertEquals(ChessGame.STATE_MAIN_MENU, ChessGame.currentState);
        press(game, UP, FIRE, DOWN, FIRE);
        idle(game);
        assertEquals("after Kaydetmeden cik", ChessGame.WHITE_PAWN, at(game, "f2"));
    }

    @Test
    public void aMateComesBackAsAMate() throws Exception {
        ChessGame game = newGame(true, false, false);
        play(game, "f2f3", "e7e5", "g2g4", "d8h4");
        saveAndQuit(game);
        game = startAgain();
        continueSaved(game);
        // The mate flag is restored, so FIRE goes straight back to the main menu.
        assertTrue(ChessGame.checkmated);
        press(game, FIRE);
        assertEquals(ChessGame.STATE_MAIN_MENU, ChessGame.currentState);
    }

    @Test
    public void packStateWritesWhatUnpackStateReadsBackInOrder() throws Exception {
        ChessGame game = game();
        frames(game, 2);
        for (int r = 0; r < 8; r++) {
            for (int c = 0; c < 8; c++) {
                // (r*8+c)%15 spreads every code 0 to 14 over the board, e.g. row 2 col 0 is
                // 16%15=1, so a misplaced square changes the string.
                game.board[r][c] = (r * 8 + c) % 15;
            }
        }
        ChessGame.computerTurn = 1;
        game.gameMode = 1;
        ChessGame.sideToMove = 0;
        ChessGame.level = 2;
        ChessGame.checkmated = true;
        ChessGame.selectedCol = 3;
        ChessGame.selectedRow = 5;
        for (int slot = 0; slot < 10; slot++) {
            // Counts 1 to 10 differ per slot, so a shift or swap in the order shows in the array
            // text.
            game.capturedCounts[slot] = slot + 1;
        }
        // True and false flags alternate, so two flags read back in swapped order would fail an
        // assertion.
        ChessGame.whiteLeftRookMoved = ChessGame.blackRightRookMoved = ChessGame.blackKingMoved = true;
        ChessGame.whiteRightRookMoved = ChessGame.blackLeftRookMoved = ChessGame.whiteKingMoved = false;
        String position = board(game);
        game.packState();

        ChessGame other = startAgain();
        // Zeroing the selection means 3 and 5 can only come from unpackState.
        ChessGame.selectedCol = ChessGame.selectedRow = 0;
        other.unpackState();
        assertEquals(position, board(other));
        assertEquals(1, ChessGame.computerTurn);
        assertEquals(1, other.gameMode);
        assertEquals(0, ChessGame.sideToMove);
        assertEquals(2, ChessGame.level);
        assertTrue(ChessGame.checkmated);
        assertEquals(3, ChessGame.selectedCol);
        assertEquals(5, ChessGame.selectedRow);
        assertEquals("[1, 2, 3, 4, 5, 6, 7, 8, 9, 10]", Arrays.toString(other.capturedCounts));
        assertTrue(ChessGame.whiteLeftRookMoved && ChessGame.blackRightRookMoved && ChessGame.blackKingMoved);
        assertFalse(ChessGame.whiteRightRookMoved || ChessGame.blackLeftRookMoved || ChessGame.whiteKingMoved);
    }
}

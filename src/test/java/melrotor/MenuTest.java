/*
 * Checks the menus by stepping frames with Phone.game and reading the strings recorded from each
 * frame. It covers the main menu's items and its stops at both ends, the extra item a saved game
 * adds, and the sound setting kept in the store across a new game. It also covers the help topics
 * and their pages, and the choices that lead to a single-player or two-player game. Each test
 * starts with empty record stores and default settings.
 */
package melrotor;

import static melrotor.Phone.*;
import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;
import org.junit.Before;
import org.junit.Test;

public class MenuTest {

    @Before
    public void emptyPhone() throws Exception {
        wipe();
    }

    @Test
    public void mainMenuStepsThroughItsItemsAndChoosesWithFireFiveOrTheSoftKey() throws Exception {
        ChessGame game = game();
        // Two frames first, so the menu is set up and drawn before any key.
        frames(game, 2);
        assertTrue(shows("Yeni oyun"));
        press(game, DOWN);
        assertTrue(shows("Ses Kapali"));
        // KEY_8 moves down like DOWN.
        press(game, KEY_8);
        assertTrue(shows("Yardim"));
        // KEY_5 chooses like fire, opening the help state from its item.
        press(game, KEY_5);
        assertEquals(ChessGame.STATE_HELP, ChessGame.currentState);
        // Three DOWNs in the help list reach its last entry, and fire there returns to the main
        // menu.
        press(game, DOWN, DOWN, DOWN, FIRE);
        assertEquals(ChessGame.STATE_MAIN_MENU, ChessGame.currentState);
        // The left soft key also chooses; on the first item it opens the mode choice.
        press(game, SOFT_LEFT);
        assertEquals(ChessGame.STATE_MODE_SELECT, ChessGame.currentState);
    }

    @Test
    public void mainMenuStopsAtTheFirstAndLastItem() throws Exception {
        ChessGame game = game();
        frames(game, 2);
        // UP and KEY_4 on the first item leave the index at 0.
        press(game, UP, KEY_4);
        assertEquals(0, game.menuIndex);
        assertTrue(shows("Yeni oyun"));
        // Five keys from index 0 end at 3, the last of four items.
        press(game, DOWN, RIGHT, KEY_6, KEY_8, DOWN);
        assertEquals(3, game.menuIndex);
        assertTrue(shows("Cikis"));
    }

    /** A saved game in the store, as packState writes it: one 4-byte record a cell. */
    private static void saveGame() throws Exception {
        // Eighty-five zero-filled records of four bytes each; the store is created if absent.
        RecordStore store = RecordStore.openRecordStore("savegame", true);
        for (int i = 0; i < 85; i++) {
            store.addRecord(new byte[4], 0, 4);
        }
        store.closeRecordStore();
    }

    @Test
    public void withASavedGameTheMenuHasFiveItemsWithDevam() throws Exception {
        saveGame();
        ChessGame game = game();
        frames(game, 2);
        press(game, DOWN);
        assertTrue(shows("Devam"));
        // Five DOWNs from index 1 stop at 4, the last of five items.
        press(game, DOWN, DOWN, DOWN, DOWN, DOWN);
        assertEquals(4, game.menuIndex);
        assertTrue(shows("Çıkış"));
    }

    @Test
    public void soundSettingFlipsAndOutlivesARestart() throws Exception {
        ChessGame game = game();
        frames(game, 2);
        press(game, DOWN, FIRE);
        assertTrue(shows("Ses Acik"));
        assertEquals(1, GameBase.settings[0]);

        // A fresh settings array and a new game act as a restart, so the value shown must come
        // back from the store.
        GameBase.settings = new int[1];
        game = game();
        frames(game, 2);
        press(game, DOWN);
        assertTrue(shows("Ses Acik"));
        press(game, FIRE);
        assertTrue(shows("Ses Kapali"));
        assertEquals(0, GameBase.settings[0]);

        // with a saved game "Ses" flips the sound, and "Devam" leaves it
        saveGame();
        game = game();
        frames(game, 2);
        // With the extra item, the sound entry is third, at index 2.
        press(game, DOWN, DOWN);
        assertTrue(shows("Ses"));
        press(game, FIRE);
        assertEquals(1, GameBase.settings[0]);
        // UP, FIRE picks the item above, which opens the game and leaves the sound value as it
        // was.
        press(game, UP, FIRE);
        assertEquals(ChessGame.STATE_GAME, ChessGame.currentState);
        assertEquals(1, GameBase.settings[0]);
    }

    @Test
    public void helpPagesTurnStopAtTheEndsAndReturnToTheList() throws Exception {
        ChessGame game = game();
        frames(game, 2);
        press(game, DOWN, DOWN, FIRE);
        frames(game, 2);
        assertTrue(shows("Oyunun amaci") && shows("Yardımdan cikis"));

        // Page counts of the three topics. Eight alternating RIGHT and DOWN presses are more than
        // any topic has, so each ends on its last page.
        int[] pages = {6, 3, 7};
        for (int topic = 0; topic < 3; topic++) {
            press(game, FIRE);
            assertEquals(topic + 1, game.helpSection);
            // UP on the first page keeps index 0.
            press(game, UP);
            assertEquals(0, game.helpPageIndex);
            for (int i = 0; i < 8; i++) {
                press(game, i % 2 == 0 ? RIGHT : DOWN);
            }
            assertEquals(pages[topic] - 1, game.helpPageIndex);
            assertTrue(shows("<"));
            // LEFT turns one page back.
            press(game, LEFT);
            assertEquals(pages[topic] - 2, game.helpPageIndex);
            // The first topic is left with the right soft key and the others with fire; both
            // return to the topic list, section 0.
            press(game, topic == 0 ? SOFT_RIGHT : FIRE);
            frames(game, 2);
            assertEquals(0, game.helpSection);
            assertTrue(shows("Nasil oynanir"));
            press(game, DOWN);
        }
        press(game, FIRE);
        assertEquals(ChessGame.STATE_MAIN_MENU, ChessGame.currentState);
    }

    @Test
    public void helpStartsAgainAtPageOne() throws Exception {
        ChessGame game = game();
        frames(game, 2);
        // Opens topic 1, turns two pages, leaves it with fire and opens it again; the page index
        // must restart at 0.
        press(game, DOWN, DOWN, FIRE, FIRE, RIGHT, RIGHT, FIRE, FIRE);
        assertEquals(0, game.helpPageIndex);
        assertTrue(shows(game.rulesText[0][0]));
    }

    @Test
    public void singlePlayerGameTakesALevelAndAColour() throws Exception {
        ChessGame game = game();
        frames(game, 2);
        // Fire on the first item opens the mode choice, whose first entry leads on to the level
        // list.
        press(game, FIRE);
        assertTrue(shows("Tek kişilik oyun"));
        press(game, FIRE);
        assertTrue(shows("Kolay"));
        press(game, DOWN);
        assertTrue(shows("Orta"));
        press(game, FIRE);
        // The second level item sets level 3.
        assertEquals(3, ChessGame.level);
        frames(game, 2);
        assertTrue(shows("Beyaz taslar"));
        // DOWN, FIRE on the colour list picks black; gameMode 0 is the single-player game.
        press(game, DOWN, FIRE);
        assertEquals(ChessGame.STATE_GAME, ChessGame.currentState);
        assertEquals(ChessGame.BLACK, ChessGame.playerColor);
        assertEquals(0, game.gameMode);

        game = game();
        frames(game, 2);
        // UP on each list keeps its first item: level 2 and white.
        press(game, FIRE, UP, FIRE, UP, FIRE, FIRE);
        assertEquals(2, ChessGame.level);
        assertEquals(ChessGame.WHITE, ChessGame.playerColor);
        assertEquals(ChessGame.STATE_GAME, ChessGame.currentState);
    }

    @Test
    public void twoPlayerGameGoesStraightToTheBoard() throws Exception {
        ChessGame game = game();
        frames(game, 2);
        // The two-player item skips the level and colour lists and sets gameMode 1.
        press(game, FIRE, DOWN);
        assertTrue(shows("İki kişilik oyun"));
        press(game, FIRE);
        assertEquals(ChessGame.STATE_GAME, ChessGame.currentState);
        assertEquals(1, game.gameMode);
    }

    @Test
    public void backLeavesEachChoiceForTheMainMenu() throws Exception {
        ChessGame game = game();
        frames(game, 2);
        // depth 0 backs out of the mode list, 1 out of the level list and 2 out of the colour
        // list. Each back lands on the main menu, not on the list before.
        for (int depth = 0; depth < 3; depth++) {
            press(game, FIRE, UP);
            for (int i = 0; i < depth; i++) {
                press(game, FIRE);
            }
            press(game, SOFT_RIGHT);
            assertEquals(ChessGame.STATE_MAIN_MENU, ChessGame.currentState);
            frames(game, 2);
            assertTrue(shows("Yeni oyun"));
        }
    }
}

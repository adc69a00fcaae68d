/*
 * Drives whole games through the menus and keys with Phone, checking the board, the status text
 * and ChessGame's shared static fields after each step. The first tests play as a user would. The
 * later ones call the rule methods directly, with the selection and side fields set by hand, and
 * run markAttackedSquares before generateMoves, isInCheck or evaluate. Boards are int grids
 * indexed [row][col], with row 0 being rank 8. Piece codes with odd values belong to white, as
 * targets reads them. Every test starts from wiped stores.
 */
package melrotor;

import static melrotor.Phone.*;
import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.TreeSet;
import org.junit.Before;
import org.junit.Test;

public class GameTest {

    @Before
    public void emptyPhone() throws Exception {
        wipe();
    }

    /**
     * One line per rank from rank 8 down, in Arrays.toString form, so that two boards compare
     * token by token.
     */
    private static String board(int[][] grid) {
        StringBuilder text = new StringBuilder();
        for (int r = 0; r < 8; r++) {
            text.append(Arrays.toString(grid[r])).append('\n');
        }
        return text.toString();
    }

    /** The squares that changed between two boards. */
    private static int changed(String before, ChessGame game) {
        String after = board(game.board);
        // Splitting on brackets, commas, spaces and newlines leaves the 64 cell values in the same
        // order for both boards. A plain move or capture changes 2 cells and a castle changes 4.
        String[] a = before.split("[\\[\\], \n]+");
        String[] b = after.split("[\\[\\], \n]+");
        int count = 0;
        for (int i = 0; i < a.length; i++) {
            if (!a[i].equals(b[i])) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void theCursorChoosesAPieceAndATargetAndTheMoveIsPlayed() throws Exception {
        // A two-player game; the cursor starts on e2, which is column 4, row 6.
        ChessGame game = newGame(true, false, false);
        assertEquals(4, ChessGame.selectedCol);
        assertEquals(6, ChessGame.selectedRow);
        press(game, RIGHT);
        assertEquals(5, ChessGame.selectedCol);
        // From f2, DOWN reaches f1, LEFT reaches e1 and UP returns to e2.
        press(game, DOWN, LEFT, UP);
        assertEquals(4, ChessGame.selectedCol);
        assertEquals(6, ChessGame.selectedRow);

        // The first fire selects the piece; the listed targets are one and two squares ahead.
        press(game, FIRE);
        assertEquals(2, ChessGame.selectionStep);
        assertEquals(set("e3 e4"), listed(game));
        press(game, FIRE);
        assertEquals("fire on the piece again cancels", 1, ChessGame.selectionStep);

        // KEY_5 selects like fire. The two UPs move the target from row 6 to row 4, which is e4.
        press(game, KEY_5, UP, UP);
        assertEquals(4, ChessGame.targetRow);
        press(game, FIRE);
        // The move slides first; idle runs frames until the slide ends.
        assertTrue(ChessGame.animating);
        idle(game);
        assertEquals(ChessGame.WHITE_PAWN, at(game, "e4"));
        assertEquals(0, at(game, "e2"));
        assertEquals("Beyaz: Piyon E2 E4", game.statusText);

        press(game, FIRE);
        assertEquals("the cursor stays on the white pawn, black is to move", "Siyah taşları seçin", game.statusText);
    }

    @Test
    public void aMoveThatLeavesTheKingAttackedIsRefused() throws Exception {
        ChessGame game = newGame(true, false, false);
        // Only four pieces stand on the board. Setting whiteKingMoved keeps castling out of the
        // moves considered.
        setBoard(game, "e1", 11, "e2", 3, "e8", 8, "a8", 12);
        ChessGame.whiteKingMoved = true;
        // e2c3 must be refused: the piece stays on e2 and white is still to move.
        play(game, "e2c3");
        assertEquals("Mat olursun!", game.statusText);
        assertEquals(3, at(game, "e2"));
        assertEquals(ChessGame.WHITE, ChessGame.sideToMove);
    }

    @Test
    public void theComputerAnswersAtBothLevelsAndOpensForBlack() throws Exception {
        // orta 0 picks the first level item, which is level 2; orta 1 picks the second, which is
        // level 3.
        for (int orta = 0; orta < 2; orta++) {
            ChessGame game = newGame(false, orta == 1, false);
            assertEquals(orta == 1 ? 3 : 2, ChessGame.level);
            String before = board(game.board);
            play(game, "e2e4");
            // Two cells change for e2e4 and two for the single black reply.
            assertEquals("one black piece moved besides the pawn", 4, changed(before, game));
            assertTrue(game.statusText, game.statusText.startsWith("Siyah: "));
            assertEquals(ChessGame.WHITE, ChessGame.sideToMove);
        }

        // Playing black, the computer opens as white at once. The board differs from startPosition
        // in two cells and black is to move.
        ChessGame game = newGame(false, false, true);
        assertEquals(2, changed(board(game.startPosition), game));
        assertTrue(game.statusText, game.statusText.startsWith("Beyaz: "));
        assertEquals(ChessGame.BLACK, ChessGame.sideToMove);
        // 100 frames with no key let the status settle.
        frames(game, 100);
        assertEquals("Siyah oynuyor", game.statusText);

        // stalemate: the computer has no move, and its pieces stay on the board
        game = newGame(false, false, false);
        // After b5b6 the computer's search must leave both a8 and b6 as they are.
        setBoard(game, "h1", 11, "b5", 9, "a8", 12);
        ChessGame.whiteKingMoved = ChessGame.blackKingMoved = true;
        play(game, "b5b6");
        assertEquals(12, at(game, "a8"));
        assertEquals(9, at(game, "b6"));
    }

    @Test
    public void twoPlayersMoveInTurnAndTheComputerNeverMoves() throws Exception {
        ChessGame game = newGame(true, false, false);
        String before = board(game.board);
        play(game, "e2e4");
        // 100 idle frames show that no reply comes in two-player mode.
        frames(game, 100);
        assertEquals(2, changed(before, game));
        assertEquals(ChessGame.BLACK, ChessGame.sideToMove);
        assertEquals("Siyah oynuyor", game.statusText);
        play(game, "e7e5");
        frames(game, 100);
        assertEquals(4, changed(before, game));
        assertEquals(ChessGame.WHITE, ChessGame.sideToMove);
    }

    @Test
    public void aCaptureIsNamedAndShownInThePanelUntilANewGame() throws Exception {
        ChessGame game = newGame(true, false, false);
        // White takes on d5 and black retakes. Each capture bumps its own slot of capturedCounts:
        // slot 4 first, then slot 5.
        play(game, "e2e4", "d7d5", "e4d5");
        assertEquals("Beyaz: Piyon E4 D5 (x Piyon )", game.statusText);
        assertEquals(1, game.capturedCounts[4]);
        play(game, "d8d5");
        assertEquals("Siyah: Vezir D8 D5 (x Piyon )", game.statusText);
        assertEquals(1, game.capturedCounts[5]);

        // Soft left, DOWN and FIRE choose the restart. The board returns to its start and every
        // capture count returns to 0.
        press(game, SOFT_LEFT, DOWN, FIRE);
        idle(game);
        assertEquals(ChessGame.STATE_GAME, ChessGame.currentState);
        assertEquals(ChessGame.WHITE_PAWN, at(game, "e2"));
        assertEquals("Tekrar basla clears the panel", "[0, 0, 0, 0, 0, 0, 0, 0, 0, 0]", Arrays.toString(game.capturedCounts));
    }

    @Test
    public void aCheckIsCalledAndAMateEndsTheGame() throws Exception {
        ChessGame game = newGame(true, false, false);
        // The piece from b1 reaches f6 in three moves and gives check without mate; black answers
        // by taking on f6 from e7.
        play(game, "b1c3", "a7a6", "c3d5", "a6a5", "d5f6");
        assertEquals("Beyaz: At D5 F6 Sah!", game.statusText);
        assertFalse(ChessGame.checkmated);
        play(game, "e7f6");
        assertEquals(ChessGame.BLACK_PAWN, at(game, "f6"));

        game = newGame(true, false, false);
        // The well-known four-move mate: d8h4 sets checkmated, and any key then returns to the
        // main menu.
        play(game, "f2f3", "e7e5", "g2g4", "d8h4");
        assertEquals("Siyah: Sah-Mat", game.statusText);
        assertTrue(ChessGame.checkmated);
        press(game, DOWN);
        assertEquals(ChessGame.STATE_MAIN_MENU, ChessGame.currentState);
    }

    @Test
    public void bothSidesCastleOnBothWings() throws Exception {
        ChessGame game = newGame(true, false, false);
        // e1g1 moves the code-11 piece to g1 and the code-13 piece from h1 to f1; four cells
        // change.
        play(game, "e2e4", "e7e5", "g1f3", "b8c6", "f1c4", "g8f6", "e1g1");
        assertEquals("Beyaz:Küçük Rok 0-0", game.statusText);
        assertEquals(11, at(game, "g1"));
        assertEquals(13, at(game, "f1"));
        assertEquals(0, at(game, "h1"));
        // With b8, c8 and d8 cleared, e8c8 puts 12 on c8 and moves the a8 piece to d8.
        play(game, "d7d6", "d2d4", "c8g4", "b1c3", "d8d7", "c1e3", "e8c8");
        assertEquals("Siyah:Büyük Rok 0-0-0", game.statusText);
        assertEquals(12, at(game, "c8"));
        assertEquals(8, at(game, "d8"));

        game = newGame(true, false, false);
        // In the second game the wings are swapped: black castles with e8g8, then white with e1c1,
        // the a1 piece landing on d1.
        play(game, "d2d4", "e7e5", "b1c3", "g8f6", "c1f4", "f8e7", "d1d2", "e8g8", "e1c1");
        assertEquals(14, at(game, "f8"));
        assertEquals(12, at(game, "g8"));
        assertEquals("Beyaz:Büyük Rok 0-0-0", game.statusText);
        assertEquals(11, at(game, "c1"));
        assertEquals(7, at(game, "d1"));
    }

    @Test
    public void aPawnOnTheLastRowIsPromotedToTheChosenPiece() throws Exception {
        ChessGame game = newGame(true, false, false);
        // The h-pawn captures on g5, walks to g7 and takes on h8. The game then waits for a
        // choice, showing code 9 on h8.
        play(game, "h2h4", "g7g5", "h4g5", "h7h5", "g5g6", "h5h4", "g6g7", "h4h3", "g7h8");
        assertTrue(ChessGame.promotionPending);
        assertEquals(9, at(game, "h8"));
        // RIGHT and UP step the offer 9, 7, 5, 3 and back to 9; LEFT and DOWN step the other way.
        // So LEFT, DOWN from 9 shows 5, and UP then shows 3, the code that fire confirms.
        press(game, RIGHT);
        assertEquals(7, at(game, "h8"));
        press(game, RIGHT, RIGHT);
        assertEquals(3, at(game, "h8"));
        press(game, RIGHT);
        assertEquals(9, at(game, "h8"));
        press(game, LEFT, DOWN);
        assertEquals(5, at(game, "h8"));
        press(game, UP, FIRE);
        assertEquals(" piyon -> At", game.statusText);
        assertFalse(ChessGame.promotionPending);
        assertEquals(ChessGame.BLACK, ChessGame.sideToMove);
    }

    @Test
    public void aBlackPawnPromotedAgainstTheComputerStaysBlack() throws Exception {
        // Playing black against the computer with three pieces. a2a1 at once shows 10 on a1, and
        // fire keeps it.
        ChessGame game = newGame(false, false, true);
        setBoard(game, "e1", 11, "e8", 12, "a2", 2);
        ChessGame.whiteKingMoved = ChessGame.blackKingMoved = true;
        play(game, "a2a1");
        assertEquals(10, at(game, "a1"));
        press(game, FIRE);
        idle(game);
        assertEquals(10, at(game, "a1"));
        assertEquals("the computer moved its king out of check", 0, at(game, "e1"));
        assertEquals(ChessGame.BLACK, ChessGame.sideToMove);
    }

    // --- the rules the jobs rest on ---

    /** The targets generateMoves lists for the piece on a square, for the side that owns it. */
    private static TreeSet<String> targets(ChessGame game, String square) {
        // The side to move follows the piece's code: odd codes are white. Attacks are marked
        // before moves are generated.
        ChessGame.sideToMove = at(game, square) % 2 == 1 ? ChessGame.WHITE : ChessGame.BLACK;
        ChessGame.selectedCol = col(square);
        ChessGame.selectedRow = row(square);
        game.markAttackedSquares();
        game.generateMoves();
        return listed(game);
    }

    private static TreeSet<String> listed(ChessGame game) {
        TreeSet<String> list = new TreeSet<String>();
        // moveTargets holds [col,row] pairs from index 1 and ends at the first -1 column. Each
        // pair becomes a square name, with row 0 as rank 8.
        for (int i = 1; i < game.moveTargets.length && game.moveTargets[i][0] != -1; i++) {
            list.add("" + (char) ('a' + game.moveTargets[i][0]) + (char) ('8' - game.moveTargets[i][1]));
        }
        return list;
    }

    /** The squares isValidMove accepts for the piece on a square. */
    private static TreeSet<String> accepted(ChessGame game, String square) {
        // Tries each of the other 63 squares as a target, setting all four selection fields before
        // every isValidMove call, since that call reads them.
        TreeSet<String> list = new TreeSet<String>();
        for (int r = 0; r < 8; r++) {
            for (int c = 0; c < 8; c++) {
                ChessGame.selectedCol = col(square);
                ChessGame.selectedRow = row(square);
                ChessGame.targetCol = c;
                ChessGame.targetRow = r;
                if (!(c == col(square) && r == row(square)) && game.isValidMove()) {
                    list.add("" + (char) ('a' + c) + (char) ('8' - r));
                }
            }
        }
        return list;
    }

    private static TreeSet<String> set(String squares) {
        return new TreeSet<String>(Arrays.asList(squares.split(" ")));
    }

    /**
     * isValidMove does more than answer. In the castling test an accepted rook or king move also
     * sets that side's moved flag, so accepts changes state.
     */
    private static boolean accepts(ChessGame game, String move) {
        ChessGame.selectedCol = col(move.substring(0, 2));
        ChessGame.selectedRow = row(move.substring(0, 2));
        ChessGame.targetCol = col(move.substring(2));
        ChessGame.targetRow = row(move.substring(2));
        return game.isValidMove();
    }

    /**
     * The generated list and the squares isValidMove accepts must match exactly, so the two rule
     * paths cannot drift apart.
     */
    private static void assertTargets(ChessGame game, String square, String expected) {
        TreeSet<String> want = set(expected);
        assertEquals(square, want, targets(game, square));
        assertEquals(square, want, accepted(game, square));
    }

    @Test
    public void eachPieceReachesItsSquaresStopsAtBlockersAndCaptures() throws Exception {
        ChessGame game = newGame(true, false, false);
        // A crowded board where each piece is blocked by its own side or can capture the other.
        // The moved flags keep castling out.
        setBoard(game, "g1", 11, "g8", 12, "e2", 1, "d3", 4, "h2", 1, "h4", 2,
                "a1", 7, "a3", 1, "d1", 4, "c1", 5, "f3", 2, "b4", 10, "b8", 8, "b6", 1, "f8", 6, "e4", 9);
        ChessGame.whiteKingMoved = ChessGame.blackKingMoved = true;
        assertTargets(game, "e2", "d3 e3 f3");
        assertTargets(game, "h2", "h3");
        assertTargets(game, "a1", "a2 b1");
        assertTargets(game, "c1", "b2 d2 e3 f4 g5 h6");
        assertTargets(game, "d1", "b2 c3 e3 f2");
        assertTargets(game, "f3", "e2 f2");
        // the king is offered attacked squares, and isValidMove refuses them
        assertEquals(set("f1 f2 g2 h1"), targets(game, "g1"));
        assertEquals(set("f1 h1"), accepted(game, "g1"));
        assertTargets(game, "b8", "a8 b7 b6 c8 d8 e8");
        assertTargets(game, "f8", "e7 d6 c5 g7 h6");
        assertTargets(game, "b4", "a4 c4 d4 e4 b5 b6 b3 b2 b1 a5 c5 d6 e7 a3 c3 d2 e1");
        assertTargets(game, "e4", "d4 c4 b4 f4 g4 h4 e5 e6 e7 e8 e3 d5 c6 b7 a8 f5 g6 h7 d3 f3");

        // a queen in the open has more targets than any other piece
        setBoard(game, "e1", 11, "e8", 12, "c4", 9);
        assertEquals(25, targets(game, "c4").size());
        assertEquals(25, accepted(game, "c4").size());
        // accepted left the cursor on c4, so fire selects that piece.
        press(game, FIRE);
        frames(game, 2);
        assertEquals(2, ChessGame.selectionStep);
    }

    @Test
    public void checkAndMateAreToldApart() throws Exception {
        ChessGame game = newGame(true, false, false);
        // The a1 piece checks h1 along the empty first rank, and g2 and h2 block the king's way
        // out.
        setBoard(game, "h1", 11, "g2", 1, "h2", 1, "a1", 8, "a8", 12);
        ChessGame.whiteKingMoved = ChessGame.blackKingMoved = true;
        ChessGame.sideToMove = ChessGame.WHITE;
        game.markAttackedSquares();
        assertTrue(game.isInCheck());
        ChessGame.searching = false;
        assertFalse("back rank mate", game.hasEscapeMove());

        // Code 7 on e2 can step to e1, between the checker and the king.
        game.board[row("e2")][col("e2")] = 7;
        game.markAttackedSquares();
        assertTrue(game.isInCheck());
        assertTrue("the rook can block on e1", game.hasEscapeMove());

        // From the start position black is not in check.
        game.resetBoard();
        ChessGame.sideToMove = ChessGame.BLACK;
        game.markAttackedSquares();
        assertFalse(game.isInCheck());
    }

    @Test
    public void castlingIsRefusedAfterAKingOrRookMoveThroughAttackOrPastAPiece() throws Exception {
        ChessGame game = newGame(true, false, false);
        // The kings and four corner pieces stand on their start squares with nothing between them,
        // so both castles are offered to each side.
        Object[] position = {"e1", 11, "a1", 7, "h1", 13, "e8", 12, "a8", 8, "h8", 14};
        setBoard(game, position);
        assertEquals(set("c1 d1 d2 e2 f1 f2 g1"), targets(game, "e1"));
        assertEquals(set("c8 d7 d8 e7 f7 f8 g8"), targets(game, "e8"));

        // a rook move gives up its wing, a king move both
        assertTrue(accepts(game, "h1h3"));
        assertTrue(ChessGame.whiteRightRookMoved);
        setBoard(game, position);
        assertEquals(set("c1 d1 d2 e2 f1 f2"), targets(game, "e1"));
        assertFalse(accepts(game, "e1g1"));
        // targets sets black to move before e8e7 is tried; that move sets blackKingMoved, which
        // removes both of black's castles.
        targets(game, "e8");
        assertTrue(accepts(game, "e8e7"));
        assertTrue(ChessGame.blackKingMoved);
        setBoard(game, position);
        assertEquals(set("d7 d8 e7 f7 f8"), targets(game, "e8"));
        assertFalse(accepts(game, "e8c8"));

        // through an attacked square, or with a piece between
        game.resetBoard();
        // b1 stands between e1 and a1, and the f8 piece attacks f1 and f2, so neither castle is
        // offered or accepted.
        setBoard(game, "e1", 11, "a1", 7, "h1", 13, "e8", 12, "f8", 8, "b1", 3);
        assertEquals("f1 and f2 are attacked: no castling", set("d1 d2 e2 f1 f2"), targets(game, "e1"));
        assertFalse(accepts(game, "e1g1"));
        assertFalse(accepts(game, "e1c1"));
    }

    @Test
    public void aKingMovedBeforeTheMinorPiecesCountsAgainstItsOwnSide() throws Exception {
        ChessGame game = newGame(true, false, false);
        // For each side, evaluate runs from the start position with and without both king flags
        // set. The flags must cost exactly 140, whichever side is to move.
        for (int side = 0; side < 2; side++) {
            ChessGame.sideToMove = side == 0 ? ChessGame.WHITE : ChessGame.BLACK;
            game.resetBoard();
            game.markAttackedSquares();
            int unmoved = game.evaluate();
            ChessGame.whiteKingMoved = ChessGame.blackKingMoved = true;
            game.markAttackedSquares();
            assertEquals("side " + ChessGame.sideToMove, unmoved - 140, game.evaluate());
        }
    }

    @Test
    public void theComputerTakesAFreeQueenAtBothLevels() throws Exception {
        for (int orta = 0; orta < 2; orta++) {
            ChessGame game = newGame(false, orta == 1, false);
            setBoard(game, "e1", 11, "d4", 9, "h8", 12, "d8", 8, "a7", 2);
            ChessGame.whiteKingMoved = ChessGame.blackKingMoved = true;
            ChessGame.sideToMove = ChessGame.BLACK;
            // computerTurn 1 lets the coming frames run the computer's move, which idle waits for.
            // At both levels the d8 piece must take on d4.
            ChessGame.computerTurn = 1;
            idle(game);
            assertEquals("level " + ChessGame.level, 8, at(game, "d4"));
            assertEquals(0, at(game, "d8"));
            assertEquals(ChessGame.WHITE, ChessGame.sideToMove);
        }
    }
}

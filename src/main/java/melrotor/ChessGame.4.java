package melrotor;

public class ChessGame extends GameBase
{

    public static final int PIECE_ROOK_WHITE = 9;
    public static final int EMPTY = 0;

    public static int fromRow;
    public static int fromCol;
    public static int lastToRow;
    public static int lastToCol;
    public static int capturedPiece;
    /**
     * This value only alternates between playerSide and BLACK, so the two must differ.
     */
    public static int sideToMove = 1;
    public static int playerSide = 1;
    public static int BLACK = 0;
    public static int blackBishopCount;
    public static boolean inCheck = false;
    public static boolean gameOver;
    public static boolean animating = false;
    public static int level = 3;
    public static int currentDepth;
    public static int alpha;
    public static int bestCol;
    public static int bestScore;
    /**
     * One row per search depth, indexed by scoreDelta.
     */
    int[][] moveStack = new int[5][5];
    public static int scoreDelta;
    public static boolean confirmFlag = false;

    protected String[] mainMenuItems =
    {
        "Yeni oyun",
        "Devam",
        "Ses",
        "Yardim",
        "Çıkış"
    };
    protected String[] pauseMenuItems =
    {
        "Devam et",
        "Tekrar basla",
        "Kaydet ve çık",
        "Kaydetmeden cik"
    };

    /**
     * Marks in moveGrid every square attacked by the side that is not to move, always with the
     * value 1 that isInCheck looks for. This method only sets marks, so marks from an earlier call
     * survive unless clearHighlights removes them.
     */
    protected void markAttackedSquares()
    {
        int value = 1;
        int threat;
        clearHighlights();
        for (int x = 0; x < 8; x++)
        {
            for (int y = 0; y < 8; y++)
            {
                // Each side scans only the other parity. When sideToMove equals playerSide only
                // even codes are scanned, otherwise only odd codes. isInCheck relies on this
                // pairing: it tests king 11 against the even attackers and king 12 against the odd
                // ones. EMPTY is even but matches no case.
                if (sideToMove == playerSide)
                {
                    if (attackGrid[x][y] % 2 == 0)
                    {
                        threat = attackGrid[x][y];
                    }
                    else
                    {
                        threat = EMPTY;
                    }
                }
                else
                {
                    if (attackGrid[x][y] % 2 == 1)
                    {
                        threat = attackGrid[x][y];
                    }
                    else
                    {
                        threat = EMPTY;
                    }
                }
                // Codes outside 1 to 14 fall through and mark nothing. A negative code never
                // passes either parity test, because Java's % keeps the sign of the left operand.
                switch (threat)
                {
                    // The first index is x, and this pawn attacks towards smaller x.
                    case 1: // Pawn attacks upward
                        if (isInsideBoard(x - 1, y + 1))
                        {
                            moveGrid[x - 1][y + 1] = value;
                        }
                        if (isInsideBoard(x - 1, y - 1))
                        {
                            moveGrid[x - 1][y - 1] = value;
                        }
                        break;
                    case 2: // Pawn attacks downward
                        if (isInsideBoard(x + 1, y + 1))
                        {
                            moveGrid[x + 1][y + 1] = value;
                        }
                        if (isInsideBoard(x + 1, y - 1))
                        {
                            moveGrid[x + 1][y - 1] = value;
                        }
                        break;
                    case 3:      // Knights
                    case 4:
                        if (isInsideBoard(x - 2, y - 1))
                        {
                            moveGrid[x - 2][y - 1] = value;
                        }
                        if (isInsideBoard(x - 2, y + 1))
                        {
                            moveGrid[x - 2][y + 1] = value;
                        }
                        if (isInsideBoard(x - 1, y - 2))
                        {
                            moveGrid[x - 1][y - 2] = value;
                        }
                        if (isInsideBoard(x - 1, y + 2))
                        {
                            moveGrid[x - 1][y + 2] = value;
                        }
                        if (isInsideBoard(x + 2, y - 1))
                        {
                            moveGrid[x + 2][y - 1] = value;
                        }
                        if (isInsideBoard(x + 2, y + 1))
                        {
                            moveGrid[x + 2][y + 1] = value;
                        }
                        if (isInsideBoard(x + 1, y - 2))
                        {
                            moveGrid[x + 1][y - 2] = value;
                        }
                        if (isInsideBoard(x + 1, y + 2))
                        {
                            moveGrid[x + 1][y + 2] = value;
                        }
                        break;
                    case 5:      // Bishops
                    case 6:
                    {
                        // TOP-LEFT
                        int dx;
                        int passedxy;
                        dx = x;
                        passedxy = y;
                        while (dx > -1)
                        {
                            while (passedxy > -1)
                            {
                                dx = dx - 1;
                                passedxy = passedxy - 1;
                                if (isInsideBoard(dx, passedxy))
                                {
                                    moveGrid[dx][passedxy] = value;
                                    // The first occupied square on a ray is marked and then the
                                    // ray stops, whatever the colour of the piece there, so
                                    // squares holding defended pieces are marked too.
                                    if (attackGrid[dx][passedxy] != EMPTY)
                                    {
                                        dx = -1;
                                        passedxy = -1;
                                    }
                                }
                                // Whichever coordinate reaches its sentinel first, both are set to
                                // it, so the inner and outer loops end together. The outer loop
                                // body runs only once.
                                if (passedxy == -1)
                                {
                                    dx = -1;
                                }
                                if (dx == -1)
                                {
                                    passedxy = -1;
                                }
                            }
                        }
                        // TOP_RIGHT
                        dx = x;
                        passedxy = y;
                        while (dx > -1)
                        {
                            while (passedxy < 8)
                            {
                                dx = dx - 1;
                                passedxy = passedxy + 1;
                                if (isInsideBoard(dx, passedxy))
                                {
                                    moveGrid[dx][passedxy] = value;
                                    if (attackGrid[dx][passedxy] != EMPTY)
                                    {
                                        dx = -1;
                                        passedxy = 8;
                                    }
                                }
                                if (passedxy == 8)
                                {
                                    dx = -1;
                                }
                                if (dx == -1)
                                {
                                    passedxy = 8;
                                }
                            }
                        }
                        // BOTTOM-LEFT
                        dx = x;
                        passedxy = y;
                        while (dx < 8)
                        {
                            while (passedxy > -1)
                            {
                                dx = dx + 1;
                                passedxy = passedxy - 1;
                                if (isInsideBoard(dx, passedxy))
                                {
                                    moveGrid[dx][passedxy] = value;
                                    if (attackGrid[dx][passedxy] != EMPTY)
                                    {
                                        dx = 8;
                                        passedxy = -1;
                                    }
                                }
                                if (passedxy == -1)
                                {
                                    dx = 8;
                                }
                                if (dx == 8)
                                {
                                    passedxy = -1;
                                }
                            }
                        }
                        // BOTTOM_RIGHT
                        dx = x;
                        passedxy = y;
                        while (dx < 8)
                        {
                            while (passedxy < 8)
                            {
                                dx = dx + 1;
                                passedxy = passedxy + 1;
                                if (isInsideBoard(dx, passedxy))
                                {
                                    moveGrid[dx][passedxy] = value;
                                    if (attackGrid[dx][passedxy] != EMPTY)
                                    {
                                        dx = 8;
                                        passedxy = 8;
                                    }
                                }
                                if (passedxy == 8)
                                {
                                    dx = 8;
                                }
                                if (dx == 8)
                                {
                                    passedxy = 8;
                                }
                            }
                        }
                    }
                    break;
                    // Codes 13 and 14 get the same four straight rays as 7 and 8.
                    case 7:
                    case 8:
                    case 13:
                    case 14:
                    {
                        //north
                        int dy;
                        int passedx;
                        dy = y;
                        passedx = x;
                        while (passedx < 8)
                        {
                            passedx = passedx + 1;
                            if (isInsideBoard(passedx, dy))
                            {
                                moveGrid[passedx][dy] = value;
                                if (attackGrid[passedx][dy] != EMPTY)
                                {
                                    passedx = 8;
                                }
                            }
                        }
                        //south
                        passedx = x;
                        while (passedx > -1)
                        {
                            passedx = passedx - 1;
                            if (isInsideBoard(passedx, dy))
                            {
                                moveGrid[passedx][dy] = value;
                                if (attackGrid[passedx][dy] != EMPTY)
                                {
                                    passedx = -1;
                                }
                            }
                        }
                        //east
                        int dx = x;
                        int passedy = y;
                        while (passedy < 8)
                        {
                            passedy = passedy + 1;
                            if (isInsideBoard(dx, passedy))
                            {
                                moveGrid[dx][passedy] = value;
                                if (attackGrid[dx][passedy] != EMPTY)
                                {
                                    passedy = 8;
                                }
                            }
                        }
                        //west
                        passedy = y;
                        while (passedy > -1)
                        {
                            passedy = passedy - 1;
                            if (isInsideBoard(dx, passedy))
                            {
                                moveGrid[dx][passedy] = value;
                                if (attackGrid[dx][passedy] != EMPTY)
                                {
                                    passedy = -1;
                                }
                            }
                        }
                    }
                    break;
                    case 9:
                    case 10:
                    {
                        // Vezir
                        int dx;
                        int passedxy;
                        int dy;
                        int passedx;
                        int passedy;
                        // TOP-LEFT
                        dx = x;
                        passedxy = y;
                        while (dx > -1)
                        {
                            while (passedxy > -1)
                            {
                                dx = dx - 1;
                                passedxy = passedxy - 1;
                                if (isInsideBoard(dx, passedxy))
                                {
                                    moveGrid[dx][passedxy] = value;
                                    if (attackGrid[dx][passedxy] != EMPTY)
                                    {
                                        dx = -1;
                                        passedxy = -1;
                                    }
                                }
                                if (passedxy == -1)
                                {
                                    dx = -1;
                                }
                                if (dx == -1)
                                {
                                    passedxy = -1;
                                }
                            }
                        }
                        // TOP_RIGHT
                        dx = x;
                        passedxy = y;
                        while (dx > -1)
                        {
                            while (passedxy < 8)
                            {
                                dx = dx - 1;
                                passedxy = passedxy + 1;
                                if (isInsideBoard(dx, passedxy))
                                {
                                    moveGrid[dx][passedxy] = value;
                                    if (attackGrid[dx][passedxy] != EMPTY)
                                    {
                                        dx = -1;
                                        passedxy = 8;
                                    }
                                }
                                if (passedxy == 8)
                                {
                                    dx = -1;
                                }
                                if (dx == -1)
                                {
                                    passedxy = 8;
                                }
                            }
                        }
                        // BOTTOM-LEFT
                        dx = x;
                        passedxy = y;
                        while (dx < 8)
                        {
                            while (passedxy > -1)
                            {
                                dx = dx + 1;
                                passedxy = passedxy - 1;
                                if (isInsideBoard(dx, passedxy))
                                {
                                    moveGrid[dx][passedxy] = value;
                                    if (attackGrid[dx][passedxy] != EMPTY)
                                    {
                                        dx = 8;
                                        passedxy = -1;
                                    }
                                }
                                if (passedxy == -1)
                                {
                                    dx = 8;
                                }
                                if (dx == 8)
                                {
                                    passedxy = -1;
                                }
                            }
                        }
                        // BOTTOM_RIGHT
                        dx = x;
                        passedxy = y;
                        while (dx < 8)
                        {
                            while (passedxy < 8)
                            {
                                dx = dx + 1;
                                passedxy = passedxy + 1;
                                if (isInsideBoard(dx, passedxy))
                                {
                                    moveGrid[dx][passedxy] = value;
                                    if (attackGrid[dx][passedxy] != EMPTY)
                                    {
                                        dx = 8;
                                        passedxy = 8;
                                    }
                                }
                                if (passedxy == 8)
                                {
                                    dx = 8;
                                }
                                if (dx == 8)
                                {
                                    passedxy = 8;
                                }
                            }
                        }
                        // Kale
                        //north
                        dy = y;
                        passedx = x;
                        while (passedx < 8)
                        {
                            passedx = passedx + 1;
                            if (isInsideBoard(passedx, dy))
                            {
                                moveGrid[passedx][dy] = value;
                                if (attackGrid[passedx][dy] != EMPTY)
                                {
                                    passedx = 8;
                                }
                            }
                        }
                        //south
                        passedx = x;
                        while (passedx > -1)
                        {
                            passedx = passedx - 1;
                            if (isInsideBoard(passedx, dy))
                            {
                                moveGrid[passedx][dy] = value;
                                if (attackGrid[passedx][dy] != EMPTY)
                                {
                                    passedx = -1;
                                }
                            }
                        }
                        //east
                        dx = x;
                        passedy = y;
                        while (passedy < 8)
                        {
                            passedy = passedy + 1;
                            if (isInsideBoard(dx, passedy))
                            {
                                moveGrid[dx][passedy] = value;
                                if (attackGrid[dx][passedy] != EMPTY)
                                {
                                    passedy = 8;
                                }
                            }
                        }
                        //west
                        passedy = y;
                        while (passedy > -1)
                        {
                            passedy = passedy - 1;
                            if (isInsideBoard(dx, passedy))
                            {
                                moveGrid[dx][passedy] = value;
                                if (attackGrid[dx][passedy] != EMPTY)
                                {
                                    passedy = -1;
                                }
                            }
                        }
                    }
                    break;
                    case 11:
                    case 12:
                        if (isInsideBoard(x - 1, y - 1))
                        {
                            moveGrid[x - 1][y - 1] = value;
                        }
                        if (isInsideBoard(x - 1, y + 1))
                        {
                            moveGrid[x - 1][y + 1] = value;
                        }
                        if (isInsideBoard(x - 1, y))
                        {
                            moveGrid[x - 1][y] = value;
                        }
                        if (isInsideBoard(x + 1, y))
                        {
                            moveGrid[x + 1][y] = value;
                        }
                        if (isInsideBoard(x, y - 1))
                        {
                            moveGrid[x][y - 1] = value;
                        }
                        if (isInsideBoard(x, y + 1))
                        {
                            moveGrid[x][y + 1] = value;
                        }
                        if (isInsideBoard(x + 1, y - 1))
                        {
                            moveGrid[x + 1][y - 1] = value;
                        }
                        if (isInsideBoard(x + 1, y + 1))
                        {
                            moveGrid[x + 1][y + 1] = value;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Call this only right after markAttackedSquares with the same sideToMove, since it reads the
     * marks that call left. inCheck stays true when the result is true and is cleared only after a
     * full scan finds no hit. A sideToMove that is neither playerSide nor BLACK never reports
     * check.
     */
    protected boolean isInCheck()
    {
        inCheck = true;
        for (int y = 0; y < 8; y++)
        {
            for (int x = 0; x < 8; x++)
            {
                if (sideToMove == playerSide)
                {
                    if (attackGrid[x][y] == 11 && moveGrid[x][y] == 1)
                    {
                        return true;
                    }
                }
                if (sideToMove == BLACK)
                {
                    if (attackGrid[x][y] == 12 && moveGrid[x][y] == 1)
                    {
                        return true;
                    }
                }
            }
        }
        inCheck = false;
        return false;
    }

    /**
     * Moves the piece at (fromRow, fromCol) onto (lastToRow, lastToCol) and remembers what stood
     * there. Only one capture is held, in a static field, so a nested move must save it first,
     * which moveStack does.
     */
    protected void applyMove()
    {
        capturedPiece = attackGrid[lastToRow][lastToCol];
        attackGrid[lastToRow][lastToCol] = attackGrid[fromRow][fromCol];
        attackGrid[fromRow][fromCol] = EMPTY;
    }

    /**
     * This is the inverse of applyMove only if the coordinates and capturedPiece are unchanged
     * since that call.
     */
    protected void undoMove()
    {
        attackGrid[fromRow][fromCol] = attackGrid[lastToRow][lastToCol];
        attackGrid[lastToRow][lastToCol] = capturedPiece;
    }

    public int searchBestMove()                                       //AI OYUNU
    {
        int value;
        // With confirmFlag false the call only tests legality: the move is applied, the mover's
        // king is checked against the opponent's attacks, and the board is restored. A result of 1
        // means the move does not leave that king attacked. With confirmFlag true the move is also
        // searched and scored.
        if (confirmFlag == true)
        {
            applyMove();
            markAttackedSquares();
            // sideToMove has not been flipped yet, so this tests whether the move leaves the
            // mover's own king attacked. Such a move is undone and scores nothing.
            if (isInCheck())
            {
                undoMove(); // Hareketi geri al, çünkü şah tehdit altında
            }
            else
            {
                // The search recurses while currentDepth < level - 1. Level 3 pushes at depths 0
                // and 1 and scores at depth 2. Level 2 pushes at depth 0 and scores at depth 1.
                // Level 1 never recurses.
                if (level > 1 && currentDepth < level - 1)
                {
                    // The row layout is from column, from row, target column, target row, captured
                    // code, and the restore below reads the same order. When scoreDelta starts at
                    // 0, pushes use rows 0 through level-2. Level 3 uses rows 0 and 1, and the
                    // five rows hold levels up to 6.
                    moveStack[scoreDelta][0] = fromCol;
                    moveStack[scoreDelta][1] = fromRow;
                    moveStack[scoreDelta][2] = lastToCol;
                    moveStack[scoreDelta][3] = lastToRow;
                    moveStack[scoreDelta][4] = capturedPiece;
                    scoreDelta = scoreDelta + 1;
                    currentDepth = currentDepth + 1;
                    // The side only alternates between playerSide and BLACK. If playerSide
                    // equalled BLACK, this expression would pin sideToMove to BLACK and the colour
                    // parity in markAttackedSquares would stop alternating.
                    sideToMove = (sideToMove == playerSide) ? BLACK : playerSide;
                    // moveGrid is rebuilt for the new side here. After hasEscapeMove returns, it
                    // no longer describes this position.
                    markAttackedSquares();
                    hasEscapeMove();
                    // Both counters are restored before the bookkeeping below, because that
                    // bookkeeping depends on the depth of this move.
                    currentDepth = currentDepth - 1;
                    scoreDelta = scoreDelta - 1;
                    // At the level 3 root, alpha keeps the largest reply score. 3000 means no
                    // score was reported, and bestScore is reset to 3000 for the next root move.
                    if (currentDepth == 0 && level == 3)
                    {
                        if (bestScore != 3000)
                        {
                            if (bestScore > alpha)
                            {
                                moveStack[0][0] = moveStack[1][0];
                                moveStack[0][1] = moveStack[1][1];
                                moveStack[0][2] = moveStack[1][2];
                                moveStack[0][3] = moveStack[1][3];
                                alpha = bestScore;
                            }
                        }
                        bestScore = 3000;
                    }
                    // At level 3, depth 1, bestCol holds the best leaf score found under this
                    // move. If the root already has a score (alpha is not -2000) and this reply
                    // reaches no more than it, gameOver is raised as a cutoff signal and bestScore
                    // is pinned to 3000 so the root ignores the move. Otherwise bestScore keeps
                    // the smallest of these maxima. Example: alpha 40 and bestCol 35 give a
                    // cutoff; bestCol 50 with bestScore 3000 sets bestScore to 50.
                    if (currentDepth == 1 && level == 3)
                    {
                        if (alpha != -2000)
                        {

                            if (alpha >= bestCol)
                            {
                                gameOver = true;
                                bestScore = 3000;
                            }
                        }
                        if (bestScore > bestCol && !gameOver)
                        {
                            bestScore = bestCol;
                        }

                        bestCol = -2000;
                    }
                    // At the level 2 root the comparison is reversed: alpha keeps the smallest
                    // reply score, and -2000 means no score was reported.
                    if (currentDepth == 0 && level == 2)
                    {
                        if (bestScore != -2000)
                        {
                            if (bestScore < alpha)
                            {
                                moveStack[0][0] = moveStack[1][0];
                                moveStack[0][1] = moveStack[1][1];
                                moveStack[0][2] = moveStack[1][2];
                                moveStack[0][3] = moveStack[1][3];
                                alpha = bestScore;
                            }
                        }
                        bestScore = -2000;
                    }
                    // The nested search overwrites the static fromRow, fromCol, lastToRow,
                    // lastToCol and capturedPiece with its own moves. This move must therefore be
                    // read back from its moveStack row before undoMove, or the wrong piece would
                    // be moved back.
                    fromCol = moveStack[scoreDelta][0];
                    fromRow = moveStack[scoreDelta][1];
                    lastToCol = moveStack[scoreDelta][2];
                    lastToRow = moveStack[scoreDelta][3];
                    capturedPiece = moveStack[scoreDelta][4];
                    undoMove();
                    sideToMove = (sideToMove == playerSide) ? BLACK : playerSide;
                }

                else
                {
                    // The move is still on the board while evaluate runs and is undone right
                    // after. At level 1 every legal move is scored here, with no level
                    // bookkeeping.
                    value = EMPTY;
                    markPieceMoved();
                    value = evaluate();
                    // At the level 3 leaf, bestCol keeps the largest leaf score. Depth 1 resets it
                    // to -2000 after each use.
                    if (level == 3)
                    {
                        if (value > bestCol)
                        {
                            bestCol = value;
                        }
                    }
                    // At the level 2 leaf, an alpha other than 3000 counts as a recorded root
                    // score. A leaf at least that large raises the cutoff and pins bestScore to
                    // -2000 so the root skips this move. Otherwise bestScore keeps the largest
                    // leaf. Example: alpha 20 and value 25 give a cutoff.
                    if (level == 2)
                    {

                        if (alpha != 3000)
                        {

                            if (alpha <= value)
                            {
                                gameOver = true;
                                bestScore = -2000;
                            }
                        }
                        if (value > bestScore && !gameOver)
                        {
                            bestScore = value;
                        }
                    }
                    undoMove();
                    applyPendingFlag();
                }
            }
            // Here gameOver is the cutoff signal. It is cleared before returning 1 so it does not
            // carry into the next call.
            if (gameOver)
            {
                gameOver = false;
                return 1;
            }
            else
            {
                return 0;
            }
        }
        else
        {
            applyMove();
            markAttackedSquares();
            if (!isInCheck())
            {
                undoMove();
                return 1;
            }
            else
            {
                undoMove();
                return 0;
            }
        }
    }
}

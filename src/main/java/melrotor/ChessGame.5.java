package melrotor;

/**
 * Moves are generated over int piece codes on attackGrid. Each pseudo-move is handed to
 * searchBestMove() through static fields rather than parameters.
 */
public class ChessGame extends GameBase {

    /**
     * The colour values are chosen to match piece parity, so "code % 2" is compared directly with
     * WHITE or BLACK. BLACK and EMPTY share the value 0.
     */
    public static final int WHITE = 1;
    public static final int BLACK = 0;
    public static final int EMPTY = 0;

    /**
     * Piece codes use parity for colour: white pieces are odd and black pieces are even and
     * nonzero. For example, W_QUEEN 9 % 2 = 1 = WHITE and B_QUEEN 10 % 2 = 0 = BLACK. EMPTY is 0
     * and 0 % 2 = 0 = BLACK, so any "% 2 == BLACK" test is also true for an empty square. Keep
     * this parity if codes are added or renumbered.
     */
    public static final int W_PAWN = 1;
    public static final int B_PAWN = 2;
    public static final int W_KNIGHT = 3;
    public static final int B_KNIGHT = 4;
    public static final int W_BISHOP = 5;
    public static final int B_BISHOP = 6;
    public static final int W_ROOK = 7;
    public static final int B_ROOK = 8;
    public static final int W_QUEEN = 9;
    public static final int B_QUEEN = 10;
    public static final int W_KING = 11;
    public static final int B_KING = 12;
    /**
     * The second rook codes keep the colour parity (13 odd, 14 even), so every "% 2" colour test
     * treats them like the other rooks.
     */
    public static final int W_ROOK2 = 13;
    public static final int B_ROOK2 = 14;

    /**
     * searchBestMove() takes no arguments, so the candidate move is passed only through these
     * static fields. fromRow/fromCol must be set for a piece, and lastToRow/lastToCol for each
     * target, before every call. Being static, they are shared by every ChessGame instance.
     */
    public static int fromRow;
    public static int fromCol;
    public static int lastToRow;
    public static int lastToCol;
    /**
     * White is the first side to move unless this field is changed.
     */
    public static int sideToMove = WHITE;
    public static int playerSide = WHITE;
    /**
     * When any of these is true, the matching castling move is never proposed by hasEscapeMove().
     */
    public static boolean whiteQueensideLost;
    public static boolean whiteKingsideLost;
    public static boolean blackQueensideLost;
    public static boolean blackKingsideLost;
    /**
     * Either king-moved flag being true blocks both castling moves for that side.
     */
    public static boolean whiteKingMoved;
    public static boolean blackKingMoved;
    /**
     * This counter is zeroed each time hasEscapeMove() starts.
     */
    public static int moveCount;
    public static boolean confirmFlag = false;
    protected String[] mainMenuItems = {"Yeni oyun", "Devam", "Ses", "Yardim", "Çıkış"};
    protected String[] pauseMenuItems = {"Devam et", "Tekrar basla", "Kaydet ve çık", "Kaydetmeden cik"};

    // Tries every candidate move of the side to move; returns true as soon as
    // searchBestMove() accepts the move from (fromRow, fromCol) to (lastToRow, lastToCol).
    protected boolean hasEscapeMove() {
        // The counter is reset before any candidate is tried, so each search starts from zero.
        moveCount = 0;
        // Squares are scanned row 0 to 7, and within each row column 0 to 7. The first candidate
        // that searchBestMove() accepts ends the method. Changing this order or the order of the
        // directions below changes which move is left in the static fields.
        for (int adj = 0; adj < 8; adj++) {
            for (int adj2 = 0; adj2 < 8; adj2++) {
                // When the side to move equals playerSide, only W_ piece codes generate moves.
                // Otherwise only B_ codes do. Squares holding the other colour or EMPTY match no
                // case and are skipped.
                if (sideToMove == playerSide) {
                    switch (attackGrid[adj][adj2]) {
                        case W_PAWN:
                            fromCol = adj2;
                            fromRow = adj;
                            // White pawns advance toward row 0. The forward square must be exactly
                            // EMPTY, because a pawn cannot capture straight ahead. isInsideBoard()
                            // is evaluated first, so && short-circuiting reads attackGrid only for
                            // coordinates it accepts.
                            if (isInsideBoard(adj - 1, adj2) == true && attackGrid[adj - 1][adj2] == EMPTY) {
                                lastToCol = adj2;
                                lastToRow = adj - 1;
                                // A return value of 1 is the only result treated as acceptance.
                                // The method returns at once, and the static fields are not
                                // written again here, so the accepted move stays in them.
                                if (searchBestMove() == 1) {
                                    return true;
                                }
                            }
                            // The double step is offered only from row 6. Both the target and the
                            // square passed over must be EMPTY, so a pawn cannot jump a blocker.
                            if (isInsideBoard(adj - 2, adj2) == true && attackGrid[adj - 2][adj2] == EMPTY && attackGrid[adj - 1][adj2] == EMPTY && adj == 6) {
                                lastToCol = adj2;
                                lastToRow = adj - 2;
                                if (searchBestMove() == 1) {
                                    return true;
                                }
                            }
                            // A diagonal pawn move needs a piece on the target square. The extra
                            // != EMPTY test is required because EMPTY % 2 equals BLACK, and
                            // without it the pawn would be offered diagonal moves onto empty
                            // squares.
                            if (isInsideBoard(adj - 1, adj2 + 1) == true && attackGrid[adj - 1][adj2 + 1] % 2 == BLACK && attackGrid[adj - 1][adj2 + 1] != EMPTY) {
                                lastToCol = adj2 + 1;
                                lastToRow = adj - 1;
                                if (searchBestMove() == 1) {
                                    return true;
                                }
                            }
                            if (isInsideBoard(adj - 1, adj2 - 1) == true && attackGrid[adj - 1][adj2 - 1] % 2 == BLACK && attackGrid[adj - 1][adj2 - 1] != EMPTY) {
                                lastToCol = adj2 - 1;
                                lastToRow = adj - 1;
                                if (searchBestMove() == 1) {
                                    return true;
                                }
                            }
                            break;
                        case W_KNIGHT:
                            // The origin is recorded once per piece. All eight knight targets
                            // below reuse it and change only lastToRow and lastToCol.
                            fromCol = adj2;
                            fromRow = adj;
                            // Here "% 2 == BLACK" accepts both an empty square and a black piece
                            // in one test, because EMPTY is 0. The same eight knight offsets are
                            // repeated below, each checked on its own.
                            if (isInsideBoard(adj - 2, adj2 - 1) == true && attackGrid[adj - 2][adj2 - 1] % 2 == BLACK) {
                                lastToCol = adj2 - 1;
                                lastToRow = adj - 2;
                                if (searchBestMove() == 1) {
                                    return true;
                                }
                            }
                            if (isInsideBoard(adj - 2, adj2 + 1) == true && attackGrid[adj - 2][adj2 + 1] % 2 == BLACK) {
                                lastToCol = adj2 + 1;
                                lastToRow = adj - 2;
                                if (searchBestMove() == 1) {
                                    return true;
                                }
                            }
                            if (isInsideBoard(adj - 1, adj2 - 2) == true && attackGrid[adj - 1][adj2 - 2] % 2 == BLACK) {
                                lastToCol = adj2 - 2;
                                lastToRow = adj - 1;
                                if (searchBestMove() == 1) {
                                    return true;
                                }
                            }
                            if (isInsideBoard(adj - 1, adj2 + 2) == true && attackGrid[adj - 1][adj2 + 2] % 2 == BLACK) {
                                lastToCol = adj2 + 2;
                                lastToRow = adj - 1;
                                if (searchBestMove() == 1) {
                                    return true;
                                }
                            }
                            if (isInsideBoard(adj + 2, adj2 - 1) == true && attackGrid[adj + 2][adj2 - 1] % 2 == BLACK) {
                                lastToCol = adj2 - 1;
                                lastToRow = adj + 2;
                                if (searchBestMove() == 1) {
                                    return true;
                                }
                            }
                            if (isInsideBoard(adj + 2, adj2 + 1) == true && attackGrid[adj + 2][adj2 + 1] % 2 == BLACK) {
                                lastToCol = adj2 + 1;
                                lastToRow = adj + 2;
                                if (searchBestMove() == 1) {
                                    return true;
                                }
                            }
                            if (isInsideBoard(adj + 1, adj2 - 2) == true && attackGrid[adj + 1][adj2 - 2] % 2 == BLACK) {
                                lastToCol = adj2 - 2;
                                lastToRow = adj + 1;
                                if (searchBestMove() == 1) {
                                    return true;
                                }
                            }
                            if (isInsideBoard(adj + 1, adj2 + 2) == true && attackGrid[adj + 1][adj2 + 2] % 2 == BLACK) {
                                lastToCol = adj2 + 2;
                                lastToRow = adj + 1;
                                if (searchBestMove() == 1) {
                                    return true;
                                }
                            }
                            break;
                        case W_BISHOP:
                            // The origin stays fixed while the four diagonal rays only vary the
                            // target fields.
                            fromCol = adj2;
                            fromRow = adj;
                            // These nested loops have no update clause. Both indexes step together
                            // inside the inner body, and a loop ends only when an index is forced
                            // to its sentinel (-1 or 8). Example from row 2, column 5: it tries
                            // (1,4), then (0,3), then reaches (-1,2). That square is rejected,
                            // adj3 == -1 pushes adj4 to -1, and both loops exit.
                            for (int adj3 = adj; adj3 > -1; ) {
                                for (int adj4 = adj2; adj4 > -1; ) {
                                    adj3--;
                                    adj4--;
                                    if (isInsideBoard(adj3, adj4) == true) {
                                        // A white piece blocks the ray before it is tried. An
                                        // empty or black square is tried, and the ray stops only
                                        // after a black piece has been tried as a capture.
                                        if (attackGrid[adj3][adj4] % 2 != BLACK) {
                                            adj3 = -1;
                                            adj4 = -1;
                                        } else {
                                            lastToCol = adj4;
                                            lastToRow = adj3;
                                            if (searchBestMove() == 1) {
                                                return true;
                                            }
                                            if (attackGrid[adj3][adj4] != EMPTY) {
                                                adj3 = -1;
                                                adj4 = -1;
                                            }
                                        }
                                    }
                                    // These two checks keep the indexes in step. As soon as one
                                    // index hits its sentinel, the other is set to its own, so the
                                    // outer loop also ends instead of re-entering the inner one.
                                    if (adj4 == -1) {
                                        adj3 = -1;
                                    }
                                    if (adj3 == -1) {
                                        adj4 = -1;
                                    }
                                }
                            }
                            // This is the up-right diagonal: the row falls toward -1 and the
                            // column rises toward 8. Example from row 3, column 7: the first step
                            // gives column 8, which is rejected, and adj4 == 8 forces adj3 to -1.
                            for (int adj3 = adj; adj3 > -1; ) {
                                for (int adj4 = adj2; adj4 < 8; ) {
                                    adj3--;
                                    adj4++;
                                    if (isInsideBoard(adj3, adj4) == true) {
                                        if (attackGrid[adj3][adj4] % 2 != BLACK) {
                                            adj3 = -1;
                                            adj4 = 8;
                                        } else {
                                            lastToCol = adj4;
                                            lastToRow = adj3;
                                            if (searchBestMove() == 1) {
                                                return true;
                                            }
                                            if (attackGrid[adj3][adj4] != EMPTY) {
                                                adj3 = -1;
                                                adj4 = 8;
                                            }
                                        }
                                    }
                                    if (adj4 == 8) {
                                        adj3 = -1;
                                    }
                                    if (adj3 == -1) {
                                        adj4 = 8;
                                    }
                                }
                            }
                            // This is the down-left diagonal: the row rises toward 8 and the
                            // column falls toward -1.
                            for (int adj3 = adj; adj3 < 8; ) {
                                for (int adj4 = adj2; adj4 > -1; ) {
                                    adj3++;
                                    adj4--;
                                    if (isInsideBoard(adj3, adj4) == true) {
                                        if (attackGrid[adj3][adj4] % 2 != BLACK) {
                                            adj3 = 8;
                                            adj4 = -1;
                                        } else {
                                            lastToCol = adj4;
                                            lastToRow = adj3;
                                            if (searchBestMove() == 1) {
                                                return true;
                                            }
                                            if (attackGrid[adj3][adj4] != EMPTY) {
                                                adj3 = 8;
                                                adj4 = -1;
                                            }
                                        }
                                    }
                                    if (adj4 == -1) {
                                        adj3 = 8;
                                    }
                                    if (adj3 == 8) {
                                        adj4 = -1;
                                    }
                                }
                            }
                            // This is the down-right diagonal: both indexes rise toward 8.
                            for (int adj3 = adj; adj3 < 8; ) {
                                for (int adj4 = adj2; adj4 < 8; ) {
                                    adj3++;
                                    adj4++;
                                    if (isInsideBoard(adj3, adj4) == true) {
                                        if (attackGrid[adj3][adj4] % 2 != BLACK) {
                                            adj3 = 8;
                                            adj4 = 8;
                                        } else {
                                            lastToCol = adj4;
                                            lastToRow = adj3;
                                            if (searchBestMove() == 1) {
                                                return true;
                                            }
                                            if (attackGrid[adj3][adj4] != EMPTY) {
                                                adj3 = 8;
                                                adj4 = 8;
                                            }
                                        }
                                    }
                                    if (adj4 == 8) {
                                        adj3 = 8;
                                    }
                                    if (adj3 == 8) {
                                        adj4 = 8;
                                    }
                                }
                            }
                            break;
                        // W_ROOK2 shares the W_ROOK generator, so both rook codes move
                        // identically.
                        case W_ROOK:
                        case W_ROOK2:
                            fromCol = adj2;
                            fromRow = adj;
                            // j2 is the row and i2 the column. isInsideBoard() and attackGrid are
                            // both indexed as (row, column). This ray moves toward row 7, and
                            // stepping to 8 leaves it.
                            for (int i2 = adj2, j2 = adj; j2 < 8; ) {
                                j2++;
                                if (isInsideBoard(j2, i2) == true) {
                                    // A white piece ends the ray before it is tried. Setting j2 to
                                    // 8 fails the loop condition.
                                    if (attackGrid[j2][i2] % 2 != BLACK) {
                                        j2 = 8;

                                    } else {
                                        lastToCol = i2;
                                        lastToRow = j2;

                                        if (searchBestMove() == 1) {
                                            return true;
                                        }
                                        // After a black piece has been tried as a capture, the ray
                                        // stops, since a rook cannot pass through it.
                                        if (attackGrid[j2][i2] != EMPTY) {
                                            break;
                                        }
                                    }
                                }
                            }
                            // This rook ray moves toward row 0. Both -1 and a blocking white piece
                            // end it.
                            for (int i2 = adj2, j2 = adj; j2 > -1; ) {
                                j2--;
                                if (isInsideBoard(j2, i2) == true) {
                                    if (attackGrid[j2][i2] % 2 != BLACK) {
                                        j2 = -1;

                                    } else {
                                        lastToCol = i2;
                                        lastToRow = j2;
                                        if (searchBestMove() == 1) {
                                            return true;
                                        }
                                        if (attackGrid[j2][i2] != EMPTY) {
                                            break;
                                        }
                                    }
                                }
                            }
                            // This ray moves toward column 7 along the same row.
                            for (int j2 = adj, i2 = adj2; i2 < 8; ) {
                                i2++;
                                if (isInsideBoard(j2, i2) == true) {
                                    if (attackGrid[j2][i2] % 2 != BLACK) {
                                        i2 = 8;

                                    } else {
                                        lastToCol = i2;
                                        lastToRow = j2;
                                        if (searchBestMove() == 1) {
                                            return true;
                                        }
                                        if (attackGrid[j2][i2] != EMPTY) {
                                            break;
                                        }
                                    }
                                }
                            }

                            // This ray moves toward column 0 along the same row.
                            for (int i2 = adj2, j2 = adj; i2 > -1; ) {
                                i2--;
                                if (isInsideBoard(j2, i2) == true) {
                                    if (attackGrid[j2][i2] % 2 != BLACK) {
                                        i2 = -1;

                                    } else {
                                        lastToCol = i2;
                                        lastToRow = j2;
                                        if (searchBestMove() == 1) {
                                            return true;
                                        }
                                        if (attackGrid[j2][i2] != EMPTY) {
                                            break;
                                        }
                                    }
                                }
                            }

                            break;
                        // The queen reuses the four bishop diagonals followed by the four rook
                        // lines, with the same stop rules for own and opposing pieces.
                        case W_QUEEN:
                            fromCol = adj2;
                            fromRow = adj;
                            for (int adj3 = adj; adj3 > -1; ) {
                                for (int adj4 = adj2; adj4 > -1; ) {
                                    adj3--;
                                    adj4--;
                                    if (isInsideBoard(adj3, adj4) == true) {
                                        if (attackGrid[adj3][adj4] % 2 != BLACK) {
                                            adj3 = -1;
                                            adj4 = -1;
                                        } else {
                                            lastToCol = adj4;
                                            lastToRow = adj3;
                                            if (searchBestMove() == 1) {
                                                return true;
                                            }
                                            if (attackGrid[adj3][adj4] != EMPTY) {
                                                adj3 = -1;
                                                adj4 = -1;
                                            }
                                        }
                                    }
                                    if (adj4 == -1) {
                                        adj3 = -1;
                                    }
                                    if (adj3 == -1) {
                                        adj4 = -1;
                                    }
                                }
                            }
                            for (int adj3 = adj; adj3 > -1; ) {
                                for (int adj4 = adj2; adj4 < 8; ) {
                                    adj3--;
                                    adj4++;
                                    if (isInsideBoard(adj3, adj4) == true) {
                                        if (attackGrid[adj3][adj4] % 2 != BLACK) {
                                            adj3 = -1;
                                            adj4 = 8;
                                        } else {
                                            lastToCol = adj4;
                                            lastToRow = adj3;
                                            if (searchBestMove() == 1) {
                                                return true;
                                            }
                                            if (attackGrid[adj3][adj4] != EMPTY) {
                                                adj3 = -1;
                                                adj4 = 8;
                                            }
                                        }
                                    }
                                    if (adj4 == 8) {
                                        adj3 = -1;
                                    }
                                    if (adj3 == -1) {
                                        adj4 = 8;
                                    }
                                }
                            }
                            for (int adj3 = adj; adj3 < 8; ) {
                                for (int adj4 = adj2; adj4 > -1; ) {
                                    adj3++;
                                    adj4--;
                                    if (isInsideBoard(adj3, adj4) == true) {
                                        if (attackGrid[adj3][adj4] % 2 != BLACK) {
                                            adj3 = 8;
                                            adj4 = -1;
                                        } else {
                                            lastToCol = adj4;
                                            lastToRow = adj3;
                                            if (searchBestMove() == 1) {
                                                return true;
                                            }
                                            if (attackGrid[adj3][adj4] != EMPTY) {
                                                adj3 = 8;
                                                adj4 = -1;
                                            }
                                        }
                                    }
                                    if (adj4 == -1) {
                                        adj3 = 8;
                                    }
                                    if (adj3 == 8) {
                                        adj4 = -1;
                                    }
                                }
                            }
                            for (int adj3 = adj; adj3 < 8; ) {
                                for (int adj4 = adj2; adj4 < 8; ) {
                                    adj3++;
                                    adj4++;
                                    if (isInsideBoard(adj3, adj4) == true) {
                                        if (attackGrid[adj3][adj4] % 2 != BLACK) {
                                            adj3 = 8;
                                            adj4 = 8;
                                        } else {
                                            lastToCol = adj4;
                                            lastToRow = adj3;
                                            if (searchBestMove() == 1) {
                                                return true;
                                            }
                                            if (attackGrid[adj3][adj4] != EMPTY) {
                                                adj3 = 8;
                                                adj4 = 8;
                                            }
                                        }
                                    }
                                    if (adj4 == 8) {
                                        adj3 = 8;
                                    }
                                    if (adj3 == 8) {
                                        adj4 = 8;
                                    }
                                }
                            }
                            for (int i2 = adj2, j2 = adj; j2 < 8; ) {
                                j2++;
                                if (isInsideBoard(j2, i2) == true) {
                                    if (attackGrid[j2][i2] % 2 != BLACK) {
                                        j2 = 8;

                                    } else {
                                        lastToCol = i2;
                                        lastToRow = j2;
                                        if (searchBestMove() == 1) {
                                            return true;
                                        }
                                        if (attackGrid[j2][i2] != EMPTY) {
                                            break;
                                        }
                                    }
                                }
                            }

                            for (int i2 = adj2, j2 = adj; j2 > -1; ) {
                                j2--;
                                if (isInsideBoard(j2, i2) == true) {
                                    if (attackGrid[j2][i2] % 2 != BLACK) {
                                        j2 = -1;

                                    } else {
                                        lastToCol = i2;
                                        lastToRow = j2;
                                        if (searchBestMove() == 1) {
                                            return true;
                                        }
                                        if (attackGrid[j2][i2] != EMPTY) {
                                            break;
                                        }
                                    }
                                }
                            }

                            for (int j2 = adj, i2 = adj2; i2 < 8; ) {
                                i2++;
                                if (isInsideBoard(j2, i2) == true) {
                                    if (attackGrid[j2][i2] % 2 != BLACK) {
                                        i2 = 8;

                                    } else {
                                        lastToCol = i2;
                                        lastToRow = j2;
                                        if (searchBestMove() == 1) {
                                            return true;
                                        }
                                        if (attackGrid[j2][i2] != EMPTY) {
                                            break;
                                        }
                                    }
                                }
                            }
                            for (int i2 = adj2, j2 = adj; i2 > -1; ) {
                                i2--;
                                if (isInsideBoard(j2, i2) == true) {
                                    if (attackGrid[j2][i2] % 2 != BLACK) {
                                        i2 = -1;

                                    } else {
                                        lastToCol = i2;
                                        lastToRow = j2;
                                        if (searchBestMove() == 1) {
                                            return true;
                                        }
                                        if (attackGrid[j2][i2] != EMPTY) {
                                            break;
                                        }
                                    }
                                }
                            }
                            break;
                        // The king's one-step targets are tried in a fixed order before castling.
                        // As with the knight, "% 2 == BLACK" accepts both empty and black squares.
                        case W_KING:
                            fromCol = adj2;
                            fromRow = adj;
                            if (isInsideBoard(adj - 1, adj2 - 1) == true && attackGrid[adj - 1][adj2 - 1] % 2 == BLACK) {
                                lastToCol = adj2 - 1;
                                lastToRow = adj - 1;
                                if (searchBestMove() == 1) {
                                    return true;
                                }
                            }
                            if (isInsideBoard(adj - 1, adj2 + 1) == true && attackGrid[adj - 1][adj2 + 1] % 2 == BLACK) {
                                lastToCol = adj2 + 1;
                                lastToRow = adj - 1;
                                if (searchBestMove() == 1) {
                                    return true;
                                }
                            }
                            if (isInsideBoard(adj - 1, adj2) == true && attackGrid[adj - 1][adj2] % 2 == BLACK) {
                                lastToCol = adj2;
                                lastToRow = adj - 1;
                                if (searchBestMove() == 1) {
                                    return true;
                                }
                            }
                            if (isInsideBoard(adj + 1, adj2) == true && attackGrid[adj + 1][adj2] % 2 == BLACK) {
                                lastToCol = adj2;
                                lastToRow = adj + 1;
                                if (searchBestMove() == 1) {
                                    return true;
                                }
                            }

                            if (isInsideBoard(adj, adj2 - 1) == true && attackGrid[adj][adj2 - 1] % 2 == BLACK) {
                                lastToCol = adj2 - 1;
                                lastToRow = adj;
                                if (searchBestMove() == 1) {
                                    return true;
                                }
                            }
                            if (isInsideBoard(adj, adj2 + 1) == true && attackGrid[adj][adj2 + 1] % 2 == BLACK) {
                                lastToCol = adj2 + 1;
                                lastToRow = adj;
                                if (searchBestMove() == 1) {
                                    return true;
                                }
                            }

                            if (isInsideBoard(adj + 1, adj2 - 1) == true && attackGrid[adj + 1][adj2 - 1] % 2 == BLACK) {
                                lastToCol = adj2 - 1;
                                lastToRow = adj + 1;
                                if (searchBestMove() == 1) {
                                    return true;
                                }
                            }
                            if (isInsideBoard(adj + 1, adj2 + 1) == true && attackGrid[adj + 1][adj2 + 1] % 2 == BLACK) {
                                lastToCol = adj2 + 1;
                                lastToRow = adj + 1;
                                if (searchBestMove() == 1) {
                                    return true;
                                }
                            }

                            // confirmFlag is set just before the castling candidates are tried.
                            // This method does not clear it again, so it stays true after return
                            // whenever a king was reached.
                            confirmFlag = true;
                            // The castling squares are indexed without isInsideBoard(). Once the
                            // flag tests let evaluation reach them, kingside needs the king's
                            // column to be at most 5 and queenside at least 3, or the array access
                            // throws. Each side requires its rights flag and the king-moved flag
                            // to be false, and the squares between to be EMPTY in both attackGrid
                            // and moveGrid.
                            if (true != false) {
                                //checking king-side castling;
                                if (whiteKingsideLost == false && whiteKingMoved == false && attackGrid[adj][adj2 + 1] == EMPTY && attackGrid[adj][adj2 + 2] == EMPTY && moveGrid[adj][adj2 + 1] == EMPTY && moveGrid[adj][adj2 + 2] == EMPTY) {
                                    // On kingside castling the king's target is two columns toward
                                    // column 7. Only the king's own move is proposed here.
                                    lastToCol = adj2 + 2;
                                    lastToRow = adj;
                                    if (searchBestMove() == 1) {
                                        return true;
                                    }
                                }

                                //checking queen-side castling;
                                if (whiteQueensideLost == false && whiteKingMoved == false && attackGrid[adj][adj2 - 1] == EMPTY && attackGrid[adj][adj2 - 2] == EMPTY && attackGrid[adj][adj2 - 3] == EMPTY && moveGrid[adj][adj2 - 1] == EMPTY && moveGrid[adj][adj2 - 2] == EMPTY && moveGrid[adj][adj2 - 3] == EMPTY) {
                                    // On queenside castling the king's target is two columns
                                    // toward column 0, while three squares, up to adj2 - 3, must
                                    // be empty.
                                    lastToCol = adj2 - 2;
                                    lastToRow = adj;
                                    if (searchBestMove() == 1) {
                                        return true;
                                    }
                                }
                            }

                            break;
                    }
                } else {
                    switch (attackGrid[adj][adj2]) {
                        case B_PAWN:
                            fromCol = adj2;
                            fromRow = adj;
                            // Black pawns advance toward row 7, the opposite direction to white.
                            if (isInsideBoard(adj + 1, adj2) == true && attackGrid[adj + 1][adj2] == EMPTY) {
                                lastToCol = adj2;
                                lastToRow = adj + 1;
                                if (searchBestMove() == 1) {
                                    return true;
                                }
                            }
                            // The black double step is offered only from row 1, with both squares
                            // in front EMPTY.
                            if (isInsideBoard(adj + 2, adj2) == true && attackGrid[adj + 2][adj2] == EMPTY && attackGrid[adj + 1][adj2] == EMPTY && adj == 1) {
                                lastToCol = adj2;
                                lastToRow = adj + 2;
                                if (searchBestMove() == 1) {
                                    return true;
                                }
                            }
                            // For black, "% 2 == WHITE" already excludes EMPTY, because 0 % 2 is
                            // 0. No separate != EMPTY test is needed for these captures.
                            if (isInsideBoard(adj + 1, adj2 + 1) == true && attackGrid[adj + 1][adj2 + 1] % 2 == WHITE) {
                                lastToCol = adj2 + 1;
                                lastToRow = adj + 1;
                                if (searchBestMove() == 1) {
                                    return true;
                                }
                            }
                            if (isInsideBoard(adj + 1, adj2 - 1) == true && attackGrid[adj + 1][adj2 - 1] % 2 == WHITE) {
                                lastToCol = adj2 - 1;
                                lastToRow = adj + 1;
                                if (searchBestMove() == 1) {
                                    return true;
                                }
                            }
                            break;
                        case B_KNIGHT:
                            fromCol = adj2;
                            fromRow = adj;
                            // Unlike the white tests, this one must name EMPTY explicitly: 0 % 2
                            // is not WHITE, so the parity test alone would skip empty squares.
                            if (isInsideBoard(adj - 2, adj2 - 1) == true && (attackGrid[adj - 2][adj2 - 1] == EMPTY || attackGrid[adj - 2][adj2 - 1] % 2 == WHITE)) {
                                lastToCol = adj2 - 1;
                                lastToRow = adj - 2;
                                if (searchBestMove() == 1) {
                                    return true;
                                }
                            }
                            if (isInsideBoard(adj - 2, adj2 + 1) == true && (attackGrid[adj - 2][adj2 + 1] == EMPTY || attackGrid[adj - 2][adj2 + 1] % 2 == WHITE)) {
                                lastToCol = adj2 + 1;
                                lastToRow = adj - 2;
                                if (searchBestMove() == 1) {
                                    return true;
                                }
                            }
                            if (isInsideBoard(adj - 1, adj2 - 2) == true && (attackGrid[adj - 1][adj2 - 2] == EMPTY || attackGrid[adj - 1][adj2 - 2] % 2 == WHITE)) {
                                lastToCol = adj2 - 2;
                                lastToRow = adj - 1;
                                if (searchBestMove() == 1) {
                                    return true;
                                }
                            }
                            if (isInsideBoard(adj - 1, adj2 + 2) == true && (attackGrid[adj - 1][adj2 + 2] == EMPTY || attackGrid[adj - 1][adj2 + 2] % 2 == WHITE)) {
                                lastToCol = adj2 + 2;
                                lastToRow = adj - 1;
                                if (searchBestMove() == 1) {
                                    return true;
                                }
                            }
                            if (isInsideBoard(adj + 2, adj2 - 1) == true && (attackGrid[adj + 2][adj2 - 1] == EMPTY || attackGrid[adj + 2][adj2 - 1] % 2 == WHITE)) {
                                lastToCol = adj2 - 1;
                                lastToRow = adj + 2;
                                if (searchBestMove() == 1) {
                                    return true;
                                }
                            }
                            if (isInsideBoard(adj + 2, adj2 + 1) == true && (attackGrid[adj + 2][adj2 + 1] == EMPTY || attackGrid[adj + 2][adj2 + 1] % 2 == WHITE)) {
                                lastToCol = adj2 + 1;
                                lastToRow = adj + 2;
                                if (searchBestMove() == 1) {
                                    return true;
                                }
                            }
                            if (isInsideBoard(adj + 1, adj2 - 2) == true && (attackGrid[adj + 1][adj2 - 2] == EMPTY || attackGrid[adj + 1][adj2 - 2] % 2 == WHITE)) {
                                lastToCol = adj2 - 2;
                                lastToRow = adj + 1;
                                if (searchBestMove() == 1) {
                                    return true;
                                }
                            }
                            if (isInsideBoard(adj + 1, adj2 + 2) == true && (attackGrid[adj + 1][adj2 + 2] == EMPTY || attackGrid[adj + 1][adj2 + 2] % 2 == WHITE)) {
                                lastToCol = adj2 + 2;
                                lastToRow = adj + 1;
                                if (searchBestMove() == 1) {
                                    return true;
                                }
                            }
                            break;
                        case B_BISHOP:
                            fromCol = adj2;
                            fromRow = adj;
                            // The black diagonal loops share the white structure, with sentinels
                            // -1 or 8 ending both loops. Only the colour tests are reversed.
                            for (int adj3 = adj; adj3 > -1; ) {
                                for (int adj4 = adj2; adj4 > -1; ) {
                                    adj3--;
                                    adj4--;
                                    if (isInsideBoard(adj3, adj4) == true) {
                                        // A black piece blocks the ray before it is tried. An
                                        // empty or white square is tried, and the ray stops only
                                        // after a white piece has been tried as a capture.
                                        if (attackGrid[adj3][adj4] == EMPTY || attackGrid[adj3][adj4] % 2 == WHITE) {
                                            lastToCol = adj4;
                                            lastToRow = adj3;
                                            if (searchBestMove() == 1) {
                                                return true;
                                            }
                                            if (attackGrid[adj3][adj4] % 2 == WHITE) {
                                                adj3 = -1;
                                                adj4 = -1;
                                            }
                                        } else {
                                            adj3 = -1;
                                            adj4 = -1;
                                        }
                                    }
                                    if (adj4 == -1) {
                                        adj3 = -1;
                                    }
                                    if (adj3 == -1) {
                                        adj4 = -1;
                                    }
                                }
                            }
                            for (int adj3 = adj; adj3 > -1; ) {
                                for (int adj4 = adj2; adj4 < 8; ) {
                                    adj3--;
                                    adj4++;
                                    if (isInsideBoard(adj3, adj4) == true) {
                                        if (attackGrid[adj3][adj4] == EMPTY || attackGrid[adj3][adj4] % 2 == WHITE) {
                                            lastToCol = adj4;
                                            lastToRow = adj3;
                                            if (searchBestMove() == 1) {
                                                return true;
                                            }
                                            if (attackGrid[adj3][adj4] % 2 == WHITE) {
                                                adj3 = -1;
                                                adj4 = 8;
                                            }
                                        } else {
                                            adj3 = -1;
                                            adj4 = 8;
                                        }
                                    }
                                    if (adj4 == 8) {
                                        adj3 = -1;
                                    }
                                    if (adj3 == -1) {
                                        adj4 = 8;
                                    }
                                }
                            }
                            for (int adj3 = adj; adj3 < 8; ) {
                                for (int adj4 = adj2; adj4 > -1; ) {
                                    adj3++;
                                    adj4--;
                                    if (isInsideBoard(adj3, adj4) == true) {
                                        if (attackGrid[adj3][adj4] == EMPTY || attackGrid[adj3][adj4] % 2 == WHITE) {
                                            lastToCol = adj4;
                                            lastToRow = adj3;
                                            if (searchBestMove() == 1) {
                                                return true;
                                            }
                                            if (attackGrid[adj3][adj4] % 2 == WHITE) {
                                                adj3 = 8;
                                                adj4 = -1;
                                            }
                                        } else {
                                            adj3 = 8;
                                            adj4 = -1;
                                        }
                                    }
                                    if (adj4 == -1) {
                                        adj3 = 8;
                                    }
                                    if (adj3 == 8) {
                                        adj4 = -1;
                                    }
                                }
                            }
                            for (int adj3 = adj; adj3 < 8; ) {
                                for (int adj4 = adj2; adj4 < 8; ) {
                                    adj3++;
                                    adj4++;
                                    if (isInsideBoard(adj3, adj4) == true) {
                                        if (attackGrid[adj3][adj4] == EMPTY || attackGrid[adj3][adj4] % 2 == WHITE) {
                                            lastToCol = adj4;
                                            lastToRow = adj3;
                                            if (searchBestMove() == 1) {
                                                return true;
                                            }
                                            if (attackGrid[adj3][adj4] % 2 == WHITE) {
                                                adj3 = 8;
                                                adj4 = 8;
                                            }
                                        } else {
                                            adj3 = 8;
                                            adj4 = 8;
                                        }
                                    }
                                    if (adj4 == 8) {
                                        adj3 = 8;
                                    }
                                    if (adj3 == 8) {
                                        adj4 = 8;
                                    }
                                }
                            }
                            break;
                        // B_ROOK2 shares the B_ROOK generator. Each ray stops before a black piece
                        // and after a white one.
                        case B_ROOK:
                        case B_ROOK2:
                            fromCol = adj2;
                            fromRow = adj;
                            for (int i2 = adj2, j2 = adj; j2 < 8; ) {
                                j2++;
                                if (isInsideBoard(j2, i2) == true) {
                                    // An empty or white square is tried. Any other square, a black
                                    // piece, stops the ray at once through the else branch.
                                    if (attackGrid[j2][i2] == EMPTY || attackGrid[j2][i2] % 2 == WHITE) {
                                        lastToCol = i2;
                                        lastToRow = j2;

                                        if (searchBestMove() == 1) {
                                            return true;
                                        }
                                        if (attackGrid[j2][i2] % 2 == WHITE) {
                                            break;
                                        }
                                    } else {
                                        break;
                                    }
                                }
                            }
                            for (int i2 = adj2, j2 = adj; j2 > -1; ) {
                                j2--;
                                if (isInsideBoard(j2, i2) == true) {
                                    if (attackGrid[j2][i2] == EMPTY || attackGrid[j2][i2] % 2 == WHITE) {
                                        lastToCol = i2;
                                        lastToRow = j2;

                                        if (searchBestMove() == 1) {
                                            return true;
                                        }

                                        if (attackGrid[j2][i2] % 2 == WHITE) {
                                            break;
                                        }
                                    } else {
                                        break;
                                    }
                                }
                            }

                            for (int j2 = adj, i2 = adj2; i2 < 8; ) {
                                i2++;
                                if (isInsideBoard(j2, i2) == true) {
                                    if (attackGrid[j2][i2] == EMPTY || attackGrid[j2][i2] % 2 == WHITE) {
                                        lastToCol = i2;
                                        lastToRow = j2;
                                        if (searchBestMove() == 1) {
                                            return true;
                                        }
                                        if (attackGrid[j2][i2] % 2 == WHITE) {
                                            break;
                                        }
                                    } else {
                                        break;
                                    }
                                }
                            }

                            for (int j2 = adj, i2 = adj2; i2 > -1; ) {
                                i2--;
                                if (isInsideBoard(j2, i2) == true) {
                                    if (attackGrid[j2][i2] == EMPTY || attackGrid[j2][i2] % 2 == WHITE) {
                                        lastToCol = i2;
                                        lastToRow = j2;
                                        if (searchBestMove() == 1) {
                                            return true;
                                        }
                                        if (attackGrid[j2][i2] % 2 == WHITE) {
                                            break;
                                        }
                                    } else {
                                        break;
                                    }
                                }
                            }
                            break;
                        // The black queen uses the black bishop diagonals and then the black rook
                        // lines, so a white piece is tried and then ends a ray.
                        case B_QUEEN:
                            fromCol = adj2;
                            fromRow = adj;
                            for (int adj3 = adj; adj3 > -1; ) {
                                for (int adj4 = adj2; adj4 > -1; ) {
                                    adj3--;
                                    adj4--;
                                    if (isInsideBoard(adj3, adj4) == true) {
                                        if (attackGrid[adj3][adj4] == EMPTY || attackGrid[adj3][adj4] % 2 == WHITE) {
                                            lastToCol = adj4;
                                            lastToRow = adj3;
                                            if (searchBestMove() == 1) {
                                                return true;
                                            }
                                            if (attackGrid[adj3][adj4] % 2 == WHITE) {
                                                adj3 = -1;
                                                adj4 = -1;
                                            }
                                        } else {
                                            adj3 = -1;
                                            adj4 = -1;
                                        }
                                    }
                                    if (adj4 == -1) {
                                        adj3 = -1;
                                    }
                                    if (adj3 == -1) {
                                        adj4 = -1;
                                    }
                                }
                            }
                            for (int adj3 = adj; adj3 > -1; ) {
                                for (int adj4 = adj2; adj4 < 8; ) {
                                    adj3--;
                                    adj4++;
                                    if (isInsideBoard(adj3, adj4) == true) {
                                        if (attackGrid[adj3][adj4] == EMPTY || attackGrid[adj3][adj4] % 2 == WHITE) {
                                            lastToCol = adj4;
                                            lastToRow = adj3;
                                            if (searchBestMove() == 1) {
                                                return true;
                                            }
                                            if (attackGrid[adj3][adj4] % 2 == WHITE) {
                                                adj3 = -1;
                                                adj4 = -1;
                                            }
                                        } else {
                                            adj3 = -1;
                                            adj4 = 8;
                                        }
                                    }
                                    if (adj4 == 8) {
                                        adj3 = -1;
                                    }
                                    if (adj3 == -1) {
                                        adj4 = 8;
                                    }
                                }
                            }
                            for (int adj3 = adj; adj3 < 8; ) {
                                for (int adj4 = adj2; adj4 > -1; ) {
                                    adj3++;
                                    adj4--;
                                    if (isInsideBoard(adj3, adj4) == true) {
                                        if (attackGrid[adj3][adj4] == EMPTY || attackGrid[adj3][adj4] % 2 == WHITE) {
                                            lastToCol = adj4;
                                            lastToRow = adj3;
                                            if (searchBestMove() == 1) {
                                                return true;
                                            }
                                            if (attackGrid[adj3][adj4] % 2 == WHITE) {
                                                adj3 = 8;
                                                adj4 = -1;
                                            }
                                        } else {
                                            adj3 = 8;
                                            adj4 = -1;
                                        }
                                    }
                                    if (adj4 == -1) {
                                        adj3 = 8;
                                    }
                                    if (adj3 == 8) {
                                        adj4 = -1;
                                    }
                                }
                            }
                            for (int adj3 = adj; adj3 < 8; ) {
                                for (int adj4 = adj2; adj4 < 8; ) {
                                    adj3++;
                                    adj4++;
                                    if (isInsideBoard(adj3, adj4) == true) {
                                        if (attackGrid[adj3][adj4] == EMPTY || attackGrid[adj3][adj4] % 2 == WHITE) {
                                            lastToCol = adj4;
                                            lastToRow = adj3;
                                            if (searchBestMove() == 1) {
                                                return true;
                                            }
                                            if (attackGrid[adj3][adj4] % 2 == WHITE) {
                                                adj3 = 8;
                                                adj4 = 8;
                                            }
                                        } else {
                                            adj3 = 8;
                                            adj4 = 8;
                                        }
                                    }
                                    if (adj4 == 8) {
                                        adj3 = 8;
                                    }
                                    if (adj3 == 8) {
                                        adj4 = 8;
                                    }
                                }
                            }
                            for (int i2 = adj2, j2 = adj; j2 < 8; ) {
                                j2++;
                                if (isInsideBoard(j2, i2) == true) {
                                    if (attackGrid[j2][i2] == EMPTY || attackGrid[j2][i2] % 2 == WHITE) {
                                        lastToCol = i2;
                                        lastToRow = j2;

                                        if (searchBestMove() == 1) {
                                            return true;
                                        }
                                        if (attackGrid[j2][i2] % 2 == WHITE) {
                                            break;
                                        }
                                    } else {
                                        break;
                                    }
                                }
                            }
                            for (int i2 = adj2, j2 = adj; j2 > -1; ) {
                                j2--;
                                if (isInsideBoard(j2, i2) == true) {
                                    if (attackGrid[j2][i2] == EMPTY || attackGrid[j2][i2] % 2 == WHITE) {
                                        lastToCol = i2;
                                        lastToRow = j2;

                                        if (searchBestMove() == 1) {
                                            return true;
                                        }

                                        if (attackGrid[j2][i2] % 2 == WHITE) {
                                            break;
                                        }
                                    } else {
                                        break;
                                    }
                                }
                            }

                            for (int j2 = adj, i2 = adj2; i2 < 8; ) {
                                i2++;
                                if (isInsideBoard(j2, i2) == true) {
                                    if (attackGrid[j2][i2] == EMPTY || attackGrid[j2][i2] % 2 == WHITE) {
                                        lastToCol = i2;
                                        lastToRow = j2;
                                        if (searchBestMove() == 1) {
                                            return true;
                                        }
                                        if (attackGrid[j2][i2] % 2 == WHITE) {
                                            break;
                                        }
                                    } else {
                                        break;
                                    }
                                }
                            }

                            for (int j2 = adj, i2 = adj2; i2 > -1; ) {
                                i2--;
                                if (isInsideBoard(j2, i2) == true) {
                                    if (attackGrid[j2][i2] == EMPTY || attackGrid[j2][i2] % 2 == WHITE) {
                                        lastToCol = i2;
                                        lastToRow = j2;
                                        if (searchBestMove() == 1) {
                                            return true;
                                        }
                                        if (attackGrid[j2][i2] % 2 == WHITE) {
                                            break;
                                        }
                                    } else {
                                        break;
                                    }
                                }
                            }
                            break;
                        // The black king's one-step targets are tried in the same order as
                        // white's. Each needs EMPTY or a white piece, named explicitly because of
                        // parity.
                        case B_KING:
                            fromCol = adj2;
                            fromRow = adj;
                            if (isInsideBoard(adj - 1, adj2 - 1) == true && (attackGrid[adj - 1][adj2 - 1] == EMPTY || attackGrid[adj - 1][adj2 - 1] % 2 == WHITE)) {
                                lastToCol = adj2 - 1;
                                lastToRow = adj - 1;
                                if (searchBestMove() == 1) {
                                    return true;
                                }
                            }
                            if (isInsideBoard(adj - 1, adj2 + 1) == true && (attackGrid[adj - 1][adj2 + 1] == EMPTY || attackGrid[adj - 1][adj2 + 1] % 2 == WHITE)) {
                                lastToCol = adj2 + 1;
                                lastToRow = adj - 1;
                                if (searchBestMove() == 1) {
                                    return true;
                                }
                            }
                            if (isInsideBoard(adj - 1, adj2) == true && (attackGrid[adj - 1][adj2] == EMPTY || attackGrid[adj - 1][adj2] % 2 == WHITE)) {
                                lastToCol = adj2;
                                lastToRow = adj - 1;
                                if (searchBestMove() == 1) {
                                    return true;
                                }
                            }
                            if (isInsideBoard(adj + 1, adj2) == true && (attackGrid[adj + 1][adj2] == EMPTY || attackGrid[adj + 1][adj2] % 2 == WHITE)) {
                                lastToCol = adj2;
                                lastToRow = adj + 1;
                                if (searchBestMove() == 1) {
                                    return true;
                                }
                            }

                            if (isInsideBoard(adj, adj2 - 1) == true && (attackGrid[adj][adj2 - 1] == EMPTY || attackGrid[adj][adj2 - 1] % 2 == WHITE)) {
                                lastToCol = adj2 - 1;
                                lastToRow = adj;
                                if (searchBestMove() == 1) {
                                    return true;
                                }
                            }
                            if (isInsideBoard(adj, adj2 + 1) == true && (attackGrid[adj][adj2 + 1] == EMPTY || attackGrid[adj][adj2 + 1] % 2 == WHITE)) {
                                lastToCol = adj2 + 1;
                                lastToRow = adj;
                                if (searchBestMove() == 1) {
                                    return true;
                                }
                            }

                            if (isInsideBoard(adj + 1, adj2 - 1) == true && (attackGrid[adj + 1][adj2 - 1] == EMPTY || attackGrid[adj + 1][adj2 - 1] % 2 == WHITE)) {
                                lastToCol = adj2 - 1;
                                lastToRow = adj + 1;
                                if (searchBestMove() == 1) {
                                    return true;
                                }
                            }
                            if (isInsideBoard(adj + 1, adj2 + 1) == true && (attackGrid[adj + 1][adj2 + 1] == EMPTY || attackGrid[adj + 1][adj2 + 1] % 2 == WHITE)) {
                                lastToCol = adj2 + 1;
                                lastToRow = adj + 1;
                                if (searchBestMove() == 1) {
                                    return true;
                                }
                            }

                            // Same as for white: confirmFlag is set before the black castling
                            // candidates and is left set.
                            confirmFlag = true;
                            // The castling rules match the white block but use the black rights
                            // flags. The same column range applies, since these indexes also skip
                            // isInsideBoard().
                            if (true != false) {
                                //checking king-side castling;
                                if (blackKingsideLost == false && blackKingMoved == false && attackGrid[adj][adj2 + 1] == EMPTY && attackGrid[adj][adj2 + 2] == EMPTY && moveGrid[adj][adj2 + 1] == EMPTY && moveGrid[adj][adj2 + 2] == EMPTY) {
                                    lastToCol = adj2 + 2;
                                    lastToRow = adj;
                                    if (searchBestMove() == 1) {
                                        return true;
                                    }
                                }

                                //checking queen-side castling;
                                if (blackQueensideLost == false && blackKingMoved == false && attackGrid[adj][adj2 - 1] == EMPTY && attackGrid[adj][adj2 - 2] == EMPTY && attackGrid[adj][adj2 - 3] == EMPTY && moveGrid[adj][adj2 - 1] == EMPTY && moveGrid[adj][adj2 - 2] == EMPTY && moveGrid[adj][adj2 - 3] == EMPTY) {
                                    lastToCol = adj2 - 2;
                                    lastToRow = adj;
                                    if (searchBestMove() == 1) {
                                        return true;
                                    }
                                }
                            }

                            break;
                    }
                }
            }
        }

        // Reached only when no candidate was accepted. This includes the case where the side being
        // generated has no pieces on attackGrid.
        return false;
    }

}

package melrotor;

/**
 * Board codes are odd for white, even for black and 0 for an empty square, so parity alone decides
 * a piece's side. board is indexed [row][column]; white's pawns start on row 6 and castle on row
 * 7, and black's on rows 1 and 0.
 */
public class ChessGame extends GameBase
{
  public static int selectionStep;
  public static int getStartColElem;
  public static int getStartRowElem;
  public static int getFinalColElem;
  public static int getFinalRowElem;
  public static int lastToRow;
  public static int lastToCol;
  public static int turn = 1;
  public static int playerColor = 1;
  public static int whiteColor = 1;
  public static int computerTurn;
  public static boolean whiteLeftRookMoved;
  public static boolean whiteRightRookMoved;
  public static boolean blackLeftRookMoved;
  public static boolean blackRightRookMoved;
  public static boolean whiteKingMoved;
  public static boolean blackKingMoved;
  public static int whiteKnightMoveCount;
  public static int whiteBishopMoveCount;
  public static int blackKnightMoveCount;
  public static int blackBishopMoveCount;
  public static int previousMoveCount;
  public static boolean previousMovedFlag;
  public static boolean checkWarning = false;
  public static boolean gameOver = false;
  public static int delayCounter;
  public static int frameCount;
  public static boolean resultShown;
  public static int moveCount;
  public boolean restartPending;
  // squares the selected piece can reach, as {column, row}, ended by -1
  int possibleMoves[][] = new int[22][2];
  public static int AnimationStep = 0;
  public static boolean animating = false;
  public static int moveIndex;
  public static boolean moveCompleted = false;
  public static final int ANCHOR_TOP_LEFT = 20;
  public static boolean showMenu = false;
  public static final int CMD_Q = 4;
  protected String menuItems[] = { "Yeni oyun", "Ses", "Yardim", "Cikis" };
  protected String statusText = "";
  protected int inputBlocked = 0;
  protected int twoPlayerMode = 0;

  protected boolean isValidMove()
  {
    boolean isValidMove = false;
    // Codes not listed here, including 0, leave the result false.
    switch(board[getStartRowElem][getStartColElem])
    {
      case 1: // White pawn
              // First possible pawn move
              if(getStartRowElem - getFinalRowElem == 2 && getStartColElem - getFinalColElem == 0 && getStartRowElem == 6 &&  board[getFinalRowElem][getFinalColElem] == 0 && board[getFinalRowElem+1][getFinalColElem] == 0) 
                isValidMove = true;
              // Second possible pawn move (1 ahead)
              if(getStartRowElem - getFinalRowElem == 1 && getStartColElem - getFinalColElem == 0 && board[getFinalRowElem][getFinalColElem] == 0)
                isValidMove = true;
              // pawn strike
              if(getStartRowElem - getFinalRowElem == 1 && (getStartColElem - getFinalColElem == 1 || getStartColElem - getFinalColElem == -1) && board[getFinalRowElem][getFinalColElem] % 2 == 0 && board[getFinalRowElem][getFinalColElem] != 0)
                isValidMove = true;
        break;
    
      case 2: // Black pawn
              // First possible pawn move
              if (getStartRowElem - getFinalRowElem == -2 && getStartColElem - getFinalColElem == 0 && getStartRowElem == 1 && board[getFinalRowElem][getFinalColElem] == 0 && board[getFinalRowElem-1][getFinalColElem] == 0)
                isValidMove = true;
              // Second possible pawn move (1 ahead)
              if(getStartRowElem - getFinalRowElem == -1 && getStartColElem - getFinalColElem == 0 && board[getFinalRowElem][getFinalColElem] == 0)
                isValidMove = true;
              // pawn strike
              if(getStartRowElem - getFinalRowElem == -1 && (getStartColElem - getFinalColElem == 1 || getStartColElem - getFinalColElem == -1) && board[getFinalRowElem][getFinalColElem] % 2 != 0)
                isValidMove = true;
        break;
        
      case 3: // White knight
              // A squared distance of 5 occurs only for a 1-by-2 or 2-by-1 jump (1*1 + 2*2 = 5).
              // The even test admits both empty squares and black pieces.
              if((getStartColElem - getFinalColElem)*(getStartColElem - getFinalColElem) + (getStartRowElem - getFinalRowElem)*(getStartRowElem - getFinalRowElem) == 5 && board[getFinalRowElem][getFinalColElem] % 2 == 0)
                isValidMove = true;
        break;

      case 4: // Black knight
              // A black knight's target must be empty or hold a white (odd) piece.
              if((getStartColElem - getFinalColElem)*(getStartColElem - getFinalColElem) + (getStartRowElem - getFinalRowElem)*(getStartRowElem - getFinalRowElem) == 5 && (board[getFinalRowElem][getFinalColElem] % 2 != 0 || board[getFinalRowElem][getFinalColElem] == 0))
                isValidMove = true;
        break;

      case 5: // White bishop
              int xHalf = getStartRowElem, yHalf = getStartColElem;
              boolean preventMoveDiag = false;
              // Equal squared deltas mean a diagonal: from row 6, column 2 to row 3, column 5
              // gives 9 == 9. The walk needs every square in between empty and rejects a white
              // piece on the target.
              if((getStartColElem - getFinalColElem)*(getStartColElem - getFinalColElem) == (getStartRowElem - getFinalRowElem)*(getStartRowElem - getFinalRowElem))
              while(yHalf != getFinalColElem  && xHalf != getFinalRowElem)
              {
                if(getStartColElem - getFinalColElem > 0) yHalf--; else yHalf++;
                if(getStartRowElem - getFinalRowElem > 0) xHalf--; else xHalf++;
                if(yHalf == getFinalColElem  || xHalf == getFinalRowElem ) 
                {
                  if(board[xHalf][yHalf] % 2 != 0) preventMoveDiag = true;
                  break; 
                }
                if(board[xHalf][yHalf] != 0) preventMoveDiag = true;
              } 
              else preventMoveDiag = true;
              if(preventMoveDiag == false) isValidMove = true;
        break;

      case 6: // Black bishop
              xHalf = getStartRowElem; yHalf = getStartColElem;
              preventMoveDiag = false;
              if((getStartColElem - getFinalColElem)*(getStartColElem - getFinalColElem) == (getStartRowElem - getFinalRowElem)*(getStartRowElem - getFinalRowElem))
              while(yHalf != getFinalColElem  && xHalf != getFinalRowElem )
              {
                if(getStartColElem - getFinalColElem > 0) yHalf--; else yHalf++;
                if(getStartRowElem - getFinalRowElem > 0) xHalf--; else xHalf++;
                if(yHalf == getFinalColElem  || xHalf == getFinalRowElem ) 
                {
                  if(board[xHalf][yHalf] % 2 == 0 && board[xHalf][yHalf] != 0) preventMoveDiag = true;
                  break; 
                }
                if(board[xHalf][yHalf] != 0) preventMoveDiag = true;
              } 
              else preventMoveDiag = true;
              if(preventMoveDiag == false) isValidMove = true;
        break;

      case 7: // White tower
      case 13:
              boolean preventMove = false;
              xHalf = getStartRowElem; yHalf = getStartColElem;

              // Only straight lines are walked; any other shape is rejected. The squares passed
              // must be empty, and the last may hold anything but a white piece.
              if(getStartColElem - getFinalColElem == 0 || getStartRowElem - getFinalRowElem == 0)
              while(yHalf != getFinalColElem  || xHalf != getFinalRowElem )
              {
                if(yHalf != getFinalColElem ){if(getStartColElem - getFinalColElem > 0 ) yHalf--; if(getStartColElem - getFinalColElem < 0) yHalf++;}
                if(xHalf != getFinalRowElem ){if(getStartRowElem - getFinalRowElem > 0 ) xHalf--; if(getStartRowElem - getFinalRowElem < 0) xHalf++;}
                if(yHalf == getFinalColElem  && xHalf == getFinalRowElem) 
                { if(board[xHalf][yHalf] % 2 != 0) preventMove = true; break; }
                else if(board[xHalf][yHalf] != 0) preventMove = true;
              } 
              else preventMove = true;
              if(!preventMove) {
                isValidMove = true;
                // Accepting a rook move also sets that rook's moved flag, so a true result here
                // has already given up castling on that side. Code 7 is the column-0 rook and 13
                // the column-7 rook, matching where castling puts them.
                if (board[getStartRowElem][getStartColElem] == 7) 
                  whiteLeftRookMoved = true; else whiteRightRookMoved = true;
              }
        break;

      case 8: // Black tower
      case 14:
              preventMove = false;
              xHalf = getStartRowElem; yHalf = getStartColElem;

              if(getStartColElem - getFinalColElem == 0 || getStartRowElem - getFinalRowElem == 0)
              while(yHalf != getFinalColElem  || xHalf != getFinalRowElem )
              {
                if(yHalf != getFinalColElem ){if(getStartColElem - getFinalColElem > 0 ) yHalf--; if(getStartColElem - getFinalColElem < 0) yHalf++;}
                if(xHalf != getFinalRowElem ){if(getStartRowElem - getFinalRowElem > 0 ) xHalf--; if(getStartRowElem - getFinalRowElem < 0) xHalf++;}
                if(yHalf == getFinalColElem  && xHalf == getFinalRowElem) 
                { if(board[xHalf][yHalf] % 2 == 0 && board[xHalf][yHalf] != 0) preventMove = true; break; }
                else if(board[xHalf][yHalf] != 0) preventMove = true;
              } 
              else preventMove = true;
              if(!preventMove) {
                isValidMove = true;
                if (board[getStartRowElem][getStartColElem] == 8) 
                  blackLeftRookMoved = true; else blackRightRookMoved = true;
              }
        break;

      case 9: // White Queen
              preventMove = false;
              xHalf = getStartRowElem; yHalf = getStartColElem;
              // The diagonal test runs first, and the straight-line walk only runs when it fails,
              // so each queen move is checked as exactly one of the two shapes.
              if((getStartColElem - getFinalColElem)*(getStartColElem - getFinalColElem) == (getStartRowElem - getFinalRowElem)*(getStartRowElem - getFinalRowElem))
              while(yHalf != getFinalColElem  && xHalf != getFinalRowElem)
              {
                if(getStartColElem - getFinalColElem > 0) yHalf--; else yHalf++;
                if(getStartRowElem - getFinalRowElem > 0) xHalf--; else xHalf++;
                if(yHalf == getFinalColElem  || xHalf == getFinalRowElem ) 
                {
                  if(board[xHalf][yHalf] % 2 != 0) preventMove = true;
                  break; 
                }
                if(board[xHalf][yHalf] != 0) preventMove = true;
              } 
              else 
                if(getStartColElem - getFinalColElem == 0 || getStartRowElem - getFinalRowElem == 0)
                while(yHalf != getFinalColElem  || xHalf != getFinalRowElem )
                {
                  if(yHalf != getFinalColElem ){if(getStartColElem - getFinalColElem > 0 ) yHalf--; if(getStartColElem - getFinalColElem < 0) yHalf++;}
                  if(xHalf != getFinalRowElem ){if(getStartRowElem - getFinalRowElem > 0 ) xHalf--; if(getStartRowElem - getFinalRowElem < 0) xHalf++;}
                  if(yHalf == getFinalColElem  && xHalf == getFinalRowElem) 
                  { if(board[xHalf][yHalf] % 2 != 0) preventMove = true; break; }
                  else if(board[xHalf][yHalf] != 0) preventMove = true;
                } 
                else preventMove = true;
              if(preventMove == false) isValidMove = true;
        break;

      case 10: // Black Queen
              preventMove = false;
              xHalf = getStartRowElem; yHalf = getStartColElem;
              if((getStartColElem - getFinalColElem)*(getStartColElem - getFinalColElem) == (getStartRowElem - getFinalRowElem)*(getStartRowElem - getFinalRowElem))
              while(yHalf != getFinalColElem  && xHalf != getFinalRowElem)
              {
                if(getStartColElem - getFinalColElem > 0) yHalf--; else yHalf++;
                if(getStartRowElem - getFinalRowElem > 0) xHalf--; else xHalf++;
                if(yHalf == getFinalColElem  || xHalf == getFinalRowElem ) 
                {
                  if(board[xHalf][yHalf] % 2 == 0 && board[xHalf][yHalf] != 0) preventMove = true;
                  break; 
                }
                if(board[xHalf][yHalf] != 0) preventMove = true;
              } 
              else
                if(getStartColElem - getFinalColElem == 0 || getStartRowElem - getFinalRowElem == 0)
                while(yHalf != getFinalColElem  || xHalf != getFinalRowElem )
                {
                  if(yHalf != getFinalColElem ){if(getStartColElem - getFinalColElem > 0 ) yHalf--; if(getStartColElem - getFinalColElem < 0) yHalf++;}
                  if(xHalf != getFinalRowElem ){if(getStartRowElem - getFinalRowElem > 0 ) xHalf--; if(getStartRowElem - getFinalRowElem < 0) xHalf++;}
                  if(yHalf == getFinalColElem  && xHalf == getFinalRowElem) 
                  { if(board[xHalf][yHalf] % 2 == 0 && board[xHalf][yHalf] != 0) preventMove = true; break; }
                  else if(board[xHalf][yHalf] != 0) preventMove = true;
                } 
                else preventMove = true;
              if(preventMove == false) isValidMove = true;
        break;

      case 11: //WHITE KING
              // Each of the eight one-step moves needs a target that is empty or black and has a 0
              // in attacked[][].
              if(getFinalColElem - getStartColElem == 1 && getFinalRowElem - getStartRowElem == 1 && board[getFinalRowElem][getFinalColElem] % 2 == 0 && attacked[getFinalRowElem][getFinalColElem] == 0)
              isValidMove = true;
              if(getFinalColElem - getStartColElem == 1 && getFinalRowElem - getStartRowElem == -1 && board[getFinalRowElem][getFinalColElem] % 2 == 0 && attacked[getFinalRowElem][getFinalColElem] == 0)
              isValidMove = true;
              if(getFinalColElem - getStartColElem == 0 && getFinalRowElem - getStartRowElem == 1 && board[getFinalRowElem][getFinalColElem] % 2 == 0 && attacked[getFinalRowElem][getFinalColElem] == 0)
              isValidMove = true;
              if(getFinalColElem - getStartColElem == 0 && getFinalRowElem - getStartRowElem == -1 && board[getFinalRowElem][getFinalColElem] % 2 == 0 && attacked[getFinalRowElem][getFinalColElem] == 0)
              isValidMove = true;
              if(getFinalColElem - getStartColElem == -1 && getFinalRowElem - getStartRowElem == -1 && board[getFinalRowElem][getFinalColElem] % 2 == 0 && attacked[getFinalRowElem][getFinalColElem] == 0)
              isValidMove = true;
              if(getFinalColElem - getStartColElem == -1 && getFinalRowElem - getStartRowElem == 1 && board[getFinalRowElem][getFinalColElem] % 2 == 0 && attacked[getFinalRowElem][getFinalColElem] == 0)
              isValidMove = true;
              if(getFinalColElem - getStartColElem == 1 && getFinalRowElem - getStartRowElem == 0 && board[getFinalRowElem][getFinalColElem] % 2 == 0 && attacked[getFinalRowElem][getFinalColElem] == 0)
              isValidMove = true;
              if(getFinalColElem - getStartColElem == -1 && getFinalRowElem - getStartRowElem == 0 && board[getFinalRowElem][getFinalColElem] % 2 == 0 && attacked[getFinalRowElem][getFinalColElem] == 0)
              isValidMove = true;
                // casling white
              if(getFinalColElem - getStartColElem == 2 && getFinalRowElem - getStartRowElem == 0 && whiteRightRookMoved == false && whiteKingMoved == false && board[getStartRowElem][getStartColElem+1] == 0 && board[getFinalRowElem][getFinalColElem] == 0 && attacked[getStartRowElem][getStartColElem+1] == 0 && attacked[getFinalRowElem][getFinalColElem] == 0)
              {                                                                                     // king side white casling
                // King-side castling needs columns start+1 and start+2 empty and unattacked, with
                // neither the king nor the column-7 rook moved.
                isValidMove = true;
                // Castling moves the rook here, inside the check and before the king itself moves.
                // The column-7 rook lands on column 5 as code 13.
                board[7][5] = 13;
                board[7][7] = 0;
              }
              // Queen-side castling also needs the square beyond the king's target (column
              // final-1) empty and unattacked. The column-0 rook lands on column 3, keeping code
              // 7.
              if(getFinalColElem - getStartColElem == -2 && getFinalRowElem - getStartRowElem == 0 && whiteLeftRookMoved == false && whiteKingMoved == false && board[getStartRowElem][getStartColElem-1] == 0 && board[getFinalRowElem][getFinalColElem] == 0 && board[getFinalRowElem][getFinalColElem - 1] == 0 && attacked[getStartRowElem][getStartColElem-1] == 0 && attacked[getFinalRowElem][getFinalColElem] == 0 && attacked[getFinalRowElem][getFinalColElem -1] == 0)
              {                                                                                     // queen side white casling
                isValidMove = true;
                board[7][3] = 7;
                board[7][0] = 0;
              }
              // Any accepted king move, castling included, ends white's castling rights.
              if(isValidMove) whiteKingMoved = true;

        break;

      case 12: // BLACK KING
              // A black king's target must be empty or hold a white (odd) piece, and must not be
              // marked in attacked[][].
              if(getFinalColElem - getStartColElem == 1 && getFinalRowElem - getStartRowElem == 1 && (board[getFinalRowElem][getFinalColElem] == 0 || board[getFinalRowElem][getFinalColElem] % 2 == 1) && attacked[getFinalRowElem][getFinalColElem] == 0)
              isValidMove = true;
              if(getFinalColElem - getStartColElem == 1 && getFinalRowElem - getStartRowElem == -1 && (board[getFinalRowElem][getFinalColElem] == 0 || board[getFinalRowElem][getFinalColElem] % 2 == 1) && attacked[getFinalRowElem][getFinalColElem] == 0)
              isValidMove = true;
              if(getFinalColElem - getStartColElem == 0 && getFinalRowElem - getStartRowElem == 1 && (board[getFinalRowElem][getFinalColElem] == 0 || board[getFinalRowElem][getFinalColElem] % 2 == 1) && attacked[getFinalRowElem][getFinalColElem] == 0)
              isValidMove = true;
              if(getFinalColElem - getStartColElem == 0 && getFinalRowElem - getStartRowElem == -1 && (board[getFinalRowElem][getFinalColElem] == 0 || board[getFinalRowElem][getFinalColElem] % 2 == 1) && attacked[getFinalRowElem][getFinalColElem] == 0)
              isValidMove = true;
              if(getFinalColElem - getStartColElem == -1 && getFinalRowElem - getStartRowElem == -1 && (board[getFinalRowElem][getFinalColElem] == 0 || board[getFinalRowElem][getFinalColElem] % 2 == 1) && attacked[getFinalRowElem][getFinalColElem] == 0)
              isValidMove = true;
              if(getFinalColElem - getStartColElem == -1 && getFinalRowElem - getStartRowElem == 1 && (board[getFinalRowElem][getFinalColElem] == 0 || board[getFinalRowElem][getFinalColElem] % 2 == 1) && attacked[getFinalRowElem][getFinalColElem] == 0)
              isValidMove = true;
              if(getFinalColElem - getStartColElem == 1 && getFinalRowElem - getStartRowElem == 0 && (board[getFinalRowElem][getFinalColElem] == 0 || board[getFinalRowElem][getFinalColElem] % 2 == 1) && attacked[getFinalRowElem][getFinalColElem] == 0)
              isValidMove = true;
              if(getFinalColElem - getStartColElem == -1 && getFinalRowElem - getStartRowElem == 0 && (board[getFinalRowElem][getFinalColElem] == 0 || board[getFinalRowElem][getFinalColElem] % 2 == 1) && attacked[getFinalRowElem][getFinalColElem] == 0)
              isValidMove = true;

                // casling black
              if(getFinalColElem - getStartColElem == 2 && getFinalRowElem - getStartRowElem == 0 && blackKingMoved == false && blackRightRookMoved == false && board[getStartRowElem][getStartColElem+1] == 0 && board[getFinalRowElem][getFinalColElem] == 0 && attacked[getStartRowElem][getStartColElem+1] == 0 && attacked[getFinalRowElem][getFinalColElem] == 0)
              {                                                                                     // king side black casling
                // Black's king-side castling mirrors white's on row 0, with the rook becoming code
                // 14 on column 5.
                isValidMove = true;
                board[0][5] = 14;
                board[0][7] = 0;
              }
              if( getFinalColElem - getStartColElem == -2 && getFinalRowElem - getStartRowElem == 0 && blackLeftRookMoved == false && blackKingMoved == false && board[getStartRowElem][getStartColElem-1] == 0 && board[getFinalRowElem][getFinalColElem] == 0 && board[getFinalRowElem][getFinalColElem - 1] == 0 && attacked[getStartRowElem][getStartColElem-1] == 0 && attacked[getFinalRowElem][getFinalColElem] == 0 && attacked[getFinalRowElem][getFinalColElem -1] == 0)
              {                                                                                     // queen side black casling
                isValidMove = true;
                board[0][3] = 8;
                board[0][0] = 0;
              }
              // Any accepted king move, castling included, ends black's castling rights.
              if(isValidMove) blackKingMoved = true;
        break;
    }
  return isValidMove;
  }


  protected void updateStatus()
  {
    // The status line names the side to move by comparing turn with whiteColor.
    if (turn == whiteColor) statusText = "Beyaz oynuyor"; else statusText = "Siyah oynuyor";
  }

 
  protected void startNewGame()
  {
    // A pending restart goes through restart() and skips the setup below. The resets after this
    // block run either way.
    if (restartPending) restart(); else 
    {
      init();
      turn = whiteColor;
      // the computer moves first unless the player has white
      if (playerColor == whiteColor && twoPlayerMode == 0)
      { computerTurn = 0; } 
      else { computerTurn = 1; inputBlocked = 1; }
      // Two-player mode forces computerTurn back to 0, but inputBlocked may already be 1 from the
      // branch above. It then stays blocked until drawBoard sees delayCounter above 21.
      if (twoPlayerMode == 1) computerTurn = 0;
      gameOver = false;
      // The selection cursor starts on column 4, row 6.
      getStartColElem = 4;
      getStartRowElem = 6;
    }
    AnimationStep = 0;
    animating = false;
    moveCompleted = false;
    // Step 1 means a piece is being chosen, so drawBoard shows only the cursor.
    selectionStep = 1;
    // drawBoard clears inputBlocked only once delayCounter exceeds 21, so the counter must climb
    // from -20 past 21 first.
    delayCounter = -20;
    frameCount = 0;
    checkWarning = false;
    resultShown = false;
    moveCount = 0;
    updateStatus();
  }

  
  protected void drawBoard()
  {
    // While the menu is open, every frame switches to state 4.
    if(showMenu) setState(4, false);
    if (isSoftKeyLeft() || isSoftKeyRight()) 
    {
      clearKeys();
      showMenu = true;
      setState(4, false);
      refresh();
    }

    graphics.drawImage(getImage("gamebg"), 0, 0, 20);
    // Squares are 11 pixels, with the board's top-left corner at (17, 3): column 4, row 6 draws at
    // (61, 69). Anchor 20 is the ANCHOR_TOP_LEFT value.
    if (selectionStep == 1)
      graphics.drawImage(getImage("highlight"), 17 + 11 * getStartColElem, 3 + 11 * getStartRowElem, 20);
    else
    {
      // Targets are drawn only when no animation runs. The list is read from index 1, stopping at
      // the -1 end mark or after index 21.
      if (!animating)
        for (int i1 = 1; i1 < 22 && possibleMoves[i1][0] != -1; i1++)
          graphics.drawImage(getImage("highlight1"), 17 + 11 * possibleMoves[i1][0], 3 + 11 * possibleMoves[i1][1], 20);
      graphics.drawImage(getImage("highlight"), 17 + 11 * getStartColElem, 3 + 11 * getStartRowElem, 20);
      graphics.drawImage(getImage("highlight"), 17 + 11 * getFinalColElem, 3 + 11 * getFinalRowElem, 20);
    }
    // Pieces are drawn after the highlights so they appear over them, and the panel goes last.
    drawPieces();
    drawPanel();
    
    // Input is read only with no delay block, no game over and no animation. AnimationStep is
    // reset only on the next line, so the frame right after an animation ends also skips input.
    if(inputBlocked == 0 && !gameOver && !animating && AnimationStep == 0) handleInput();
    if(animating) animateMove(); else AnimationStep = 0;
    // After the game ends, any key returns to state 0.
    if(gameOver && anyKeyPressed()) 
      { setState(0, true); clearKeys(); }
    if(delayCounter > 21) inputBlocked = 0;
  }

  /**
   * Reads the piece now on lastToRow/lastToCol, so call it after the piece reaches its
   * destination. The prior count or flag goes into a single slot that each call overwrites. Pawns,
   * queens and empty squares (codes 1, 2, 9, 10 and 0) change nothing. Both knights of a colour
   * share one count, and so do both bishops.
   */
  protected void markPieceMoved() {
    // remembers the piece's previous state, then marks it as moved
    switch(board[lastToRow][lastToCol])
    {
      case 3:
        previousMoveCount = whiteKnightMoveCount;
        whiteKnightMoveCount++;
        break;
      case 4:
        previousMoveCount = blackKnightMoveCount;
        blackKnightMoveCount++;
        break;
      case 5:
        previousMoveCount = whiteBishopMoveCount;
        whiteBishopMoveCount++;
        break;
      case 6:
        previousMoveCount = blackBishopMoveCount;
        blackBishopMoveCount++;
        break;
      case 7:
        previousMovedFlag = whiteLeftRookMoved;
        whiteLeftRookMoved = true;
        break;
      case 8:
        previousMovedFlag = blackLeftRookMoved;
        blackLeftRookMoved = true;
        break;
      case 11:
        previousMovedFlag = whiteKingMoved;
        whiteKingMoved = true;
        break;
      case 12:
        previousMovedFlag = blackKingMoved;
        blackKingMoved = true;
        break;
      case 13:
        previousMovedFlag = whiteRightRookMoved;
        whiteRightRookMoved = true;
        break;
      case 14:
        previousMovedFlag = blackRightRookMoved;
        blackRightRookMoved = true;
        break;
    }
  }
}
